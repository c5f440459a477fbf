// Stands in for Minecraft's level storage, flat generator and data outputs.
package net.minecraft

import java.nio.file.*
import java.util.Optional

class class_32 {
	class class_5143(val directory: Path) {
		fun method_27426(registries: class_5455, properties: class_5219, nbt: class_2487) {
			// The tag is written as plain text, while Minecraft stores level.dat as gzipped binary
			// NBT.
			Files.writeString(Files.createDirectories(directory).resolve("level.dat"), nbt.toString())
		}
	}
}

class class_5219

class class_3232(structures: Optional<out class_6885>, val biome: class_6880<*>, features: List<Any>)

class class_2897(val config: class_3232) {
	override fun toString() = "flat, biome ${config.biome.key.value}"
}

open class class_7784(val path: Path)

class class_7225 {
	class class_7874(val registries: class_5455)
}

interface class_2405 {
	fun method_10319(): java.util.concurrent.CompletableFuture<*>
}
