package com.elneren.minecraft.combatoldnew.mixin;

import com.elneren.minecraft.combatoldnew.debug.CombatDebug;

import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public abstract class MobDummySunburnMixin {
    /**
     * The combat dummy never burns in sunlight, so a training session is not cut short at daytime.
     */
    @Inject(method = "isSunBurnTick", at = @At("HEAD"), cancellable = true)
    private void combatOldNew$noSunburnForDummy(CallbackInfoReturnable<Boolean> cir) {
        if (((Mob) (Object) this).getTags().contains(CombatDebug.DUMMY_TAG)) {
            cir.setReturnValue(false);
        }
    }
}
