/*
 * Wraps a class_2487 as a Hex Casting iota that is always truthy: serialize returns the wrapped
 * tag itself, and deserialize wraps whatever compound it receives.
 */
package org.eu.net.pool.hexmu

import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.IotaType
import at.petrak.hexcasting.api.utils.blue

import net.minecraft.class_124
import net.minecraft.class_2487
import net.minecraft.class_2520
import net.minecraft.class_2561
import net.minecraft.class_3218
import net.minecraft.class_5250

data class BoxIota(val data: class_2487) : Iota(Companion, data)
{
	override fun isTruthy(): Boolean = true

	override fun toleratesOther(that: Iota): Boolean = that is BoxIota && data == that.data

	override fun serialize(): class_2487 = data

	companion object : IotaType<BoxIota>()
	{
		override fun deserialize(tag: class_2520, world: class_3218?): BoxIota =
			BoxIota(tag as? class_2487 ?: class_2487())

		override fun display(tag: class_2520?): class_5250 =
			class_2561.method_43471("Box").blue

		override fun color(): Int =
			class_124.field_1078.method_532()!!

		/**
		 * Built once and returned by every getPipeBomb call.
		 */
		private val pipeBomb = BoxIota(class_2487().apply { method_10556("pipebomb", true) })
		fun getPipeBomb(): BoxIota = pipeBomb
	}

}
