/*
 * Checks SunRaycaster.hasDirectSunAt against placed blocks: how many of the sun's sample rays must
 * be clear, how block shapes count, and where rays stop meeting blocks. The level's day time sets
 * the sun's direction. Each method edits one level and one config in place, so each assertion
 * rests on what the lines above it left. JUnit gives each method a new instance, so nothing
 * carries between methods.
 */
package com.elneren.minecraft.raybasedsunburn.sun;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneren.minecraft.raybasedsunburn.config.RayBasedSunburnConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The ray rules that sun exposure rests on, in the stand-in's flat world. */
class SunRaycasterTest {
	private final ServerLevel level = new ServerLevel();
	private final RayBasedSunburnConfig config = RayBasedSunburnConfig.defaults();

	private void stone(int x, int y, int z) {
		level.setBlockAndUpdate(new BlockPos(x, y, z), BlockState.STONE);
	}

	@Test
	void enoughOfTheSunGridMustBeVisible() {
		// Noon; a 5 degree sun seen from 19.5 blocks below y = 85 spans the 3 x 3 columns around x, z = 0.
		level.setDayTime(6000);
		config.sunAngularDiameterDegrees = 5.0;
		Vec3 origin = new Vec3(0.5, 65.5, 0.5);
		stone(0, 85, 0);
		assertTrue(SunRaycaster.hasDirectSunAt(level, origin, config));
		config.sunSampleGrid = 1;
		assertFalse(SunRaycaster.hasDirectSunAt(level, origin, config));

		config.sunSampleGrid = 3;
		stone(-1, 85, -1);
		stone(-1, 85, 0);
		stone(-1, 85, 1);
		assertTrue(SunRaycaster.hasDirectSunAt(level, origin, config), "5 of 9 visible, 5 needed");
		stone(1, 85, 1);
		assertFalse(SunRaycaster.hasDirectSunAt(level, origin, config), "4 of 9 visible, 5 needed");
		// Under the default fraction 4 of 9 clear rays failed and 5 of 9 passed, so that default
		// lies above 4/9 and at most 5/9; 0.4 × 9 = 3.6, so 4 clear rays now suffice.
		config.minimumVisibleSunFraction = 0.4;
		assertTrue(SunRaycaster.hasDirectSunAt(level, origin, config), "4 of 9 visible, 4 needed");
	}

	@Test
	void shapeAwareRaysPassOverASlab() {
		// Time 1000: the sun rises 0.27 blocks a block toward +X, passing 66.7 over the slab at x = 4.
		level.setDayTime(1000);
		config.finiteSquareSun = false;
		level.setBlockAndUpdate(new BlockPos(4, 66, 0), BlockState.STONE_SLAB);
		Vec3 eye = new Vec3(0.5, 65.74, 0.5);
		assertTrue(SunRaycaster.hasDirectSunAt(level, eye, config));
		config.shapeAwareSunCasting = false;
		assertFalse(SunRaycaster.hasDirectSunAt(level, eye, config));
		config.shapeAwareSunCasting = true;
		// The ray enters x = 3 at 65.74 + 2.5 × 0.27 ≈ 66.42, under the slab's top at 66.5. At x =
		// 4 it was at 66.68, above that top but inside the full block that is tested when shapes
		// are off.
		level.setBlockAndUpdate(new BlockPos(3, 66, 0), BlockState.STONE_SLAB);
		assertFalse(SunRaycaster.hasDirectSunAt(level, eye, config));
	}

	@Test
	void raysEndInTheSkyAtBuildHeightAndUnloadedChunks() {
		level.setDayTime(6000);
		stone(0, 320, 0);
		assertTrue(SunRaycaster.hasDirectSunAt(level, new Vec3(0.5, 318.5, 0.5), config));
		stone(0, 319, 0);
		assertFalse(SunRaycaster.hasDirectSunAt(level, new Vec3(0.5, 318.5, 0.5), config));

		level.setDayTime(1000);
		stone(10, 68, 0);
		stone(130, 68, 0);
		// Both stones stand 9.5 blocks ahead, where the ray has climbed to 65.74 + 9.5 × 0.27 ≈
		// 68.3, inside the block at y = 68. Only the chunk differs: x = 130 lies in chunk 8 (x 128
		// to 143).
		assertFalse(SunRaycaster.hasDirectSunAt(level, new Vec3(0.5, 65.74, 0.5), config));
		assertTrue(SunRaycaster.hasDirectSunAt(level, new Vec3(120.5, 65.74, 0.5), config));
	}
}
