/*
 * Calls CombatDebug.tick at the end of each server player tick, which is what drives the
 * action-bar HUD and closes time-to-kill runs for targets that have died.
 */
package com.elneren.minecraft.combatoldnew.mixin;

import com.elneren.minecraft.combatoldnew.debug.CombatDebug;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerDebugMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void combatOldNew$debugHud(CallbackInfo ci) {
        CombatDebug.tick((ServerPlayer) (Object) this);
    }
}
