// Stands in for Hex Casting's Iota.
package at.petrak.hexcasting.api.casting.iota

import at.petrak.hexcasting.api.casting.eval.CastResult
import at.petrak.hexcasting.api.casting.eval.vm.*
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import net.minecraft.*

abstract class Iota protected constructor(val type: IotaType<*>, payload: Any) {
	abstract fun isTruthy(): Boolean
	protected abstract fun toleratesOther(that: Iota): Boolean
	abstract fun serialize(): class_2520
	open fun executable() = false
	open fun display(): class_2561 = type.display(serialize())

	// Throws here; Hex Casting's default returns a mishap result instead.
	open fun execute(vm: CastingVM, world: class_3218, continuation: SpellContinuation): CastResult =
		throw MishapInvalidIota(this, 0, class_2561.method_43470("an executable iota"))

	companion object {
		@JvmStatic
		fun tolerates(a: Iota?, b: Iota) = a!!.toleratesOther(b) || b.toleratesOther(a)
	}
}
