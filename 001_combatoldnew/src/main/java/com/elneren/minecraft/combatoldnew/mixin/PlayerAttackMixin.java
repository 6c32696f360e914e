/*
 * Hooks Player.attack so the charge at the start of a swing drives the whole attack. The HEAD hook
 * caches raw attack strength, the expected damage and the debug target's health, and opens the
 * knockback context. The redirect curves the attack-damage attribute, the crit and sweep gates
 * read the cached charge, the TAIL hook reports the hit to CombatDebug, and the RETURN hook closes
 * the knockback context.
 */
package com.elneren.minecraft.combatoldnew.mixin;

import com.elneren.minecraft.combatoldnew.CombatKnockbackContext;
import com.elneren.minecraft.combatoldnew.CombatMath;
import com.elneren.minecraft.combatoldnew.CombatOldNew;
import com.elneren.minecraft.combatoldnew.config.CombatOldNewConfig;
import com.elneren.minecraft.combatoldnew.debug.CombatDebug;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerAttackMixin {
    /**
     * Defaults to full charge, so the gates let vanilla decide before any attack has been
     * captured.
     */
    @Unique
    private float combatOldNew$rawAttackStrength = 1.0F;

    @Unique
    private LivingEntity combatOldNew$debugTarget;

    @Unique
    private float combatOldNew$debugTargetHealth;

    @Unique
    private float combatOldNew$debugExpectedBaseDamage;

    /**
     * Caching here lets later hooks inside the same attack use the charge from its start instead
     * of reading it again.
     */
    @Inject(method = "attack", at = @At("HEAD"))
    private void combatOldNew$captureAttackState(Entity target, CallbackInfo ci) {
        Player player = (Player) (Object) this;
        this.combatOldNew$rawAttackStrength = player.getAttackStrengthScale(0.5F);
        this.combatOldNew$debugExpectedBaseDamage = (float) (player.getAttributeValue(Attributes.ATTACK_DAMAGE)
                * CombatMath.currentDamageMultiplier(player, this.combatOldNew$rawAttackStrength));
        CombatKnockbackContext.begin(player, CombatMath.currentKnockbackMultiplier(player, this.combatOldNew$rawAttackStrength));

        // Only server-side players hitting living entities are tracked; nulling the target
        // otherwise makes the TAIL hook skip recording.
        if (player instanceof ServerPlayer && target instanceof LivingEntity living) {
            this.combatOldNew$debugTarget = living;
            this.combatOldNew$debugTargetHealth = living.getHealth();
        } else {
            this.combatOldNew$debugTarget = null;
        }
    }

    // Replaces the attack damage attribute read inside attack() with the curved value.
    @Redirect(
            method = "attack",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/player/Player;getAttributeValue(Lnet/minecraft/core/Holder;)D"
            ),
            require = 1
    )
    private double combatOldNew$curveBaseAttackDamage(Player instance, Holder<Attribute> attribute) {
        // The redirect catches every getAttributeValue call in attack, so any attribute other than
        // attack damage is passed through unchanged.
        double realValue = instance.getAttributeValue(attribute);

        if (!attribute.equals(Attributes.ATTACK_DAMAGE)) {
            return realValue;
        }

        Player player = (Player) (Object) this;
        return CombatMath.attackDamageAttributeForCurve(player, realValue, this.combatOldNew$rawAttackStrength);
    }

    /**
     * TAIL fires only at the method's final return, so attacks that exit early are not recorded.
     */
    @Inject(method = "attack", at = @At("TAIL"))
    private void combatOldNew$recordActualDamage(Entity target, CallbackInfo ci) {
        Player player = (Player) (Object) this;
        if (player instanceof ServerPlayer serverPlayer && this.combatOldNew$debugTarget != null) {
            CombatDebug.recordHit(serverPlayer, this.combatOldNew$debugTarget, this.combatOldNew$debugTargetHealth, this.combatOldNew$debugExpectedBaseDamage);
        }
        // Drops the entity reference so it is not held between attacks.
        this.combatOldNew$debugTarget = null;
    }

    /**
     * RETURN fires at every return, so the knockback context is cleared on each exit path,
     * including early ones.
     */
    @Inject(method = "attack", at = @At("RETURN"))
    private void combatOldNew$clearKnockbackContext(Entity target, CallbackInfo ci) {
        CombatKnockbackContext.clear();
    }

    /**
     * With the feature on and a sword held, a charge below the threshold forces no crit (threshold
     * 0.9, charge 0.85 gives false); otherwise vanilla decides.
     */
    @Inject(method = "canCriticalAttack", at = @At("HEAD"), cancellable = true)
    private void combatOldNew$gateSwordCrit(Entity target, CallbackInfoReturnable<Boolean> cir) {
        Player player = (Player) (Object) this;
        CombatOldNewConfig config = CombatOldNew.config();
        if (!config.enabled || !CombatMath.isSword(player.getMainHandItem())) {
            return;
        }

        if (this.combatOldNew$rawAttackStrength < (float) config.specialAttackChargeThreshold) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Same charge gate as crits, applied to sweeps; the vanilla arguments are ignored.
     */
    @Inject(method = "isSweepAttack", at = @At("HEAD"), cancellable = true)
    private void combatOldNew$gateSwordSweep(boolean fullStrengthAttack, boolean criticalAttack, boolean knockbackAttack, CallbackInfoReturnable<Boolean> cir) {
        Player player = (Player) (Object) this;
        CombatOldNewConfig config = CombatOldNew.config();
        if (!config.enabled || !CombatMath.isSword(player.getMainHandItem())) {
            return;
        }

        if (this.combatOldNew$rawAttackStrength < (float) config.specialAttackChargeThreshold) {
            cir.setReturnValue(false);
        }
    }
}
