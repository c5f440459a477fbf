// Stands in for Hex Casting's null, list, entity and pattern iotas.
package at.petrak.hexcasting.api.casting.iota

import at.petrak.hexcasting.api.casting.SpellList
import at.petrak.hexcasting.api.casting.eval.*
import at.petrak.hexcasting.api.casting.eval.vm.*
import at.petrak.hexcasting.api.casting.math.HexPattern
import at.petrak.hexcasting.api.casting.mishaps.Mishap
import at.petrak.hexcasting.xplat.IXplatAbstractions
import java.util.UUID
import net.minecraft.*

private fun <T : Iota> type(color: Int, read: (class_2520, class_3218) -> T?, show: (class_2520) -> String) = object : IotaType<T>() {
	override fun deserialize(tag: class_2520, world: class_3218) = read(tag, world)
	override fun display(tag: class_2520): class_2561 = class_2561.method_43470(show(tag)).method_27694 { it.method_36139(color) }
	override fun color() = color
}

class NullIota : Iota(TYPE, Unit) {
	override fun isTruthy() = false
	override fun toleratesOther(that: Iota) = that is NullIota
	override fun serialize() = class_2487()

	companion object { val TYPE = type(0xaaaaaa, { _, _ -> NullIota() }) { "NULL" } }
}

class ListIota(val list: SpellList) : Iota(TYPE, list) {
	constructor(list: List<Iota>) : this(SpellList(list))

	override fun isTruthy() = list.nonEmpty
	override fun toleratesOther(that: Iota) =
		that is ListIota && that.list.count() == list.count() && list.zip(that.list).all { (a, b) -> tolerates(a, b) }
	override fun serialize() = class_2499().apply { list.forEach { add(IotaType.serialize(it)) } }

	companion object {
		val TYPE = type(0xaa00aa, { tag, world -> ListIota((tag as class_2499).map { IotaType.deserializeIota(it as class_2487, world) }) }) {
			(it as class_2499).joinToString(", ", "[", "]") { e -> IotaType.getDisplay(e as class_2487).getString() }
		}
	}
}

class EntityIota(val entity: class_1297) : Iota(TYPE, entity) {
	override fun isTruthy() = true
	override fun toleratesOther(that: Iota) = that is EntityIota && that.entity === entity
	override fun serialize() = class_2487().apply {
		method_10582("uuid", entity.method_5667().toString())
		method_10582("name", entity.name)
	}

	companion object {
		val TYPE = type(0x55ffff, { tag, world -> world.method_14190(UUID.fromString((tag as class_2487).method_10558("uuid")))?.let(::EntityIota) }) {
			(it as class_2487).method_10558("name")
		}
	}
}

class PatternIota(val pattern: HexPattern) : Iota(TYPE, pattern) {
	override fun isTruthy() = true
	override fun executable() = true
	override fun toleratesOther(that: Iota) = that is PatternIota && that.pattern.anglesSignature() == pattern.anglesSignature()
	override fun serialize() = pattern.serializeToNBT()

	/**
	 * Matches actions by angle signature alone and prints each match; Hex Casting also handles
	 * escapes, parentheses and per-world patterns.
	 */
	override fun execute(vm: CastingVM, world: class_3218, continuation: SpellContinuation): CastResult = try {
		val actions = IXplatAbstractions.INSTANCE.actionRegistry
		val entry = actions.find { it.prototype.anglesSignature() == pattern.anglesSignature() }
			?: throw Mishap("no action has the pattern ${pattern.anglesSignature()}")
		println("${pattern.anglesSignature()}: ${actions.method_10221(entry)}")
		val (image, effects, next, sound) = entry.action.operate(vm.env, vm.image, continuation)
		CastResult(this, next, image, effects, ResolvedPatternType.EVALUATED, sound)
	} catch (e: Throwable) {
		e.mishap(this, pattern)
	}

	companion object {
		val TYPE = type(0xffaa00, { tag, _ -> PatternIota(HexPattern.fromNBT(tag as class_2487)) }) {
			"HexPattern(${HexPattern.fromNBT(it as class_2487).anglesSignature()})"
		}
	}
}
