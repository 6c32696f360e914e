package com.elneren.minecraft.combatoldnew;

import com.elneren.minecraft.combatoldnew.config.CombatOldNewConfig;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class CombatMath {
	private CombatMath() {
	}

	public static boolean isSword(ItemStack stack) {
		return !stack.isEmpty() && stack.is(ItemTags.SWORDS);
	}

	/**
	 * Sword damage curve.
	 *
	 * Formula:
	 *   multiplier = floor + (1 - floor) * raw ^ exponent
	 *
	 * Defaults: floor = 5 / 7 = 0.7142857142857143, exponent = 3.0.
	 * Result: around 71.4% at 0 charge, 71.9% at 25%, 75.0% at 50%, 83.5% at 75%, and 100% at 100%.
	 */
	public static float swordDamageMultiplier(float rawStrength, CombatOldNewConfig config) {
		// Clamping keeps the result between floor and 1. Example: raw 0.5 with exponent 3 gives
		// 0.125, and 5/7 + 2/7 * 0.125 = 0.75.
		double raw = clamp01(rawStrength);
		double floor = config.minimumSwordDamageMultiplier;
		double curvedRecovery = Math.pow(raw, config.damageCurveExponent);
		return (float) (floor + (1.0D - floor) * curvedRecovery);
	}

	public static float vanillaDamageMultiplier(float rawStrength) {
		float clamped = Math.max(0.0F, Math.min(1.0F, rawStrength));
		// This is a quadratic on charge: 0.2 at 0, 0.4 at 0.5 and 1.0 at full.
		return 0.2F + 0.8F * clamped * clamped;
	}

	/**
	 * Returns the attack damage that, once vanilla's charge multiplier is applied,
	 * yields the sword curve's damage instead.
	 */
	public static double attackDamageAttributeForCurve(Player player, double realAttackDamage, float rawStrength) {
		CombatOldNewConfig config = CombatOldNew.config();
		if (!config.enabled || !isSword(player.getMainHandItem())) return realAttackDamage;

		float vanillaMultiplier = vanillaDamageMultiplier(rawStrength);
		// This guards the division below.
		if (vanillaMultiplier <= 0.000001F) return realAttackDamage;

		float desiredMultiplier = swordDamageMultiplier(rawStrength, config);
		// Example: at half charge vanilla gives 0.4 and the curve gives 0.75, so the attribute is
		// scaled by 1.875. Vanilla's 0.4 then brings it to 0.75 of the real damage.
		return realAttackDamage * (desiredMultiplier / vanillaMultiplier);
	}

	public static float currentDamageMultiplier(Player player, float rawStrength) {
		CombatOldNewConfig config = CombatOldNew.config();
		if (!config.enabled || !isSword(player.getMainHandItem())) {
			return vanillaDamageMultiplier(rawStrength);
		}
		return swordDamageMultiplier(rawStrength, config);
	}

	/**
	 * This is a simple charge-based multiplier:
	 *   at 0% charge  = 40% knockback
	 *   at 25% charge = 55%
	 *   at 50% charge = 70%
	 *   at 75% charge = 85%
	 *   at 100% charge = 100%
	 */
	public static float currentKnockbackMultiplier(Player player, float rawStrength) {
		CombatOldNewConfig config = CombatOldNew.config();
		if (!config.enabled || !config.knockbackScalingEnabled || !isSword(player.getMainHandItem())) {
			return 1.0F;
		}

		double raw = clamp01(rawStrength);
		// This is linear, 0.40 + 0.60 * 0.5 = 0.70 at half charge, and unlike damage it uses no
		// config values.
		return (float) (0.40D + (0.60D * raw));
	}

	private static double clamp01(double value) {
		return Math.max(0.0D, Math.min(1.0D, value));
	}
}
