// Stands in for Hex Casting's IotaHolderItem.
package at.petrak.hexcasting.api.item

import at.petrak.hexcasting.api.casting.iota.Iota
import net.minecraft.*

interface IotaHolderItem {
	fun readIotaTag(stack: class_1799): class_2487?
	fun writeable(stack: class_1799): Boolean
	fun canWrite(stack: class_1799, iota: Iota?): Boolean
	fun writeDatum(stack: class_1799, iota: Iota?)
}
