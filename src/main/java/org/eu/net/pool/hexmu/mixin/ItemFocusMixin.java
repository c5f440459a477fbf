/*
 * Lets a focus take a serialized iota as is: the tag goes unchanged under "data" in the stack's
 * tag, which is created if absent.
 */
package org.eu.net.pool.hexmu.mixin;

import at.petrak.hexcasting.common.items.storage.ItemFocus;

import net.minecraft.class_1799;
import net.minecraft.class_2487;

import org.eu.net.pool.hexmu.RawIotaHolderItem;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(ItemFocus.class)
public abstract class ItemFocusMixin implements RawIotaHolderItem {

    @Override
    public void hexmu$writeIotaTag(class_1799 stack, class_2487 tag) {
        stack.method_7948().method_10566("data", tag);
    }
}
