// Stands in for CCA's world module.
package dev.onyxstudios.cca.api.v3.world

import dev.onyxstudios.cca.api.v3.component.*
import net.minecraft.class_1937

interface WorldComponentFactoryRegistry {
	fun <C : Component> register(key: ComponentKey<C>, factory: ComponentFactory<class_1937, out C>) {
		key.factories[class_1937::class.java] = factory as ComponentFactory<Any, out C>
	}
}
