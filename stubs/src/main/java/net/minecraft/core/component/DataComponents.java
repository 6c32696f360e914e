// Stand-in for Minecraft's item data component types.
package net.minecraft.core.component;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;

/**
 * Component types here are bare named records; Minecraft's are registry entries.
 */
public final class DataComponents {
	public static final Type<FoodProperties> FOOD = new Type<>("food");
	public static final Type<Consumable> CONSUMABLE = new Type<>("consumable");

	private DataComponents() {
	}

	public record Type<T>(String name) {
	}
}
