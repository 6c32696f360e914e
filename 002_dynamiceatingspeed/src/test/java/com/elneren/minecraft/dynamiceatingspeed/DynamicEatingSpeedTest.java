/*
 * Checks eating time, the shared food cooldown, config sync and /hungerzero by playing through
 * Main with the mod loaded. Each test clears any synced config and then joins a new game, which
 * syncs the local config again. Because of that, changes a test makes through
 * DynamicEatingSpeed.config() are dropped before the next test. Results are read from the use
 * duration of item stacks, the player's cooldowns and food data, and the eat lines printed to
 * ConsoleOutput.
 */
package com.elneren.minecraft.dynamiceatingspeed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneren.minecraft.dynamiceatingspeed.config.DynamicEatingSpeedConfig;
import com.elneren.minecraft.dynamiceatingspeed.network.ConfigSyncPayload;
import com.elneren.minecraft.test.ConsoleOutput;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Eating time, the food cooldown, config sync and /hungerzero, driven through the stand-in game
 * with the mod loaded and its mixins applied.
 */
class DynamicEatingSpeedTest {
	private Main game;

	@BeforeAll
	static void loadMods() {
		Main.loadMods(true);
	}

	@BeforeEach
	void newWorld() {
		// Drops the previous test's synced config before the new join, so the join starts from the
		// local config.
		DynamicEatingSpeed.clearSyncedConfig();
		game = new Main();
	}

	private String run(String... lines) {
		return ConsoleOutput.during(() -> {
			for (String line : lines) game.run(line);
		});
	}

	/**
	 * The use duration of a new one-item stack for the player is the eating time the mod computes.
	 */
	private int useTicks(Item item) {
		return new ItemStack(item, 1).getUseDuration(game.player);
	}

	@Test
	void eatingTimeFollowsNutrition() {
		// Bread has nutrition 5: 0.4 + 5 × 0.2 = 1.4 s, which is 28 ticks.
		assertTrue(run("/hungerzero", "hold minecraft:bread", "eat").contains("[eat] minecraft:bread took 28 ticks; food 5, saturation 5.0"));
		// Cooked beef has nutrition 8: 0.4 + 8 × 0.2 = 2.0 s, which is 40 ticks, and raw beef
		// borrows that timing.
		assertEquals(40, useTicks(Items.COOKED_BEEF));
		assertEquals(40, useTicks(Items.BEEF));
		assertEquals(40, useTicks(Items.HONEY_BOTTLE));
		DynamicEatingSpeed.config().rawUsesCookedTiming = false;
		// Raw beef on its own nutrition of 3 takes 0.4 + 0.6 = 1.0 s, which is 20 ticks.
		assertEquals(20, useTicks(Items.BEEF));
	}

	@Test
	void eatingTimeIsClampedAtBothEnds() {
		DynamicEatingSpeedConfig config = DynamicEatingSpeed.config();
		config.rawUsesCookedTiming = false;
		config.baseSeconds = 0.0f;
		// With no base, a potato's 0.2 s is raised to the minimum, 10 ticks.
		assertEquals(10, useTicks(Items.POTATO));
		config.maximumSeconds = 1.0f;
		// Cooked beef's 1.6 s is cut to the new 1.0 s maximum, which is 20 ticks.
		assertEquals(20, useTicks(Items.COOKED_BEEF));
	}

	@Test
	void finishingAFoodPutsAllNormalFoodsOnOneCooldown() {
		// Saturation 6 at hunger 0: (0.25 + 6 * 0.15) * (1 - 0.3) = 0.805 s = 16 ticks.
		run("/hungerzero", "hold minecraft:bread", "eat");
		// Bread and cooked beef share one cooldown group, so finishing bread blocks beef too.
		assertTrue(game.player.getCooldowns().isOnCooldown(new ItemStack(Items.COOKED_BEEF, 1)));
		assertTrue(run("hold minecraft:cooked_beef", "eat").startsWith("[eat] refused"));
		// The honey bottle can be drunk during that cooldown, so it is outside the shared group,
		// and its 40 ticks outlast the 16-tick cooldown.
		assertTrue(run("hold minecraft:honey_bottle", "eat").contains("took 40 ticks"));
		assertFalse(game.player.getCooldowns().isOnCooldown(new ItemStack(Items.BREAD, 1)));
		assertTrue(run("hold minecraft:cooked_beef", "eat").contains("took 40 ticks"));
	}

