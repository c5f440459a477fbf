// Stands in for Minecraft's server.
package net.minecraft.server

import java.nio.file.Path
import java.util.concurrent.Executor
import net.minecraft.*

open class MinecraftServer(directory: Path) {
	protected val field_23784 = class_32.class_5143(directory)
	private val field_17200 = Executor(Runnable::run)
	private val field_4589: MutableMap<class_5321<class_1937>, class_3218> = LinkedHashMap()
	private val registryManager = class_5455()

	init {
		addWorld(class_3218(this, class_5321.method_29179(class_7924.field_41223, class_2960("minecraft", "overworld")), 0))
	}

	fun method_30611() = registryManager
	fun method_3847(key: class_5321<class_1937>) = field_4589[key]
	fun method_3738(): Iterable<class_3218> = field_4589.values

	fun addWorld(world: class_3218) {
		field_4589[world.key] = world
		class_2378.method_10230(registryManager.method_30530(class_7924.field_41223), world.key.value, world)
	}

	// Prints each world's entities and components instead of saving them, and level.dat gets only
	// the level name.
	fun method_3723(suppressLogs: Boolean, flush: Boolean, force: Boolean): Boolean {
		for (world in field_4589.values) {
			world.entities.values.forEach { println("Player ${it.name}: ${it.method_5647(class_2487())}") }
			println("World ${world.key.value}: ${class_2487().also(world.componentContainer::toTag)}")
		}
		val level = class_2487().apply { method_10582("LevelName", "world") }
		field_23784.method_27426(registryManager, class_5219(), level)
		return true
	}
}
