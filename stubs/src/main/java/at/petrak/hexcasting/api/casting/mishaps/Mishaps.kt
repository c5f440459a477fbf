// Stands in for Hex Casting's mishaps.
package at.petrak.hexcasting.api.casting.mishaps

import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.math.HexPattern
import net.minecraft.class_2561

/**
 * Concrete with a fixed message here; Hex Casting's Mishap is abstract with per-kind effects.
 */
open class Mishap(message: String) : RuntimeException(message) {
	data class Context(val pattern: HexPattern?, val name: class_2561?)
}

class MishapBadCaster : Mishap("the caster is not an entity")

class MishapNotEnoughArgs(val expected: Int, val got: Int) : Mishap("expected $expected arguments, got $got")

class MishapInvalidIota(val perpetrator: Iota, val reverseIdx: Int, val expected: class_2561) :
	Mishap("expected ${expected.getString()} at $reverseIdx from the top, got ${perpetrator.display().getString()}") {
	companion object {
		fun ofType(perpetrator: Iota, reverseIdx: Int, name: String) =
			MishapInvalidIota(perpetrator, reverseIdx, class_2561.method_43471("hexcasting.mishap.invalid_value.class.$name"))
	}
}
