/*
 * Holds a player's chat and text effects as an auto-synced component, saving both as enum names in
 * NBT. Loading uses a stored name when present; for chat only, an empty name falls back to two
 * boolean flags.
 */
package org.eu.net.pool.hexmu

import dev.onyxstudios.cca.api.v3.component.Component
import dev.onyxstudios.cca.api.v3.component.sync.AutoSyncedComponent
import net.minecraft.class_1657
import net.minecraft.class_2487

data class PlayerState @JvmOverloads constructor(
	val player: class_1657,
	var chatManip: TextEffect = TextEffect.NONE,
	var textManip: TextEffect = TextEffect.NONE,
) : Component, AutoSyncedComponent {
	override fun readFromNbt(tag: class_2487) {
		if (tag.method_10558("chat") != "") {
			// valueOf throws IllegalArgumentException for a name that is not a TextEffect
			// constant.
			this.chatManip = TextEffect.valueOf(tag.method_10558("chat"));
		} else {
			// No stored effect name: fall back to the boolean flags
			if (tag.method_10577("uwuify")) {
				this.chatManip = TextEffect.UWU
			}
			// Checked after uwuify, so with both flags set the chat effect ends as EMPTY.
			if (tag.method_10577("silence")) {
				this.chatManip = TextEffect.EMPTY
			}

		}
		// With an empty "text" name, textManip keeps its current value instead of resetting to
		// NONE.
		if (tag.method_10558("text") != "") {
			this.textManip = TextEffect.valueOf(tag.method_10558("text"));
		}
	}

	override fun writeToNbt(tag: class_2487) {
		tag.method_10582("chat", this.chatManip.name)
		tag.method_10582("text", this.textManip.name)
	}
}
