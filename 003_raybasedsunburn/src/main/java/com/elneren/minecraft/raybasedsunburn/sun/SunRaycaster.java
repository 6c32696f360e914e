/*
 * Decides whether a mob or a point is in direct sunlight by casting rays through the block grid
 * toward the direction returned by SunDirection.towardSun. hasDirectSun starts from the mob's eye
 * position and hands off to hasDirectSunAt. That method either traces a single ray at the sun's
 * center, or samples a square grid of directions across the sun's angular size and requires a
 * configured fraction of the above-horizon samples to be unblocked. Each ray is walked cell by
 * cell in traceVoxelSunlight. Nothing is stored between calls; only the level and config are read.
 */
package com.elneren.minecraft.raybasedsunburn.sun;

import com.elneren.minecraft.raybasedsunburn.config.RayBasedSunburnConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class SunRaycaster {
    /**
     * Dead zone for sign(), so near-zero direction components never step on that axis, and slack
     * that keeps ceil from rounding up a product that lands just above an integer.
     */
    private static final double EPSILON = 1.0E-9;
    /**
     * Shifts the ray start a little along its direction, so an origin lying exactly on a block
     * face starts in the cell the ray is entering.
     */
    private static final double ORIGIN_NUDGE = 1.0E-5;

    private SunRaycaster() {
    }

    public static boolean hasDirectSun(Mob mob, Level level, RayBasedSunburnConfig config) {
        Vec3 origin = new Vec3(mob.getX(), mob.getEyeY(), mob.getZ());
        return hasDirectSunAt(level, origin, config);
    }

    public static boolean hasDirectSunAt(Level level, Vec3 origin, RayBasedSunburnConfig config) {
        Vec3 center = SunDirection.towardSun(level, origin);

        // Single-ray mode: a center below the horizon means no sun at all.
        if (!config.finiteSquareSun || config.sunSampleGrid <= 1 || config.sunAngularDiameterDegrees <= 0.0) {
            return center.y > 0.0 && traceVoxelSunlight(level, origin, center, config);
        }

        Vec3 tangentA = new Vec3(0.0, 0.0, 1.0);
        // tangentB is the cross product of the fixed z axis and the center direction, so it is
        // perpendicular to both.
        Vec3 tangentB = tangentA.cross(center).normalize();
        int grid = config.sunSampleGrid;
        // An even grid widens to the next odd size: grid 4 gives half 2, so offsets run from -2 to
        // 2, which is 25 samples.
        int half = grid / 2;
        // Edge samples, where u or v is ±1, are offset by tan of half the angular diameter along
        // each tangent.
        double ratio = Math.tan(Math.toRadians(config.sunAngularDiameterDegrees * 0.5));

        // Only samples above the horizon count towards the visible fraction.
        int eligibleSamples = 0;
        for (int gx = -half; gx <= half; gx++) {
            for (int gy = -half; gy <= half; gy++) {
                Vec3 sampleDirection = sampleDirection(center, tangentA, tangentB, gx, gy, half, ratio);
                if (sampleDirection.y > 0.0) {
                    eligibleSamples++;
                }
            }
        }
        if (eligibleSamples == 0) {
            return false;
        }

        // With 9 eligible samples and fraction 0.5, the product is 4.5 and 5 samples are required.
        // A fraction of 0 still requires one sample.
        int requiredVisible = Math.max(1, (int) Math.ceil((eligibleSamples * config.minimumVisibleSunFraction) - EPSILON));
        int visibleSamples = 0;
        int testedSamples = 0;

        // The center is the gx = gy = 0 sample, which the ring loop below skips.
        if (center.y > 0.0) {
            testedSamples++;
            if (traceVoxelSunlight(level, origin, center, config)) {
                visibleSamples++;
                if (visibleSamples >= requiredVisible) {
                    return true;
                }
            }
        }

        // Walk outward ring by ring, stopping as soon as the outcome is decided.
        for (int ring = 1; ring <= half; ring++) {
            for (int gx = -ring; gx <= ring; gx++) {
                for (int gy = -ring; gy <= ring; gy++) {
                    // Keeps only the perimeter of the current square. Ring 1 has 8 cells and ring
                    // 2 has 16.
                    if (Math.max(Math.abs(gx), Math.abs(gy)) != ring) {
                        continue;
                    }

                    Vec3 sampleDirection = sampleDirection(center, tangentA, tangentB, gx, gy, half, ratio);
                    if (sampleDirection.y <= 0.0) {
                        continue;
                    }

                    testedSamples++;
                    if (traceVoxelSunlight(level, origin, sampleDirection, config)) {
                        visibleSamples++;
                        if (visibleSamples >= requiredVisible) {
                            return true;
                        }
                    }

                    int remainingSamples = eligibleSamples - testedSamples;
                    // Fails early once even a hit on every untested sample could not reach the
                    // required count.
                    if (visibleSamples + remainingSamples < requiredVisible) {
                        return false;
                    }
                }
            }
        }

        return visibleSamples >= requiredVisible;
    }

    private static Vec3 sampleDirection(Vec3 center, Vec3 tangentA, Vec3 tangentB, int gx, int gy, int half, double ratio) {
        // half is at least 1 here, because this path needs sunSampleGrid of 2 or more.
        double u = (double) gx / half;
        double v = (double) gy / half;
        return center.add(tangentA.scale(u * ratio)).add(tangentB.scale(v * ratio)).normalize();
    }

    // Steps through the block grid along the ray until it is blocked, leaves the world or exceeds the ray distance.
    static boolean traceVoxelSunlight(Level level, Vec3 rawOrigin, Vec3 direction, RayBasedSunburnConfig config) {
        double maxDistance = config.rayDistance;
        int blockingLightLevel = config.blockingLightLevel;
        Vec3 origin = rawOrigin.add(direction.scale(ORIGIN_NUDGE));
        // The end point is used only to bound the segment for shape clipping.
        Vec3 end = origin.add(direction.scale(maxDistance));

        double dx = direction.x;
        double dy = direction.y;
        double dz = direction.z;

        int x = floor(origin.x);
        int y = floor(origin.y);
        int z = floor(origin.z);

        int stepX = sign(dx);
        int stepY = sign(dy);
        int stepZ = sign(dz);

        // The parameter distance needed to cross one whole cell on each axis. An axis that never
        // steps is never chosen.
        double tDeltaX = stepX == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dx);
        double tDeltaY = stepY == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dy);
        double tDeltaZ = stepZ == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dz);

        double tMaxX = initialBoundaryDistance(origin.x, x, stepX, dx);
        double tMaxY = initialBoundaryDistance(origin.y, y, stepY, dy);
        double tMaxZ = initialBoundaryDistance(origin.z, z, stepZ, dz);

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        double travelled = 0.0;
        while (travelled <= maxDistance) {
            // Advances along the axis whose next boundary is nearest. Ties go to X, then Y. The
            // origin's own cell is stepped out of before any block is read.
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                x += stepX;
                travelled = tMaxX;
                tMaxX += tDeltaX;
            } else if (tMaxY <= tMaxZ) {
                y += stepY;
                travelled = tMaxY;
                tMaxY += tDeltaY;
            } else {
                z += stepZ;
                travelled = tMaxZ;
                tMaxZ += tDeltaZ;
            }

            if (travelled > maxDistance) {
                break;
            }

            // Above the build limit counts as open sky.
            if (y > level.getMaxY()) {
                return true;
            }

            pos.set(x, y, z);
            // Unloaded chunks are treated as unobstructed.
            if (!level.hasChunkAt(pos)) {
                return true;
            }

            BlockState state = level.getBlockState(pos);
            if (state.isAir()) {
                continue;
            }

            // Leaves shade regardless of their light dampening.
            if (config.leavesProvideShade && state.is(BlockTags.LEAVES)) {
                return false;
            }

            if (state.getLightDampening() < blockingLightLevel) {
                continue;
            }

            if (!config.shapeAwareSunCasting) {
                return false;
            }

            VoxelShape occlusionShape = state.getOcclusionShape();
            // Partial blocks such as slabs block only when the segment actually hits their
            // occlusion shape at this position.
            if (!occlusionShape.isEmpty() && occlusionShape.clip(origin, end, pos) != null) {
                return false;
            }
        }

        // The ray covered rayDistance without being blocked.
        return true;
    }

    private static int floor(double value) {
        // The cast truncates toward zero, so -0.5 gives 0, which is then corrected to -1.
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    private static int sign(double value) {
        if (value > EPSILON) {
            return 1;
        }
        if (value < -EPSILON) {
            return -1;
        }
        return 0;
    }

    private static double initialBoundaryDistance(double coordinate, int cell, int step, double direction) {
        if (step == 0) {
            return Double.POSITIVE_INFINITY;
        }

        double boundary = step > 0 ? cell + 1.0 : cell;
        // Example: coordinate 2.3 in cell 2, stepping +1 with direction 0.5, gives (3 - 2.3) / 0.5
        // = 1.4. The max clamps a start on the boundary to 0.
        return Math.max(0.0, (boundary - coordinate) / direction);
    }
}
