package com.elneren.minecraft.dynamiceatingspeed.eating;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.component.Consumable;

public final class FoodRules {
	private FoodRules() {
	}

	/**
	 * A normal food has a FOOD component and is consumed with the EAT animation.
	 */
	public static boolean isNormalFood(ItemStack stack) {
		FoodProperties food = stack.get(DataComponents.FOOD);
		Consumable consumable = stack.get(DataComponents.CONSUMABLE);
		// Both components are required. Items that have FOOD but use another animation, such as
		// drinking, do not count as normal food.
		return food != null && consumable != null && consumable.animation() == ItemUseAnimation.EAT;
	}
}
