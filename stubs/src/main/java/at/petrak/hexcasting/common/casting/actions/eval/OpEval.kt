// Stands in for Hex Casting's Hermes' Gambit.
package at.petrak.hexcasting.common.casting.actions.eval

import at.petrak.hexcasting.api.casting.SpellList
import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.eval.*
import at.petrak.hexcasting.api.casting.eval.vm.*
import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.api.casting.mishaps.*
import net.minecraft.class_2561

object OpEval : Action {
	override fun operate(env: CastingEnvironment, image: CastingImage, continuation: SpellContinuation): OperationResult {
		val stack = image.stack.toMutableList()
		val iota = stack.removeLastOrNull() ?: throw MishapNotEnoughArgs(1, 0)
		return exec(env, image, continuation, stack, iota)
	}

	fun exec(env: CastingEnvironment, image: CastingImage, continuation: SpellContinuation, newStack: MutableList<Iota>, iota: Iota): OperationResult {
		val instrs = (iota as? ListIota)?.list ?: SpellList(listOf(iota)).takeIf { iota.executable() }
			?: throw MishapInvalidIota(iota, 0, class_2561.method_43471("hexcasting.mishap.invalid_value.evaluatable"))
		// Only a FrameEvaluate is pushed; Hex Casting also pushes a FrameFinishEval beneath it to
		// mark where the evaluation ends.
		return OperationResult(CastingImage(newStack), listOf(), continuation.pushFrame(FrameEvaluate(instrs)), EvalSound.HERMES)
	}
}
