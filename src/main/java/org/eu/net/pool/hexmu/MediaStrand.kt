/*
 * Defines an item that only carries an iota: `of` makes a one-item stack with the serialized iota
 * stored as a compound under "iota", and readIotaTag returns that compound, while the write hooks
 * report it unwritable and ignore any write.
 */
package org.eu.net.pool.hexmu

import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.IotaType
import at.petrak.hexcasting.api.item.IotaHolderItem
import at.petrak.hexcasting.api.utils.NBTHelper
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_2487

object MediaStrand : class_1792(class_1792.class_1793()), IotaHolderItem {
	override fun readIotaTag(stack: class_1799): class_2487 {
		// The !! throws NullPointerException when the stack has no tag.
		val tag = stack.method_7969()!!
		return tag.method_10562("iota")
	}

	override fun writeable(stack: class_1799): Boolean {
		return false
	}

	override fun canWrite(stack: class_1799, iota: Iota?): Boolean {
		return false
	}

	override fun writeDatum(stack: class_1799, iota: Iota?) {}

	infix fun of(iota: Iota): class_1799 = class_1799(this, 1).also {
		val tag = it.method_7948()
		NBTHelper.putCompound(tag, "iota", IotaType.serialize(iota))
	}
}
