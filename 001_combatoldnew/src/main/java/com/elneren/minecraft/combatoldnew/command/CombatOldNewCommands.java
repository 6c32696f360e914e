/*
 * Registers a /combatoldnew command tree: the debug branch toggles or sets a per-player debug HUD
 * flag through CombatDebug, and the dummy branch, limited to gamemaster permission, spawns a
 * tagged, immobile zombie in front of the player for testing hits. Each handler needs a player as
 * its source and reports back with a chat message.
 */
package com.elneren.minecraft.combatoldnew.command;

import com.elneren.minecraft.combatoldnew.debug.CombatDebug;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class CombatOldNewCommands {
	/**
	 * Serves as both the maximum health base and the starting health, so the dummy spawns full;
	 * the success message states 1000 as literal text, so keep them in step.
	 */
	private static final double DUMMY_HEALTH = 1000.0D;

	private CombatOldNewCommands() {
	}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// Bare "debug" and "debug toggle" run the same handler; only the dummy branch checks
		// permission, so any player may use the debug subcommands.
		dispatcher.register(Commands.literal("combatoldnew")
				.then(Commands.literal("debug")
						.executes(ctx -> toggleDebug(ctx.getSource()))
						.then(Commands.literal("toggle").executes(ctx -> toggleDebug(ctx.getSource())))
						.then(Commands.literal("on").executes(ctx -> setDebug(ctx.getSource(), true)))
						.then(Commands.literal("off").executes(ctx -> setDebug(ctx.getSource(), false)))
				)
				.then(Commands.literal("dummy")
						.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.executes(ctx -> spawnDummy(ctx.getSource()))
				)
		);
	}

	/**
	 * Reports the new state returned by CombatDebug.toggle; a non-player source makes
	 * getPlayerOrException throw a command syntax exception, and the command fails.
	 */
	private static int toggleDebug(CommandSourceStack source) throws CommandSyntaxException {
		ServerPlayer player = source.getPlayerOrException();
		boolean enabled = CombatDebug.toggle(player);
		source.sendSuccess(() -> Component.literal("Combat Old + New debug HUD " + (enabled ? "enabled" : "disabled") + "."), false);
		return 1;
	}

	private static int setDebug(CommandSourceStack source, boolean enabled) throws CommandSyntaxException {
		ServerPlayer player = source.getPlayerOrException();
		CombatDebug.setEnabled(player, enabled);
		source.sendSuccess(() -> Component.literal("Combat Old + New debug HUD " + (enabled ? "enabled" : "disabled") + "."), false);
		return 1;
	}

	private static int spawnDummy(CommandSourceStack source) throws CommandSyntaxException {
		ServerPlayer player = source.getPlayerOrException();
		ServerLevel level = source.getLevel();

		Vec3 look = player.getLookAngle();
		// Offsets 2.5 blocks along the horizontal part of the look vector: facing due south on the
		// level, look is (0, 0, 1), so the dummy lands 2.5 blocks south; looking straight up or
		// down shrinks x and z toward zero, placing it near the player's feet.
		Vec3 spawn = player.position().add(look.x * 2.5D, 0.0D, look.z * 2.5D);
		BlockPos spawnPos = BlockPos.containing(spawn.x, player.getY(), spawn.z);

		Zombie zombie = EntityTypes.ZOMBIE.spawn(level, spawnPos, EntitySpawnReason.COMMAND);
		if (zombie == null) {
			source.sendFailure(Component.literal("Could not spawn the combat dummy."));
			return 0;
		}

		// Debug/training dummy settings:
		// - Mostly normal vanilla zombie.
		// - High HP and full knockback resistance.
		// - 0 armour and 0 armour toughness, so damage is not reduced.
		// - No equipment, adult, normal zombie shape/model.
		// - Does nothing because AI is disabled.
		zombie.addTag(CombatDebug.DUMMY_TAG);
		zombie.setNoAi(true);
		// Keeps the dummy from despawning when players move away.
		zombie.setPersistenceRequired();
		zombie.setCanPickUpLoot(false);
		zombie.setBaby(false);
		zombie.setCustomName(Component.literal("Combat Dummy"));
		zombie.setCustomNameVisible(true);
		zombie.clearFire();

		// Empties every equipment slot, replacing any gear the spawn may have given it.
		zombie.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
		zombie.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
		zombie.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
		zombie.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
		zombie.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
		zombie.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);

		// Attribute lookups may return null, so each change is guarded and a missing attribute is
		// skipped without error.
		AttributeInstance armor = zombie.getAttribute(Attributes.ARMOR);
		if (armor != null) armor.setBaseValue(0.0D);

		AttributeInstance armorToughness = zombie.getAttribute(Attributes.ARMOR_TOUGHNESS);
		if (armorToughness != null) armorToughness.setBaseValue(0.0D);

		AttributeInstance maxHealth = zombie.getAttribute(Attributes.MAX_HEALTH);
		if (maxHealth != null) {
			maxHealth.setBaseValue(DUMMY_HEALTH);
			// Set after raising the maximum, since setHealth caps health at the current maximum.
			zombie.setHealth((float) DUMMY_HEALTH);
		}

		AttributeInstance movement = zombie.getAttribute(Attributes.MOVEMENT_SPEED);
		if (movement != null) movement.setBaseValue(0.0D);

		AttributeInstance knockback = zombie.getAttribute(Attributes.KNOCKBACK_RESISTANCE);
		if (knockback != null) knockback.setBaseValue(1.0D);

		source.sendSuccess(() -> Component.literal(
				"Spawned Combat Dummy: 1000 HP, 0 armor/toughness, no equipment, NoAI, max knockback resistance, no sunlight burning."
		), false);
		return 1;
	}
}
