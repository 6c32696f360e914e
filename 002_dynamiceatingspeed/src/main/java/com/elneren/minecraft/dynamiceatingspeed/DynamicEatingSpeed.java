/*
 * Keeps the mod's active configuration for the whole process. onInitialize loads the local file,
 * starts networking and logs the resulting formulas. config() returns a server-synchronized copy
 * when one has been applied and the local one otherwise, so callers should go through it instead
 * of keeping a reference. applySyncedConfig and clearSyncedConfig swap that copy in and out.
 */
package com.elneren.minecraft.dynamiceatingspeed;

import com.elneren.minecraft.dynamiceatingspeed.config.DynamicEatingSpeedConfig;
import com.elneren.minecraft.dynamiceatingspeed.network.DynamicEatingSpeedNetworking;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DynamicEatingSpeed implements ModInitializer {
	public static final String MOD_ID = "dynamic_eating_speed";
	public static final String VERSION = "1.4.0";
	public static final Logger LOGGER = LoggerFactory.getLogger("Dynamic Eating Speed");

	/**
	 * Cooldown group shared by all normal foods.
	 */
	public static final Identifier FOOD_COOLDOWN_GROUP = Identifier.fromNamespaceAndPath(MOD_ID, "food");

	private static DynamicEatingSpeedConfig localConfig;
	/**
	 * Volatile so that a copy set or cleared on one thread is seen by config() readers on other
	 * threads; null means no server copy is in effect.
	 */
	private static volatile DynamicEatingSpeedConfig syncedConfig;

	@Override
	public void onInitialize() {
		localConfig = DynamicEatingSpeedConfig.load();
		DynamicEatingSpeedNetworking.initialize();
		LOGGER.info(
			"Dynamic Eating Speed v{} active: eatSeconds = clamp({} + effectiveNutrition * {}, {}, {}); rawUsesCookedTiming={}.",
			VERSION,
			localConfig.baseSeconds,
			localConfig.secondsPerNutrition,
			localConfig.minimumSeconds,
			localConfig.maximumSeconds,
			localConfig.rawUsesCookedTiming);
		LOGGER.info(
			"Food cooldown: enabled={}, clamp({} + saturation * {}, {}, {}), hungerReductionEnabled={}, maxHungerReduction={}.",
			localConfig.saturationCooldownEnabled,
			localConfig.cooldownBaseSeconds,
			localConfig.cooldownSecondsPerSaturation,
			localConfig.minimumCooldownSeconds,
			localConfig.maximumCooldownSeconds,
			localConfig.hungerCooldownReductionEnabled,
			localConfig.maximumHungerCooldownReduction);
	}

	public static DynamicEatingSpeedConfig config() {
		// Read once into a local so that the null check and the return use the same value, even if
		// the field is cleared in between.
		DynamicEatingSpeedConfig synced = syncedConfig;
		return synced != null ? synced : localConfig();
	}

	public static DynamicEatingSpeedConfig localConfig() {
		// Loads on first use when called before onInitialize has run; onInitialize then loads
		// again and replaces the result.
		if (localConfig == null) {
			localConfig = DynamicEatingSpeedConfig.load();
		}

		return localConfig;
	}

	public static void applySyncedConfig(DynamicEatingSpeedConfig config) {
		syncedConfig = config;
		LOGGER.info("Applied server-synchronized Dynamic Eating Speed config.");
	}

	public static void clearSyncedConfig() {
		syncedConfig = null;
	}
}
