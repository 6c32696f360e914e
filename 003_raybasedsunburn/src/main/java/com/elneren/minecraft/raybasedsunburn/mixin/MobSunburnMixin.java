/*
 * Reworks the sunburn decision in Mob.isSunBurnTick. The sky check becomes a cached directional
 * raycast, the random burn chance can be forced to pass, and a pre-burn countdown holds back the
 * result while the mob sizzles. The redirects run inside the method, then the RETURN hook adjusts
 * its result. The countdown is exposed through SunExposureState for the flee-sun goal.
 */
package com.elneren.minecraft.raybasedsunburn.mixin;

import com.elneren.minecraft.raybasedsunburn.RayBasedSunburn;
import com.elneren.minecraft.raybasedsunburn.config.RayBasedSunburnConfig;
import com.elneren.minecraft.raybasedsunburn.sun.SunExposureState;
import com.elneren.minecraft.raybasedsunburn.sun.SunRaycaster;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public abstract class MobSunburnMixin implements SunExposureState {
	@Unique private boolean rayBasedSunburn$cachedDirectSun = false;
	/**
	 * Long.MIN_VALUE marks a mob that has never been checked, which triggers an immediate raycast.
	 */
	@Unique private long rayBasedSunburn$nextCheckTick = Long.MIN_VALUE;
	@Unique private int rayBasedSunburn$preBurnTicks = 0;
	/**
	 * Game tick in which the countdown last advanced, so several calls in one tick count only
	 * once.
	 */
	@Unique private long rayBasedSunburn$lastPreBurnTick = Long.MIN_VALUE;

	@Override
	public boolean rayBasedSunburn$isSizzling() {
		RayBasedSunburnConfig config = RayBasedSunburn.config();
		return config.preBurnTicks > 0 && this.rayBasedSunburn$preBurnTicks > 0
			&& this.rayBasedSunburn$preBurnTicks < config.preBurnTicks;
	}

	@Override
	public int rayBasedSunburn$getPreBurnTicks() {
		return this.rayBasedSunburn$preBurnTicks;
	}

	@Redirect(
		method = "isSunBurnTick",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/util/RandomSource;nextFloat()F")
	)
	private float rayBasedSunburn$continuousBurnGate(RandomSource random) {
		// Returning zero always passes vanilla's random burn chance.
		return RayBasedSunburn.config().continuousSunburn ? 0.0F : random.nextFloat();
	}

	@Redirect(
		method = "isSunBurnTick",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;canSeeSky(Lnet/minecraft/core/BlockPos;)Z")
	)
	private boolean rayBasedSunburn$replaceVerticalSkyCheck(Level level, BlockPos vanillaEyePos) {
		// Clients keep the original check; raycasts and the cached state exist only on the server.
		if (level.isClientSide()) {
			return level.canSeeSky(vanillaEyePos);
		}

		Mob self = (Mob) (Object) this;
		RayBasedSunburnConfig config = RayBasedSunburn.config();
		long now = level.getGameTime();
		int interval = config.checkIntervalTicks;
		if (this.rayBasedSunburn$nextCheckTick == Long.MIN_VALUE) {
			this.rayBasedSunburn$cachedDirectSun = SunRaycaster.hasDirectSun(self, level, config);
			// Spread otherwise-identical mobs across ticks while still updating immediately on spawn.
			int phase = Math.floorMod(self.getId(), interval);
			// With interval 2, mob id 7 gets phase 1 and next checks at now + 2, while id 8 checks
			// at now + 1; after that, checks repeat every interval.
			this.rayBasedSunburn$nextCheckTick = now + 1 + phase;
		} else if (now >= this.rayBasedSunburn$nextCheckTick) {
			this.rayBasedSunburn$cachedDirectSun = SunRaycaster.hasDirectSun(self, level, config);
			this.rayBasedSunburn$nextCheckTick = now + interval;
		}
		return this.rayBasedSunburn$cachedDirectSun;
	}

	@Inject(method = "isSunBurnTick", at = @At("RETURN"), cancellable = true)
	private void rayBasedSunburn$applyPreBurnDelay(CallbackInfoReturnable<Boolean> cir) {
		Mob self = (Mob) (Object) this;
		Level level = self.level();
		RayBasedSunburnConfig config = RayBasedSunburn.config();
		if (config.preBurnTicks <= 0) {
			return;
		}
		// Any item in the head slot resets the countdown and forces no burn.
		if (!self.getItemBySlot(EquipmentSlot.HEAD).isEmpty()) {
			this.rayBasedSunburn$preBurnTicks = 0;
			cir.setReturnValue(false);
			return;
		}

		long now = level.getGameTime();
		if (this.rayBasedSunburn$lastPreBurnTick == now) {
			// On a repeat call in the same tick, the count is not advanced, but an unfinished
			// countdown still suppresses the burn so that results agree within the tick.
			if (cir.getReturnValue() && !self.isOnFire() && this.rayBasedSunburn$preBurnTicks < config.preBurnTicks) {
				cir.setReturnValue(false);
			}
			return;
		}
		this.rayBasedSunburn$lastPreBurnTick = now;

		if (!cir.getReturnValue()) {
			// One counted tick out of the sun restarts the full delay.
			this.rayBasedSunburn$preBurnTicks = 0;
			return;
		}
		if (self.isOnFire()) {
			// A mob that is already burning skips the warning. The count is set to full, so
			// isSizzling is false and later exposed ticks keep the vanilla result.
			this.rayBasedSunburn$preBurnTicks = config.preBurnTicks;
			return;
		}

		this.rayBasedSunburn$preBurnTicks = Math.min(config.preBurnTicks, this.rayBasedSunburn$preBurnTicks + 1);
		// The ServerLevel cast relies on the client-side check that comes before it.
		if (!level.isClientSide() && config.preBurnEffects && this.rayBasedSunburn$preBurnTicks < config.preBurnTicks) {
			this.rayBasedSunburn$spawnSizzleEffects(self, (ServerLevel) level, config);
		}
		if (this.rayBasedSunburn$preBurnTicks < config.preBurnTicks) {
			// Report "not sun-burning" until the delay completes, then Vanilla ignites naturally.
			cir.setReturnValue(false);
		}
	}

	@Unique
	private void rayBasedSunburn$spawnSizzleEffects(Mob self, ServerLevel level, RayBasedSunburnConfig config) {
		// Smoke grows with progress: at 20 of 40, progress 0.5 gives 2 particles; at 39 of 40 it
		// gives 3, and past 0.55 it switches to large smoke.
		double progress = this.rayBasedSunburn$preBurnTicks / (double) config.preBurnTicks;
		int smokeCount = 1 + (int) Math.floor(progress * 3.0);
		if ((this.rayBasedSunburn$preBurnTicks & 3) == 0) {
			level.sendParticles(progress > 0.55 ? ParticleTypes.LARGE_SMOKE : ParticleTypes.SMOKE,
				self.getX(), self.getY() + self.getBbHeight() * 0.65, self.getZ(), smokeCount,
				self.getBbWidth() * 0.25, self.getBbHeight() * 0.25, self.getBbWidth() * 0.25, 0.005);
		}
		// The sound plays on the first count and on every 20th count after that.
		if (this.rayBasedSunburn$preBurnTicks == 1 || this.rayBasedSunburn$preBurnTicks % 20 == 0) {
			self.playSound(SoundEvents.GENERIC_EXTINGUISH_FIRE, 0.35F,
				1.6F + self.getRandom().nextFloat() * 0.25F);
		}
	}
}
