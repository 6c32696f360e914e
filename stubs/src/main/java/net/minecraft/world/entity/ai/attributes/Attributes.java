// Stand-in for Minecraft's attributes, with vanilla's defaults.
package net.minecraft.world.entity.ai.attributes;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;

/**
 * Attributes here have no value range, so nothing clamps a base value as Minecraft's ranged
 * attributes do.
 */
public final class Attributes {
	public static final Holder<Attribute> MAX_HEALTH = attribute("max_health", 20.0);
	public static final Holder<Attribute> ATTACK_DAMAGE = attribute("attack_damage", 2.0);
	public static final Holder<Attribute> ATTACK_SPEED = attribute("attack_speed", 4.0);
	public static final Holder<Attribute> MOVEMENT_SPEED = attribute("movement_speed", 0.7);
	public static final Holder<Attribute> ARMOR = attribute("armor", 0.0);
	public static final Holder<Attribute> ARMOR_TOUGHNESS = attribute("armor_toughness", 0.0);
	public static final Holder<Attribute> KNOCKBACK_RESISTANCE = attribute("knockback_resistance", 0.0);
	public static final List<Holder<Attribute>> ALL = List.of(MAX_HEALTH, ATTACK_DAMAGE, ATTACK_SPEED, MOVEMENT_SPEED,
			ARMOR, ARMOR_TOUGHNESS, KNOCKBACK_RESISTANCE);

	private Attributes() {
	}

	private static Holder<Attribute> attribute(String name, double defaultValue) {
		return new Holder<>(new Attribute(name, defaultValue), Set.of());
	}
}
