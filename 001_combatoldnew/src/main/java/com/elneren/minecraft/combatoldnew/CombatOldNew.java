/*
 * Fabric entry point that loads the JSON config, hooks the mod's commands into each command
 * registration event, and logs the version and active combat settings. Other code reads settings
 * through config(), which loads them on first use if initialization has not run yet.
 */
package com.elneren.minecraft.combatoldnew;

import com.elneren.minecraft.combatoldnew.command.CombatOldNewCommands;
import com.elneren.minecraft.combatoldnew.config.CombatOldNewConfig;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CombatOldNew implements ModInitializer {
	public static final String MOD_ID = "combat_old_new";
	public static final String VERSION = "1.0.11";
	public static final Logger LOGGER = LoggerFactory.getLogger("Combat Old + New");

	private static CombatOldNewConfig config;

	@Override
	public void onInitialize() {
		// Always reloads from disk here, replacing any instance that config() may have created
		// earlier.
		config = CombatOldNewConfig.load();
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> CombatOldNewCommands.register(dispatcher));
		LOGGER.info("Combat Old + New v{} initialized.", VERSION);
		LOGGER.info(
				"Hybrid sword combat: minimumDamage={}%, damageCurveExponent={}, knockbackScaling={}, knockbackCurve=40%+60%*charge, specialAttackThreshold={}%, vanillaHitCooldown=true, enabled={}.",
				Math.round(config.minimumSwordDamageMultiplier * 100.0D),
				config.damageCurveExponent,
				config.knockbackScalingEnabled,
				Math.round(config.specialAttackChargeThreshold * 100.0D),
				config.enabled
		);
	}

	public static CombatOldNewConfig config() {
		// Lazy load for calls made before onInitialize; later calls reuse the stored instance.
		if (config == null) config = CombatOldNewConfig.load();
		return config;
	}
}
