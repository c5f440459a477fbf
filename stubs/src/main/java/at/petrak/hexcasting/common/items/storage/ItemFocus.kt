// Stands in for Hex Casting's focus.
package at.petrak.hexcasting.common.items.storage

import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.api.item.IotaHolderItem
import net.minecraft.*

class ItemFocus : class_1792(class_1793()), IotaHolderItem {
	override fun readIotaTag(stack: class_1799) = stack.method_7969()?.takeIf { it.method_10545("data") }?.method_10562("data")
	override fun writeable(stack: class_1799) = stack.method_7969()?.method_10577("sealed") != true
	override fun canWrite(stack: class_1799, iota: Iota?) = iota == null || writeable(stack)

	override fun writeDatum(stack: class_1799, iota: Iota?) {
		val tag = stack.method_7948()
		if (iota == null) listOf("data", "sealed").forEach(tag::method_10551)
		else if (writeable(stack)) tag.method_10566("data", IotaType.serialize(iota))
	}
}
