// Stand-in for Minecraft's voxel shape: one box inside a block, or none.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public final class VoxelShape {
	public static final VoxelShape EMPTY = new VoxelShape(null, null);
	public static final VoxelShape BLOCK = new VoxelShape(new Vec3(0, 0, 0), new Vec3(1, 1, 1));
	public static final VoxelShape BOTTOM_HALF = new VoxelShape(new Vec3(0, 0, 0), new Vec3(1, 0.5, 1));

	private final Vec3 min;
	private final Vec3 max;

	private VoxelShape(Vec3 min, Vec3 max) {
		this.min = min;
		this.max = max;
	}

	public boolean isEmpty() {
		return min == null;
	}

	/** Where the segment from-to first enters this shape placed at pos, or null if it misses. */
	public Vec3 clip(Vec3 from, Vec3 to, BlockPos pos) {
		// Returns only the entry point as a Vec3 and tests a single box, unlike Minecraft, whose
		// clip returns a BlockHitResult that also carries the hit face and block.
		if (isEmpty()) return null;
		double[] start = {from.x - pos.getX(), from.y - pos.getY(), from.z - pos.getZ()};
		double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
		double[] low = {min.x, min.y, min.z};
		double[] high = {max.x, max.y, max.z};
		double enter = 0.0;
		double exit = 1.0;
		for (int axis = 0; axis < 3; axis++) {
			if (Math.abs(delta[axis]) < 1.0E-12) {
				if (start[axis] < low[axis] || start[axis] > high[axis]) return null;
				continue;
			}
			double t1 = (low[axis] - start[axis]) / delta[axis];
			double t2 = (high[axis] - start[axis]) / delta[axis];
			enter = Math.max(enter, Math.min(t1, t2));
			exit = Math.min(exit, Math.max(t1, t2));
			if (enter > exit) return null;
		}
		return from.add(to.subtract(from).scale(enter));
	}
}
