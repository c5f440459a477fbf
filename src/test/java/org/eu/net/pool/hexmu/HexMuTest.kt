/*
 * Exercises the mod three ways: run calls main with hex words and captures what it prints, start
 * launches the start script in a fresh directory with an optional kubejs/hexmu.js config, and the
 * rest call actions, mixins and components directly. Many tests pass when every expected fragment
 * appears in the output.
 */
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

// The mod as the example (README) runs it, or as the game calls it, on the classes the loader stand-in transforms
class HexMuTest {
	/**
	 * System.out is swapped for a buffer while main runs and restored in finally, even when main
	 * throws.
	 */
	private fun run(vararg hex: String) = ByteArrayOutputStream().also {
		val stdout = System.out
		System.setOut(PrintStream(it))
		try { main(arrayOf(*hex)) } finally { System.setOut(stdout) }
	}.toString()

	/**
	 * Returns stdout and stderr merged; readText blocks until the process closes its output.
	 */
	private fun start(script: String?, options: String = "") = createTempDirectory("run").toFile().let { dir ->
		script?.let { File(dir, "kubejs").mkdir(); File(dir, "kubejs/hexmu.js").writeText(it) }
		ProcessBuilder("sh", File("start").absolutePath).directory(dir).redirectErrorStream(true)
			.also { it.environment()["JAVA_OPTS"] = options }.start().inputStream.reader().readText()
	}

	private fun check(out: String, vararg expected: String) = expected.forEach { assertTrue(it in out, out) }

	/**
	 * Splits on single spaces, so each word, including forms like 'qaq or --, becomes one argument
	 * to main.
	 */
	private fun cast(hex: String, vararg expected: String) = check(run(*hex.split(" ").toTypedArray()), *expected)

	/**
	 * JUnit makes a new instance per test by default, so each test gets its own server, world and
	 * player.
	 */
	private val server = MinecraftServer(createTempDirectory("world"))
	private val world = server.method_3738().first()
	private val player = class_3222(world, UUID.randomUUID(), "Player")

	/**
	 * Each hexmu action id must appear, and so must a list ending in hexmu:pocket, hexmu:box.
	 */
	@Test fun boot() = check(run(), *("filler iota synthetic_fluid uwuify inscribe inscription substring functor pocket/open silence unsilence " +
		"box unbox pipebomb annotation/get annotation/set player_state pocket_data").split(" ").map { "hexmu:$it" }.toTypedArray(), "hexmu:pocket, hexmu:box]")

	@Test fun config() {
		// With pipebomb off and the chatManipulation group off, unbox remains while pipebomb and
		// uwuify are gone from the output.
		val out = start("config.spells.boxes.set('pipebomb', false); config.spells.chatManipulation.all(false)")
		assertTrue("hexmu:unbox" in out && "hexmu:pipebomb" !in out && "hexmu:uwuify" !in out, out)
		check(start("config.spells.boxes.set('bomb', false)"), "nonexistent spell bomb.")
	}

	@Test fun chat() {
		// Words after -- are the chat text: under the first hex hello is sent as hewwo, under the
		// second hi is blocked.
		cast("me qaqwadawqaq me qaqwadawqaq -- hello", "Media spent: 300000", "\"chat\":\"UWU\"", "Chat sent: hewwo")
		cast("me waqaa me waqaa -- hi", "Media spent: 1200000", "\"text\":\"EMPTY\"", "Chat blocked\nChat rendered: \n")
		cast("me waqaa me waqae me waqae -- hi", "Media spent: 15600000", "Chat sent: hi")
	}

	@Test fun inscriptions() {
		cast("me 'qaq eeeeeaaqeweqaaeeeee aadd ddaa awqqqqqaeweaqqqqqwa", "Stack: HexPattern(qaq)")
		cast("me 'qaq eeeeeaaqeweqaaeeeee null eeeeeaaqeweqaaeeeee awqqqqqaeweaqqqqqwa", "Stack: NULL")
		cast("[ null me 'qaq eeeeeaaqeweqaaeeeee ] 'qaq deeedeed", "Stack: Player")
		cast("[ me ] 'qaq deeedeed", "Stack: NULL")
	}

	@Test fun functors() {
		cast("me 'qaq [ 'qaqwadawqaq ] deeeeeqqaed deaqq", "\"chat\":\"UWU\"")
		cast("'qaq [ me ] deeeeeqqaed null deeeeeqqaed deaqq", "Mishap at qaq")
	}

	@Test fun annotations() {
		val annotate = "me 'qaq me qqedeeeeeaaqeedaqqadeeqaaeeeeedeqq"
		cast("$annotate 'qaq 'qqq qqedeeeeeaaqeedaqqadeeqaaeeeeedeqq 'qaq eeeeeaaqeedaqqadeeqaaeeeee", "Stack: HexPattern(qqq)")
		cast("$annotate 'qaq null qqedeeeeeaaqeedaqqadeeqaaeeeeedeqq 'qaq eeeeeaaqeedaqqadeeqaaeeeee", "Stack: NULL")
	}

