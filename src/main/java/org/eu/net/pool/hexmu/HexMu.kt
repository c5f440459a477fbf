/*
 * Sets up the mod's content. A spell config is built on first use, and a script file may edit it
 * at that point. The file defines component keys for per-player and per-world state, and init()
 * reads the config to decide which casting actions to register alongside the fixed blocks, items
 * and iota types. Two helpers serve other code: invokeWithFunctor runs a functor iota through
 * OpEval and repackages the outcome as a CastResult, and copyFromBookshelf writes an akashic
 * bookshelf's stored tag into an iota holder item and sets the callback's return value.
 */
package org.eu.net.pool.hexmu

import at.petrak.hexcasting.api.casting.ActionRegistryEntry
import at.petrak.hexcasting.api.casting.orNull
import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastResult
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.ResolvedPatternType
import at.petrak.hexcasting.api.casting.eval.vm.CastingVM
import at.petrak.hexcasting.api.casting.eval.vm.SpellContinuation
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.IotaType
import at.petrak.hexcasting.api.casting.iota.NullIota
import at.petrak.hexcasting.api.item.IotaHolderItem
import at.petrak.hexcasting.common.blocks.akashic.BlockEntityAkashicBookshelf
import at.petrak.hexcasting.common.casting.actions.eval.OpEval
import at.petrak.hexcasting.common.lib.HexSounds
import at.petrak.hexcasting.xplat.IXplatAbstractions

import dev.onyxstudios.cca.api.v3.component.ComponentKey
import dev.onyxstudios.cca.api.v3.component.ComponentRegistry
import dev.onyxstudios.cca.api.v3.entity.EntityComponentFactoryRegistry
import dev.onyxstudios.cca.api.v3.entity.RespawnCopyStrategy
import dev.onyxstudios.cca.api.v3.world.WorldComponentFactoryRegistry

import java.io.File

import kotlin.DeprecationLevel

import net.minecraft.class_1269
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_3419
import net.minecraft.class_5321
import net.minecraft.class_7923
import net.minecraft.class_7924
import net.minecraft.class_8110

import org.eu.net.pool.common_curses.compileJS
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

import poollovernathan.fabric.execWithGlobals

const val modid = "hexmu"


val xplat: IXplatAbstractions = IXplatAbstractions.INSTANCE
val hexActions = xplat.actionRegistry

val pipeBombDamageTypeKey: class_5321<class_8110> = class_5321.method_29179(class_7924.field_42534, id("pipe_bomb"))
/**
 * Built once, on the first read of config, and the script runs at that moment. Edits to the script
 * file after that have no effect, because the lazy value is never rebuilt.
 */
private val config by lazy {
    // Maps each spell name to an enabled flag, and the set of names is fixed by the constructor.
    // LinkedHashMap keeps keys() in constructor order, and a repeated name collapses into one
    // entry. For example, SpellManager(true, "box", "unbox") gives {box=true, unbox=true}.
    class SpellManager(val default: Boolean = true, vararg spells: String) {
        val enabled: MutableMap<String, Boolean> = LinkedHashMap()

        init {
            for (n in spells)
                enabled[n] = default
        }

        fun keys() = enabled.keys.toTypedArray()

        /**
         * require throws IllegalArgumentException for a name the constructor did not list, so a
         * mistyped name in the script fails instead of adding a new flag.
         */
        operator fun set(name: String, value: Boolean) {
            require(name in enabled) { "Attempt to modify nonexistent spell $name." }
            enabled[name] = value
        }

        fun all(value: Boolean) {
            // Only values are replaced and no keys are added or removed, so writing into the map
            // while iterating its key set is allowed.
            enabled.keys.forEach { enabled[it] = value }
        }

        /**
         * An unknown name throws IllegalStateException from checkNotNull rather than reading as
         * false.
         */
        operator fun get(key: String): Boolean = checkNotNull(enabled[key])
    }

    class Spells {
        @JvmField val chatManipulation = SpellManager(true, "uwuify", "silence", "unsilence")
        @JvmField val boxes = SpellManager(true, "box", "unbox", "pipebomb")
        @JvmField val inscriptions =  SpellManager(true, "getInscription", "setInscription", "setFunctor", "lookupInscription", "getAnnotation", "setAnnotation")
        @JvmField val pockets = SpellManager(true, "create")
        /**
         * Holds the same four manager instances, so a change made through all also shows in the
         * named fields.
         */
        @JvmField val all = arrayOf(chatManipulation, boxes, inscriptions, pockets)
    }

    class Config {
        @JvmField val spells = Spells();
    }

    val out = Config()
    // An optional KubeJS script gets the config as a global and may change it
    val path = File("kubejs/hexmu.js")
    // Without the file, the defaults stand and every listed spell is enabled.
    if (path.exists()) {
        execWithGlobals(
            compileJS(
                path.inputStream().reader()
            ),
            mapOf("config" to out)
        )
    }
    out
}

