/*
 * Defines the mod's casting actions as values on one object. Player spells read the target's
 * PlayerState component in execute only to set a price, and change it later in the returned
 * RenderedSpell. Data operators serialize an iota with IotaType, edit that serialized form under a
 * hexmu key, then deserialize it in env.world, so the result is a new iota and the input stays as
 * it was. box and unbox use the same serialized form to wrap an iota and restore it.
 */
package org.eu.net.pool.hexmu

import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.castables.SpellAction.Result
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getList
import at.petrak.hexcasting.api.casting.getPlayer
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.IotaType
import at.petrak.hexcasting.api.casting.iota.NullIota
import at.petrak.hexcasting.api.casting.mishaps.MishapBadCaster
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import at.petrak.hexcasting.api.casting.orNull

import java.util.UUID

import net.minecraft.class_1282
import net.minecraft.class_1922
import net.minecraft.class_1927
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2680
import net.minecraft.class_2960
import net.minecraft.class_5321
import net.minecraft.class_5362
import net.minecraft.class_7924

object Actions {
    /**
     * The price comes from the current state. A target already at TextEffect.UWU costs 0; any
     * other state costs 300_000 media. The change itself is left to UwuifySpell.
     */
    val uwuify = object : SpellAction {
        override val argc = 1
        override fun execute(args: List<Iota>, env: CastingEnvironment): Result {
            val target = args.getPlayer(0, argc)
            val targetState = target.getComponent<PlayerState>(playerStateComponent)
            return Result(
                UwuifySpell(targetState, target),
                if (targetState.chatManip == TextEffect.UWU) 0L else 300_000L,
                listOf()
            )
        }
    }

    /**
     * INSCRIPTION_KEY and FUNCTOR_KEY name the entries that inscription and functor below write
     * into an iota's serialized data.
     */
    const val INSCRIPTION_KEY: String = "hexmu:inscription"
    const val FUNCTOR_KEY: String = "hexmu:functor"
    const val EXPIRY_KEY: String = "hexmu:expiry"
    const val ANNOTATION_KEY: String = "hexmu:annotations"

