/*
 * Checks ray-based sunburn, the pre-burn sizzle warning and shade seeking by playing through Main
 * with the mod loaded. Every test gets a new world at time 6000 with the player moved out to 60,
 * 64, 60. Tests spawn zombies near the origin, place blocks around them, advance ticks and read
 * fire state, printed sounds and particles, goals and paths. Tests change the shared
 * RayBasedSunburn config, so restoreConfig resets the four fields they change.
 */
package com.elneren.minecraft.raybasedsunburn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneren.minecraft.raybasedsunburn.config.RayBasedSunburnConfig;
import com.elneren.minecraft.test.ConsoleOutput;

import java.lang.reflect.Method;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.FleeSunGoal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.RestrictSunGoal;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Ray-based sunburn, the sizzle warning and shade seeking, driven through the stand-in game with
 * the mod loaded and its mixins applied.
 */
class RayBasedSunburnTest {
	private Main game;

	@BeforeAll
	static void loadMods() {
		Main.loadMods(true);
	}

	@BeforeEach
	void newWorld() {
		game = new Main();
		// The player is moved out to 60, 64, 60, away from the zombies spawned near the origin.
		run("tp 60 64 60", "time 6000");
	}

	@AfterEach
	void restoreConfig() {
		RayBasedSunburnConfig config = RayBasedSunburn.config();
		config.checkIntervalTicks = 2;
		config.continuousSunburn = true;
		config.preBurnTicks = 40;
		config.shadeSeekingEnabled = true;
	}

	private String run(String... lines) {
		return ConsoleOutput.during(() -> {
			for (String line : lines) game.run(line);
		});
	}

	private Zombie zombie(int x, int z, boolean ai) {
		Zombie zombie = EntityTypes.ZOMBIE.spawn(game.level(), new BlockPos(x, 64, z), EntitySpawnReason.SPAWN_ITEM_USE);
		zombie.setNoAi(!ai);
		return zombie;
	}

	private void block(int x, int y, int z, BlockState state) {
		game.level().setBlockAndUpdate(new BlockPos(x, y, z), state);
	}

	@Test
	void onlyZombiesThatSeeEnoughOfTheSunBurn() {
		Zombie open = zombie(0, 0, false);
		Zombie underStone = zombie(10, 0, false);
		Zombie underLeaves = zombie(20, 0, false);
		Zombie underGlass = zombie(30, 0, false);
		// Each cover is placed above the zombie's head: stone and leaves block enough of the sun,
		// but glass lets it through.
		block(10, 67, 0, BlockState.STONE);
		block(20, 70, 0, BlockState.OAK_LEAVES);
		block(30, 67, 0, BlockState.GLASS);
		run("wait 40");
		assertTrue(open.isOnFire() && underGlass.isOnFire());
		assertFalse(underStone.isOnFire() || underLeaves.isOnFire());

		// At time 1000 the sun stands low in the east: a wall 3 blocks east, above the eye, shades.
		Zombie shaded = zombie(0, 20, false);
		Zombie control = zombie(0, 30, false);
		block(3, 66, 20, BlockState.STONE);
		run("time 1000", "wait 40");
		assertTrue(game.level().canSeeSky(shaded.blockPosition()) && control.isOnFire());
		// This zombie can see the sky straight up and still does not burn, because the rays are
		// aimed at the sun and not upward.
		assertFalse(shaded.isOnFire());

		Zombie night = zombie(0, 40, false);
		run("time 18000", "wait 60");
		assertFalse(night.isOnFire());
	}

	@Test
	void exposureIsCachedForTheCheckInterval() {
		RayBasedSunburnConfig config = RayBasedSunburn.config();
		// With no pre-burn delay, fire starts as soon as exposure is found, and a 20-tick interval
		// makes the cached result last long enough to observe.
		config.preBurnTicks = 0;
		config.checkIntervalTicks = 20;
		Zombie zombie = zombie(0, 0, false);
		run("wait 1");
		block(0, 67, 0, BlockState.STONE);
		// Until its next check the zombie is still taken as exposed and keeps being set on fire.
		run("wait " + Math.floorMod(zombie.getId(), 20));
		// While the cached exposure holds, every tick sets the zombie on fire again and keeps it
		// at 160 fire ticks. Once the check sees the stone, the fire only counts down: 160 − 11 =
		// 149.
		assertEquals(160, zombie.getRemainingFireTicks());
		run("wait 11");
		assertEquals(149, zombie.getRemainingFireTicks());

		config.continuousSunburn = false;
		Zombie chance = zombie(5, 5, false);
		run("wait 1");
		// Without continuous sunburn, one exposed tick is not enough to guarantee fire.
		assertFalse(chance.isOnFire());
	}

