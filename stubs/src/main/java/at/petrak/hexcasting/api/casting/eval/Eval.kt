// Stands in for Hex Casting's casting environment, results and side effects.
package at.petrak.hexcasting.api.casting.eval

import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.eval.vm.*
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.math.HexPattern
import at.petrak.hexcasting.api.casting.mishaps.Mishap
import at.petrak.hexcasting.api.pigment.FrozenPigment
import net.minecraft.*

open class CastingEnvironment(val world: class_3218, val castingEntity: class_1309?) {
	var pigment: FrozenPigment = FrozenPigment.DEFAULT.get()
	var mediaSpent = 0L

	// Never draws media and always reports 0 left unpaid, only adding to mediaSpent; Hex Casting
	// takes it from the caster's sources.
	fun extractMedia(cost: Long, simulate: Boolean) = 0L.also { if (!simulate) mediaSpent += cost }
}

enum class ResolvedPatternType(val success: Boolean) { EVALUATED(true), ERRORED(false), INVALID(false) }

enum class EvalSound { NOTHING, NORMAL_EXECUTE, SPELL, HERMES, MISHAP }

data class CastResult(val cast: Iota, val continuation: SpellContinuation, val newData: CastingImage?, val sideEffects: List<OperatorSideEffect>,
	val resolutionType: ResolvedPatternType, val sound: EvalSound)

/** What casting [cast] came to when it threw: a mishap at [pattern]. */
fun Throwable.mishap(cast: Iota, pattern: HexPattern?) =
	CastResult(cast, SpellContinuation.Done, null, listOf(OperatorSideEffect.DoMishap(this, Mishap.Context(pattern, null))), ResolvedPatternType.ERRORED, EvalSound.MISHAP)

data class OperationResult(val newImage: CastingImage, val sideEffects: List<OperatorSideEffect>, val newContinuation: SpellContinuation, val sound: EvalSound)

sealed class OperatorSideEffect {
	abstract fun performEffect(harness: CastingVM)

	data class ConsumeMedia(val amount: Long) : OperatorSideEffect() {
		override fun performEffect(harness: CastingVM) = harness.env.extractMedia(amount, false).let {}
	}

	data class AttemptSpell(val spell: RenderedSpell) : OperatorSideEffect() {
		override fun performEffect(harness: CastingVM) = spell.cast(harness.env, harness.image).let { harness.image = it ?: harness.image }
	}

	data class DoMishap(val mishap: Throwable, val errorCtx: Mishap.Context) : OperatorSideEffect() {
		/**
		 * Only prints here; Hex Casting runs the mishap's own effect.
		 */
		override fun performEffect(harness: CastingVM) =
			println("Mishap at ${errorCtx.pattern?.anglesSignature() ?: "?"}: ${mishap.message ?: mishap}")
	}
}