/**
 * getOrCreate runs on first access, and every later use gets the same key.
 */
val playerStateComponent: ComponentKey<PlayerState> by lazy {
    ComponentRegistry.getOrCreate(id("player_state"), PlayerState::class.java)
}

val pocketDataComponent: ComponentKey<PocketDimMeta> by lazy {
    ComponentRegistry.getOrCreate(id("pocket_data"), PocketDimMeta::class.java)
}
/**
 * Builds a class_2960 in the modid namespace. Every id in this file comes from here.
 */
fun id(value: String) = class_2960(modid, value)

/**
 * Register all of the custom cool stuff
 */

@Deprecated("fucking sucks", level = DeprecationLevel.ERROR)
fun init() {
    // The first read of a config flag below is what triggers the config script. The three entries
    // here and the two iota types at the end do not depend on any flag.
    class_2378.method_10230(class_7923.field_41175, id("filler"), FillerBlock)
    class_2378.method_10230(class_7923.field_41178, id("iota"), MediaStrand)
    class_2378.method_10230(class_7923.field_41178, id("synthetic_fluid"), SyntheticFluidItem)
    // Each action is passed to class_2378.method_10230 with hexActions only if its flag is true.
    // Every name must be one its SpellManager was built with, or the get throws.
    if (config.spells.chatManipulation["uwuify"])
        class_2378.method_10230(hexActions, id("uwuify"), ActionRegistryEntry(Patterns.uwuify, Actions.uwuify))
    if (config.spells.inscriptions["getInscription"])
        class_2378.method_10230(hexActions, id("inscribe"), ActionRegistryEntry(Patterns.inscribe, Actions.inscribe))
    if (config.spells.inscriptions["setInscription"])
        class_2378.method_10230(hexActions, id("inscription"), ActionRegistryEntry(Patterns.inscription, Actions.inscription))
    if (config.spells.inscriptions["lookupInscription"])
        class_2378.method_10230(hexActions, id("substring"), ActionRegistryEntry(Patterns.search, Actions.search))
    if (config.spells.inscriptions["setFunctor"])
        class_2378.method_10230(hexActions, id("functor"), ActionRegistryEntry(Patterns.functor, Actions.functor))
    if (config.spells.pockets["create"])
        class_2378.method_10230(hexActions, id("pocket/open"), ActionRegistryEntry(Patterns.conjurePocket, Actions.createPocket))
    if (config.spells.chatManipulation["silence"])
        class_2378.method_10230(hexActions, id("silence"), ActionRegistryEntry(Patterns.silence, Actions.silence))
    if (config.spells.chatManipulation["unsilence"])
        class_2378.method_10230(hexActions, id("unsilence"), ActionRegistryEntry(Patterns.unsilence, Actions.unsilence))
    if (config.spells.boxes["box"])
        class_2378.method_10230(hexActions, id("box"), ActionRegistryEntry(Patterns.boxIota, Actions.box))
    if (config.spells.boxes["unbox"])
        class_2378.method_10230(hexActions, id("unbox"), ActionRegistryEntry(Patterns.unboxIota, Actions.unbox))
    if (config.spells.boxes["pipebomb"])
        // BoxIota.getPipeBomb() is called once here, at registration, not on each cast.
        class_2378.method_10230(hexActions, id("pipebomb"), ActionRegistryEntry(Patterns.boxPipebomb, Action.makeConstantOp(BoxIota.getPipeBomb())))
    if (config.spells.inscriptions["setAnnotation"])
        // Takes target, key and value. It edits and returns the result of round-tripping target
        // through IotaType.serialize and deserializeIota, not target itself.
        class_2378.method_10230(hexActions, id("annotation/get"), ActionRegistryEntry(Patterns.annotate, object : ConstMediaAction {
            override val argc = 3
            override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
                val (target, key, value) = args
                val copy = IotaType.deserializeIota(IotaType.serialize(target), env.world)
                // Throws IllegalStateException when the deserialized iota does not implement
                // IotaDuck.
                check(copy is IotaDuck)
                println("annotating $target (copied to $copy) with $key → $value")
                // Reuses a stored key that tolerates the given one, so an equivalent key replaces
                // the existing entry instead of adding another. For example, with {a→1}, if
                // Iota.tolerates(a, a2) holds, then key a2 with value 5 gives {a→5}.
                val realKey = copy.annotations.keys.find { k -> Iota.tolerates(k, key) } ?: key
                // A NullIota value deletes the entry instead of storing it.
                if (value is NullIota)
                    copy.annotations.remove(realKey)
                else
                    copy.annotations[realKey] = value
                return listOf(copy)
            }
        }))
    if (config.spells.inscriptions["getAnnotation"])
        class_2378.method_10230(hexActions, id("annotation/set"), ActionRegistryEntry(Patterns.readAnnotation, object : ConstMediaAction {
            override val argc = 2
            override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
                val (target, key) = args
                val annotations = (target as? IotaDuck)?.annotations
                // An exact map lookup comes first, then a scan that checks tolerance with the
                // argument order swapped relative to the writer. A target that is not an IotaDuck,
                // or a key with no match, yields whatever orNull() gives for null.
                return listOf((annotations?.let { it[key] ?: it.entries.find { (k, _) -> Iota.tolerates(key, k) }?.value }).orNull())
            }
        }))
    class_2378.method_10230(xplat.iotaTypeRegistry, id("pocket"), PocketDimIota)
    class_2378.method_10230(xplat.iotaTypeRegistry, id("box"), BoxIota)
}

