/*
 * Replaces the vertical sky test in the flee-sun goal with a directional sun raycast, and lets a
 * mob still in its pre-burn sizzle start fleeing before it ignites. Both hooks read the shared
 * config. The sizzle path calls getHidePos, whose own sky checks go through the redirect below,
 * and stores the result in the goal's wanted coordinates.
 */
package com.elneren.minecraft.raybasedsunburn.mixin;

import com.elneren.minecraft.raybasedsunburn.RayBasedSunburn;
import com.elneren.minecraft.raybasedsunburn.config.RayBasedSunburnConfig;
import com.elneren.minecraft.raybasedsunburn.sun.SunExposureState;
import com.elneren.minecraft.raybasedsunburn.sun.SunRaycaster;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FleeSunGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FleeSunGoal.class)
public abstract class FleeSunGoalMixin {
	@Shadow @Final protected PathfinderMob mob;
	@Shadow private double wantedX;
	@Shadow private double wantedY;
	@Shadow private double wantedZ;

	@Shadow
	protected abstract Vec3 getHidePos();

	/**
	 * Returning without setting a value runs the original canUse. This path takes over only for a
	 * sizzling mob, and with the aggro option on, only when the mob has no target.
	 */
	@Inject(method = "canUse", at = @At("HEAD"), cancellable = true)
	private void rayBasedSunburn$allowSizzleShadeSeeking(CallbackInfoReturnable<Boolean> cir) {
		RayBasedSunburnConfig config = RayBasedSunburn.config();
		if (!config.shadeSeekingEnabled || !(this.mob instanceof SunExposureState exposureState)) {
			return;
		}
		if (!exposureState.rayBasedSunburn$isSizzling()) {
			return;
		}
		if (config.preBurnShadeSeekingOnlyWhenUnaggroed && this.mob.getTarget() != null) {
			return;
		}

		Vec3 hidePos = this.getHidePos();
		if (hidePos == null) {
			// No shaded spot was found, so the goal declines rather than falling back to the
			// original checks.
			cir.setReturnValue(false);
			return;
		}

		this.wantedX = hidePos.x;
		this.wantedY = hidePos.y;
		this.wantedZ = hidePos.z;
		cir.setReturnValue(true);
	}

	@Redirect(
		method = {"canUse", "getHidePos"},
		at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;canSeeSky(Lnet/minecraft/core/BlockPos;)Z")
	)
	private boolean rayBasedSunburn$useDirectionalShade(Level level, BlockPos pos) {
		RayBasedSunburnConfig config = RayBasedSunburn.config();
		if (!config.shadeSeekingEnabled || level.isClientSide()) {
			return level.canSeeSky(pos);
		}
		// A position with no sky view is already shade, so the raycast is skipped.
		if (!level.canSeeSky(pos)) {
			return false;
		}

		// Rays start at the block's center column, at the mob's eye height raised to at least half
		// a block; an eye height of 0.3 casts from y + 0.5.
		Vec3 origin = new Vec3(
			pos.getX() + 0.5,
			pos.getY() + Math.max(0.5, this.mob.getEyeHeight()),
			pos.getZ() + 0.5
		);
		return SunRaycaster.hasDirectSunAt(level, origin, config);
	}
}
