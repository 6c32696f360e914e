package com.elneren.minecraft.combatoldnew.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elneren.minecraft.combatoldnew.CombatOldNew;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class CombatOldNewConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * This resolves at class load, so FabricLoader must be available before this class is first
	 * touched.
	 */
	private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("combat-old-new.json");
	/**
	 * Migrations in load compare against older values of this number. Raise it when adding a new
	 * one.
	 */
	private static final int CURRENT_CONFIG_VERSION = 7;

	public int configVersion = CURRENT_CONFIG_VERSION;

	/** Enables/disables the hybrid sword combat logic. */
	public boolean enabled = true;

	/**
	 * Minimum damage percentage at 0-charge.
	 * 0.7142857142857143 means a 0-charge sword hit deals 5/7 of full damage.
	 * The weighted curve recovers to 100% damage at full charge.
	 */
	public double minimumSwordDamageMultiplier = 5.0D / 7.0D;

	/**
	 * Curve exponent for damage recovery.
	 * 3.0 gives this shape:
	 *  0%  -> 71.4%
	 * 25%  -> 71.9%
	 * 50%  -> 75.0%
	 * 75%  -> 83.5%
	 * 100% -> 100.0%
	 */
	public double damageCurveExponent = 3.0D;

	/**
	 * Charge threshold for special attacks. Default 0.90 = 90%.
	 */
	public double specialAttackChargeThreshold = 0.90D;

	/**
	 * Scales sword knockback with attack charge (see CombatMath.currentKnockbackMultiplier).
	 */
	public boolean knockbackScalingEnabled = true;

	public static CombatOldNewConfig load() {
		// On first run defaults are written, so a file exists to edit.
		if (!Files.exists(PATH)) {
			CombatOldNewConfig defaults = new CombatOldNewConfig();
			defaults.normalize();
			save(defaults);
			return defaults;
		}

		try (Reader reader = Files.newBufferedReader(PATH)) {
			CombatOldNewConfig loaded = GSON.fromJson(reader, CombatOldNewConfig.class);
			// fromJson gives null for an empty file. Fields absent from the JSON keep their
			// initializers, so older files gain new settings.
			if (loaded == null) loaded = new CombatOldNewConfig();

			// Migration: configs older than version 3 that still hold the old 0.5 or 0.55 default
			// are reset to 5/7. User-tuned values like 0.6 are kept.
			if (loaded.configVersion < 3 && (nearlyEqual(loaded.minimumSwordDamageMultiplier, 0.50D) || nearlyEqual(loaded.minimumSwordDamageMultiplier, 0.55D))) {
				loaded.minimumSwordDamageMultiplier = 5.0D / 7.0D;
			}

			// Migration: configs older than version 6 get knockback scaling turned back on.
			if (loaded.configVersion < 6) {
				loaded.knockbackScalingEnabled = true;
			}

			// The version is stamped after the migrations, so each one runs only once per file.
			loaded.configVersion = CURRENT_CONFIG_VERSION;
			loaded.normalize();
			// The file is rewritten on every load, so clamped values and new fields persist.
			save(loaded);
			return loaded;
		} catch (Exception e) {
			// The unreadable file is left unchanged, so the user can correct it.
			CombatOldNew.LOGGER.warn("Could not read {}. Using defaults.", PATH, e);
			CombatOldNewConfig defaults = new CombatOldNewConfig();
			defaults.normalize();
			return defaults;
		}
	}

	private void normalize() {
		this.configVersion = CURRENT_CONFIG_VERSION;
		// A floor of 1.0 makes the damage curve flat, and an exponent of 1.0 makes recovery
		// linear.
		this.minimumSwordDamageMultiplier = clamp(this.minimumSwordDamageMultiplier, 0.20D, 1.0D);
		this.damageCurveExponent = clamp(this.damageCurveExponent, 1.0D, 8.0D);
		this.specialAttackChargeThreshold = clamp(this.specialAttackChargeThreshold, 0.20D, 1.0D);
	}

	private static boolean nearlyEqual(double a, double b) {
		return Math.abs(a - b) < 0.000001D;
	}

	private static double clamp(double value, double min, double max) {
		return Math.max(min, Math.min(max, value));
	}

	private static void save(CombatOldNewConfig config) {
		try {
			Files.createDirectories(PATH.getParent());
			// This truncates the existing file before writing.
			try (Writer writer = Files.newBufferedWriter(PATH)) {
				GSON.toJson(config, writer);
			}
		} catch (IOException e) {
			// A failed save is only logged, and the in-memory config is still used.
			CombatOldNew.LOGGER.warn("Could not save {}.", PATH, e);
		}
	}
}
