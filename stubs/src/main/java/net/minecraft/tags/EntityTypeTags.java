// Stand-in for Minecraft's entity type tags.
package net.minecraft.tags;

import net.minecraft.world.entity.EntityType;

public final class EntityTypeTags {
	public static final TagKey<EntityType<?>> BURN_IN_DAYLIGHT = new TagKey<>("minecraft:burn_in_daylight");

	private EntityTypeTags() {
	}
}
