/*
 * Connects client chat and text-rendering hooks to the manipulators stored in
 * playerStateComponent, and registers a tag data generator. client() registers three event
 * handlers, and each one reads the component again on every call, so nothing is cached here.
 * datagen() passes a deferred registry lookup to DeferredHexTagProvider, which turns it into a
 * CompletableFuture for HexActionTagProvider.
 */
@file:Environment(EnvType.CLIENT)

package org.eu.net.pool.hexmu.client

import at.petrak.hexcasting.datagen.tag.HexActionTagProvider
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.future.asCompletableFuture
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput
import net.minecraft.class_310
import net.minecraft.class_7225
import org.eu.net.pool.common_curses.TextManipulator
import org.eu.net.pool.common_curses.client.modifyChatEvent
import org.eu.net.pool.common_curses.client.modifyTextRenderingEvent
import org.eu.net.pool.common_curses.client.useChatEvent
import org.eu.net.pool.hexmu.TextEffect
import org.eu.net.pool.hexmu.playerStateComponent
import poollovernathan.fabric.DataContext

fun client() {
    useChatEvent.register {
        val state = class_310.method_1551().field_1724?.getComponent(playerStateComponent)
        // Because && binds tighter than ||, this is true when no component is found or when both
        // effects are non-EMPTY, and a single EMPTY effect gives false.
        state == null ||
            state.chatManip != TextEffect.EMPTY &&
            state.textManip != TextEffect.EMPTY
    }
    modifyChatEvent.register {
        class_310.method_1551().field_1724
            ?.getComponent(playerStateComponent)
            ?.chatManip
            ?.manip ?: TextManipulator.None
    }
    modifyTextRenderingEvent.register {
        class_310.method_1551().field_1724
            ?.getComponent(playerStateComponent)
            ?.textManip
            ?.manip ?: TextManipulator.None
    }
}

fun datagen(gen: FabricDataGenerator) {
    DataContext(gen)
        .withRegistry { o, r -> DeferredHexTagProvider(o, r) }
}

@Environment(EnvType.CLIENT)
private class DeferredHexTagProvider(output: FabricDataOutput, reg: Deferred<class_7225.class_7874>) : HexActionTagProvider(output, reg.asCompletableFuture())
