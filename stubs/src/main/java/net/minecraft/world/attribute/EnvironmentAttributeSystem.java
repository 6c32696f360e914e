// Stand-in for Minecraft's environment attribute lookup of a level.
package net.minecraft.world.attribute;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class EnvironmentAttributeSystem {
	private final Level level;

	public EnvironmentAttributeSystem(Level level) {
		this.level = level;
	}

	public <T> T getValue(EnvironmentAttributes.Attribute<T> attribute, Vec3 position) {
		return attribute.source().apply(level);
	}
}
