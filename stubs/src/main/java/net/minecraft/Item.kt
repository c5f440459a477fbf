// Stands in for Minecraft's items, item stacks and fluids.
package net.minecraft

/**
 * The settings are ignored, so no stack size or other item property applies.
 */
open class class_1792(settings: class_1793) {
	class class_1793

	open fun method_7848(): class_2561 = class_2561.method_43471("item." + class_7923.field_41178.method_10221(this).toString().replace(':', '.'))
	open fun method_7864(stack: class_1799?): class_2561 = method_7848()
}

class class_1799(private val item: class_1792, val count: Int) {
	private var nbt: class_2487? = null

	fun method_7909() = item
	fun method_7969() = nbt
	fun method_7948() = nbt ?: class_2487().also { nbt = it }
	fun method_7980(nbt: class_2487?) { this.nbt = nbt }
}

open class class_3611(private val block: class_2248?) {
	fun method_15785() = class_3610(block?.let(::class_2680))
}

class class_3610(private val state: class_2680?) {
	fun method_15759() = state
}
