// Stands in for Fantasy 0.4.11: persistent runtime worlds.
package xyz.nucleoid.fantasy

import net.minecraft.*
import net.minecraft.server.MinecraftServer

class Fantasy private constructor(private val server: MinecraftServer) {
	fun getOrOpenPersistentWorld(key: class_2960, config: RuntimeWorldConfig): RuntimeWorldHandle {
		val worldKey = class_5321.method_29179(class_7924.field_41223, key)
		return RuntimeWorldHandle(server.method_3847(worldKey) ?: class_3218(server, worldKey, config.seed, config.generator).also(server::addWorld))
	}

	/**
	 * Each call makes a new instance here; Fantasy itself reuses one.
	 */
	companion object { fun get(server: MinecraftServer) = Fantasy(server) }
}

class RuntimeWorldConfig {
	var generator: class_2897? = null
	var seed = 0L
}

class RuntimeWorldHandle internal constructor(world: class_3218)
