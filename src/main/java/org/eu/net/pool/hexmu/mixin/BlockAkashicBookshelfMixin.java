/*
 * Before the Akashic bookshelf handles a use, passes the shelf's block entity, world, position,
 * player, the stack in the used hand and the callback to copyFromBookshelf, which can end the use
 * by setting the callback's result.
 */
package org.eu.net.pool.hexmu.mixin;

import at.petrak.hexcasting.common.blocks.akashic.BlockAkashicBookshelf;
import at.petrak.hexcasting.common.blocks.akashic.BlockEntityAkashicBookshelf;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

import org.eu.net.pool.hexmu.HexMuKt;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockAkashicBookshelf.class)
public abstract class BlockAkashicBookshelfMixin {

    @Inject(method = "method_9534", at = @At("HEAD"), cancellable = true)
    private void onUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit,
                       CallbackInfoReturnable<class_1269> cir) {
        // Any other block entity, or none, leaves the use to the block, and if the callback stays
        // unset the block's own logic runs too.
        if (world.method_8321(pos) instanceof BlockEntityAkashicBookshelf shelf)
            HexMuKt.copyFromBookshelf(shelf, world, pos, player, player.method_5998(hand), cir);
    }
}
