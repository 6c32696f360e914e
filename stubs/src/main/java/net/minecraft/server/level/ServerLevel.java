// Stand-in for Minecraft's server level: prints the particles it sends.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	public int sendParticles(ParticleTypes.Type type, double x, double y, double z, int count,
			double xDist, double yDist, double zDist, double speed) {
		System.out.println("[particles] " + type.name() + " x" + count);
		return count;
	}
}
