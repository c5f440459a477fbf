// Stands in for Hex Casting's actions.
package at.petrak.hexcasting.api.casting.castables

import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.eval.*
import at.petrak.hexcasting.api.casting.eval.vm.*
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapNotEnoughArgs

interface Action {
	fun operate(env: CastingEnvironment, image: CastingImage, continuation: SpellContinuation): OperationResult

	companion object {
		fun makeConstantOp(x: Iota): Action = object : ConstMediaAction {
			override val argc = 0
			override fun execute(args: List<Iota>, env: CastingEnvironment) = listOf(x)
		}
	}
}

internal fun pop(image: CastingImage, argc: Int): Pair<MutableList<Iota>, List<Iota>> {
	val stack = image.stack.toMutableList()
	if (stack.size < argc) throw MishapNotEnoughArgs(argc, stack.size)
	val args = stack.subList(stack.size - argc, stack.size)
	return stack to args.toList().also { args.clear() }
}

interface ConstMediaAction : Action {
	val argc: Int
	val mediaCost: Long get() = 0

	fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota>

	override fun operate(env: CastingEnvironment, image: CastingImage, continuation: SpellContinuation): OperationResult {
		val (stack, args) = pop(image, argc)
		stack.addAll(execute(args, env))
		return OperationResult(CastingImage(stack), listOf(OperatorSideEffect.ConsumeMedia(mediaCost)), continuation, EvalSound.NORMAL_EXECUTE)
	}
}

class ParticleSpray

interface SpellAction : Action {
	val argc: Int

	fun execute(args: List<Iota>, env: CastingEnvironment): Result

	override fun operate(env: CastingEnvironment, image: CastingImage, continuation: SpellContinuation): OperationResult {
		val (stack, args) = pop(image, argc)
		val result = execute(args, env)
		// Particle sprays in the result are dropped here; Hex Casting adds each as a side effect.
		val effects = listOfNotNull(OperatorSideEffect.ConsumeMedia(result.cost).takeIf { result.cost > 0 }, OperatorSideEffect.AttemptSpell(result.effect))
		return OperationResult(CastingImage(stack), effects, continuation, EvalSound.SPELL)
	}

	data class Result(val effect: RenderedSpell, val cost: Long, val particles: List<ParticleSpray>)
}
