// Stand-in for Minecraft's entity type: name, size, factory and tags.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

/**
 * spawn here ignores the reason, which Minecraft passes on to the new mob's setup, and adds the
 * entity with no placement checks.
 */
public final class EntityType<T extends Entity> {
	private final String id;
	private final String name;
	private final float width;
	private final float height;
	private final float eyeHeight;
	private final BiFunction<EntityType<T>, Level, T> factory;
	private final Holder<EntityType<?>> holder;

	public EntityType(String id, String name, float width, float height, float eyeHeight,
			BiFunction<EntityType<T>, Level, T> factory, Set<TagKey<EntityType<?>>> tags) {
		this.id = id;
		this.name = name;
		this.width = width;
		this.height = height;
		this.eyeHeight = eyeHeight;
		this.factory = factory;
		this.holder = new Holder<>(this, tags);
	}

	@Deprecated
	public Holder<EntityType<?>> builtInRegistryHolder() {
		return holder;
	}

	public String name() {
		return name;
	}

	public float width() {
		return width;
	}

	public float height() {
		return height;
	}

	public float eyeHeight() {
		return eyeHeight;
	}

	/** Creates the entity at the bottom center of pos and adds it to the level. */
	public T spawn(ServerLevel level, BlockPos pos, EntitySpawnReason reason) {
		T entity = factory.apply(this, level);
		entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
		level.addFreshEntity(entity);
		return entity;
	}

	@Override
	public String toString() {
		return id;
	}
}
