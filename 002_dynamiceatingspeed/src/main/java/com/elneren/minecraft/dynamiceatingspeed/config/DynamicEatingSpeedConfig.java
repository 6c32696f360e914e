/*
 * Holds the tunable numbers for eating time and the post-eating cooldown. They are stored as JSON
 * in the loader's config directory and sent over the network in the same form. Gson maps keys to
 * the public fields by name and builds the object through the no-argument constructor, so absent
 * keys keep the initializer defaults. load reads, migrates, sanitizes and writes the file back,
 * while fromNetworkJson decodes and sanitizes a received copy.
 */
package com.elneren.minecraft.dynamiceatingspeed.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elneren.minecraft.dynamiceatingspeed.DynamicEatingSpeed;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class DynamicEatingSpeedConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final String FILE_NAME = "dynamic-eating-speed.json";

	/*
	 * Eat time in seconds: clamp(baseSeconds + effectiveNutrition * secondsPerNutrition,
	 * minimumSeconds, maximumSeconds).
	 */
	public float baseSeconds = 0.4f;
	public float secondsPerNutrition = 0.2f;
	public float minimumSeconds = 0.5f;
	public float maximumSeconds = 3.0f;

	public boolean rawUsesCookedTiming = true;

	/**
	 * Cooldown after eating: clamp(cooldownBaseSeconds + saturation * cooldownSecondsPerSaturation,
	 * minimumCooldownSeconds, maximumCooldownSeconds).
	 */
	public boolean saturationCooldownEnabled = true;
	public float cooldownBaseSeconds = 0.25f;
	public float cooldownSecondsPerSaturation = 0.15f;
	public float minimumCooldownSeconds = 0.25f;
	public float maximumCooldownSeconds = 2.5f;

	/** Shortens the cooldown the emptier the hunger bar was before eating. */
	public boolean hungerCooldownReductionEnabled = true;

	/** Fraction removed from the cooldown at empty hunger; clamped to [0, 0.95]. */
	public float maximumHungerCooldownReduction = 0.3f;

	/**
	 * A missing, unreadable or null file yields the defaults. An unreadable file is left unchanged;
	 * otherwise the result is sanitized and written back, so the file gains any keys it lacked.
	 */
	public static DynamicEatingSpeedConfig load() {
		Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
		DynamicEatingSpeedConfig config = new DynamicEatingSpeedConfig();
		// Set only when the file parsed to a non-null object; the migrations below apply only in
		// that case.
		boolean loadedExisting = false;

		if (Files.exists(path)) {
			try (Reader reader = Files.newBufferedReader(path)) {
				DynamicEatingSpeedConfig loaded = GSON.fromJson(reader, DynamicEatingSpeedConfig.class);
				if (loaded != null) {
					config = loaded;
					loadedExisting = true;
				}
			} catch (Exception exception) {
				DynamicEatingSpeed.LOGGER.warn("Could not read {}; using defaults.", path, exception);
				// Returning here skips save, which is what leaves the unreadable file unchanged.
				return config;
			}
		}

		// Each block rewrites its group only when every listed value matches within nearlyEqual's
		// tolerance. For example, baseSeconds 0.5 with maximumSeconds 4.0 keeps the eating values
		// as loaded.
		if (loadedExisting) {
			// Migrate only untouched defaults from 1.1.x/1.2.0, so deliberately tuned values stay untouched.
			if (nearlyEqual(config.baseSeconds, 0.5f)
				&& nearlyEqual(config.secondsPerNutrition, 0.2f)
				&& nearlyEqual(config.minimumSeconds, 0.5f)
				&& nearlyEqual(config.maximumSeconds, 3.0f)) {
				config.baseSeconds = 0.4f;
				DynamicEatingSpeed.LOGGER.info("Migrated untouched v1.1.x/v1.2.0 eating-speed defaults back to the v1.0.x curve.");
			}

			// Migrate untouched 1.2.0 defaults into the stronger 1.3.0+ cooldown.
			if (nearlyEqual(config.cooldownBaseSeconds, 0.1f)
				&& nearlyEqual(config.cooldownSecondsPerSaturation, 0.075f)
				&& nearlyEqual(config.minimumCooldownSeconds, 0.1f)
				&& nearlyEqual(config.maximumCooldownSeconds, 1.2f)) {
				config.cooldownBaseSeconds = 0.25f;
				config.cooldownSecondsPerSaturation = 0.15f;
				config.minimumCooldownSeconds = 0.25f;
				config.maximumCooldownSeconds = 2.5f;
				DynamicEatingSpeed.LOGGER.info("Migrated untouched v1.2.0 saturation-cooldown defaults to the stronger v1.3.0+ curve.");
			}
		}

		// Also runs when no file existed, so the first load creates one with the defaults.
		// Sanitizing first means repaired values are what get written.
		config.sanitize();
		config.save(path);
		return config;
	}

	public String toNetworkJson() {
		return GSON.toJson(this);
	}

	public static DynamicEatingSpeedConfig fromNetworkJson(String json) {
		try {
			DynamicEatingSpeedConfig config = GSON.fromJson(json, DynamicEatingSpeedConfig.class);
			if (config == null) {
				return null;
			}

			config.sanitize();
			return config;
		} catch (Exception exception) {
			DynamicEatingSpeed.LOGGER.warn("Could not decode synchronized Dynamic Eating Speed config.", exception);
			return null;
		}
	}

	private static boolean nearlyEqual(float a, float b) {
		// Absolute tolerance of 0.0001 instead of exact float equality.
		return Math.abs(a - b) < 0.0001f;
	}

	/**
	 * Resets each non-finite or out-of-range value to its default. Minimums are repaired before
	 * the maximums that are compared against them.
	 */
	private void sanitize() {
		if (!Float.isFinite(baseSeconds)) {
			baseSeconds = 0.4f;
		}

		if (!Float.isFinite(secondsPerNutrition) || secondsPerNutrition < 0.0f) {
			secondsPerNutrition = 0.2f;
		}

		if (!Float.isFinite(minimumSeconds) || minimumSeconds < 0.05f) {
			minimumSeconds = 0.5f;
		}

		// A maximum below the minimum is raised: minimumSeconds 5 with maximumSeconds 2 gives
		// max(3.0, 5) = 5, so the range stays non-empty.
		if (!Float.isFinite(maximumSeconds) || maximumSeconds < minimumSeconds) {
			maximumSeconds = Math.max(3.0f, minimumSeconds);
		}

		// A finite negative base is clamped to zero rather than reset to the default.
		baseSeconds = Math.max(0.0f, baseSeconds);

		if (!Float.isFinite(cooldownBaseSeconds) || cooldownBaseSeconds < 0.0f) {
			cooldownBaseSeconds = 0.25f;
		}

		if (!Float.isFinite(cooldownSecondsPerSaturation) || cooldownSecondsPerSaturation < 0.0f) {
			cooldownSecondsPerSaturation = 0.15f;
		}

		if (!Float.isFinite(minimumCooldownSeconds) || minimumCooldownSeconds < 0.0f) {
			minimumCooldownSeconds = 0.25f;
		}

		if (!Float.isFinite(maximumCooldownSeconds) || maximumCooldownSeconds < minimumCooldownSeconds) {
			maximumCooldownSeconds = Math.max(2.5f, minimumCooldownSeconds);
		}

		if (!Float.isFinite(maximumHungerCooldownReduction)) {
			maximumHungerCooldownReduction = 0.3f;
		}

		// The 0.95 bound leaves at least 5% of the cooldown after the hunger reduction in
		// EatingCooldown.
		maximumHungerCooldownReduction = Math.max(0.0f, Math.min(0.95f, maximumHungerCooldownReduction));
	}

	private void save(Path path) {
		try {
			// Creates the directory first, because opening the writer fails when the parent is
			// missing. A failure is only logged, and load still returns the in-memory config.
			Files.createDirectories(path.getParent());
			try (Writer writer = Files.newBufferedWriter(path)) {
				GSON.toJson(this, writer);
			}
		} catch (IOException exception) {
			DynamicEatingSpeed.LOGGER.warn("Could not write {}.", path, exception);
		}
	}
}
