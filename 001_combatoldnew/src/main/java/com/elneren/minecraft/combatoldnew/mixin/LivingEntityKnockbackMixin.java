package com.elneren.minecraft.combatoldnew.mixin;

import com.elneren.minecraft.combatoldnew.CombatKnockbackContext;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityKnockbackMixin {
    /**
     * Scales every knockback applied while an attack is under way by the charge multiplier that
     * PlayerAttackMixin opened. Outside an attack the scale is 1.0.
     */
    @ModifyVariable(method = "knockback", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private double combatOldNew$scaleKnockback(double strength) {
        return strength * CombatKnockbackContext.activeScale();
    }
}
