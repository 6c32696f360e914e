// Stand-in for Minecraft's entity: position, motion, fire, names, tags.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Each tick in this stub slides x and z by the motion, keeps y, skips collision and gravity, and
 * scales horizontal motion by 0.6, unlike Minecraft's physics. Ids start at 1, seed each entity's
 * random and form a UUID with zero high bits, whereas Minecraft's UUIDs are random. playSound
 * ignores volume and pitch.
 */
public abstract class Entity {
	private static int nextId = 1;

	protected final RandomSource random;
	private final EntityType<?> type;
	private final Level level;
	private final int id = nextId++;
	private final UUID uuid = new UUID(0L, id);
	private final Set<String> tags = new HashSet<>();
	public int tickCount;
	public double fallDistance;
	private double x;
	private double y;
	private double z;
	private float yRot;
	private Vec3 deltaMovement = Vec3.ZERO;
	private boolean onGround = true;
	private int remainingFireTicks;
	private Component customName;
	private boolean customNameVisible;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.random = new RandomSource(id);
	}

	public EntityType<?> getType() {
		return type;
	}

	public Level level() {
		return level;
	}

	public int getId() {
		return id;
	}

	public UUID getUUID() {
		return uuid;
	}

	public RandomSource getRandom() {
		return random;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vec3 position() {
		return new Vec3(x, y, z);
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(x, y, z);
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getEyeHeight() {
		return type.eyeHeight();
	}

	public double getEyeY() {
		return y + getEyeHeight();
	}

	public float getBbWidth() {
		return type.width();
	}

	public float getBbHeight() {
		return type.height();
	}

	/** Yaw 0 looks toward +Z; the stand-in's entities never pitch. */
	public Vec3 getLookAngle() {
		double radians = Math.toRadians(yRot);
		return new Vec3(-Math.sin(radians), 0.0, Math.cos(radians));
	}

	public float getYRot() {
		return yRot;
	}

	public double distanceTo(Entity other) {
		return position().distanceTo(other.position());
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 deltaMovement) {
		this.deltaMovement = deltaMovement;
	}

	public boolean onGround() {
		return onGround;
	}

	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	public boolean isAlive() {
		return true;
	}

	public boolean isOnFire() {
		return remainingFireTicks > 0;
	}

	public int getRemainingFireTicks() {
		return remainingFireTicks;
	}

	public void igniteForSeconds(float seconds) {
		remainingFireTicks = Math.max(remainingFireTicks, Math.round(seconds * 20.0F));
	}

	public void clearFire() {
		remainingFireTicks = 0;
	}

	public Component getName() {
		return customName != null ? customName : Component.literal(type.name());
	}

	public void setCustomName(Component name) {
		this.customName = name;
	}

	public void setCustomNameVisible(boolean visible) {
		this.customNameVisible = visible;
	}

	public boolean isCustomNameVisible() {
		return customNameVisible;
	}

	public boolean addTag(String tag) {
		return tags.add(tag);
	}

	public Set<String> getTags() {
		return tags;
	}

	public void playSound(SoundEvents.Event sound, float volume, float pitch) {
		level.playSound(this, sound);
	}

	/** Burning hurts 1 every second; motion slides the entity along the ground and fades. */
	public void tick() {
		tickCount++;
		if (remainingFireTicks > 0) {
			if (tickCount % 20 == 0) hurtByFire();
			remainingFireTicks--;
		}
		setPos(x + deltaMovement.x, y, z + deltaMovement.z);
		deltaMovement = new Vec3(deltaMovement.x * 0.6, 0.0, deltaMovement.z * 0.6);
	}

	protected void hurtByFire() {
	}
}
