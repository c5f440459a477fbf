// Stands in for CCA's entity module.
package dev.onyxstudios.cca.api.v3.entity

import dev.onyxstudios.cca.api.v3.component.*
import net.minecraft.class_1657

interface EntityComponentFactoryRegistry {
	/**
	 * respawnStrategy is ignored here, while CCA applies it when a player respawns.
	 */
	fun <C : Component, P : C> registerForPlayers(key: ComponentKey<C>, factory: ComponentFactory<class_1657, P>, respawnStrategy: RespawnCopyStrategy<in P>) {
		key.factories[class_1657::class.java] = factory as ComponentFactory<Any, out C>
	}
}

interface RespawnCopyStrategy<C> {
	companion object {
		val CHARACTER = object : RespawnCopyStrategy<Component> {}
	}
}
