/*
 * A synced component tied to a world that carries its PocketDimInfo. It reads NBT into that info
 * in place and merges the info's tag into the given compound.
 */
package org.eu.net.pool.hexmu

import dev.onyxstudios.cca.api.v3.component.Component
import dev.onyxstudios.cca.api.v3.component.sync.AutoSyncedComponent
import net.minecraft.class_1937
import net.minecraft.class_2487

data class PocketDimMeta(
        val world: class_1937,
        val info: PocketDimInfo = PocketDimInfo()
) : Component, AutoSyncedComponent {
    override fun readFromNbt(tag: class_2487) {
        info.fromNBT(tag)
    }

    override fun writeToNbt(tag: class_2487) {
        tag.method_10543(info.toNBT())
    }

}
