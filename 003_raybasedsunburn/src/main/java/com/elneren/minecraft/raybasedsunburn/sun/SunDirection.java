package com.elneren.minecraft.raybasedsunburn.sun;

import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class SunDirection {
    private SunDirection() {
    }

    /**
     * Returns a unit vector pointing from position toward the sun; Z is always zero.
     */
    public static Vec3 towardSun(Level level, Vec3 position) {
        float sunAngleDegrees = level.environmentAttributes().getValue(EnvironmentAttributes.SUN_ANGLE, position);
        double radians = Math.toRadians(sunAngleDegrees);
        // The sun travels in the X/Y plane; an angle of 0 points straight up.
        double x = -Math.sin(radians);
        double y = Math.cos(radians);
        return new Vec3(x, y, 0.0).normalize();
    }
}
