// Stand-in for Minecraft's consumable component: how long using takes, its animation, and consuming.
package net.minecraft.world.item.component;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;

public record Consumable(float consumeSeconds, ItemUseAnimation animation) {
	public int consumeTicks() {
		return (int) (consumeSeconds * 20.0F);
	}

	/** A full player cannot start eating a food that cannot always be eaten. */
	public InteractionResult startConsuming(LivingEntity user, ItemStack stack, InteractionHand hand) {
		FoodProperties food = stack.get(DataComponents.FOOD);
		if (food != null && user instanceof Player player && !player.canEat(food.canAlwaysEat())) {
			return InteractionResult.FAIL;
		}
		user.startUsingItem(hand);
		return InteractionResult.CONSUME;
	}

	public ItemStack onConsume(Level level, LivingEntity user, ItemStack stack) {
		FoodProperties food = stack.get(DataComponents.FOOD);
		if (food != null) food.onConsume(level, user, stack, this);
		stack.shrink(1);
		return stack;
	}
}
