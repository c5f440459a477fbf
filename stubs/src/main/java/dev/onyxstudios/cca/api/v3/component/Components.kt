// Stands in for Cardinal Components API 5.2: keys, components made per provider by the registered factories, saving and sync.
package dev.onyxstudios.cca.api.v3.component

import dev.onyxstudios.cca.api.v3.component.sync.AutoSyncedComponent
import dev.onyxstudios.cca.api.v3.entity.EntityComponentFactoryRegistry
import dev.onyxstudios.cca.api.v3.world.WorldComponentFactoryRegistry
import net.fabricmc.loader.FabricLoader
import net.minecraft.*

interface Component {
	fun readFromNbt(tag: class_2487)
	fun writeToNbt(tag: class_2487)
}

fun interface ComponentFactory<T, C> {
	fun createComponent(t: T): C
}

class ComponentKey<C : Component> internal constructor(val id: class_2960) {
	internal val factories = LinkedHashMap<Class<*>, ComponentFactory<Any, out C>>()

	fun isProvidedBy(provider: Any) = factories.keys.any { it.isInstance(provider) }

	/**
	 * Each component is made on its first get and then cached in the provider's container, whereas
	 * CCA builds them when the provider is created.
	 */
	fun get(provider: Any) = (provider as ComponentProvider).componentContainer.components.getOrPut(this) {
		factories.entries.first { it.key.isInstance(provider) }.value.createComponent(provider)
	} as C

	/**
	 * Copies the data straight into the local client player that has the same UUID, rather than
	 * sending a packet to clients as CCA does.
	 */
	fun sync(provider: Any) {
		val component = get(provider) as? AutoSyncedComponent ?: return
		val client = class_310.method_1551().field_1724
		if (provider is class_1297 && client != null && client.method_5667() == provider.method_5667())
			get(client).readFromNbt(class_2487().also(component::writeToNbt))
	}
}

object ComponentRegistry {
	private val keys = LinkedHashMap<class_2960, ComponentKey<*>>()

	fun <C : Component> getOrCreate(id: class_2960, componentClass: Class<C>) = keys.getOrPut(id) { ComponentKey<C>(id) } as ComponentKey<C>

	fun stream() = keys.values.stream()

	fun start() {
		FabricLoader.entrypoint("cardinal-components-entity", object : EntityComponentFactoryRegistry {})
		FabricLoader.entrypoint("cardinal-components-world", object : WorldComponentFactoryRegistry {})
	}
}

interface ComponentProvider {
	val componentContainer: ComponentContainer

	fun <C : Component> getComponent(key: ComponentKey<C>) = key.get(this)
}

class ComponentContainer(private val provider: Any) {
	val components = LinkedHashMap<ComponentKey<*>, Component>()

	fun toTag(tag: class_2487) = tag.method_10566("cardinal_components", class_2487().also { all ->
		ComponentRegistry.stream().filter { it.isProvidedBy(provider) }
			.forEach { all.method_10566("${it.id}", class_2487().also(it.get(provider)::writeToNbt)) }
	})

	fun fromTag(tag: class_2487) = tag.method_10562("cardinal_components").let { all ->
		ComponentRegistry.stream().filter { it.isProvidedBy(provider) && all.method_10545("${it.id}") }
			.forEach { it.get(provider).readFromNbt(all.method_10562("${it.id}")) }
	}
}
