// Stands in for Minecraft's entities and the client.
package net.minecraft

import dev.onyxstudios.cca.api.v3.component.*
import java.util.UUID

open class class_1297(val world: class_1937, private val uuid: UUID, val name: String) : ComponentProvider {
	override val componentContainer = ComponentContainer(this)
	var pos = class_243(0.5, 64.0, 0.5)

	fun method_5667() = uuid
	fun method_19538() = pos
	/**
	 * Writes the UUID as a string, while Minecraft stores it as an int array.
	 */
	fun method_5647(nbt: class_2487) = nbt.also { it.method_10582("UUID", uuid.toString()); componentContainer.toTag(it) }
	fun method_5651(nbt: class_2487) = componentContainer.fromTag(nbt)
}

open class class_1309(world: class_1937, uuid: UUID, name: String) : class_1297(world, uuid, name)

open class class_1657(world: class_1937, uuid: UUID, name: String) : class_1309(world, uuid, name) {
	val hands = HashMap<class_1268, class_1799>()
	fun method_5998(hand: class_1268) = hands[hand] ?: class_1799(class_1792(class_1792.class_1793()), 0)
}

class class_3222(world: class_3218, uuid: UUID, name: String) : class_1657(world, uuid, name) {
	init {
		// The player joins the world's entity map as soon as it is built, while Minecraft adds
		// players to a world separately.
		world.entities[uuid] = this
	}
}

class class_746(world: class_1937, uuid: UUID, name: String) : class_1657(world, uuid, name)

class class_310 {
	var field_1724: class_746? = null

	companion object {
		private val instance = class_310()
		fun method_1551() = instance
	}
}
