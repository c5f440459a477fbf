/*
 * Represents a dimension key as a Hex Casting iota. Building one makes a flat void-biome generator
 * config, opens or reuses a persistent Fantasy runtime world under the key's identifier, and
 * records the info in the shared pocketDims map. The companion is the iota type. It rebuilds an
 * iota from a compound holding "key" and "info", taking the server and registry manager from the
 * world doing the deserializing, and it renders a short coloured label. serialize, deserialize and
 * display must agree on those two tag names.
 */
package org.eu.net.pool.hexmu

import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.IotaType
import at.petrak.hexcasting.api.pigment.FrozenPigment
import at.petrak.hexcasting.api.utils.NBTHelper
import java.util.Optional
import kotlin.math.sin
import net.minecraft.class_1937
import net.minecraft.class_243
import net.minecraft.class_2487
import net.minecraft.class_2520
import net.minecraft.class_2561
import net.minecraft.class_2897
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_3232
import net.minecraft.class_5321
import net.minecraft.class_5455
import net.minecraft.class_6885
import net.minecraft.class_7924
import net.minecraft.server.MinecraftServer
import xyz.nucleoid.fantasy.Fantasy
import xyz.nucleoid.fantasy.RuntimeWorldConfig
import xyz.nucleoid.fantasy.RuntimeWorldHandle

data class PocketDimIota(
        val key: class_5321<class_1937>,
        val server: MinecraftServer,
        val manager: class_5455,
        val info: PocketDimInfo
) : Iota(Companion, key to info) {
    val pocketConfig = RuntimeWorldConfig()
    val handle: RuntimeWorldHandle

    init {
        // Flat world in the void biome without structure overrides or features
        pocketConfig.generator = class_2897(
                class_3232(
                        Optional.of(class_6885.method_40246()),
                        manager.method_30530(class_7924.field_41236).method_40264(
                                class_5321.method_29179(
                                        class_7924.field_41236,
                                        class_2960("minecraft", "the_void")
                                )
                        ).orElseThrow(),
                        emptyList()
                )
        )
        pocketConfig.seed = info.worldSeed
        // Runs on every construction, including each deserialize, so simply reading an iota back
        // opens its world.
        handle = Fantasy.get(server).getOrOpenPersistentWorld(key.method_29177(), pocketConfig)
        // putIfAbsent keeps the first info recorded for an identifier, so a later iota for the
        // same key with another pigment does not replace it.
        pocketDims.putIfAbsent(key.method_29177().toString(), info)
    }

    /**
     * Truthy only while the manager's registry, under the same registry key that deserialize uses
     * to build keys, contains this key.
     */
    override fun isTruthy(): Boolean {
        return manager.method_30530(class_7924.field_41223).method_35842(key)
    }

    /**
     * Compares identifiers only, so two pockets for one key tolerate each other even if their
     * info, server or manager differ.
     */
    override fun toleratesOther(that: Iota): Boolean {
        return that is PocketDimIota && key.method_29177() == that.key.method_29177()
    }

    override fun serialize(): class_2487 {
        return class_2487().also {
            it.method_10582("key", key.method_29177().toString())
            NBTHelper.putCompound(it, "info", info.toNBT())
        }
    }

    companion object : IotaType<PocketDimIota>() {

        /**
         * Computed once when the companion loads, so every colour lookup uses the same value in
         * [-1, 1] for the rest of the process.
         */
        val timeValue = sin(System.currentTimeMillis() / 10000.0).toFloat()

        override fun color() = FrozenPigment.DEFAULT.get().colorProvider.getColor(timeValue, class_243.field_1353)

        override fun deserialize(tag: class_2520, world: class_3218): PocketDimIota? {
            if (tag !is class_2487) {
                return null
            }
            // An unparsable id gives null here, and then no iota.
            val keyId = class_2960.method_12829(tag.method_10558("key"))
            if (keyId == null) {
                return null
            }
            // A missing "info" entry reads as an empty compound, so the pigment falls back to the
            // default and the seed stays 0.
            val info = PocketDimInfo()
            info.fromNBT(tag.method_10562("info"))
            return PocketDimIota(
                    class_5321.method_29179(class_7924.field_41223, keyId),
                    world.method_8503(),
                    world.method_30349(),
                    info
            )
        }

        override fun display(tag: class_2520): class_2561 {
            if (tag is class_2487) {
                // Keeps only the last six characters of the id; for example, "hexmu:pocket_123456"
                // is shown as "123456".
                val str = tag.method_10558("key").takeLast(6)
                val text = class_2561.method_43469("[Pocket %s]", class_2561.method_43470(str).method_27694 {
                    it.method_27704(class_2960("minecraft", "illageralt"))
                })
                val pigment = tag.method_10562("info").method_10562("pigment")
                // An empty pigment compound leaves the label in its default style. Otherwise the
                // whole label takes the pigment's colour at timeValue.
                if (!pigment.method_33133()) {
                    text.method_27694 {
                        it.method_36139(
                                FrozenPigment.fromNBT(pigment).colorProvider.getColor(timeValue, class_243.field_1353)
                        )
                    }
                }
                return text
            } else {
                return class_2561.method_43470("[Pocket]")
            }
        }

        /**
         * Shared by all iotas and keyed by the identifier string. Entries are added only by the
         * constructor and never removed here.
         */
        val pocketDims = mutableMapOf<String, PocketDimInfo>()
    }

}
