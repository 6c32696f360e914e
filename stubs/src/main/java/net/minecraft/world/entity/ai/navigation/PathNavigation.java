// Stand-in for Minecraft's path navigation: a straight path of block nodes on the flat ground, walked at
// the mob's movement speed.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
	protected final Mob mob;
	protected final Level level;
	protected Path path;
	private double speedModifier;

	protected PathNavigation(Mob mob, Level level) {
		this.mob = mob;
		this.level = level;
	}

	public boolean moveTo(double x, double y, double z, double speedModifier) {
		return moveTo(createPath(BlockPos.containing(x, y, z)), speedModifier);
	}

	public boolean moveTo(Entity entity, double speedModifier) {
		return moveTo(createPath(entity.blockPosition()), speedModifier);
	}

	public boolean moveTo(Path path, double speedModifier) {
		this.path = path;
		this.speedModifier = speedModifier;
		trimPath();
		return path.getNodeCount() > 0;
	}

	/** One node for each block stepped, along x first, then z, from the mob's block to target. */
	public Path createPath(BlockPos target) {
		// Minecraft plans paths with a pathfinder that goes around obstacles; this stub never
		// reads the level, so its nodes pass through blocks.
		List<BlockPos> nodes = new ArrayList<>();
		BlockPos pos = mob.blockPosition();
		while (!pos.equals(target)) {
			int dx = Integer.signum(target.getX() - pos.getX());
			pos = dx != 0 ? pos.offset(dx, 0, 0) : pos.offset(0, 0, Integer.signum(target.getZ() - pos.getZ()));
			nodes.add(pos);
		}
		return new Path(nodes);
	}

	protected void trimPath() {
	}

	public Path getPath() {
		return path;
	}

	public boolean isDone() {
		return path == null || path.isDone();
	}

	public void stop() {
		path = null;
	}

	public void tick() {
		if (isDone()) return;
		Vec3 node = Vec3.atBottomCenterOf(path.getNextNodePos());
		Vec3 toNode = new Vec3(node.x - mob.getX(), 0.0, node.z - mob.getZ());
		double step = mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier;
		if (toNode.length() <= step) {
			// Minecraft moves the mob through its move control; this stub sets the position
			// directly.
			mob.setPos(node.x, mob.getY(), node.z);
			path.advance();
		} else {
			Vec3 next = mob.position().add(toNode.normalize().scale(step));
			mob.setPos(next.x, next.y, next.z);
		}
	}
}
