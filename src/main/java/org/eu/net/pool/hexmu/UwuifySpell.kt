/*
 * Casting sets the chat effect in the given PlayerState to UWU, and only then syncs
 * playerStateComponent for that player.
 */
package org.eu.net.pool.hexmu

import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment

import net.minecraft.class_3222

class UwuifySpell internal constructor(private val component: PlayerState, private val player: class_3222) : RenderedSpell
{
	override fun cast(env: CastingEnvironment)
	{
		component.chatManip = TextEffect.UWU
		playerStateComponent.sync(player)
	}
}
