// Stands in for Minecraft's texts; with no translations a key shows as itself.
package net.minecraft

import java.util.function.UnaryOperator

interface class_2561 {
	fun getString(): String
	fun method_10866(): class_2583

	companion object {
		@JvmStatic
		fun method_43470(text: String) = class_5250(text, null)
		@JvmStatic
		fun method_43471(key: String) = class_5250(key, arrayOf())
		fun method_43469(key: String, vararg args: Any) = class_5250(key, arrayOf(*args))
	}
}

class class_5250(private val content: String, private val args: Array<Any>?, private var style: class_2583 = class_2583()) : class_2561 {
	override fun getString(): String =
		if (args.isNullOrEmpty()) content else content.format(*args.map { (it as? class_2561)?.getString() ?: it }.toTypedArray())
	override fun method_10866() = style
	fun method_27694(styler: UnaryOperator<class_2583>) = apply { style = styler.apply(style) }
	override fun toString() = getString()
}

data class class_2583(val color: Int? = null, val font: class_2960? = null) {
	fun method_36139(color: Int) = copy(color = color)
	fun method_27704(font: class_2960) = copy(font = font)
}

enum class class_124(private val color: Int?) {
	field_1078(0x5555FF);

	fun method_532() = color
}
