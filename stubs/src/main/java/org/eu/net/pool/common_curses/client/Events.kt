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

fun ClientEvent<TextManipulator>.manipulate(text: String) = listeners.fold(text) { shown, manipulator -> manipulator().manipulate(shown) }

fun sendChat(line: String) = if (useChatEvent.listeners.all { it() }) modifyChatEvent.manipulate(line) else null

fun renderText(text: String) = modifyTextRenderingEvent.manipulate(text)
