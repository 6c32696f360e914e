package com.elneren.minecraft.dynamiceatingspeed.eating;

import com.elneren.minecraft.dynamiceatingspeed.config.DynamicEatingSpeedConfig;

import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EatingDuration {
	/**
	 * Raw foods that have a cooked form. With rawUsesCookedTiming they take as long as the cooked
	 * form, so cooking never makes a meal slower to eat.
	 */
	private static final Map<Item, Item> COOKED_FORMS = Map.of(
			Items.BEEF, Items.COOKED_BEEF,
			Items.PORKCHOP, Items.COOKED_PORKCHOP,
			Items.CHICKEN, Items.COOKED_CHICKEN,
			Items.MUTTON, Items.COOKED_MUTTON,
			Items.RABBIT, Items.COOKED_RABBIT,
			Items.COD, Items.COOKED_COD,
			Items.SALMON, Items.COOKED_SALMON,
			Items.POTATO, Items.BAKED_POTATO);

	private EatingDuration() {
	}

	/**
	 * The food's nutrition, or with rawUsesCookedTiming the cooked form's: raw beef (3) counts as
	 * steak (8).
	 */
	public static int effectiveNutrition(ItemStack stack, FoodProperties food, DynamicEatingSpeedConfig config) {
		Item cooked = config.rawUsesCookedTiming ? COOKED_FORMS.get(stack.getItem()) : null;
		FoodProperties cookedFood = cooked == null ? null : cooked.getDefaultInstance().get(DataComponents.FOOD);
		return cookedFood != null ? cookedFood.nutrition() : food.nutrition();
	}

	/**
	 * round(clamp(baseSeconds + nutrition * secondsPerNutrition, minimumSeconds, maximumSeconds) * 20).
	 * With the defaults, bread (5) takes 1.4 s = 28 ticks.
	 */
	public static int ticksForNutrition(int nutrition, DynamicEatingSpeedConfig config) {
		float seconds = config.baseSeconds + nutrition * config.secondsPerNutrition;
		seconds = Math.max(config.minimumSeconds, Math.min(config.maximumSeconds, seconds));
		return Math.round(seconds * 20.0f);
	}
}