	@Test fun boxes() {
		cast("me aadd ddaa", "Stack: Player")
		cast("null ddaa", "Mishap at ddaa: expected hexcasting.iota.hexmu:box")
		cast("aaddqaaqa ddaa", "power 3.0, damage type hexmu:pipe_bomb, field_40891, breaks blocks: false")
		// Calling unbox directly with a null caster must throw rather than report a mishap through
		// main.
		assertThrows(at.petrak.hexcasting.api.casting.mishaps.MishapBadCaster::class.java) {
			Actions.unbox.execute(listOf(BoxIota.getPipeBomb()), CastingEnvironment(world, null))
		}
	}

	@Test fun pockets() {
		cast("qwqwqwqwqwqaqdqdqdqdqddadaadaadeweeeaeeeaeeeaeeeaeeeaeee", "Media spent: 9600000", "Stack: [Pocket ", "(flat, biome minecraft:the_void)")
		// The pocket is round-tripped through the hooked serialize and deserializeIota; the copy
		// must tolerate it, be truthy, and the server must hold two worlds.
		val pocket = Actions.createPocket.execute(listOf(), CastingEnvironment(world, player))[0]
		val copy = IotaType.deserializeIota(IotaType.serialize(pocket), world)
		assertTrue(copy is PocketDimIota && Iota.tolerates(copy, pocket) && copy.isTruthy() && server.method_3738().count() == 2)
	}

	@Test fun state() {
		// A same-UUID player with textManip EMPTY is written to NBT and read into player, so the
		// component must survive that round trip.
		player.method_5651(class_3222(world, player.method_5667(), "Copy").apply { getComponent(playerStateComponent).textManip = TextEffect.EMPTY }.method_5647(class_2487()))
		assertEquals(TextEffect.EMPTY, player.getComponent(playerStateComponent).textManip)
		assertEquals(TextEffect.UWU, PlayerState(player).apply { readFromNbt(class_2487().apply { method_10556("uwuify", true) }) }.chatManip)
		val meta = world.getComponent(pocketDataComponent).apply { info.pigment = info.pigment.copy(color = 7) }
		// Pigment color 7 is written and read into a fresh PocketDimMeta; the read info is
		// compared with its worldSeed set to 0.
		assertEquals(meta.info, PocketDimMeta(world).apply { readFromNbt(class_2487().also(meta::writeToNbt)) }.info.copy(worldSeed = 0))
	}

	@Test fun bookshelf() {
		val shelf = BlockEntityAkashicBookshelf(class_2338(0, 0, 0), class_2680(BlockAkashicBookshelf()))
		world.blockEntities[shelf.pos] = shelf
		// Puts the stack in the main hand and calls the block's use directly, returning the action
		// result.
		fun use(stack: class_1799) = player.hands.set(class_1268.field_5808, stack)
			.let { BlockAkashicBookshelf().method_9534(shelf.state, world, shelf.pos, player, class_1268.field_5808, class_3965()) }
		val focus = class_1799(ItemFocus(), 1)
		// An empty shelf fails, a shelf with a mapping succeeds and copies its tag to the focus, a
		// strand fails and a plain item passes.
		assertEquals(class_1269.field_5814, use(focus))
		shelf.setNewMapping(Patterns.boxIota, EntityIota(class_1297(world, UUID(0, 0), "X")))
		assertEquals(class_1269.field_5812, use(focus))
		assertEquals(shelf.iotaTag, focus.method_7969()!!.method_10562("data"))
		assertEquals(class_1269.field_5814, use(MediaStrand of NullIota()))
		assertEquals(class_1269.field_5811, use(class_1799(class_1792(class_1792.class_1793()), 1)))
	}

	@Test fun items() {
		val strand = MediaStrand of NullIota()
		assertTrue(MediaStrand.readIotaTag(strand) == IotaType.serialize(NullIota()) && !MediaStrand.writeable(strand))
		val stack = class_1799(SyntheticFluidItem, 1)
		assertEquals("Fluid", SyntheticFluidItem.method_7864(stack).getString())
		// Registers a water block and fluid so setFluid gets a fluid whose name is the block's
		// translation key.
		val water = class_2378.method_10230(class_7923.field_41175, class_2960("minecraft", "water"), class_2248(class_4970.class_2251.method_9637()))
		SyntheticFluidItem.setFluid(stack, FluidVariant.of(class_2378.method_10230(class_7923.field_41173, class_2960("minecraft", "water"), class_3611(water))))
		assertEquals("block.minecraft.water", SyntheticFluidItem.method_7864(stack).getString())
	}

	@Test fun datagen() = createTempDirectory("generated").let {
		// Passes the datagen output directory through JAVA_OPTS and checks that one generated tag
		// file exists.
		start(null, "-Dfabric-api.datagen.output-dir=$it")
		assertTrue(File("$it/data/hexcasting/tags/action/per_world_pattern.json").exists())
	}

	@Test fun server() {
		val duck = server as MinecraftServerDuck
		assertEquals(world, duck.worlds.values.single())
		// Replacing the world map through the duck must empty method_3738, and main must still
		// print the level data.
		duck.worlds = mapOf()
		assertTrue(server.method_3738().none())
		check(run(), "Level data: {\"LevelName\":\"world\"}")
	}
}
