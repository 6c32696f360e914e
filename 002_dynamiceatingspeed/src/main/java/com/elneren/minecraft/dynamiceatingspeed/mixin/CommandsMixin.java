/*
 * Adds an operator-only "hungerzero" command that resets the running player's hunger and clears
 * their food cooldown. The command is registered right after the vanilla commands are built. It
 * lets eating speed and the saturation cooldown be tested from an empty hunger bar.
 */
package com.elneren.minecraft.dynamiceatingspeed.mixin;

import com.elneren.minecraft.dynamiceatingspeed.DynamicEatingSpeed;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Commands.class)
public abstract class CommandsMixin {
    @Shadow
    @Final
    private CommandDispatcher<CommandSourceStack> dispatcher;

    /**
     * Injecting at TAIL means the shadowed dispatcher already holds the vanilla commands, so this
     * literal is added alongside them.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void dynamicEatingSpeed$registerDebugCommand(Commands.CommandSelection commandSelection, CommandBuildContext context, CallbackInfo ci) {
        dispatcher.register(Commands.literal("hungerzero")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .executes(commandContext -> {
                    // Throws if a non-player source runs the command (for example, the console),
                    // so the command fails instead of touching food data.
                    ServerPlayer player = commandContext.getSource().getPlayerOrException();
                    FoodData foodData = player.getFoodData();
                    foodData.setFoodLevel(0);
                    foodData.setSaturation(0.0F);
                    // Clears any food cooldown still running under the mod's group, so the player
                    // can start eating again right away.
                    player.getCooldowns().removeCooldown(DynamicEatingSpeed.FOOD_COOLDOWN_GROUP);
                    // One counts as a single success for Brigadier.
                    return 1;
                }));
    }
}
