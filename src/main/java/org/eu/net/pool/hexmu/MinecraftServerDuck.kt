/*
 * Declares a read-only Executor, a read-only class_32.class_5143 and a replaceable map from
 * class_5321 keys to class_3218 values, each accessor under a fixed hexmu$-prefixed JVM name.
 */
@file:Suppress("INAPPLICABLE_JVM_NAME")

package org.eu.net.pool.hexmu

import java.util.concurrent.Executor
import kotlin.jvm.JvmName
import net.minecraft.class_1937
import net.minecraft.class_32
import net.minecraft.class_3218
import net.minecraft.class_5321

interface MinecraftServerDuck {
	@get:JvmName("hexmu\$getExecutor")
	val executor: Executor
	@get:JvmName("hexmu\$getSession")
	val session: class_32.class_5143
	@get:JvmName("hexmu\$getWorlds")
	@set:JvmName("hexmu\$setWorlds")
	var worlds: Map<class_5321<class_1937>, class_3218>
}