	@Test
	void anExposedZombieSizzlesBeforeItBurns() {
		Zombie zombie = zombie(0, 0, false);
		String sizzle = run("wait 39");
		assertTrue(sizzle.startsWith("[sound] block.fire.extinguish\n"), sizzle);
		// During 39 exposed ticks under the default 40-tick delay, the sizzle sound comes first
		// and is followed by nine smoke lines, and the zombie is not yet burning.
		assertEquals(9, sizzle.split("smoke x").length - 1);
		assertFalse(zombie.isOnFire());
		run("wait 1");
		assertTrue(zombie.isOnFire());

		// Shade or a helmet resets the count.
		Zombie reset = zombie(5, 5, false);
		run("wait 30");
		block(5, 67, 5, BlockState.STONE);
		// Four shaded ticks between two 30-tick exposures reset the count, so 60 exposed ticks
		// never reach 40 in a row.
		run("wait 4", "block 5 67 5 minecraft:air", "wait 30");
		reset.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.BREAD, 1));
		run("wait 1");
		reset.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
		run("wait 39");
		// A single tick with anything in the head slot also resets it, so the next 39 ticks stay
		// below the delay.
		assertFalse(reset.isOnFire());

		newWorld();
		Zombie burning = zombie(10, 10, false);
		burning.igniteForSeconds(1.0F);
		assertFalse(run("wait 1").contains("extinguish"));
		// A zombie already on fire gets no sizzle, and its fire is topped up to 160 ticks.
		assertEquals(160, burning.getRemainingFireTicks());

		newWorld();
		RayBasedSunburn.config().preBurnTicks = 0;
		Zombie noWarning = zombie(15, 15, false);
		assertFalse(run("wait 1").contains("smoke"));
		assertTrue(noWarning.isOnFire());
	}

	@Test
	void theCounterAdvancesOncePerTick() throws ReflectiveOperationException {
		// Reflection calls isSunBurnTick three times per tick. It returns false each time until
		// tick 40, so the count grows once per tick and not once per call.
		Method isSunBurnTick = Mob.class.getDeclaredMethod("isSunBurnTick");
		isSunBurnTick.setAccessible(true);
		Zombie zombie = zombie(0, 0, false);
		for (int tick = 1; tick < 40; tick++) {
			run("wait 1");
			for (int call = 0; call < 3; call++) assertEquals(false, isSunBurnTick.invoke(zombie));
		}
		run("wait 1");
		assertTrue(zombie.isOnFire());
	}

	@Test
	void sizzlingZombiesWalkIntoShadeUnlessChasing() {
		Zombie zombie = zombie(0, 0, true);
		for (int x = 1; x <= 5; x++) {
			// A 5 × 5 stone roof just east of the zombie gives it shade within reach.
			for (int z = -2; z <= 2; z++) block(x, 67, z, BlockState.STONE);
		}
		assertTrue(zombie.getGoalSelector().getAvailableGoals().stream().map(GoalSelector.WrappedGoal::getGoal)
				.filter(goal -> goal instanceof RestrictSunGoal || goal instanceof FleeSunGoal).count() == 2);
		run("wait 40");
		assertFalse(game.level().canSeeSky(zombie.blockPosition()));
		assertFalse(zombie.isOnFire());

		// With the player as a target, the zombie chases it out past the roof's edge at z 2 and
		// burns, so shade seeking yields to the chase.
		run("tp 3 64 10", "wait 80");
		assertEquals(game.player, zombie.getTarget());
		assertTrue(zombie.isOnFire() && zombie.blockPosition().getZ() > 2);

		RayBasedSunburn.config().shadeSeekingEnabled = false;
		// With shade seeking off, a new zombie has only one goal and no sun goals.
		assertEquals(1, zombie(20, 20, true).getGoalSelector().getAvailableGoals().size());
	}

	@Test
	void aPathFromShadeIsCutWhereTheRaysFindSun() {
		run("time 1000");
		Zombie zombie = zombie(0, 0, true);
		for (int z = -1; z <= 6; z++) {
			// At time 1000 the low eastern sun is blocked by this two-block wall, which casts a
			// shaded strip along z from -1 to 6.
			block(3, 66, z, BlockState.STONE);
			block(3, 67, z, BlockState.STONE);
		}
		run("wait 2");
		zombie.getNavigation().moveTo(0.5, 64, 12.5, 1.0);
		// The path toward z 12.5 stops after 6 nodes, where the rays find sun again. Once the
		// zombie has a target, the full 12-node path is kept.
		assertEquals(6, zombie.getNavigation().getPath().getNodeCount());

		zombie.setTarget(game.player);
		zombie.getNavigation().moveTo(0.5, 64, 12.5, 1.0);
		assertEquals(12, zombie.getNavigation().getPath().getNodeCount());
	}
}
