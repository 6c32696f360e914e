/*
 * Replaces the use duration of eat-animation food stacks with one computed from their effective
 * nutrition. As a result, eating time scales with how filling the food is. Stacks without food or
 * consumable components, or with another animation, keep vanilla's duration.
 */
package com.elneren.minecraft.dynamiceatingspeed.mixin;

import com.elneren.minecraft.dynamiceatingspeed.DynamicEatingSpeed;
import com.elneren.minecraft.dynamiceatingspeed.config.DynamicEatingSpeedConfig;
import com.elneren.minecraft.dynamiceatingspeed.eating.EatingDuration;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.component.Consumable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class ItemStackMixin {
    @Inject(method = "getUseDuration", at = @At("HEAD"), cancellable = true)
    private void dynamicEatingSpeed$nutritionBasedDuration(LivingEntity user, CallbackInfoReturnable<Integer> cir) {
        ItemStack stack = (ItemStack) (Object) this;
        FoodProperties food = stack.get(DataComponents.FOOD);
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        // Returning without setting a value leaves vanilla's getUseDuration result in place.
        if (food == null || consumable == null || consumable.animation() != ItemUseAnimation.EAT) {
            return;
        }

        DynamicEatingSpeedConfig config = DynamicEatingSpeed.config();
        // Nutrition is worked out from the stack itself as well as its food component, and the
        // config is passed in too. The tick count is then derived from that value, not from the
        // raw nutrition.
        int effectiveNutrition = EatingDuration.effectiveNutrition(stack, food, config);
        cir.setReturnValue(EatingDuration.ticksForNutrition(effectiveNutrition, config));
    }
}