    /**
     * Reads the inscription without changing it. An iota with no inscription gives a NullIota, so
     * the stack still gets one value. A non-IotaDuck argument fails check with
     * IllegalStateException rather than a mishap.
     */
    val inscribe = object : ConstMediaAction {
        override val argc = 1
        override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
            val obj = args[0]
            check(obj is IotaDuck)
            return listOf(obj.inscription ?: NullIota())
        }
    }

    /**
     * args[0] is the iota to edit and args[1] the new inscription. A NullIota in args[1] takes the
     * first branch, so null is never serialized under the key. Each step is printed to stdout.
     */
    val inscription = object : ConstMediaAction {
        override val argc = 2
        override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
            val obj = args[0]
            check(obj is IotaDuck)

            println("Planning to inscribe $obj with ${args[1]}")
            val data = IotaType.serialize(obj)
            println("Serialized data: $data")
            if (args[1] is NullIota) {
                data.method_10551(INSCRIPTION_KEY)
                println("Removed inscription")
            } else {
                data.method_10566(INSCRIPTION_KEY, IotaType.serialize(args[1]))
                println("Added inscription")
            }
            println("New data: $data")
            // Deserializing the edited data builds a fresh iota that carries the new inscription
            // state.
            return listOf(IotaType.deserializeIota(data, env.world))
        }
    }

    /**
     * Returns the first list element whose inscription tolerates args[1]. Elements that are not
     * IotaDuck, or have no inscription, are skipped. For example, in [a, b] where only b matches,
     * the result is b. No match gives null, which orNull turns into a stack value.
     */
    val search = object : ConstMediaAction {
        override val argc = 2
        override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
            val obj = args.getList(0, argc).find {
                it is IotaDuck &&
                        it.inscription != null &&
                        Iota.tolerates(it.inscription, args[1])
            }
            return listOf(obj.orNull())
        }
    }

    /**
     * Follows the same serialize, edit and deserialize path as inscription, but under FUNCTOR_KEY
     * and without logging.
     */
    val functor = object : ConstMediaAction {
        override val argc = 2
        override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
            val obj = args[0]
            check(obj is IotaDuck)
            val data = IotaType.serialize(obj)
            if (args[1] is NullIota)
                data.method_10551(FUNCTOR_KEY)
            else
                data.method_10566(FUNCTOR_KEY, IotaType.serialize(args[1]))
            return listOf(IotaType.deserializeIota(data, env.world))
        }
    }

    /**
     * Sets textManip to EMPTY in cast, then syncs the target's component. The cost is 1_200_000,
     * or 0 if the target is already EMPTY.
     */
    val silence = object : SpellAction {
        override val argc = 1
        override fun execute(args: List<Iota>, env: CastingEnvironment): Result {
            val target = args.getPlayer(0, argc)
            val targetState = target.getComponent<PlayerState>(playerStateComponent)
            return Result(
                object : RenderedSpell {
                    override fun cast(env: CastingEnvironment) {
                        targetState.textManip = TextEffect.EMPTY
                        playerStateComponent.sync(target)
                    }
                },
                if (targetState.textManip == TextEffect.EMPTY) 0L else 1_200_000L,
                listOf()
            )
        }
    }

    /**
     * Reverses silence by setting NONE. At 14_400_000 it costs 12 times as much as silencing
     * (14_400_000 / 1_200_000), and nothing if the target is already NONE.
     */
    val unsilence = object : SpellAction {
        override val argc = 1
        override fun execute(args: List<Iota>, env: CastingEnvironment): Result {
            val target = args.getPlayer(0, argc)
            val targetState = target.getComponent<PlayerState>(playerStateComponent)
            return Result(
                object : RenderedSpell {
                    override fun cast(env: CastingEnvironment) {
                        targetState.textManip = TextEffect.NONE
                        playerStateComponent.sync(target)
                    }
                },
                if (targetState.textManip == TextEffect.NONE) 0L else 14_400_000L,
                listOf()
            )
        }
    }

    /**
     * Each cast builds a new key in the hexmu namespace with the path pocket/ plus a random UUID,
     * so separate pockets get distinct keys. It also draws a random long from the world's random
     * source for PocketDimInfo, and always costs 9_600_000.
     */
    val createPocket = object : ConstMediaAction {
        override val argc = 0
        override val mediaCost = 9_600_000L

        override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
            val dimKey = class_5321.method_29179(class_7924.field_41223, class_2960("hexmu", "pocket/${UUID.randomUUID()}"))
            val pocket = PocketDimIota(
                dimKey,
                env.world.method_8503(),
                env.world.method_30349(),
                PocketDimInfo(env.pigment, env.world.field_9229.method_43055())
            )
            print("mlem $pocket")
            return listOf(pocket)
        }
    }

    /**
     * Accepts any iota and stores its serialized form unchanged. The data is not checked until
     * unbox deserializes it.
     */
    val box = object : ConstMediaAction {
        override val argc = 1
        override fun execute(args: List<Iota>, env: CastingEnvironment): List<BoxIota> {
            val serialized = IotaType.serialize(args[0])
            return listOf(BoxIota(serialized))
        }
    }

    /**
     * Only a BoxIota is accepted. Anything else raises MishapInvalidIota pointing at argument 0.
     */
    val unbox = object : ConstMediaAction {
        override val argc = 1
        override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
            val box = args[0]
            if (box !is BoxIota)
                throw MishapInvalidIota(box, 0, BoxIota.typeName())
            // a box tagged "pipebomb" blows up at the caster when it is opened
            if (box.data.method_10577("pipebomb")) {
                val world = env.world
                // The damage type is looked up by pipeBombDamageTypeKey through the world's
                // registries. orElseThrow throws if that lookup finds nothing.
                val source = class_1282(
                    env.world.method_30349().method_30530(class_7924.field_42534)
                        .method_40264(pipeBombDamageTypeKey).orElseThrow()
                )
                // the explosion destroys no blocks
                val behavior = object : class_5362() {
                    override fun method_29554(
                        explosion: class_1927,
                        world: class_1922,
                        pos: class_2338,
                        state: class_2680,
                        power: Float
                    ): Boolean = false
                }
                // With no casting entity there is no position to use, so the cast mishaps with
                // MishapBadCaster before anything explodes.
                val pos = env.castingEntity?.method_19538() ?: throw MishapBadCaster()
                // The explosion, with power 3.0f, happens before deserialization, so a pipebomb
                // box still returns its contents afterward.
                world.method_46407(null, source, behavior, pos, 3.0f, false, class_1937.class_7867.field_40891)
            }
            // The stored data is rebuilt in the current world, so it resolves against env.world at
            // unbox time rather than when it was boxed.
            return listOf(IotaType.deserializeIota(box.data, env.world))
        }
    }
}
