// Stand-in for Minecraft's player: the attack with its charge, crit, sweep and knockback rules, food and
// item cooldowns.
package net.minecraft.world.entity.player;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	private final FoodData foodData = new FoodData();
	private final ItemCooldowns cooldowns = new ItemCooldowns();
	private int attackStrengthTicker;

	protected Player(Level level) {
		super(EntityTypes.PLAYER, level);
		getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
		getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
	}

	public FoodData getFoodData() {
		return foodData;
	}

	public ItemCooldowns getCooldowns() {
		return cooldowns;
	}

	public boolean canEat(boolean canAlwaysEat) {
		// Minecraft also lets a player with invulnerable abilities always eat; this stub does not
		// check that.
		return canAlwaysEat || foodData.needsFood();
	}

	/** Ticks for a full charge: 20 / attack speed. */
	public float getCurrentItemAttackStrengthDelay() {
		return (float) (1.0 / this.getAttributeValue(Attributes.ATTACK_SPEED) * 20.0);
	}

	public float getAttackStrengthScale(float partialTick) {
		return Math.max(0.0F, Math.min(1.0F, (attackStrengthTicker + partialTick) / getCurrentItemAttackStrengthDelay()));
	}

	public void resetAttackStrengthTicker() {
		attackStrengthTicker = 0;
	}

	public void attack(Entity target) {
		if (!(target instanceof LivingEntity living) || !living.isAlive()) return;
		float charge = this.getAttackStrengthScale(0.5F);
		float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE) * (0.2F + charge * charge * 0.8F);
		this.resetAttackStrengthTicker();
		boolean fullStrength = charge > 0.9F;
		boolean critical = fullStrength && this.canCriticalAttack(target);
		if (critical) damage *= 1.5F;
		boolean sweep = this.isSweepAttack(fullStrength, critical, false);
		// Minecraft also adds 0.1 exhaustion to the player after a hit; this stub leaves food
		// untouched.
		living.hurt(this, damage);
		ServerLevel level = (ServerLevel) level();
		if (critical) {
			level.playSound(this, SoundEvents.PLAYER_ATTACK_CRIT);
			level.sendParticles(ParticleTypes.CRIT, target.getX(), target.getY(), target.getZ(), 1, 0, 0, 0, 0);
		}
		if (sweep) {
			double lookX = Math.sin(Math.toRadians(getYRot()));
			double lookZ = -Math.cos(Math.toRadians(getYRot()));
			for (Entity entity : level.getEntities()) {
				if (entity != this && entity != target && entity instanceof LivingEntity nearby && nearby.isAlive()
						&& nearby.distanceTo(target) < 1.5 && distanceTo(nearby) < 3.0) {
					nearby.knockback(0.4F, lookX, lookZ);
					nearby.hurt(this, 1.0F);
				}
			}
			level.playSound(this, SoundEvents.PLAYER_ATTACK_SWEEP);
			level.sendParticles(ParticleTypes.SWEEP_ATTACK, target.getX(), target.getY(), target.getZ(), 1, 0, 0, 0, 0);
		}
	}

	/** Falling, not on the ground, at a living target. */
	protected boolean canCriticalAttack(Entity target) {
		// Minecraft also rules out a crit while climbing, in water, blind, riding or sprinting;
		// this stub checks none of these.
		return fallDistance > 0.0 && !onGround() && target instanceof LivingEntity;
	}

	protected boolean isSweepAttack(boolean fullStrengthAttack, boolean criticalAttack, boolean knockbackAttack) {
		return fullStrengthAttack && !criticalAttack && !knockbackAttack && onGround()
				&& getMainHandItem().is(ItemTags.SWORDS);
	}

	@Override
	public void tick() {
		cooldowns.tick();
		super.tick();
		attackStrengthTicker++;
	}
}
