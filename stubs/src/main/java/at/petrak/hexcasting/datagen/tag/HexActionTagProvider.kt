// Stands in for Hex Casting's action tag provider.
package at.petrak.hexcasting.datagen.tag

import java.nio.file.Files
import java.util.concurrent.CompletableFuture
import net.minecraft.*

open class HexActionTagProvider(private val output: class_7784, private val registries: CompletableFuture<class_7225.class_7874>) : class_2405 {
	override fun method_10319(): CompletableFuture<*> = registries.thenAccept {
		val tag = output.path.resolve("data/hexcasting/tags/action/per_world_pattern.json")
		Files.createDirectories(tag.parent)
		// The tag is written with an empty values list, while Hex Casting's provider fills it with
		// its per-world pattern actions.
		Files.writeString(tag, """{"values":[]}""")
	}
}
