package org.eu.net.pool.hexmu

import net.minecraft.class_1799
import net.minecraft.class_2487

// An iota holder that takes a serialized iota tag as it is
interface RawIotaHolderItem {
	/**
	 * Takes stack and tag only, with no world, since the iota is never deserialized here.
	 */
	fun `hexmu$writeIotaTag`(stack: class_1799, tag: class_2487?)
}
