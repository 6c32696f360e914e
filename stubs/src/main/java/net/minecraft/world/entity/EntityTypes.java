// Stand-in for Minecraft's entity types.
package net.minecraft.world.entity;

import java.util.Set;

import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;

public final class EntityTypes {
	public static final EntityType<Zombie> ZOMBIE = new EntityType<>("minecraft:zombie", "Zombie", 0.6F, 1.95F, 1.74F,
			Zombie::new, Set.of(EntityTypeTags.BURN_IN_DAYLIGHT));
	public static final EntityType<Player> PLAYER = new EntityType<>("minecraft:player", "Player", 0.6F, 1.8F, 1.62F,
			null, Set.of());

	private EntityTypes() {
	}
}
