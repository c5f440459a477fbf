/*
 * Mixes into MinecraftServer to implement MinecraftServerDuck, exposing three private server
 * fields through hexmu$ getters and letting the map field be replaced; the shadowed fields are the
 * server's own fields, so the accessors read and write live server state.
 */
package org.eu.net.pool.hexmu.mixin;

import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.class_32;
import net.minecraft.server.MinecraftServer;

import org.eu.net.pool.hexmu.MinecraftServerDuck;
import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(MinecraftServer.class)
public abstract class MinecraftServerMixin implements MinecraftServerDuck {

    @Shadow
    @Final
    protected class_32.class_5143 field_23784;

    @Shadow
    @Final
    private Executor field_17200;

    /**
     * Mutable lifts the final restriction so hexmu$setWorlds can reassign this field after
     * construction.
     */
    @Mutable
    @Shadow
    @Final
    private Map field_4589;

    @Override
    public @NotNull Executor hexmu$getExecutor() {
        return this.field_17200;
    }

    @Override
    public class_32.@NotNull class_5143 hexmu$getSession() {
        return field_23784;
    }

    @Override
    public @NotNull Map hexmu$getWorlds() {
        return this.field_4589;
    }

    @Override
    public void hexmu$setWorlds(@NotNull Map registryKeyMap) {
        this.field_4589 = registryKeyMap;
    }
}
