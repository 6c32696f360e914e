/*
 * Keeps one player and knockback multiplier per thread: begin stores them, clear removes them, and
 * the queries return 1.0 when nothing is stored.
 */
package com.elneren.minecraft.combatoldnew;

import net.minecraft.world.entity.player.Player;

public final class CombatKnockbackContext {
	private static final ThreadLocal<State> ACTIVE = new ThreadLocal<>();

	private CombatKnockbackContext() {
	}

	/**
	 * Replaces any state already set on this thread.
	 */
	public static void begin(Player player, float multiplier) {
		ACTIVE.set(new State(player, multiplier));
	}

	public static void clear() {
		ACTIVE.remove();
	}

	public static float scaleFor(Player player) {
		State state = ACTIVE.get();
		// Reference comparison, so any other player object on this thread gets 1.0.
		if (state != null && state.player == player) return state.multiplier;
		return 1.0F;
	}

	public static float activeScale() {
		State state = ACTIVE.get();
		return state == null ? 1.0F : state.multiplier;
	}

	public static boolean isActive() {
		return ACTIVE.get() != null;
	}

	private record State(Player player, float multiplier) {
	}
}
