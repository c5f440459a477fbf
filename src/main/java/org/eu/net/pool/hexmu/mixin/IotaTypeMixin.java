/*
 * Both hooks run at RETURN: serialize adds IotaMixin's extras to the tag just built, and
 * deserializeIota copies them from the tag onto the iota just built. Nested inscriptions and
 * functors go through the same hooked serialize, so their own extras nest too.
 */
package org.eu.net.pool.hexmu.mixin;

import at.petrak.hexcasting.api.casting.iota.Iota;
import at.petrak.hexcasting.api.casting.iota.IotaType;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;

import org.eu.net.pool.hexmu.Actions;
import org.eu.net.pool.hexmu.IotaDuck;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Carries an iota's inscription, functor, expiry and annotations through its serialized form
@Mixin(IotaType.class)
public abstract class IotaTypeMixin {

    @Inject(method = "serialize", at = @At("RETURN"))
    private static void serialize(Iota iota, CallbackInfoReturnable<class_2487> cir) {
        IotaDuck duck = (IotaDuck) iota;
        class_2487 tag = cir.getReturnValue();
        if (duck.hexmu$getInscription() != null)
            tag.method_10566(Actions.INSCRIPTION_KEY, IotaType.serialize(duck.hexmu$getInscription()));
        if (duck.hexmu$getFunctor() != null)
            tag.method_10566(Actions.FUNCTOR_KEY, IotaType.serialize(duck.hexmu$getFunctor()));
        // Zero is written as absence, and reading a missing key gives zero back, so both sides
        // agree.
        if (duck.hexmu$getExpiry() != 0)
            tag.method_10544(Actions.EXPIRY_KEY, duck.hexmu$getExpiry());
        if (!duck.hexmu$getAnnotations().isEmpty()) {
            // A flat list alternating key and value: {a→b, c→d} becomes [a, b, c, d].
            class_2499 annotations = new class_2499();
            duck.hexmu$getAnnotations().forEach((key, value) -> {
                annotations.add(IotaType.serialize(key));
                annotations.add(IotaType.serialize(value));
            });
            tag.method_10566(Actions.ANNOTATION_KEY, annotations);
        }
    }

    @Inject(method = "deserializeIota", at = @At("RETURN"))
    private static void deserializeIota(class_2487 tag, class_3218 world, CallbackInfoReturnable<Iota> cir) {
        IotaDuck duck = (IotaDuck) cir.getReturnValue();
        if (tag.method_10545(Actions.INSCRIPTION_KEY))
            duck.hexmu$setInscription(IotaType.deserializeIota(tag.method_10562(Actions.INSCRIPTION_KEY), world));
        if (tag.method_10545(Actions.FUNCTOR_KEY))
            duck.hexmu$setFunctor(IotaType.deserializeIota(tag.method_10562(Actions.FUNCTOR_KEY), world));
        duck.hexmu$setExpiry(tag.method_10537(Actions.EXPIRY_KEY));
        // A missing key yields an empty list, so the loop below does nothing.
        class_2499 annotations = tag.method_10554(Actions.ANNOTATION_KEY, 10);
        // Reads pairs; with an odd size such as 5, i takes 0 and 2 and the last entry is dropped.
        // Pairs are added to the iota's existing map.
        for (int i = 0; i + 1 < annotations.size(); i += 2)
            duck.hexmu$getAnnotations().put(IotaType.deserializeIota(annotations.method_10602(i), world),
                    IotaType.deserializeIota(annotations.method_10602(i + 1), world));
    }
}
