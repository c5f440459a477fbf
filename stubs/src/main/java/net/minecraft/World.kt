// Stands in for Minecraft's worlds, blocks, sounds and explosions.
package net.minecraft

import dev.onyxstudios.cca.api.v3.component.ComponentProvider
import net.minecraft.server.MinecraftServer

data class class_2338(val x: Int, val y: Int, val z: Int)

data class class_243(val x: Double, val y: Double, val z: Double) {
	companion object { val field_1353 = class_243(0.0, 0.0, 0.0) }
}

class class_5819(seed: Long) : java.util.Random(seed) {
	fun method_43055() = nextLong()
}

enum class class_3419 { field_15245 }
enum class class_1269 { field_5812, field_5811, field_5814 }
enum class class_1268 { field_5808 }
class class_3965
data class class_3414(val id: class_2960)
class class_3620 {
	companion object { val field_16008 = class_3620() }
}

abstract class class_4970 {
	class class_2251 {
		fun method_31710(color: class_3620) = this
		fun method_51371() = this
		fun method_42327() = this
		fun method_36557(hardness: Float) = this

		companion object { fun method_9637() = class_2251() }
	}

	open class class_4971(private val block: class_2248) {
		fun method_26204() = block
	}

	open fun method_9534(state: class_2680, world: class_1937, pos: class_2338, player: class_1657, hand: class_1268, hit: class_3965) =
		class_1269.field_5811
}

open class class_2248(settings: class_4970.class_2251) : class_4970() {
	fun method_9518() = class_2561.method_43471("block." + class_7923.field_41175.method_10221(this).toString().replace(':', '.'))
}

class class_2680(block: class_2248) : class_4970.class_4971(block)

open class class_2586(val pos: class_2338, val state: class_2680)

interface class_1922 {
	fun method_8321(pos: class_2338): class_2586?
}

class class_1927(pos: class_243, power: Float)

open class class_5362 {
	open fun method_29554(explosion: class_1927, world: class_1922, pos: class_2338, state: class_2680, power: Float) = true
}

open class class_1937(private val server: MinecraftServer?, val key: class_5321<class_1937>, @JvmField val field_9236: Boolean, seed: Long) :
	class_1922, ComponentProvider {
	val field_9229 = class_5819(seed)
	val blockEntities = HashMap<class_2338, class_2586>()
	override val componentContainer = dev.onyxstudios.cca.api.v3.component.ComponentContainer(this)

	override fun method_8321(pos: class_2338) = blockEntities[pos]
	open fun method_8503() = server
	/**
	 * This throws when server is null, as it is for the client copy of the world, while
	 * Minecraft's client worlds have their own registry manager.
	 */
	fun method_30349() = server!!.method_30611()

	/**
	 * Only prints the sound id and position; nothing is played, and player, category, volume and
	 * pitch are ignored.
	 */
	fun method_8396(player: class_1657?, pos: class_2338, sound: class_3414, category: class_3419, volume: Float, pitch: Float) =
		println("Sound ${sound.id} at $pos")

	/**
	 * Nothing is damaged or broken: the behavior is asked once about a new block state one below
	 * pos, and its answer is only printed.
	 */
	fun method_46407(entity: class_1297?, source: class_1282, behavior: class_5362, pos: class_243, power: Float, fire: Boolean, type: class_7867): class_1927 {
		val explosion = class_1927(pos, power)
		val below = class_2338(pos.x.toInt(), pos.y.toInt() - 1, pos.z.toInt())
		val breaks = behavior.method_29554(explosion, this, below, class_2680(class_2248(class_4970.class_2251.method_9637())), power)
		println("Explosion at $pos, power $power, damage type ${source.type.key.value}, $type, breaks blocks: $breaks")
		return explosion
	}

	enum class class_7867 { field_40891 }
}

class class_3218(server: MinecraftServer, key: class_5321<class_1937>, seed: Long, val generator: class_2897? = null) :
	class_1937(server, key, false, seed) {
	override fun method_8503(): MinecraftServer = super.method_8503()!!
	val entities = LinkedHashMap<java.util.UUID, class_1297>()
	fun method_14190(uuid: java.util.UUID) = entities[uuid]
}
