/*
 * Checks, before the VM runs any single iota, whether IotaMixin has stored a functor on it, and if
 * so returns invokeWithFunctor's result in place of the iota's own execution.
 */
package org.eu.net.pool.hexmu.mixin;

import at.petrak.hexcasting.api.casting.eval.CastResult;
import at.petrak.hexcasting.api.casting.eval.vm.CastingVM;
import at.petrak.hexcasting.api.casting.eval.vm.SpellContinuation;
import at.petrak.hexcasting.api.casting.iota.Iota;

import net.minecraft.class_3218;

import org.eu.net.pool.hexmu.HexMuKt;
import org.eu.net.pool.hexmu.IotaDuck;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// An iota that carries a functor runs the functor instead
@Mixin(CastingVM.class)
public abstract class CastingVMMixin {

    /**
     * Setting the return value cancels executeInner, so the iota's execute is skipped; a null
     * functor leaves the call to run normally.
     */
    @Inject(method = "executeInner", at = @At("HEAD"), cancellable = true)
    private void executeInner(Iota iota, class_3218 world, SpellContinuation continuation, CallbackInfoReturnable<CastResult> cir) {
        Iota functor = ((IotaDuck) iota).hexmu$getFunctor();
        if (functor != null)
            cir.setReturnValue(HexMuKt.invokeWithFunctor((CastingVM) (Object) this, world, continuation, functor));
    }
}
