// Stand-in for Minecraft's particle types.
package net.minecraft.core.particles;

/**
 * Particle types here are bare named records; Minecraft's are registry entries.
 */
public final class ParticleTypes {
	public static final Type SMOKE = new Type("smoke");
	public static final Type LARGE_SMOKE = new Type("large_smoke");
	public static final Type SWEEP_ATTACK = new Type("sweep_attack");
	public static final Type CRIT = new Type("crit");

	private ParticleTypes() {
	}

	public record Type(String name) {
	}
}
