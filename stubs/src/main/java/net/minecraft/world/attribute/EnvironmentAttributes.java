// Stand-in for Minecraft's environment attributes: the sun angle from the time of day.
package net.minecraft.world.attribute;

import java.util.function.Function;

import net.minecraft.world.level.Level;

public final class EnvironmentAttributes {
	/** Degrees: -90 at sunrise (time 0), 0 at noon (6000), +90 at sunset (12000). */
	public static final Attribute<Float> SUN_ANGLE = new Attribute<>(level -> (level.getDayTime() % 24000L - 6000L) * 360.0F / 24000.0F);

	private EnvironmentAttributes() {
	}

	public record Attribute<T>(Function<Level, T> source) {
	}
}
