/*
 * Once Zombie has registered its goals, adds the vanilla sun-restricting and sun-fleeing goals for
 * zombie types tagged to burn in daylight. The config is read only at registration, so each zombie
 * keeps whatever goals it got when it was set up.
 */
package com.elneren.minecraft.raybasedsunburn.mixin;

import com.elneren.minecraft.raybasedsunburn.RayBasedSunburn;

import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.ai.goal.FleeSunGoal;
import net.minecraft.world.entity.ai.goal.RestrictSunGoal;
import net.minecraft.world.entity.monster.zombie.Zombie;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Zombie.class)
public abstract class ZombieSunGoalsMixin {

    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void rayBasedSunburn$addZombieSunGoals(CallbackInfo ci) {
        if (!RayBasedSunburn.config().shadeSeekingEnabled) {
            return;
        }

        // The double cast is needed because the mixin class is not statically a Zombie.
        Zombie self = (Zombie) (Object) this;
        // Only add these shade-seeking goals for types tagged BURN_IN_DAYLIGHT.
        @SuppressWarnings("deprecation")
        var holder = self.getType().builtInRegistryHolder();
        if (!holder.is(EntityTypeTags.BURN_IN_DAYLIGHT)) {
            return;
        }

        // GoalSelector prefers lower numbers, so restricting to shade (2) outranks fleeing the sun
        // (3), which moves at speed modifier 1.0.
        self.getGoalSelector().addGoal(2, new RestrictSunGoal(self));
        self.getGoalSelector().addGoal(3, new FleeSunGoal(self, 1.0D));
    }
}
