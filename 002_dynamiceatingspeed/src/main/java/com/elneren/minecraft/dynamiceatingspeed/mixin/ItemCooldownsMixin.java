package com.elneren.minecraft.dynamiceatingspeed.mixin;

import com.elneren.minecraft.dynamiceatingspeed.DynamicEatingSpeed;
import com.elneren.minecraft.dynamiceatingspeed.eating.FoodRules;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemCooldowns.class)
public abstract class ItemCooldownsMixin {
    /**
     * Every normal food shares DynamicEatingSpeed.FOOD_COOLDOWN_GROUP, so finishing one food puts
     * all of them on cooldown and /hungerzero clears it with a single group.
     */
    @Inject(method = "getCooldownGroup", at = @At("HEAD"), cancellable = true)
    private void dynamicEatingSpeed$sharedFoodGroup(ItemStack stack, CallbackInfoReturnable<Identifier> cir) {
        if (FoodRules.isNormalFood(stack)) {
            cir.setReturnValue(DynamicEatingSpeed.FOOD_COOLDOWN_GROUP);
        }
    }
}
