// Stand-in for Minecraft's item tags.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public final class ItemTags {
	public static final TagKey<Item> SWORDS = new TagKey<>("minecraft:swords");

	private ItemTags() {
	}
}
