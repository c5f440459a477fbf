/*
 * Declares properties an implementing object carries: two optional Iota slots, a Long expiry, an
 * Iota-to-Iota map and a server, each accessor given a fixed hexmu$-prefixed JVM name, hence the
 * suppressed JvmName warning.
 */
@file:Suppress("INAPPLICABLE_JVM_NAME")

package org.eu.net.pool.hexmu

import at.petrak.hexcasting.api.casting.iota.Iota
import kotlin.jvm.JvmName
import net.minecraft.server.MinecraftServer

interface IotaDuck {
	@get:JvmName("hexmu\$getInscription")
	@set:JvmName("hexmu\$setInscription")
	var inscription: Iota?
	@get:JvmName("hexmu\$getFunctor")
	@set:JvmName("hexmu\$setFunctor")
	var functor: Iota?
	@get:JvmName("hexmu\$getExpiry")
	@set:JvmName("hexmu\$setExpiry")
	var expiry: Long

	@get:JvmName("hexmu\$getAnnotations")
	@set:JvmName("hexmu\$setAnnotations")
	var annotations: MutableMap<Iota, Iota>
	@get:JvmName("hexmu\$getServer")
	@set:JvmName("hexmu\$setServer")
	var server: MinecraftServer
}
