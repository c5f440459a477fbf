// Stands in for Hex Casting's pigments.
package at.petrak.hexcasting.api.pigment

import java.util.function.Supplier
import net.minecraft.*

fun interface ColorProvider {
	fun getColor(time: Float, position: class_243): Int
}

/**
 * Just a color; Hex Casting pigments hold item and owner.
 */
data class FrozenPigment(val color: Int) {
	val colorProvider get() = ColorProvider { _, _ -> color }

	fun serializeToNBT() = class_2487().apply { method_10544("color", color.toLong()) }

	companion object {
		val DEFAULT = Supplier { FrozenPigment(0xffb38ef3.toInt()) }

		fun fromNBT(tag: class_2487) = if (tag.method_10545("color")) FrozenPigment(tag.method_10537("color").toInt()) else DEFAULT.get()
	}
}
