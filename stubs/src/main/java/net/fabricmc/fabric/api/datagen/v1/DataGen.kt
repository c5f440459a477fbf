// Stands in for Fabric API's data generation.
package net.fabricmc.fabric.api.datagen.v1

import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import net.minecraft.*

class FabricDataOutput(path: Path) : class_7784(path)

class FabricDataGenerator(private val output: Path) {
	private val providers = mutableListOf<class_2405>()
	// Wraps a new class_5455 rather than the full registry set that Fabric's datagen supplies.
	private val registries = CompletableFuture.supplyAsync { class_7225.class_7874(class_5455()) }

	fun createPack() = Pack()
	fun run() = providers.forEach { it.method_10319().join() }

	inner class Pack {
		fun <T : class_2405> addProvider(factory: RegistryDependentFactory<T>) = factory.create(FabricDataOutput(output), registries).also { providers += it }
	}

	fun interface RegistryDependentFactory<T : class_2405> {
		fun create(output: FabricDataOutput, registriesFuture: CompletableFuture<class_7225.class_7874>): T
	}
}
