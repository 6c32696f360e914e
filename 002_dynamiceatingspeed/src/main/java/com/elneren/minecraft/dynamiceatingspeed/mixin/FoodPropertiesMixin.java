/*
 * Starts a per-item cooldown on the server after a player eats. Its length comes from the food's
 * saturation and the player's hunger before eating. ConsumableMixin then reads this cooldown to
 * block the next bite.
 */
package com.elneren.minecraft.dynamiceatingspeed.mixin;

import com.elneren.minecraft.dynamiceatingspeed.DynamicEatingSpeed;
import com.elneren.minecraft.dynamiceatingspeed.config.DynamicEatingSpeedConfig;
import com.elneren.minecraft.dynamiceatingspeed.cooldown.EatingCooldown;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FoodProperties.class)
public abstract class FoodPropertiesMixin {
    /**
     * At HEAD the food has not yet been applied, so the hunger level read below is the value
     * before this bite.
     */
    @Inject(method = "onConsume", at = @At("HEAD"))
    private void dynamicEatingSpeed$startSaturationCooldown(Level level, LivingEntity user, ItemStack stack,
            Consumable consumable, CallbackInfo ci) {
        DynamicEatingSpeedConfig config = DynamicEatingSpeed.config();
        // The check runs only on the server and only for eat-animation consumables used by a
        // player. Drinks and other animations get no cooldown.
        if (level.isClientSide()
                || !config.saturationCooldownEnabled
                || consumable.animation() != ItemUseAnimation.EAT
                || !(user instanceof Player player)) {
            return;
        }

        int hungerBeforeEating = player.getFoodData().getFoodLevel();
        // At runtime the mixin instance is the FoodProperties object; the cast through Object
        // satisfies the compiler.
        FoodProperties food = (FoodProperties) (Object) this;
        int ticks = EatingCooldown.ticksForFood(food.saturation(), hungerBeforeEating, config);
        // A zero or negative result adds no cooldown, so that food can be eaten again at once.
        if (ticks > 0) {
            player.getCooldowns().addCooldown(stack, ticks);
        }
    }
}
