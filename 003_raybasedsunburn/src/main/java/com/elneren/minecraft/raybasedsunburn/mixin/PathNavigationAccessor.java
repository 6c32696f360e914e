/*
 * Exposes PathNavigation's protected mob field, so navigation mixins can read the entity they are
 * steering.
 */
package com.elneren.minecraft.raybasedsunburn.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.PathNavigation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(PathNavigation.class)
public interface PathNavigationAccessor {
    @Accessor("mob")
    Mob rayBasedSunburn$getMob();
}
