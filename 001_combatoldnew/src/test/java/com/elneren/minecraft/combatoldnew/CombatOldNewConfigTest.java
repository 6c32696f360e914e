/*
 * Checks how CombatOldNewConfig.load turns whatever sits in config/combat-old-new.json into config
 * values: defaults for a missing or broken file, migration of older versions, and clamping. Each
 * test first deletes or overwrites that file, then loads it and checks the fields and sometimes
 * the file's new contents. The mod reads the same file, so removeFile deletes it after every test.
 * One test starts the mod through Main.loadMods instead, to check that startup writes the defaults
 * and registers the combatoldnew command.
 */
package com.elneren.minecraft.combatoldnew;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneren.minecraft.combatoldnew.config.CombatOldNewConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Loading the config at initialization, and the config rules. */
class CombatOldNewConfigTest {
	/**
	 * A relative path, resolved against the working directory of the test run, where the mod also
	 * looks for it.
	 */
	private static final Path FILE = Path.of("config", "combat-old-new.json");

	/** Later test classes start from the defaults again. */
	@AfterEach
	void removeFile() throws IOException {
		Files.deleteIfExists(FILE);
	}

	/**
	 * The config directory is created first because Files.writeString cannot create a missing
	 * parent, and the file is then overwritten with the given text before loading.
	 */
	private static CombatOldNewConfig loadFrom(String json) throws IOException {
		Files.createDirectories(FILE.getParent());
		Files.writeString(FILE, json);
		return CombatOldNewConfig.load();
	}

	@Test
	void initializationWritesDefaultsAndRegistersTheCommand() throws Exception {
		// Deleting first makes startup take the missing-file path, so the file read back below
		// holds the freshly written defaults.
		Files.deleteIfExists(FILE);
		Main.loadMods(true);
		JsonObject written = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
		assertEquals(7, written.get("configVersion").getAsInt());
		assertEquals(5.0D / 7.0D, written.get("minimumSwordDamageMultiplier").getAsDouble());
		assertEquals(3.0D, CombatOldNew.config().damageCurveExponent);
		Main game = new Main();
		// execute returns the command's result count, so 1 shows that the debug subcommand is
		// registered and succeeded for a player source.
		assertEquals(1, game.server.getCommands().getDispatcher().execute("combatoldnew debug on", game.player.createCommandSourceStack()));
	}

	@Test
	void missingFileGivesDefaults() throws IOException {
		Files.deleteIfExists(FILE);
		CombatOldNewConfig config = CombatOldNewConfig.load();
		assertEquals(0.90D, config.specialAttackChargeThreshold);
		assertTrue(config.enabled && config.knockbackScalingEnabled && Files.exists(FILE));
	}

	@Test
	void olderFilesAreMigrated() throws IOException {
		// A version 2 file holding the older minimum 0.5 and knockback scaling switched off gets
		// both replaced by the current defaults, 5/7 and true, and is raised to version 7.
		CombatOldNewConfig old = loadFrom("{\"configVersion\": 2, \"minimumSwordDamageMultiplier\": 0.5, \"knockbackScalingEnabled\": false}");
		assertEquals(5.0D / 7.0D, old.minimumSwordDamageMultiplier);
		assertTrue(old.knockbackScalingEnabled);
		assertEquals(7, old.configVersion);
		// A version 2 file with 0.6 keeps it, so only the exact older value is replaced, and a
		// version 3 file keeps even 0.5.
		assertEquals(0.6D, loadFrom("{\"configVersion\": 2, \"minimumSwordDamageMultiplier\": 0.6}").minimumSwordDamageMultiplier);
		assertEquals(0.5D, loadFrom("{\"configVersion\": 3, \"minimumSwordDamageMultiplier\": 0.5}").minimumSwordDamageMultiplier);
	}

	@Test
	void outOfRangeValuesAreClampedAndWrittenBack() throws IOException {
		// Each value is out of range: 0.01 is raised to the floor 0.20, 20 is lowered to 8.0, and
		// 1.5 is lowered to 1.0.
		CombatOldNewConfig config = loadFrom("{\"configVersion\": 7, \"minimumSwordDamageMultiplier\": 0.01, "
				+ "\"damageCurveExponent\": 20, \"specialAttackChargeThreshold\": 1.5}");
		assertEquals(0.20D, config.minimumSwordDamageMultiplier);
		assertEquals(8.0D, config.damageCurveExponent);
		assertEquals(1.0D, config.specialAttackChargeThreshold);
		// Reading the file back shows the clamped value was saved to disk, not only used in
		// memory.
		assertEquals(8.0D, JsonParser.parseString(Files.readString(FILE)).getAsJsonObject().get("damageCurveExponent").getAsDouble());
	}

	@Test
	void malformedFileFallsBackToDefaultsAndIsLeftForCorrection() throws IOException {
		// Unparseable text gives the defaults, 5/7 and 3.0, while the file keeps its broken
		// content so the user's edit is not overwritten.
		CombatOldNewConfig config = loadFrom("{ not json");
		assertEquals(5.0D / 7.0D, config.minimumSwordDamageMultiplier);
		assertEquals(3.0D, config.damageCurveExponent);
		assertEquals("{ not json", Files.readString(FILE));
	}
}
