/*
 * Checks how RayBasedSunburnConfig.load reads config/ray-based-sunburn.json: defaults for a
 * missing or malformed file, migration of older files, and clamping. Each test writes or deletes
 * the file and loads it, and removeFile deletes it afterwards. One test starts the mod to check
 * that the defaults are written to disk and used.
 */
package com.elneren.minecraft.raybasedsunburn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneren.minecraft.raybasedsunburn.config.RayBasedSunburnConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Loading the config at initialization, and the config rules. */
class RayBasedSunburnConfigTest {
	private static final Path FILE = Path.of("config", "ray-based-sunburn.json");

	/** Later test classes start from the defaults again. */
	@AfterEach
	void removeFile() throws IOException {
		Files.deleteIfExists(FILE);
	}

	/**
	 * Creates the config directory before writing because Files.writeString cannot create a
	 * missing parent.
	 */
	private static RayBasedSunburnConfig loadFrom(String json) throws IOException {
		Files.createDirectories(FILE.getParent());
		Files.writeString(FILE, json);
		return RayBasedSunburnConfig.load();
	}

	@Test
	void initializationWritesDefaultsAndUsesThem() throws IOException {
		Files.deleteIfExists(FILE);
		Main.loadMods(true);
		assertTrue(Files.readString(FILE).contains("\"preBurnTicks\": 40"));
		assertEquals(384.0, RayBasedSunburn.config().rayDistance);
	}

	@Test
	void missingFileGivesDefaults() throws IOException {
		Files.deleteIfExists(FILE);
		RayBasedSunburnConfig config = RayBasedSunburnConfig.load();
		assertEquals(2, config.checkIntervalTicks);
		assertTrue(config.continuousSunburn && Files.exists(FILE));
	}

	@Test
	void olderFilesAreMigrated() throws IOException {
		// An older file has its interval of 10 lowered to 2 and its grid of 7 lowered to 3. Newer
		// flags missing from it get their defaults, while its own preBurnEffects false is kept.
		RayBasedSunburnConfig old = loadFrom("{\"checkIntervalTicks\": 10, \"sunSampleGrid\": 7, \"preBurnEffects\": false}");
		assertEquals(2, old.checkIntervalTicks);
		assertEquals(3, old.sunSampleGrid);
		assertTrue(old.shapeAwareSunCasting && !old.preBurnEffects && old.continuousSunburn);
		// A file that already has continuousSunburn is not migrated, so its interval of 10 stays.
		assertEquals(10, loadFrom("{\"checkIntervalTicks\": 10, \"continuousSunburn\": false}").checkIntervalTicks);
	}

	@Test
	void outOfRangeValuesAreClamped() throws IOException {
		// Every value is out of range: 5 is raised to 16, 99 is lowered to 20, 4 becomes 5, 9 is
		// lowered to 5.0, 0 is raised to 0.01, and -3 is raised to 0.
		RayBasedSunburnConfig config = loadFrom("{\"rayDistance\": 5, \"checkIntervalTicks\": 99, \"sunSampleGrid\": 4, "
				+ "\"sunAngularDiameterDegrees\": 9, \"minimumVisibleSunFraction\": 0, \"preBurnTicks\": -3}");
		assertEquals(16.0, config.rayDistance);
		assertEquals(20, config.checkIntervalTicks);
		assertEquals(5, config.sunSampleGrid);
		assertEquals(5.0, config.sunAngularDiameterDegrees);
		assertEquals(0.01, config.minimumVisibleSunFraction);
		assertEquals(0, config.preBurnTicks);
	}

	@Test
	void malformedFileFallsBackToDefaultsAndIsLeftForCorrection() throws IOException {
		// A top-level array, broken JSON and a field of the wrong type each give the defaults for
		// the whole file, so even the valid 80 is dropped.
		assertEquals(384.0, loadFrom("[1, 2]").rayDistance);
		assertEquals(40, loadFrom("{ not json").preBurnTicks);
		assertEquals(40, loadFrom("{\"preBurnTicks\": 80, \"rayDistance\": \"far\"}").preBurnTicks);
		// The file keeps its faulty text so the user can correct it.
		assertEquals("{\"preBurnTicks\": 80, \"rayDistance\": \"far\"}", Files.readString(FILE));
	}
}
