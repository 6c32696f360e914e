/*
 * Stops a player from starting to eat a food item that is still on cooldown. It does this by
 * making vanilla's start-of-consumption call fail early. The cooldown itself is started in the
 * food consumption hook.
 */
package com.elneren.minecraft.dynamiceatingspeed.mixin;

import com.elneren.minecraft.dynamiceatingspeed.DynamicEatingSpeed;
import com.elneren.minecraft.dynamiceatingspeed.eating.FoodRules;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Consumable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Consumable.class)
public abstract class ConsumableMixin {
    @Inject(method = "startConsuming", at = @At("HEAD"), cancellable = true)
    private void dynamicEatingSpeed$blockFoodDuringCooldown(LivingEntity user, ItemStack stack, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {
        // The check only applies when the config switch is on, the user is a player and FoodRules
        // counts the stack as normal food. Otherwise vanilla consumption proceeds untouched.
        if (!DynamicEatingSpeed.config().saturationCooldownEnabled
                || !(user instanceof Player player)
                || !FoodRules.isNormalFood(stack)) {
            return;
        }

        if (player.getCooldowns().isOnCooldown(stack)) {
            // Setting a return value cancels startConsuming at HEAD, so the use never begins.
            cir.setReturnValue(InteractionResult.FAIL);
        }
    }
}
