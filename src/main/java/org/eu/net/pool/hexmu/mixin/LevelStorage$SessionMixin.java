/*
 * Wraps a method of class_32.class_5143 so each call prints its third argument to standard output,
 * then runs the original with unchanged arguments.
 */
package org.eu.net.pool.hexmu.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_2487;
import net.minecraft.class_32;
import net.minecraft.class_5219;
import net.minecraft.class_5455;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_32.class_5143.class)
public class LevelStorage$SessionMixin {

    @WrapMethod(method = "method_27426(Lnet/minecraft/class_5455;Lnet/minecraft/class_5219;Lnet/minecraft/class_2487;)V")
    void backupLevelDataFile(class_5455 registryManager, class_5219 saveProperties, class_2487 nbt, Operation<Void> original) {
        System.out.println("Level data: " + nbt);
        // WrapMethod replaces the whole call, so skipping this would stop the original from
        // running.
        original.call(registryManager, saveProperties, nbt);
    }

}
