/*
 * Pairs each text effect with the hex pattern that selects it and the TextManipulator that applies
 * it.
 */
package org.eu.net.pool.hexmu

import at.petrak.hexcasting.api.casting.math.HexPattern
import org.eu.net.pool.common_curses.TextManipulator

enum class TextEffect(val pattern: HexPattern, val manip: TextManipulator) {
    NONE(Patterns.unsilence, TextManipulator.None),
    UWU(Patterns.uwuify, TextManipulator.UwU),
    EMPTY(Patterns.silence, TextManipulator.Empty)
}
