// Stands in for Hex Casting's sound events.
package at.petrak.hexcasting.common.lib

import net.minecraft.*

object HexSounds {
	val SCROLL_SCRIBBLE = class_3414(class_2960("hexcasting", "scroll.scribble"))
}
