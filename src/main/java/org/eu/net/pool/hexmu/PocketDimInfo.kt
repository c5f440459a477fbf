/*
 * Holds a pocket dimension's pigment and world seed. fromNBT sets only the pigment, falling back
 * to the default when no compound "pigment" entry exists.
 */
package org.eu.net.pool.hexmu

import at.petrak.hexcasting.api.pigment.FrozenPigment
import at.petrak.hexcasting.api.utils.NBTHelper
import net.minecraft.class_2487

data class PocketDimInfo(
        var pigment: FrozenPigment = FrozenPigment.DEFAULT.get(),
        var worldSeed: Long = 0
) {
    fun fromNBT(nbt: class_2487) {
        // 10 is the compound tag type
        if (nbt.method_10573("pigment", 10)) {
            pigment = FrozenPigment.fromNBT(nbt.method_10562("pigment"))
        } else {
            pigment = FrozenPigment.DEFAULT.get()
        }
    }

    /**
     * Writes just the "pigment" compound, which is the only key fromNBT reads back.
     */
    fun toNBT(): class_2487 {
        val tag = class_2487()
        NBTHelper.putCompound(tag, "pigment", pigment.serializeToNBT())
        return tag
    }
}
