// Stand-in for Minecraft's living entity: attributes, health, equipment, hurt and knockback, item use.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Every hit here lands, with none of Minecraft's invulnerability ticks after a hit, and knocks
 * back by a fixed 0.4 when an attacker is given. Attribute values add the main-hand item's
 * modifier at read time rather than through modifiers on the attribute instance, and zero health
 * triggers no death handling.
 */
public abstract class LivingEntity extends Entity {
	private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private float health;
	private ItemStack useItem = ItemStack.EMPTY;
	private int useItemRemaining;

	protected LivingEntity(EntityType<?> type, Level level) {
		super(type, level);
		for (Holder<Attribute> attribute : Attributes.ALL) {
			attributes.put(attribute, new AttributeInstance(attribute.value().defaultValue()));
		}
		this.health = getMaxHealth();
	}

	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return attributes.get(attribute);
	}

	/** The base value plus what the item in the main hand adds (a weapon's damage and speed). */
	public double getAttributeValue(Holder<Attribute> attribute) {
		return attributes.get(attribute).getValue() + getMainHandItem().getAttributeModifier(attribute);
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
	}

	public float getMaxHealth() {
		return (float) getAttributeValue(Attributes.MAX_HEALTH);
	}

	@Override
	public boolean isAlive() {
		return health > 0.0F;
	}

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.EMPTY);
	}

	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	public ItemStack getMainHandItem() {
		return getItemBySlot(EquipmentSlot.MAINHAND);
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	/** Armor reduces a hit as vanilla does; then the attacker knocks the entity back with strength 0.4. */
	public boolean hurt(Entity attacker, float amount) {
		if (!isAlive()) return false;
		double armor = getAttributeValue(Attributes.ARMOR);
		double toughness = getAttributeValue(Attributes.ARMOR_TOUGHNESS);
		double reduction = Math.max(0.0, Math.min(20.0, Math.max(armor / 5.0, armor - amount / (2.0 + toughness / 4.0))));
		setHealth(health - (float) (amount * (1.0 - reduction / 25.0)));
		if (attacker != null) knockback(0.4F, attacker.getX() - getX(), attacker.getZ() - getZ());
		return true;
	}

	@Override
	protected void hurtByFire() {
		hurt(null, 1.0F);
	}

	/** Pushes away from x, z; knockback resistance 1 cancels it. */
	public void knockback(double strength, double x, double z) {
		strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
		if (strength <= 0.0) return;
		Vec3 motion = getDeltaMovement();
		Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
		setDeltaMovement(new Vec3(motion.x / 2.0 - push.x, onGround() ? Math.min(0.4, motion.y / 2.0 + strength) : motion.y,
				motion.z / 2.0 - push.z));
	}

	public void startUsingItem(InteractionHand hand) {
		useItem = getItemInHand(hand);
		useItemRemaining = useItem.getUseDuration(this);
	}

	public boolean isUsingItem() {
		return !useItem.isEmpty();
	}

	@Override
	public void tick() {
		super.tick();
		if (isUsingItem() && --useItemRemaining <= 0) {
			useItem.finishUsingItem(level(), this);
			useItem = ItemStack.EMPTY;
		}
		aiStep();
	}

	public void aiStep() {
	}
}
