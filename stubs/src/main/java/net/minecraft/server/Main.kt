// Stands in for the game and its player (the example): boot, cast, chat, save.
package net.minecraft.server

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.vm.*
import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.api.casting.math.*
import at.petrak.hexcasting.xplat.IXplatAbstractions
import dev.onyxstudios.cca.api.v3.component.ComponentRegistry
import java.nio.file.Files
import java.util.UUID
import net.fabricmc.loader.FabricLoader
import net.minecraft.*
import org.eu.net.pool.common_curses.client.*

fun main(args: Array<String>) {
	FabricLoader.boot()
	val hex = IXplatAbstractions.INSTANCE
	println("Blocks: ${class_7923.field_41175.method_10235()}\nItems: ${class_7923.field_41178.method_10235()}\nActions: ${hex.actionRegistry.method_10235()}")
	println("Iota types: ${hex.iotaTypeRegistry.method_10235()}\nComponents: ${ComponentRegistry.stream().map { it.id }.toList()}")
	val server = MinecraftServer(Files.createTempDirectory("world"))
	val world = server.method_3738().first()
	val player = class_3222(world, UUID.randomUUID(), "Player")
	class_310.method_1551().field_1724 = class_746(class_1937(null, world.key, true, 0), player.method_5667(), player.name)
	val vm = CastingVM(CastingImage(), CastingEnvironment(world, player))
	val lists = ArrayDeque<Int>()
	// Tokens before "--" act in the player's place: "[" and "]" gather the items pushed between
	// them into a list, strings made only of qweasd are cast as east-facing patterns, "me" and
	// "null" push iotas, and any other token, minus a leading quote, is pushed as a pattern
	// without being cast.
	for (token in args.takeWhile { it != "--" }) vm.image.stack.let { stack ->
		when {
			token == "[" -> lists.addLast(stack.size)
			token == "]" -> lists.removeLast().let { vm.image = CastingImage(stack.take(it) + ListIota(stack.drop(it))) }
			token.all { it in "qweasd" } -> vm.queueExecuteAndWrapIota(PatternIota(HexPattern.fromAngles(token, HexDir.EAST)), world)
			else -> vm.image = CastingImage(stack + when (token) {
				"me" -> EntityIota(player)
				"null" -> NullIota()
				else -> PatternIota(HexPattern.fromAngles(token.removePrefix("'"), HexDir.EAST))
			})
		}
	}
	println("Stack: " + vm.image.stack.joinToString(", ") { it.display().let { t -> t.getString() + (t.method_10866().color?.let { c -> " #%06x".format(c and 0xffffff) } ?: "") } })
	println("Media spent: ${vm.env.mediaSpent}\nPlayer state: ${class_2487().also(player.componentContainer::toTag)}")
	println("Worlds: " + server.method_3738().joinToString { it.key.value.toString() + (it.generator?.let { g -> " ($g)" } ?: "") })
	if ("--" in args) args.drop(args.indexOf("--") + 1).joinToString(" ").let { line ->
		val sent = sendChat(line)
		println((sent?.let { "Chat sent: $it" } ?: "Chat blocked") + "\nChat rendered: " + renderText(sent ?: line))
	}
	server.method_3723(false, true, true)
}
