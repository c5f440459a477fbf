// Stands in for Hex Casting's action and iota type registries.
package at.petrak.hexcasting.xplat

import at.petrak.hexcasting.api.casting.ActionRegistryEntry
import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.api.casting.math.*
import at.petrak.hexcasting.common.casting.actions.eval.OpEval
import net.minecraft.*

interface IXplatAbstractions {
	val actionRegistry: class_2378<ActionRegistryEntry>
	val iotaTypeRegistry: class_2378<IotaType<*>>

	companion object {
		// Holds only Hermes' Gambit and four iota types, while Hex Casting's registries hold all
		// of its actions and iota types.
		val INSTANCE: IXplatAbstractions = object : IXplatAbstractions {
			override val actionRegistry = class_2378<ActionRegistryEntry>().also {
				class_2378.method_10230(it, class_2960("hexcasting", "eval"), ActionRegistryEntry(HexPattern.fromAngles("deaqq", HexDir.SOUTH_EAST), OpEval))
			}
			override val iotaTypeRegistry = class_2378<IotaType<*>>().also { registry ->
				mapOf("null" to NullIota.TYPE, "list" to ListIota.TYPE, "entity" to EntityIota.TYPE, "pattern" to PatternIota.TYPE)
					.forEach { (name, type) -> class_2378.method_10230(registry, class_2960("hexcasting", name), type) }
			}
		}
	}
}
