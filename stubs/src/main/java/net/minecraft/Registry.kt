// Stands in for Minecraft's identifiers, registries, damage types.
package net.minecraft

import java.util.Optional
import net.fabricmc.loader.FabricLoader

data class class_2960(val namespace: String, val path: String) {
	override fun toString() = "$namespace:$path"

	companion object {
		@JvmStatic
		fun method_12829(id: String) = Regex("(?:([a-z0-9_.-]+):)?([a-z0-9_./-]+)").matchEntire(id)
			?.let { class_2960(it.groupValues[1].ifEmpty { "minecraft" }, it.groupValues[2]) }
	}
}

data class class_5321<T>(val registry: class_2960, val value: class_2960) {
	fun method_29177() = value
	override fun toString() = "ResourceKey[$registry / $value]"

	companion object {
		fun <T> method_29179(registry: class_5321<out class_2378<T>>, value: class_2960) = class_5321<T>(registry.value, value)
		fun <T> method_29180(id: class_2960) = class_5321<class_2378<T>>(class_2960("minecraft", "root"), id)
	}
}

open class class_6880<T>(val key: class_5321<T>, val value: T) {
	class class_6883<T>(key: class_5321<T>, value: T) : class_6880<T>(key, value)
}

open class class_6885 {
	class class_6886 : class_6885()

	companion object { fun method_40246(vararg entries: class_6880<*>) = class_6886() }
}

open class class_2378<T>(private val data: ((class_2960) -> T?)? = null) : Iterable<T> {
	private val entries = LinkedHashMap<class_2960, T>()

	override fun iterator() = entries.values.iterator()
	fun method_10235() = entries.keys
	/**
	 * An unknown id is passed to the data function and the result is cached, which Minecraft's
	 * registries never do.
	 */
	fun method_10223(id: class_2960?): T? = entries[id] ?: id?.let { data?.invoke(it) }?.also { entries[id] = it }
	/**
	 * Values are matched by equals rather than by identity as in Minecraft, so among equal values
	 * the first registered id is returned.
	 */
	fun method_10221(value: T): class_2960? = entries.entries.find { it.value == value }?.key
	fun method_35842(key: class_5321<T>) = key.value in entries
	fun method_40264(key: class_5321<T>): Optional<class_6880.class_6883<T>> =
		Optional.ofNullable(method_10223(key.value)).map { class_6880.class_6883(key, it) }

	companion object {
		/**
		 * Reusing an id silently replaces the entry, while Minecraft's registries reject duplicate
		 * keys.
		 */
		fun <V, T : V> method_10230(registry: class_2378<V>, id: class_2960, value: T): T = value.also { registry.entries[id] = it }
	}
}

object class_7923 {
	val field_41175 = class_2378<class_2248>()
	val field_41178 = class_2378<class_1792>()
	val field_41173 = class_2378<class_3611>()
}

object class_7924 {
	val field_41223 = class_5321.method_29180<class_1937>(class_2960("minecraft", "dimension"))
	val field_41236 = class_5321.method_29180<class_1959>(class_2960("minecraft", "worldgen/biome"))
	val field_42534 = class_5321.method_29180<class_8110>(class_2960("minecraft", "damage_type"))
}

class class_1959

data class class_8110(val msgId: String, val exhaustion: Float)

class class_1282(val type: class_6880<class_8110>)

open class class_5455 {
	private val registries = HashMap<class_2960, class_2378<*>>()

	init {
		class_2378.method_10230(method_30530(class_7924.field_41236), class_2960("minecraft", "the_void"), class_1959())
		registries[class_7924.field_42534.value] = class_2378<class_8110> { id ->
			ClassLoader.getSystemResource("data/${id.namespace}/damage_type/${id.path}.json")?.let {
				val json = FabricLoader.json(it.readText()) as Map<*, *>
				class_8110(json["message_id"] as String, (json["exhaustion"] as Number).toFloat())
			}
		}
	}

	fun <E> method_30530(key: class_5321<out class_2378<out E>>) = registries.getOrPut(key.value) { class_2378<E>() } as class_2378<E>
}
