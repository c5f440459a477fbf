/*
 * Builds a HexPattern by chaining turns: a companion factory fixes the start direction, each
 * letter property read appends one angle to the shared list and returns the same builder, and
 * invoking the builder turns the collected angles into a pattern. Reading a property changes
 * state, so every read adds a turn and a reused builder keeps extending one sequence.
 */
package org.eu.net.pool.hexmu

import at.petrak.hexcasting.api.casting.math.HexAngle
import at.petrak.hexcasting.api.casting.math.HexDir
import at.petrak.hexcasting.api.casting.math.HexPattern

// Each letter appends one turn, named after its key in the QWE/ASD layout.
class HexPatternBuilder(val startDir: HexDir) {
	/**
	 * Turns in append order; public and reassignable, so callers may edit it before invoking.
	 */
	var angles: MutableList<HexAngle> = ArrayList()
	val a: HexPatternBuilder
		get() {
			angles.add(HexAngle.LEFT_BACK)
			return this
		}

	val q: HexPatternBuilder
		get() {
			angles.add(HexAngle.LEFT)
			return this
		}

	val w: HexPatternBuilder
		get() {
			angles.add(HexAngle.FORWARD)
			return this
		}

	val e: HexPatternBuilder
		get() {
			angles.add(HexAngle.RIGHT)
			return this
		}

	val d: HexPatternBuilder
		get() {
			angles.add(HexAngle.RIGHT_BACK)
			return this
		}

	val s: HexPatternBuilder
		get() {
			angles.add(HexAngle.BACK)
			return this
		}

	operator fun invoke(): HexPattern {
		// The copy keeps later reads on this builder from changing patterns already built.
		return HexPattern(startDir, angles.toMutableList())
	}

	companion object {
		fun getNortheast(): HexPatternBuilder {
			return HexPatternBuilder(HexDir.NORTH_EAST)
		}
		fun getEast(): HexPatternBuilder {
			return HexPatternBuilder(HexDir.EAST)
		}
		fun getSoutheast(): HexPatternBuilder {
			return HexPatternBuilder(HexDir.SOUTH_EAST)
		}
		fun getSouthwest(): HexPatternBuilder {
			return HexPatternBuilder(HexDir.SOUTH_WEST)
		}
		fun getWest(): HexPatternBuilder {
			return HexPatternBuilder(HexDir.WEST)
		}
		fun getNorthwest(): HexPatternBuilder {
			return HexPatternBuilder(HexDir.NORTH_WEST)
		}
	}
}
