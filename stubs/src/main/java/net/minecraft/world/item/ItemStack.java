// Stand-in for Minecraft's item stack.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.Level;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0);

	private final Item item;
	private int count;

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean isEmpty() {
		return item == null || count <= 0;
	}

	public Item getItem() {
		// Minecraft returns the air item for an empty stack; this stub returns the stored item,
		// which is null for EMPTY.
		return item;
	}

	public void shrink(int amount) {
		count -= amount;
	}

	public boolean is(TagKey<Item> tag) {
		return !isEmpty() && item.is(tag);
	}

	public boolean is(Item other) {
		return !isEmpty() && item == other;
	}

	public <T> T get(DataComponents.Type<T> type) {
		return isEmpty() ? null : item.get(type);
	}

	public Component getHoverName() {
		return Component.literal(isEmpty() ? "Air" : item.name());
	}

	public double getAttributeModifier(Holder<Attribute> attribute) {
		return isEmpty() ? 0.0 : item.modifier(attribute);
	}

	/** How many ticks using this stack takes. */
	public int getUseDuration(LivingEntity user) {
		Consumable consumable = get(DataComponents.CONSUMABLE);
		return consumable == null ? 0 : consumable.consumeTicks();
	}

	public ItemStack finishUsingItem(Level level, LivingEntity user) {
		Consumable consumable = get(DataComponents.CONSUMABLE);
		return consumable == null ? this : consumable.onConsume(level, user, this);
	}

	@Override
	public String toString() {
		return isEmpty() ? "minecraft:air" : count + " " + item.id();
	}
}
