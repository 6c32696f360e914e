// Stand-in for Minecraft's mob: goals, navigation, a target, NoAI, and burning in sunlight as vanilla.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
	protected final GoalSelector goalSelector = new GoalSelector();
	protected final PathNavigation navigation;
	private LivingEntity target;
	private boolean noAi;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		this.navigation = new GroundPathNavigation(this, level);
		registerGoals();
	}

	protected void registerGoals() {
	}

	public GoalSelector getGoalSelector() {
		return goalSelector;
	}

	public PathNavigation getNavigation() {
		return navigation;
	}

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	public void setNoAi(boolean noAi) {
		this.noAi = noAi;
	}

	public boolean isNoAi() {
		return noAi;
	}

	/** The stand-in neither despawns mobs nor lets them pick up loot. */
	public void setPersistenceRequired() {
	}

	public void setCanPickUpLoot(boolean canPickUpLoot) {
	}

	/** The stand-in has full daylight wherever a mob stands. */
	public float getLightLevelDependentMagicValue() {
		return 1.0F;
	}

	protected boolean isSunBurnTick() {
		if (this.level().isBrightOutside() && !this.level().isClientSide()) {
			float brightness = this.getLightLevelDependentMagicValue();
			BlockPos eyePos = BlockPos.containing(this.getX(), this.getEyeY(), this.getZ());
			return brightness > 0.5F && this.random.nextFloat() * 30.0F < (brightness - 0.4F) * 2.0F
					&& this.level().canSeeSky(eyePos);
		}
		return false;
	}

	/** NoAI stops goals and walking, not burning. */
	@Override
	public void aiStep() {
		if (!noAi) {
			goalSelector.tick();
			navigation.tick();
		}
		if (isAlive() && getType().builtInRegistryHolder().is(EntityTypeTags.BURN_IN_DAYLIGHT)
				&& isSunBurnTick() && getItemBySlot(EquipmentSlot.HEAD).isEmpty()) {
			igniteForSeconds(8.0F);
		}
	}
}
