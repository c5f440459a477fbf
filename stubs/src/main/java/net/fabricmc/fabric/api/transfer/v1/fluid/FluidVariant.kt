// Stands in for Fabric API's FluidVariant.
package net.fabricmc.fabric.api.transfer.v1.fluid

import net.minecraft.*

class FluidVariant private constructor(val fluid: class_3611) {
	fun toNbt() = class_2487().apply { method_10582("fluid", "${class_7923.field_41173.method_10221(fluid)}") }

	companion object {
		private val empty = class_3611(null)

		/**
		 * Each call gives a new instance with no equals of its own, unlike Fabric's cached,
		 * comparable variants.
		 */
		fun of(fluid: class_3611) = FluidVariant(fluid)

		@JvmStatic
		fun fromNbt(nbt: class_2487?) = FluidVariant(class_7923.field_41173.method_10223(class_2960.method_12829(nbt?.method_10558("fluid") ?: "")) ?: empty)
	}
}
