/*
 * Plays sword fights through Main and checks the mod's damage curve, knockback scaling, crit and
 * sweep threshold, debug HUD and training dummy. The mod is loaded once for the class, and every
 * test gets a new world at time 18000 with a diamond sword in hand. Tests spawn zombies without
 * AI, issue console lines such as wait, jump and attack, and then read health, velocity and the
 * output captured by ConsoleOutput. Tests change the shared config returned by
 * CombatOldNew.config(), so restoreConfig sets the three changed fields back after each test.
 */
package com.elneren.minecraft.combatoldnew;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneren.minecraft.combatoldnew.config.CombatOldNewConfig;
import com.elneren.minecraft.test.ConsoleOutput;

import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.zombie.Zombie;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sword combat, the debug HUD and the training dummy, driven through the stand-in game with the mod
 * loaded and its mixins applied.
 */
class CombatOldNewTest {
	private Main game;

	@BeforeAll
	static void loadMods() {
		Main.loadMods(true);
	}

	@BeforeEach
	void newWorld() {
		game = new Main();
		// Night keeps spawned zombies from catching fire in daylight during the fights, and
		// dummySpawnsAheadAndNeverBurns switches to time 6000 when it needs daylight.
		run("time 18000", "hold minecraft:diamond_sword");
	}

	@AfterEach
	void restoreConfig() {
		CombatOldNewConfig config = CombatOldNew.config();
		config.enabled = true;
		config.knockbackScalingEnabled = true;
		config.specialAttackChargeThreshold = 0.90D;
	}

	/**
	 * Runs the lines in order and returns everything printed meanwhile as one string, which tests
	 * search for chat, actionbar and sound lines.
	 */
	private String run(String... lines) {
		return ConsoleOutput.during(() -> {
			for (String line : lines) game.run(line);
		});
	}

	/** A zombie without AI 2 blocks ahead of the player, so it stays in reach. */
	private Zombie target() {
		Zombie zombie = EntityTypes.ZOMBIE.spawn(game.level(), new BlockPos(0, 64, 2), EntitySpawnReason.COMMAND);
		zombie.setNoAi(true);
		// Zero armor means the health lost equals the attack damage with no reduction.
		zombie.getAttribute(Attributes.ARMOR).setBaseValue(0.0D);
		return zombie;
	}

	/** Waits, attacks, and gives {charge, damage dealt, knockback along +Z}. */
	private float[] hitAfter(int ticks, Zombie zombie) {
		run("wait " + ticks);
		// Charge is read before the attack because attacking resets the attack strength.
		float charge = game.player.getAttackStrengthScale(0.5F);
		float before = zombie.getHealth();
		run("attack");
		// The health difference is the damage dealt, and because the target stands on the +Z side
		// of the player, the z velocity is the knockback.
		return new float[] {charge, before - zombie.getHealth(), (float) zombie.getDeltaMovement().z};
	}

	/**
	 * The mod's curve with the default minimum 5/7 and exponent 3: at charge 0.44 it gives 5/7 +
	 * 2/7 × 0.085 ≈ 0.739.
	 */
	private static float curve(float charge) {
		return 5.0F / 7.0F + 2.0F / 7.0F * charge * charge * charge;
	}

	/**
	 * Vanilla's scale: at charge 0.44 it gives 0.2 + 0.8 × 0.194 ≈ 0.355.
	 */
	private static float vanilla(float charge) {
		return 0.2F + 0.8F * charge * charge;
	}

	@Test
	void swordDamageFollowsTheCurveAndOtherHitsStayVanilla() {
		Zombie zombie = target();
		float[] full = hitAfter(20, zombie);
		// After 20 ticks the charge is full, so the diamond sword's 7 damage lands whole.
		assertEquals(7.0F, full[1], 1.0E-4F);
		float[] partial = hitAfter(5, zombie);
		// The attack speed is 1.60, which makes the cooldown 12.5 ticks, so 5 ticks plus the 0.5
		// partial tick give 5.5 / 12.5 = 0.44.
		assertEquals(0.44F, partial[0], 1.0E-4F);
		// 7 × 0.739 ≈ 5.17 damage.
		assertEquals(7.0F * curve(partial[0]), partial[1], 1.0E-4F);

		CombatOldNew.config().enabled = false;
		float[] disabled = hitAfter(5, target());
		// With the mod disabled the same partial hit follows vanilla: 7 × 0.355 ≈ 2.48.
		assertEquals(7.0F * vanilla(disabled[0]), disabled[1], 1.0E-4F);

		CombatOldNew.config().enabled = true;
		run("hold minecraft:iron_axe");
		float[] axe = hitAfter(5, target());
		// An iron axe is not a sword, so its 9 damage follows vanilla even with the mod enabled.
		assertEquals(9.0F * vanilla(axe[0]), axe[1], 1.0E-4F);
	}

	@Test
	void knockbackScalesWithChargeForSwordsOnly() {
		assertEquals(0.4F, hitAfter(20, target())[2], 1.0E-6F);
		float[] partial = hitAfter(5, target());
		// A partial hit scales the 0.4 base by 0.4 + 0.6 × charge: at 0.44 that is 0.664, giving
		// about 0.266.
		assertEquals(0.4F * (0.4F + 0.6F * partial[0]), partial[2], 1.0E-6F);

		CombatOldNew.config().knockbackScalingEnabled = false;
		// With scaling switched off the partial hit keeps the full 0.4, and the axe below does
		// too.
		assertEquals(0.4F, hitAfter(5, target())[2], 1.0E-6F);
		CombatOldNew.config().knockbackScalingEnabled = true;
		run("hold minecraft:iron_axe");
		assertEquals(0.4F, hitAfter(5, target())[2], 1.0E-6F);
	}

