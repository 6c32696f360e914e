/*
 * Declares read access to a sizzling flag and a pre-burn tick count.
 */
package com.elneren.minecraft.raybasedsunburn.sun;

public interface SunExposureState {
    boolean rayBasedSunburn$isSizzling();

    int rayBasedSunburn$getPreBurnTicks();
}
