// Stands in for Hex Casting's casting VM and continuations.
package at.petrak.hexcasting.api.casting.eval.vm

import at.petrak.hexcasting.api.casting.SpellList
import at.petrak.hexcasting.api.casting.eval.*
import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.api.casting.mishaps.Mishap
import net.minecraft.class_3218

/**
 * Holds only the stack; Hex Casting's image also tracks parentheses, escapes, ops consumed and
 * user data.
 */
data class CastingImage(val stack: List<Iota> = listOf())

interface ContinuationFrame {
	fun evaluate(continuation: SpellContinuation, level: class_3218, harness: CastingVM): CastResult
}

sealed interface SpellContinuation {
	object Done : SpellContinuation

	data class NotDone(val frame: ContinuationFrame, val next: SpellContinuation) : SpellContinuation

	fun pushFrame(frame: ContinuationFrame): SpellContinuation = NotDone(frame, this)
}

data class FrameEvaluate(val list: SpellList) : ContinuationFrame {
	override fun evaluate(continuation: SpellContinuation, level: class_3218, harness: CastingVM) =
		if (!list.nonEmpty) CastResult(ListIota(list), continuation, null, listOf(), ResolvedPatternType.EVALUATED, EvalSound.NOTHING)
		else harness.executeInner(list.car, level, if (list.cdr.nonEmpty) continuation.pushFrame(FrameEvaluate(list.cdr)) else continuation)
}

class CastingVM(var image: CastingImage, val env: CastingEnvironment) {
	/**
	 * Returns nothing here; Hex Casting returns a view of the run for the client.
	 */
	fun queueExecuteAndWrapIotas(iotas: List<Iota>, world: class_3218) {
		var continuation = SpellContinuation.Done.pushFrame(FrameEvaluate(SpellList(iotas)))
		while (continuation is SpellContinuation.NotDone) {
			val result = try { continuation.frame.evaluate(continuation.next, world, this) } catch (e: Throwable) { e.mishap(ListIota(iotas), null) }
			result.newData?.let { image = it }
			result.sideEffects.forEach { it.performEffect(this) }
			continuation = result.continuation
			if (!result.resolutionType.success) break
		}
	}

	fun queueExecuteAndWrapIota(iota: Iota, world: class_3218) = queueExecuteAndWrapIotas(listOf(iota), world)

	fun executeInner(iota: Iota, world: class_3218, continuation: SpellContinuation): CastResult = iota.execute(this, world, continuation)
}