	@Test
	void critAndSweepWaitForTheChargeThreshold() {
		CombatOldNew.config().specialAttackChargeThreshold = 1.0D;
		target();
		// A second zombie beside the first gives a sweep something to reach.
		target().setPos(1.0D, 64.0D, 2.5D);
		// 11.5 of 12.5 ticks is a full-strength hit for vanilla, but below the threshold.
		run("wait 11", "jump");
		// Jumping just before attacking makes the hit a falling one and so a crit candidate, and
		// the printed sound names show whether a crit or sweep happened.
		String lockedCrit = run("attack");
		String lockedSweep = run("wait 11", "attack");
		assertFalse(lockedCrit.contains("attack.crit"), lockedCrit);
		assertFalse(lockedSweep.contains("attack.sweep"), lockedSweep);

		// At the threshold itself, vanilla's rules decide again.
		run("wait 20", "jump");
		assertTrue(run("attack").contains("attack.crit"));
		assertTrue(run("wait 20", "attack").contains("attack.sweep"));
	}

	@Test
	void debugHudShowsEachHitAndTheTimeToKill() {
		// The two waited ticks let the HUD update and print an actionbar line.
		String enabled = run("/combatoldnew debug on", "wait 2");
		assertTrue(enabled.contains("[chat] Combat Old + New debug HUD enabled."), enabled);
		// At charge 20% the damage scale is 5/7 + 2/7 × 0.008 ≈ 0.717, shown as 72% and 7 × 0.717
		// ≈ 5.02, and knockback is 0.4 + 0.6 × 0.2 = 0.52.
		assertTrue(enabled.contains("[actionbar] Diamond Sword | HYBRID | Charge 20% | Damage 72% (~5.02) | KB 52% | Curve x3.0 "
				+ "| Crit/Sweep LOCKED | AS 1.60 | CD 12.5t | Expected/Actual -- | TTK --"), enabled);

		// Full knockback resistance keeps the zombie in place, so it stays in reach for every
		// later hit.
		target().getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(1.0D);
		String running = run("wait 20", "attack", "wait 2");
		assertTrue(running.contains("Crit/Sweep LOCKED | AS 1.60 | CD 12.5t | Expected 7.00 | Actual 7.00 | Zombie HP 13.0/20.0 | TTK "), running);
		assertTrue(running.contains("s (Zombie)"), running);
		// Two more full hits take 13 to 6 and then to below zero, and the kill comes 2 + 20 + 20 =
		// 42 ticks after the first hit.
		String killed = run("wait 20", "attack", "wait 20", "attack", "wait 2");
		assertTrue(killed.contains("/ 42t (Zombie)"), killed);

		String off = run("/combatoldnew debug", "wait 2");
		assertTrue(off.contains("[chat] Combat Old + New debug HUD disabled."), off);
		// After debug is turned off, an empty actionbar line is printed and no HUD line follows.
		assertTrue(off.contains("[actionbar] \n"), off);
		assertFalse(off.contains("[actionbar] Diamond"), off);
	}

	@Test
	void debugNeedsAPlayerAndKnownWords() {
		// A source with no entity but permission level 4 is refused, so the debug command needs a
		// player and not a permission level.
		CommandSourceStack console = new CommandSourceStack(null, game.level(), 4);
		String printed = ConsoleOutput.during(() -> game.server.getCommands().performPrefixedCommand(console, "/combatoldnew debug on"));
		assertEquals("[error] A player is required to run this command here", printed.trim());
		assertTrue(run("/combatoldnew debug maybe").startsWith("[error] Incorrect argument"));
	}

	@Test
	void dummySpawnsAheadAndNeverBurns() {
		assertTrue(run("/combatoldnew dummy").contains("[chat] Spawned Combat Dummy: 1000 HP"));
		// Index 1 is used because the player is the first entity in the level.
		Zombie dummy = (Zombie) game.level().getEntities().get(1);
		assertEquals("Combat Dummy", dummy.getName().getString());
		assertEquals(3.5D, dummy.getZ());
		assertEquals(64.0D, dummy.getY());
		assertEquals(1000.0F, dummy.getHealth());
		assertEquals(1000.0F, dummy.getMaxHealth());
		assertEquals(1.0D, dummy.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
		assertEquals(0.0D, dummy.getAttributeValue(Attributes.ARMOR));
		assertTrue(dummy.isNoAi() && dummy.isCustomNameVisible() && dummy.getItemBySlot(EquipmentSlot.HEAD).isEmpty());

		// The dummy has full knockback resistance, so even a full-charge hit leaves its z velocity
		// at zero.
		assertEquals(0.0F, hitAfter(20, dummy)[2]);
		Zombie plain = EntityTypes.ZOMBIE.spawn(game.level(), new BlockPos(1, 64, 3), EntitySpawnReason.COMMAND);
		plain.setNoAi(true);
		run("time 6000", "wait 100");
		assertFalse(dummy.isOnFire());
		// The plain zombie burns after 100 daytime ticks and the dummy does not, because
		// MobDummySunburnMixin makes isSunBurnTick return false for entities carrying the dummy
		// tag.
		assertTrue(plain.isOnFire());
	}

	@Test
	void onlyOperatorsSpawnTheDummy() {
		// At permission level 0 the dummy subcommand is not available, so parsing fails, and the
		// level still holds only the player.
		CommandSourceStack player = new CommandSourceStack(game.player, game.level(), 0);
		String printed = ConsoleOutput.during(() -> game.server.getCommands().performPrefixedCommand(player, "/combatoldnew dummy"));
		assertTrue(printed.startsWith("[error] Incorrect argument"), printed);
		assertEquals(1, game.level().getEntities().size());
	}
}