/**
 * An unchecked cast, so it throws ClassCastException for any iota whose class does not implement
 * IotaDuck.
 */
val Iota.duck: IotaDuck get() = this as IotaDuck

fun EntityComponentFactoryRegistry.initComponents() {
    // The CHARACTER strategy carries the PlayerState component over when the player respawns.
    registerForPlayers(playerStateComponent, { player -> PlayerState(player) }, RespawnCopyStrategy.CHARACTER)
}

fun WorldComponentFactoryRegistry.initWorldComponents() {
    register(pocketDataComponent) { world -> PocketDimMeta(world) }
}

/**
 * The stack is handed over as a new mutable list, so exec does not work on vm.image's own list.
 * The result is reported as EVALUATED, with functor as the cast iota.
 */
fun invokeWithFunctor(vm: CastingVM, world: class_3218, cont: SpellContinuation, functor: Iota): CastResult =
    OpEval.exec(vm.env, vm.image, cont, vm.image.stack.toMutableList(), functor)
        .let { (image, sideEffects, resultContinuation, sound) ->
            CastResult(
                functor,
                resultContinuation,
                image,
                sideEffects,
                ResolvedPatternType.EVALUATED,
                sound
            )
        }

/**
 * Items that are not IotaHolderItem leave cir untouched, so the caller's own handling continues.
 */
fun copyFromBookshelf(shelf: BlockEntityAkashicBookshelf, world: class_1937, pos: class_2338,
                      player: class_1657, stack: class_1799, cir: CallbackInfoReturnable<class_1269>)
{

    val holder = stack.method_7909()
    if (holder is IotaHolderItem) {
        // An empty shelf or an unwritable item sets field_5814 and stops before anything is
        // written.
        if (shelf.iotaTag == null || !holder.writeable(stack)) {
            cir.returnValue = class_1269.field_5814;
            return
        }
        if (holder is RawIotaHolderItem)
        {
            // Raw holders receive the shelf's tag as-is, without deserializing it. The write
            // happens only when world.field_9236 is false, but the sound and field_5812 apply in
            // both cases.
            if (!world.field_9236)
                holder.`hexmu$writeIotaTag`(stack, shelf.iotaTag);
            world.method_8396(player, pos, HexSounds.SCROLL_SCRIBBLE, class_3419.field_15245, 1f, 1f);
            cir.returnValue = class_1269.field_5812
            return
        }
        // Typed holders are written only on class_3218 worlds, and only when canWrite accepts the
        // deserialized iota.
        if (world is class_3218) {
            val iota = IotaType.deserializeIota(shelf.iotaTag, world);
            if (holder.canWrite(stack, iota))
            {
                holder.writeDatum(stack, iota);
                world.method_8396(null, pos, HexSounds.SCROLL_SCRIBBLE, class_3419.field_15245, 1f, 1f);
            }
        }
        // Set whether or not anything was written above.
        cir.returnValue = class_1269.field_5812
    }
}
