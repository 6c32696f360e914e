// Stand-in for Minecraft's flee-sun goal: a burning mob under open sky walks to a covered spot nearby.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FleeSunGoal extends Goal {
	protected final PathfinderMob mob;
	private double wantedX;
	private double wantedY;
	private double wantedZ;
	private final double speedModifier;
	private final Level level;

	public FleeSunGoal(PathfinderMob mob, double speedModifier) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		this.level = mob.level();
		setFlags(EnumSet.of(Flag.MOVE));
	}

	@Override
	public boolean canUse() {
		if (this.mob.getTarget() != null || !this.level.isBrightOutside() || !this.mob.isOnFire()) return false;
		if (!this.level.canSeeSky(this.mob.blockPosition())) return false;
		if (!this.mob.getItemBySlot(EquipmentSlot.HEAD).isEmpty()) return false;
		Vec3 hidePos = this.getHidePos();
		if (hidePos == null) return false;
		this.wantedX = hidePos.x;
		this.wantedY = hidePos.y;
		this.wantedZ = hidePos.z;
		return true;
	}

	@Override
	public boolean canContinueToUse() {
		return !this.mob.getNavigation().isDone();
	}

	@Override
	public void start() {
		this.mob.getNavigation().moveTo(this.wantedX, this.wantedY, this.wantedZ, this.speedModifier);
	}

	/** Ten random spots within 10 blocks at the mob's height: the first one to stand on whose sky is covered. */
	protected Vec3 getHidePos() {
		RandomSource random = this.mob.getRandom();
		BlockPos origin = this.mob.blockPosition();
		for (int i = 0; i < 10; i++) {
			// Minecraft's goal also moves the spot from 3 blocks down to 2 up, and accepts it by
			// the mob's walk target value rather than by air over a solid block.
			BlockPos pos = origin.offset(random.nextInt(20) - 10, 0, random.nextInt(20) - 10);
			if (this.level.getBlockState(pos).isAir() && !this.level.getBlockState(pos.below()).isAir()
					&& !this.level.canSeeSky(pos)) {
				return Vec3.atBottomCenterOf(pos);
			}
		}
		return null;
	}
}
