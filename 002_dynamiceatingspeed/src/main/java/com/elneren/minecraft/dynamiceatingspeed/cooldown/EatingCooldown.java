/*
 * Converts saturation and pre-eating hunger into cooldown ticks: clamped linear seconds, shortened
 * for an emptier hunger bar (20 counts as full), then multiplied by 20 ticks per second.
 */
package com.elneren.minecraft.dynamiceatingspeed.cooldown;

import com.elneren.minecraft.dynamiceatingspeed.config.DynamicEatingSpeedConfig;

public final class EatingCooldown {
	private EatingCooldown() {
	}

	public static int ticksForFood(float saturation, int hungerBeforeEating, DynamicEatingSpeedConfig config) {
		float safeSaturation = Float.isFinite(saturation) ? Math.max(0.0f, saturation) : 0.0f;
		float seconds = config.cooldownBaseSeconds + safeSaturation * config.cooldownSecondsPerSaturation;
		seconds = Math.max(config.minimumCooldownSeconds, Math.min(config.maximumCooldownSeconds, seconds));

		if (config.hungerCooldownReductionEnabled) {
			// With defaults, saturation 6 and hunger 10: 0.25 + 6 * 0.15 = 1.15 s, ratio 0.5,
			// reduction 0.15, 1.15 * 0.85 = 0.9775 s, which rounds to 20 ticks.
			float hungerRatio = Math.max(0.0f, Math.min(1.0f, hungerBeforeEating / 20.0f));
			float reduction = config.maximumHungerCooldownReduction * (1.0f - hungerRatio);
			seconds *= (1.0f - reduction);
		}

		return Math.max(0, Math.round(seconds * 20.0f));
	}
}
