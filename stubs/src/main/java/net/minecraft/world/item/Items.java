// Stand-in for Minecraft's items, with vanilla's weapon and food values.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;

public final class Items {
	private static final Map<String, Item> BY_ID = new HashMap<>();

	public static final Item DIAMOND_SWORD = register(weapon("diamond_sword", "Diamond Sword", 6.0, -2.4).tag(ItemTags.SWORDS));
	/**
	 * Minecraft tags this item as an axe; this stub gives it no tag.
	 */
	public static final Item IRON_AXE = register(weapon("iron_axe", "Iron Axe", 8.0, -3.1));
	public static final Item BREAD = food("bread", "Bread", 5, 6.0F, false);
	public static final Item GOLDEN_APPLE = food("golden_apple", "Golden Apple", 4, 9.6F, true);
	public static final Item BEEF = food("beef", "Raw Beef", 3, 1.8F, false);
	public static final Item COOKED_BEEF = food("cooked_beef", "Steak", 8, 12.8F, false);
	public static final Item PORKCHOP = food("porkchop", "Raw Porkchop", 3, 1.8F, false);
	public static final Item COOKED_PORKCHOP = food("cooked_porkchop", "Cooked Porkchop", 8, 12.8F, false);
	public static final Item CHICKEN = food("chicken", "Raw Chicken", 2, 1.2F, false);
	public static final Item COOKED_CHICKEN = food("cooked_chicken", "Cooked Chicken", 6, 7.2F, false);
	public static final Item MUTTON = food("mutton", "Raw Mutton", 2, 1.2F, false);
	public static final Item COOKED_MUTTON = food("cooked_mutton", "Cooked Mutton", 6, 9.6F, false);
	public static final Item RABBIT = food("rabbit", "Raw Rabbit", 3, 1.8F, false);
	public static final Item COOKED_RABBIT = food("cooked_rabbit", "Cooked Rabbit", 5, 6.0F, false);
	public static final Item COD = food("cod", "Raw Cod", 2, 0.4F, false);
	public static final Item COOKED_COD = food("cooked_cod", "Cooked Cod", 5, 6.0F, false);
	public static final Item SALMON = food("salmon", "Raw Salmon", 2, 0.4F, false);
	public static final Item COOKED_SALMON = food("cooked_salmon", "Cooked Salmon", 6, 9.6F, false);
	public static final Item POTATO = food("potato", "Potato", 1, 0.6F, false);
	public static final Item BAKED_POTATO = food("baked_potato", "Baked Potato", 5, 6.0F, false);
	public static final Item HONEY_BOTTLE = register(new Item("honey_bottle", "Honey Bottle")
			.component(DataComponents.FOOD, new FoodProperties(6, 1.2F, true))
			.component(DataComponents.CONSUMABLE, new Consumable(2.0F, ItemUseAnimation.DRINK)));

	private Items() {
	}

	/** "minecraft:bread" or "bread"; null when the stand-in has no such item. */
	public static Item byId(String id) {
		return BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
	}

	private static Item register(Item item) {
		BY_ID.put(item.id().toString(), item);
		return item;
	}

	/** The player's base attack damage is 1 and attack speed 4; a weapon adds to both. */
	private static Item weapon(String id, String name, double damage, double speed) {
		return new Item(id, name).modifier(Attributes.ATTACK_DAMAGE, damage).modifier(Attributes.ATTACK_SPEED, speed);
	}

	private static Item food(String id, String name, int nutrition, float saturation, boolean canAlwaysEat) {
		return register(new Item(id, name)
				.component(DataComponents.FOOD, new FoodProperties(nutrition, saturation, canAlwaysEat))
				.component(DataComponents.CONSUMABLE, new Consumable(1.6F, ItemUseAnimation.EAT)));
	}
}
