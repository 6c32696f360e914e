// Stand-in for Minecraft's item cooldowns: ticks left for each cooldown group (a stack's group is its item id).
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class ItemCooldowns {
	private final Map<Identifier, Integer> ticksLeft = new LinkedHashMap<>();

	public boolean isOnCooldown(ItemStack stack) {
		return ticksLeft.containsKey(getCooldownGroup(stack));
	}

	public Identifier getCooldownGroup(ItemStack stack) {
		return stack.getItem().id();
	}

	public void addCooldown(ItemStack stack, int ticks) {
		addCooldown(getCooldownGroup(stack), ticks);
	}

	public void addCooldown(Identifier group, int ticks) {
		ticksLeft.put(group, ticks);
	}

	public void removeCooldown(Identifier group) {
		ticksLeft.remove(group);
	}

	public void tick() {
		ticksLeft.replaceAll((group, ticks) -> ticks - 1);
		ticksLeft.values().removeIf(ticks -> ticks <= 0);
	}

	/** Cooldown groups and the ticks they have left. */
	@Override
	public String toString() {
		return ticksLeft.toString();
	}
}
