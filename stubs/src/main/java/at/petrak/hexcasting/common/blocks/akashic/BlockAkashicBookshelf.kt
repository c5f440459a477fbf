// Stands in for Hex Casting's Akashic bookshelf: the block passes any use, the block entity keeps an iota under a pattern.
package at.petrak.hexcasting.common.blocks.akashic

import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.api.casting.math.HexPattern
import net.minecraft.*

class BlockAkashicBookshelf : class_2248(class_4970.class_2251.method_9637()) {
	override fun method_9534(state: class_2680, world: class_1937, pos: class_2338, player: class_1657, hand: class_1268, hit: class_3965) =
		class_1269.field_5811
}

class BlockEntityAkashicBookshelf(pos: class_2338, state: class_2680) : class_2586(pos, state) {
	var pattern: HexPattern? = null
	var iotaTag: class_2487? = null

	fun setNewMapping(pattern: HexPattern, iota: Iota) {
		this.pattern = pattern
		iotaTag = IotaType.serialize(iota)
	}
}
