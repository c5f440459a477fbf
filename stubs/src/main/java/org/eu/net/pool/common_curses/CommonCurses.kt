// Stands in for the maker's common_curses: text manipulators, compileJS.
package org.eu.net.pool.common_curses

import java.io.Reader
import org.mozilla.javascript.*

fun interface TextManipulator {
	fun manipulate(text: String): String

	companion object {
		val None = TextManipulator { it }
		val UwU = TextManipulator { text ->
			text.replace(Regex("[rl]"), "w").replace(Regex("[RL]"), "W").replace(Regex("([nN])([aeiou])"), "$1y$2")
		}
		val Empty = TextManipulator { "" }
	}
}

fun compileJS(reader: Reader): Script = Context.enter().use { it.compileReader(reader, "script", 1, null) }
