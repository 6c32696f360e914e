package com.elneren.minecraft.raybasedsunburn.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.elneren.minecraft.raybasedsunburn.RayBasedSunburn;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Gson maps fields to JSON keys by name, so renaming a field changes the file format.
 */
public final class RayBasedSunburnConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final String FILE_NAME = "ray-based-sunburn.json";

	/** Maximum sun ray length. */
	public double rayDistance = 384.0;
	/** Ticks between sun re-checks; mobs are phased to spread the work. */
	public int checkIntervalTicks = 2;
	/** When enabled, direct sunlight burns every tick instead of using the vanilla random chance. */
	public boolean continuousSunburn = true;
	public int blockingLightLevel = 15;

	public boolean shadeSeekingEnabled = true;
	/** Whether leaves count as shade. */
	public boolean leavesProvideShade = true;
	/** Cast a finite square sun target instead of a single center ray. */
	public boolean finiteSquareSun = true;
	/** Samples per side of the square sun grid. */
	public int sunSampleGrid = 3;
	/** Angular diameter of the sun in degrees. */
	public double sunAngularDiameterDegrees = 0.5;

	/** Minimum fraction of the sun that must be visible to count as direct sunlight. */
	public double minimumVisibleSunFraction = 0.5;
	/** Ticks of sizzling warning before sunburn damage starts. */
	public int preBurnTicks = 40;
	public boolean preBurnEffects = true;
	/** Once aggro arrives, keep pursuing instead of breaking toward shade. */
	public boolean preBurnShadeSeekingOnlyWhenUnaggroed = true;
	public boolean shapeAwareSunCasting = true;

	public static RayBasedSunburnConfig defaults() {
		return new RayBasedSunburnConfig();
	}

	/**
	 * Order: defaults, then the file's values, then defaults for absent keys, then clamping, then
	 * rewriting the file. A malformed file or a non-object root logs a warning and keeps defaults,
	 * leaving the file unchanged.
	 */
	public static RayBasedSunburnConfig load() {
		Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
		RayBasedSunburnConfig config = defaults();

		if (Files.exists(path)) {
			try (Reader reader = Files.newBufferedReader(path)) {
				JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
				// A file without continuousSunburn that has checkIntervalTicks 10 gets 2; any
				// other interval is kept.
				boolean fromPre021 = !json.has("continuousSunburn");
				RayBasedSunburnConfig loaded = GSON.fromJson(json, RayBasedSunburnConfig.class);
				if (loaded != null) {
					config = loaded;
					if (fromPre021 && config.checkIntervalTicks == 10) {
						config.checkIntervalTicks = 2;
					}
					if (!json.has("finiteSquareSun")) {
						config.finiteSquareSun = true;
					}
					// A missing sunAngularDiameterDegrees resets all three sun-disc settings, even
					// if grid or fraction were present.
					if (!json.has("sunAngularDiameterDegrees")) {
						config.sunSampleGrid = 3;
						config.sunAngularDiameterDegrees = 0.5;
						config.minimumVisibleSunFraction = 0.5;
					}
					if (!json.has("leavesProvideShade")) {
						config.leavesProvideShade = true;
					}
					if (!json.has("preBurnTicks")) {
						config.preBurnTicks = 40;
					}
					if (!json.has("preBurnEffects")) {
						config.preBurnEffects = true;
					}
					if (!json.has("preBurnShadeSeekingOnlyWhenUnaggroed")) {
						config.preBurnShadeSeekingOnlyWhenUnaggroed = true;
					}
					if (!json.has("shapeAwareSunCasting")) {
						config.shapeAwareSunCasting = true;
					}
				}
			} catch (Exception e) {
				RayBasedSunburn.LOGGER.warn("Could not read {}. Using defaults.", path, e);
				return config;
			}
		}

		// Runs for a missing file and a loaded one, so defaults and loaded values both end up in range.
		config.sanitize();

		// The file is rewritten on every load, so it gains missing keys and stores the clamped
		// values in place of the typed ones.
		try {
			Files.createDirectories(path.getParent());
			try (Writer writer = Files.newBufferedWriter(path)) {
				GSON.toJson(config, writer);
			}
		} catch (IOException e) {
			RayBasedSunburn.LOGGER.warn("Could not write {}.", path, e);
		}

		return config;
	}

	/**
	 * Ranges: rayDistance 16–1024, interval 1–20 ticks, blockingLightLevel 1–15, grid 1–9 and odd,
	 * diameter 0–5 degrees, visible fraction 0.01–1, preBurnTicks 0–600.
	 */
	private void sanitize() {
		this.rayDistance = Math.max(16.0, Math.min(1024.0, this.rayDistance));
		this.checkIntervalTicks = Math.max(1, Math.min(20, this.checkIntervalTicks));
		this.blockingLightLevel = Math.max(1, Math.min(15, this.blockingLightLevel));
		this.sunSampleGrid = Math.max(1, Math.min(9, this.sunSampleGrid));
		// The center ray is an actual sample. Keep the grid symmetric around it.
		if ((this.sunSampleGrid & 1) == 0) {
			this.sunSampleGrid += this.sunSampleGrid < 9 ? 1 : -1;
		}
		this.sunAngularDiameterDegrees = Math.max(0.0, Math.min(5.0, this.sunAngularDiameterDegrees));
		this.minimumVisibleSunFraction = Math.max(0.01, Math.min(1.0, this.minimumVisibleSunFraction));
		// Zero turns off the pre-burn delay entirely; MobSunburnMixin then returns early.
		this.preBurnTicks = Math.max(0, Math.min(600, this.preBurnTicks));
	}
}
