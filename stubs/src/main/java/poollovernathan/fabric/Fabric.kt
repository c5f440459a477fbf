// Stands in for the maker's poollovernathan.fabric: scripts, data generation.
package poollovernathan.fabric

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.future.asDeferred
import net.fabricmc.fabric.api.datagen.v1.*
import net.minecraft.*
import org.mozilla.javascript.*

fun execWithGlobals(script: Script, globals: Map<String, Any>): Any? = Context.enter().use { context ->
	val scope = context.initStandardObjects()
	globals.forEach { (name, value) -> ScriptableObject.putProperty(scope, name, Context.javaToJS(value, scope)) }
	script.exec(context, scope)
}

class DataContext(generator: FabricDataGenerator) {
	private val pack = generator.createPack()

	fun <T : class_2405> withRegistry(factory: (FabricDataOutput, Deferred<class_7225.class_7874>) -> T) = apply {
		pack.addProvider { output, registries -> factory(output, registries.asDeferred()) }
	}
}
