/*
 * A single block object whose settings are fixed once at construction and shared by every
 * reference.
 */
package org.eu.net.pool.hexmu

import net.minecraft.class_2248
import net.minecraft.class_3620
import net.minecraft.class_4970

object FillerBlock : class_2248(
	class_4970.class_2251.method_9637()
		.method_31710(class_3620.field_16008)
		.method_51371()
		.method_42327()
		.method_36557(.2f)
)
