// Stands in for Hex Casting's patterns.
package at.petrak.hexcasting.api.casting.math

import net.minecraft.class_2487

enum class HexDir { NORTH_EAST, EAST, SOUTH_EAST, SOUTH_WEST, WEST, NORTH_WEST }

enum class HexAngle(val letter: Char) { FORWARD('w'), RIGHT('e'), RIGHT_BACK('d'), BACK('s'), LEFT_BACK('a'), LEFT('q') }

data class HexPattern(val startDir: HexDir, val angles: MutableList<HexAngle> = arrayListOf()) {
	fun anglesSignature() = angles.map { it.letter }.joinToString("")

	/**
	 * Stores strings here; Hex Casting writes the start direction and angles as bytes.
	 */
	fun serializeToNBT() = class_2487().apply {
		method_10582("start_dir", startDir.name)
		method_10582("angles", anglesSignature())
	}

	companion object {
		fun fromAngles(signature: String, startDir: HexDir) =
			HexPattern(startDir, signature.map { c -> HexAngle.values().first { it.letter == c } }.toMutableList())

		fun fromNBT(tag: class_2487) = fromAngles(tag.method_10558("angles"), HexDir.valueOf(tag.method_10558("start_dir")))
	}
}