	@Test
	void theCooldownIsShorterTheEmptierTheHungerBar() {
		// A golden apple (saturation 9.6) at full hunger: 1.69 s = 34 ticks; at empty hunger 24.
		run("hold minecraft:golden_apple", "eat", "wait 33");
		// After 33 of the 34 ticks the apple is still on cooldown, and one more tick clears it.
		assertTrue(game.player.getCooldowns().isOnCooldown(new ItemStack(Items.GOLDEN_APPLE, 1)));
		run("wait 1");
		assertFalse(game.player.getCooldowns().isOnCooldown(new ItemStack(Items.GOLDEN_APPLE, 1)));
		// After /hungerzero the same apple's cooldown is 24 ticks, so it ends after 23 + 1.
		run("/hungerzero", "eat", "wait 23");
		assertTrue(game.player.getCooldowns().isOnCooldown(new ItemStack(Items.GOLDEN_APPLE, 1)));
		run("wait 1");
		assertFalse(game.player.getCooldowns().isOnCooldown(new ItemStack(Items.GOLDEN_APPLE, 1)));

		DynamicEatingSpeed.config().saturationCooldownEnabled = false;
		run("eat");
		// With saturation cooldown off, eating leaves no cooldown entry at all.
		assertEquals("{}", game.player.getCooldowns().toString());
	}

	@Test
	void joiningSyncsTheServerConfigAndLeavingDropsIt() {
		DynamicEatingSpeedConfig local = DynamicEatingSpeed.localConfig();
		// The local value is changed before the join and restored after it, so the synced copy
		// keeps 1.0 and bread takes 1.0 + 5 × 0.2 = 2.0 s, which is 40 ticks.
		local.baseSeconds = 1.0f;
		game = new Main();
		local.baseSeconds = 0.4f;
		assertNotSame(local, DynamicEatingSpeed.config());
		assertEquals(1.0f, DynamicEatingSpeed.config().baseSeconds);
		assertEquals(40, useTicks(Items.BREAD));

		// A synced config that cannot be decoded keeps the current one.
		ServerPlayNetworking.send(game.player, new ConfigSyncPayload("{ not json"));
		// The tick delivers the payload, and the undecodable text leaves the synced config as it
		// was.
		game.tick();
		assertEquals(1.0f, DynamicEatingSpeed.config().baseSeconds);

		// Leaving the game drops the synced copy, so bread goes back to the local 28 ticks.
		game.quit();
		assertSame(local, DynamicEatingSpeed.config());
		assertEquals(28, useTicks(Items.BREAD));
	}

	@Test
	void hungerZeroEmptiesTheBarForOperatorsOnly() {
		// Permission level 0 does not see /hungerzero, so parsing fails and the food level stays
		// at 20.
		CommandSourceStack player = new CommandSourceStack(game.player, game.level(), 0);
		String printed = ConsoleOutput.during(() -> game.server.getCommands().performPrefixedCommand(player, "/hungerzero"));
		assertTrue(printed.startsWith("[error] Unknown or incomplete command"), printed);
		assertEquals(20, game.player.getFoodData().getFoodLevel());

		// The second /hungerzero also clears the food cooldown left by the bread, so the next eat
		// goes through at once.
		run("/hungerzero", "hold minecraft:bread", "eat", "/hungerzero");
		assertEquals(0, game.player.getFoodData().getFoodLevel());
		assertEquals(0.0f, game.player.getFoodData().getSaturationLevel());
		assertTrue(run("eat").contains("took 28 ticks"));
	}
}
