/*
 * Adds five mutable fields to every iota, read and written through IotaDuck after a cast.
 * IotaTypeMixin writes the inscription, functor, expiry and annotations into the iota's tag, but
 * not the server.
 */
package org.eu.net.pool.hexmu.mixin;

import at.petrak.hexcasting.api.casting.iota.Iota;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

import org.eu.net.pool.hexmu.IotaDuck;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(Iota.class)
public abstract class IotaMixin implements IotaDuck {

    private Iota inscription;
    private Iota functor;
    private long expiry;
    /**
     * Insertion-ordered, which fixes the order the pairs are written in; the getter hands out this
     * live map, and deserialization adds to it.
     */
    private Map<Iota, Iota> annotations = new LinkedHashMap<>();
    private MinecraftServer server;

    public Iota hexmu$getInscription() { return inscription; }
    public void hexmu$setInscription(Iota inscription) { this.inscription = inscription; }
    public Iota hexmu$getFunctor() { return functor; }
    public void hexmu$setFunctor(Iota functor) { this.functor = functor; }
    public long hexmu$getExpiry() { return expiry; }
    public void hexmu$setExpiry(long expiry) { this.expiry = expiry; }
    public Map<Iota, Iota> hexmu$getAnnotations() { return annotations; }
    public void hexmu$setAnnotations(Map<Iota, Iota> annotations) { this.annotations = annotations; }
    public MinecraftServer hexmu$getServer() { return server; }
    public void hexmu$setServer(MinecraftServer server) { this.server = server; }
}
