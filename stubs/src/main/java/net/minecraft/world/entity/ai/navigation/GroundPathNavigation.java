// Stand-in for Minecraft's ground navigation: avoiding sun cuts a path at its first node under open sky.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
	private boolean avoidSun;

	public GroundPathNavigation(Mob mob, Level level) {
		super(mob, level);
	}

	public void setAvoidSun(boolean avoidSun) {
		this.avoidSun = avoidSun;
	}

	@Override
	protected void trimPath() {
		super.trimPath();
		if (!this.avoidSun) return;
		if (this.level.canSeeSky(BlockPos.containing(this.mob.getX(), this.mob.getY() + 0.5, this.mob.getZ()))) return;
		for (int i = 0; i < this.path.getNodeCount(); i++) {
			if (this.level.canSeeSky(this.path.getNodePos(i))) {
				this.path.truncateNodes(i);
				return;
			}
		}
	}
}
