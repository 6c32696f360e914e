/*
 * Fabric mod entry point: at startup it loads the configuration once and logs the settings in
 * effect. It then serves that one instance through a static accessor, which the sunburn and
 * shade-seeking mixins read on every check.
 */
package com.elneren.minecraft.raybasedsunburn;

import com.elneren.minecraft.raybasedsunburn.config.RayBasedSunburnConfig;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RayBasedSunburn implements ModInitializer {
	public static final String MOD_ID = "ray_based_sunburn";
	public static final String MOD_NAME = "Ray-based Sunburn";
	public static final String VERSION = "0.4.2";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);

	/**
	 * Volatile so the instance stored during initialization is seen by every thread that later
	 * calls config(); null means initialization has not run yet.
	 */
	private static volatile RayBasedSunburnConfig config;

	@Override
	public void onInitialize() {
		// load() clamps the values and rewrites the file, so the lines logged below show the
		// values actually in use.
		config = RayBasedSunburnConfig.load();
		LOGGER.info("{} v{} initialized for Minecraft 26.2.", MOD_NAME, VERSION);
		LOGGER.info("Sun exposure: distance={} blocks, interval={} ticks, blockingLightLevel={}.",
				config.rayDistance, config.checkIntervalTicks, config.blockingLightLevel);
		LOGGER.info("Angular sun caster: {} ({}x{} samples, diameter={} degrees).",
				config.finiteSquareSun ? "enabled" : "disabled",
				config.sunSampleGrid,
				config.sunSampleGrid,
				config.sunAngularDiameterDegrees);
		// The fraction is logged as a rounded percentage, so 0.5 prints as 50.
		LOGGER.info("Minimum visible sun coverage: {}%.", Math.round(config.minimumVisibleSunFraction * 100.0));
		LOGGER.info("Pre-burn warning: {} ticks (effects={}, unaggroed shade seeking={}).",
				config.preBurnTicks, config.preBurnEffects, config.preBurnShadeSeekingOnlyWhenUnaggroed);
		LOGGER.info("Shape-aware sun casting: {}.", config.shapeAwareSunCasting ? "enabled" : "disabled");
		LOGGER.info("Continuous sunlight burning: {}.",
				config.continuousSunburn ? "enabled" : "disabled");
		LOGGER.info("Ray-based shade seeking: {}.",
				config.shadeSeekingEnabled ? "enabled" : "disabled");
	}

	public static RayBasedSunburnConfig config() {
		RayBasedSunburnConfig current = config;
		// Callers that arrive before onInitialize get plain defaults without the file being read;
		// the loaded config replaces them once initialization stores it.
		if (current == null) {
			current = RayBasedSunburnConfig.defaults();
			config = current;
		}
		return current;
	}
}
