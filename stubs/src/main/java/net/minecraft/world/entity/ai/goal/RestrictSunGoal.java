// Stand-in for Minecraft's restrict-sun goal: while it is day, ground navigation avoids the sun.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;

public class RestrictSunGoal extends Goal {
	private final PathfinderMob mob;

	public RestrictSunGoal(PathfinderMob mob) {
		this.mob = mob;
	}

	@Override
	public boolean canUse() {
		return mob.level().isBrightOutside() && mob.getItemBySlot(EquipmentSlot.HEAD).isEmpty()
				&& mob.getNavigation() instanceof GroundPathNavigation;
	}

	@Override
	public void start() {
		((GroundPathNavigation) mob.getNavigation()).setAvoidSun(true);
	}

	/**
	 * Minecraft checks for ground navigation here first; this stub casts without checking.
	 */
	@Override
	public void stop() {
		((GroundPathNavigation) mob.getNavigation()).setAvoidSun(false);
	}
}
