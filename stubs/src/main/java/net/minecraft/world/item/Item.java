// Stand-in for Minecraft's item: id, name, tags, data components and main-hand attribute modifiers.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class Item {
	private final Identifier id;
	private final String name;
	private final Set<TagKey<Item>> tags = new HashSet<>();
	private final Map<DataComponents.Type<?>, Object> components = new HashMap<>();
	/**
	 * Minecraft stores modifiers as a data component whose entries carry an operation and an
	 * equipment slot; this stub keeps one amount per attribute.
	 */
	private final Map<Holder<Attribute>, Double> modifiers = new HashMap<>();

	public Item(String id, String name) {
		this.id = Identifier.parse(id);
		this.name = name;
	}

	public Item tag(TagKey<Item> tag) {
		tags.add(tag);
		return this;
	}

	public <T> Item component(DataComponents.Type<T> type, T value) {
		components.put(type, value);
		return this;
	}

	public Item modifier(Holder<Attribute> attribute, double amount) {
		modifiers.put(attribute, amount);
		return this;
	}

	public Identifier id() {
		return id;
	}

	public String name() {
		return name;
	}

	public boolean is(TagKey<Item> tag) {
		return tags.contains(tag);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponents.Type<T> type) {
		return (T) components.get(type);
	}

	public double modifier(Holder<Attribute> attribute) {
		return modifiers.getOrDefault(attribute, 0.0);
	}

	public ItemStack getDefaultInstance() {
		return new ItemStack(this, 1);
	}
}
