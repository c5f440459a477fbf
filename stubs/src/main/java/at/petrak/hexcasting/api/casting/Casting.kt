// Stands in for Hex Casting's action entries, spells, spell lists, argument helpers.
package at.petrak.hexcasting.api.casting

import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.vm.CastingImage
import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.api.casting.math.HexPattern
import at.petrak.hexcasting.api.casting.mishaps.*
import net.minecraft.class_3222

data class ActionRegistryEntry(val prototype: HexPattern, val action: Action)

interface RenderedSpell {
	fun cast(env: CastingEnvironment)

	fun cast(env: CastingEnvironment, image: CastingImage): CastingImage? = null.also { cast(env) }
}

class SpellList(private val list: List<Iota>) : Iterable<Iota> by list {
	val nonEmpty get() = list.isNotEmpty()
	val car get() = list.first()
	val cdr get() = SpellList(list.drop(1))
}

private inline fun <T> List<Iota>.get(idx: Int, argc: Int, name: String, pick: (Iota) -> T?): T {
	val x = getOrNull(idx) ?: throw MishapNotEnoughArgs(idx + 1, size)
	return pick(x) ?: throw MishapInvalidIota.ofType(x, if (argc == 0) idx else argc - (idx + 1), name)
}

fun List<Iota>.getList(idx: Int, argc: Int = 0) = get(idx, argc, "list") { (it as? ListIota)?.list }

fun List<Iota>.getPlayer(idx: Int, argc: Int = 0) = get(idx, argc, "entity.player") { (it as? EntityIota)?.entity as? class_3222 }

fun Iota?.orNull(): Iota = this ?: NullIota()
