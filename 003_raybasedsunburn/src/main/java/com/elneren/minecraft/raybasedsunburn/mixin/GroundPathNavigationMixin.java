/*
 * Swaps the sky check that ground path trimming uses for a directional sun test, but only on the
 * server and only while shade seeking is enabled. The accessor supplies the mob being steered. A
 * daylight-burning zombie with a living target reports no sun, so its chase path is left alone.
 * Any other position must first pass vanilla canSeeSky and then a ray toward the sun from roughly
 * eye height.
 */
package com.elneren.minecraft.raybasedsunburn.mixin;

import com.elneren.minecraft.raybasedsunburn.RayBasedSunburn;
import com.elneren.minecraft.raybasedsunburn.config.RayBasedSunburnConfig;
import com.elneren.minecraft.raybasedsunburn.sun.SunRaycaster;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(GroundPathNavigation.class)
public abstract class GroundPathNavigationMixin {

    @Redirect(
            method = "trimPath",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;canSeeSky(Lnet/minecraft/core/BlockPos;)Z"
            ),
            // Tolerate zero matches instead of failing mixin application.
            require = 0
    )
    private boolean rayBasedSunburn$directionalPathSun(Level level, BlockPos pos) {
        RayBasedSunburnConfig config = RayBasedSunburn.config();
        // With shade seeking off, or on the client, the answer is exactly the vanilla one, so path
        // trimming behaves as unmodified.
        if (!config.shadeSeekingEnabled || level.isClientSide()) {
            return level.canSeeSky(pos);
        }

        Mob mob = ((PathNavigationAccessor) this).rayBasedSunburn$getMob();

        // Don't avoid sun while actively chasing a target.
        if (mob instanceof Zombie zombie) {
            @SuppressWarnings("deprecation")
            var holder = zombie.getType().builtInRegistryHolder();
            if (holder.is(EntityTypeTags.BURN_IN_DAYLIGHT)) {
                LivingEntity target = zombie.getTarget();
                if (target != null && target.isAlive()) {
                    // Reporting no sun here means trimPath never cuts the chase path short at
                    // sunlit nodes.
                    return false;
                }
            }
        }

        // Cheap vanilla sky check before the directional raycast.
        if (!level.canSeeSky(pos)) {
            // Blocked sky rules out direct sun, so the more costly raycast is skipped.
            return false;
        }

        // The ray starts at the block centre and at least 0.5 up. For example, pos (10, 64, -3)
        // with eye height 1.74 gives (10.5, 65.74, -2.5).
        Vec3 eye = new Vec3(pos.getX() + 0.5, pos.getY() + Math.max(0.5, mob.getEyeHeight()), pos.getZ() + 0.5);
        return SunRaycaster.hasDirectSunAt(level, eye, config);
    }
}
