package org.eu.net.pool.hexmu

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.common.blocks.akashic.*
import at.petrak.hexcasting.common.items.storage.ItemFocus
import java.io.*
import java.nio.file.Files.createTempDirectory
import java.util.UUID
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant
import net.minecraft.*
import net.minecraft.server.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

// The jobs as the example (README) runs them, or as the game calls them, on the classes the loader stand-in transforms
class HexMuTest {
	private fun run(vararg hex: String) = ByteArrayOutputStream().also {
		val stdout = System.out
		System.setOut(PrintStream(it))
		try { main(arrayOf(*hex)) } finally { System.setOut(stdout) }
	}.toString()

	private fun start(script: String?, options: String = "") = createTempDirectory("run").toFile().let { dir ->
		script?.let { File(dir, "kubejs").mkdir(); File(dir, "kubejs/hexmu.js").writeText(it) }
		ProcessBuilder("sh", File("start").absolutePath).directory(dir).redirectErrorStream(true)
			.also { it.environment()["JAVA_OPTS"] = options }.start().inputStream.reader().readText()
	}

	private fun check(out: String, vararg expected: String) = expected.forEach { assertTrue(it in out, out) }

	private fun cast(hex: String, vararg expected: String) = check(run(*hex.split(" ").toTypedArray()), *expected)

	private val server = MinecraftServer(createTempDirectory("world"))
	private val world = server.method_3738().first()
	private val player = class_3222(world, UUID.randomUUID(), "Player")

	@Test fun boot() = check(run(), *("filler iota uwuify inscribe inscription substring functor pocket/open silence unsilence " +
		"box unbox pipebomb annotation/get annotation/set pocket player_state pocket_data").split(" ").map { "hexmu:$it" }.toTypedArray())

	@Test fun server() {
		val duck = server as MinecraftServerDuck
		assertEquals(world, duck.worlds.values.single())
		duck.worlds = mapOf()
		assertTrue(server.method_3738().none())
		check(run(), "Level data: {\"LevelName\":\"world\"}")
	}
}
