/*
 * A single item whose stack NBT is a serialized fluid variant. setFluid replaces the stack's whole
 * tag with it, getFluid reads it back, and the stack's name comes from that fluid.
 */
package org.eu.net.pool.hexmu

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_5250

object SyntheticFluidItem : class_1792(class_1792.class_1793()) {
    fun getFluid(stack: class_1799): FluidVariant {
        return FluidVariant.fromNbt(stack.method_7969())
    }

    fun setFluid(stack: class_1799, fluid: FluidVariant) {
        stack.method_7980(fluid.toNbt())
    }

    /**
     * Used only when no stack is given; the stack-aware name comes from method_7864.
     */
    override fun method_7848(): class_2561 {
        return class_2561.method_43470("You should never see this")
    }

    fun getName(stack: class_1799): class_5250 {
        // If any call in this chain from the fluid returns null, the name becomes the literal
        // "Fluid".
        return getFluid(stack).fluid.method_15785()?.method_15759()?.method_26204()?.method_9518()
                ?: class_2561.method_43470("Fluid")
    }

    /**
     * A null stack throws here.
     */
    override fun method_7864(stack: class_1799?): class_2561 {
        return getName(stack!!)
    }
}
