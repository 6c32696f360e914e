/*
 * Checks how DynamicEatingSpeedConfig.load reads config/dynamic-eating-speed.json: defaults for a
 * missing or malformed file, migration of values left at older defaults, and repair of bad values.
 * Each test writes or deletes the file and loads it, and removeFile deletes it afterwards. One
 * test starts the mod and a game to check that startup writes the defaults and that the config the
 * game uses matches the local one.
 */
package com.elneren.minecraft.dynamiceatingspeed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneren.minecraft.dynamiceatingspeed.config.DynamicEatingSpeedConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Loading the config at initialization, and the config rules. */
class DynamicEatingSpeedConfigTest {
	private static final Path FILE = Path.of("config", "dynamic-eating-speed.json");

	/** Later test classes start from the defaults again. */
	@AfterEach
	void removeFile() throws IOException {
		Files.deleteIfExists(FILE);
	}

	/**
	 * Creates the config directory before writing because Files.writeString cannot create a
	 * missing parent.
	 */
	private static DynamicEatingSpeedConfig loadFrom(String json) throws IOException {
		Files.createDirectories(FILE.getParent());
		Files.writeString(FILE, json);
		return DynamicEatingSpeedConfig.load();
	}

	@Test
	void initializationWritesDefaultsAndRegistersSync() throws IOException {
		Files.deleteIfExists(FILE);
		Main.loadMods(true);
		assertTrue(Files.readString(FILE).contains("\"maximumCooldownSeconds\": 2.5"));
		assertEquals(0.4f, DynamicEatingSpeed.localConfig().baseSeconds);
		new Main();
		// The network JSON forms are compared because the config in use after joining can be a
		// separate synced object.
		assertEquals(DynamicEatingSpeed.localConfig().toNetworkJson(), DynamicEatingSpeed.config().toNetworkJson());
	}

	@Test
	void missingFileGivesDefaults() throws IOException {
		Files.deleteIfExists(FILE);
		DynamicEatingSpeedConfig config = DynamicEatingSpeedConfig.load();
		assertEquals(0.2f, config.secondsPerNutrition);
		assertTrue(config.saturationCooldownEnabled && Files.exists(FILE));
	}

	@Test
	void untouchedOlderDefaultsAreMigrated() throws IOException {
		// A file holding exactly the older defaults has each of them replaced by the current
		// values.
		DynamicEatingSpeedConfig config = loadFrom("{\"baseSeconds\": 0.5, \"cooldownBaseSeconds\": 0.1, "
				+ "\"cooldownSecondsPerSaturation\": 0.075, \"minimumCooldownSeconds\": 0.1, \"maximumCooldownSeconds\": 1.2}");
		assertEquals(0.4f, config.baseSeconds);
		assertEquals(0.25f, config.cooldownBaseSeconds);
		assertEquals(0.15f, config.cooldownSecondsPerSaturation);
		assertEquals(0.25f, config.minimumCooldownSeconds);
		assertEquals(2.5f, config.maximumCooldownSeconds);
		// With only two of those older values present, 1.2 is kept, so a single leftover value
		// does not trigger the migration.
		assertEquals(1.2f, loadFrom("{\"cooldownBaseSeconds\": 0.1, \"maximumCooldownSeconds\": 1.2}").maximumCooldownSeconds);
	}

	@Test
	void badValuesAreSanitized() throws IOException {
		// Each value is bad in its own way: the negative base becomes 0, the negative rate falls
		// back to the default 0.2, the maximum below the minimum is raised to 5, the negative
		// cooldown minimum falls back to 0.25, and the reduction of 3 is capped at 0.95.
		DynamicEatingSpeedConfig config = loadFrom("{\"baseSeconds\": -1, \"secondsPerNutrition\": -0.2, \"minimumSeconds\": 5, "
				+ "\"maximumSeconds\": 2, \"minimumCooldownSeconds\": -1, \"maximumHungerCooldownReduction\": 3}");
		assertEquals(0.0f, config.baseSeconds);
		assertEquals(0.2f, config.secondsPerNutrition);
		assertEquals(5.0f, config.maximumSeconds);
		assertEquals(0.25f, config.minimumCooldownSeconds);
		assertEquals(0.95f, config.maximumHungerCooldownReduction);
	}

	@Test
	void malformedFileFallsBackToDefaultsAndIsLeftForCorrection() throws IOException {
		// Malformed text gives the defaults and the file is left as written.
		assertEquals(0.4f, loadFrom("{ not json").baseSeconds);
		assertEquals("{ not json", Files.readString(FILE));
	}
}
