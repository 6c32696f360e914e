// Stand-in for Minecraft's zombie: burns in daylight, targets and walks to a player within 16 blocks.
package net.minecraft.world.entity.monster.zombie;

import java.util.EnumSet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Zombie extends PathfinderMob {
	public Zombie(EntityType<? extends Zombie> type, Level level) {
		super(type, level);
		getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(3.0);
		getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.23);
		getAttribute(Attributes.ARMOR).setBaseValue(2.0);
	}

	@Override
	protected void registerGoals() {
		// Minecraft's zombie also registers strolling, looking-around and target goals at several
		// priorities; this stub adds only this chase.
		this.goalSelector.addGoal(2, new ChasePlayerGoal());
	}

	/** The stand-in's zombies are all adults. */
	public void setBaby(boolean baby) {
	}

	private final class ChasePlayerGoal extends Goal {
		private Player player;

		ChasePlayerGoal() {
			setFlags(EnumSet.of(Flag.MOVE, Flag.TARGET));
		}

		@Override
		public boolean canUse() {
			player = null;
			for (Entity entity : level().getEntities()) {
				if (entity instanceof Player candidate && candidate.isAlive() && distanceTo(candidate) <= 16.0
						&& (player == null || distanceTo(candidate) < distanceTo(player))) {
					player = candidate;
				}
			}
			return player != null;
		}

		@Override
		public boolean canContinueToUse() {
			return player.isAlive() && distanceTo(player) <= 16.0;
		}

		@Override
		public void start() {
			setTarget(player);
			getNavigation().moveTo(player, 1.0);
		}

		@Override
		public void tick() {
			if (tickCount % 10 == 0) getNavigation().moveTo(player, 1.0);
		}

		@Override
		public void stop() {
			setTarget(null);
			getNavigation().stop();
		}
	}
}
