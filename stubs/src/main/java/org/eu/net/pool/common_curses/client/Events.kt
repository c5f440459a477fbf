// Stands in for common_curses' client chat and text events.
package org.eu.net.pool.common_curses.client

import org.eu.net.pool.common_curses.TextManipulator

class ClientEvent<R> {
	val listeners = mutableListOf<() -> R>()

	fun register(listener: () -> R) {
		listeners += listener
	}
}

val useChatEvent = ClientEvent<Boolean>()
val modifyChatEvent = ClientEvent<TextManipulator>()
val modifyTextRenderingEvent = ClientEvent<TextManipulator>()

fun sendChat(line: String) =
	if (useChatEvent.listeners.all { it() }) modifyChatEvent.listeners.fold(line) { text, manipulator -> manipulator().manipulate(text) } else null

fun renderText(text: String) = modifyTextRenderingEvent.listeners.fold(text) { shown, manipulator -> manipulator().manipulate(shown) }
