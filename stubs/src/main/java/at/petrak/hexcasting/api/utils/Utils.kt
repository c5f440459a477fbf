// Stands in for Hex Casting's NBT and text helpers.
package at.petrak.hexcasting.api.utils

import net.minecraft.*

object NBTHelper {
	fun putCompound(tag: class_2487?, key: String, value: class_2487): class_2520? = tag?.method_10566(key, value)
}

val class_5250.blue: class_5250 get() = method_27694 { it.method_36139(class_124.field_1078.method_532()!!) }
