/*
 * Keeps per-player combat debug state on the server and turns it into an action-bar readout.
 * Static collections keyed by player UUID hold who has debugging on, the last hit each player
 * dealt, an open time-to-kill run and the last finished one. recordHit is fed after each attack
 * and opens or closes runs. tick polls every other tick, closes runs whose target died, and sends
 * one line built from the current charge, the multipliers, attack speed, cooldown, last hit and
 * TTK.
 */
package com.elneren.minecraft.combatoldnew.debug;

import com.elneren.minecraft.combatoldnew.CombatMath;
import com.elneren.minecraft.combatoldnew.CombatOldNew;
import com.elneren.minecraft.combatoldnew.config.CombatOldNewConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public final class CombatDebug {
    public static final String DUMMY_TAG = "combatoldnew_debug_dummy";

    /**
     * Players who have the HUD turned on; the other maps are not cleared when a player leaves this
     * set.
     */
    private static final Set<UUID> ENABLED = new HashSet<>();
    /**
     * Filled for every tracked hit, even with debugging off, so the HUD shows a last hit as soon
     * as it is enabled.
     */
    private static final Map<UUID, HitSnapshot> LAST_HIT = new HashMap<>();
    /**
     * At most one open run per player; hitting a different target replaces it.
     */
    private static final Map<UUID, TtkRun> ACTIVE_TTK = new HashMap<>();
    private static final Map<UUID, TtkResult> LAST_TTK = new HashMap<>();

    private CombatDebug() {
    }

    public static boolean isEnabled(ServerPlayer player) {
        return ENABLED.contains(player.getUUID());
    }

    /**
     * Turning off drops any open run and sends an empty action-bar text to blank the HUD; LAST_HIT
     * and LAST_TTK survive, so re-enabling shows them again. Returns the new state so toggle can
     * report it.
     */
    public static boolean setEnabled(ServerPlayer player, boolean enabled) {
        UUID playerId = player.getUUID();
        if (enabled) {
            ENABLED.add(playerId);
        } else {
            ENABLED.remove(playerId);
            ACTIVE_TTK.remove(playerId);
            player.connection.send(new ClientboundSetActionBarTextPacket(Component.empty()));
        }
        return enabled;
    }

    public static boolean toggle(ServerPlayer player) {
        return setEnabled(player, !isEnabled(player));
    }

    /**
     * Damage is measured from health, clamped at zero so a target that healed counts as zero: 20
     * before and 14 after gives 6.
     */
    public static void recordHit(ServerPlayer player, LivingEntity target, float beforeHealth, float expectedBaseDamage) {
        float healthDamage = Math.max(0.0F, beforeHealth - target.getHealth());
        UUID playerId = player.getUUID();
        LAST_HIT.put(playerId, new HitSnapshot(expectedBaseDamage, healthDamage, target.getHealth(), target.getMaxHealth(), target.getName().getString()));

        // Zero-damage hits and players with debugging off never start or end a run.
        if (!isEnabled(player) || healthDamage <= 0.0F) {
            return;
        }

        UUID targetId = target.getUUID();
        TtkRun run = ACTIVE_TTK.get(playerId);
        // A hit on a new target restarts timing from that hit, discarding the old run without a
        // result.
        if (run == null || !run.targetId.equals(targetId)) {
            run = new TtkRun(targetId, target, target.getName().getString(), System.nanoTime(), player.level().getGameTime());
            ACTIVE_TTK.put(playerId, run);
        }

        // A killing blow closes the run at once, so a one-hit kill records about 0s / 0t.
        if (!target.isAlive() || target.getHealth() <= 0.0F) {
            finishTtk(playerId, run, System.nanoTime(), player.level().getGameTime());
        }
    }

    public static void tick(ServerPlayer player) {
        // The HUD is refreshed every second tick.
        if (!isEnabled(player) || player.tickCount % 2 != 0) {
            return;
        }

        UUID playerId = player.getUUID();
        TtkRun active = ACTIVE_TTK.get(playerId);
        // Ends runs whose target stopped being alive between hits, so a kill that recordHit did
        // not see still yields a result.
        if (active != null && (!active.target.isAlive() || active.target.getHealth() <= 0.0F)) {
            finishTtk(playerId, active, System.nanoTime(), player.level().getGameTime());
            active = null;
        }

        CombatOldNewConfig config = CombatOldNew.config();
        ItemStack stack = player.getMainHandItem();
        boolean sword = CombatMath.isSword(stack);
        // Raw charge in 0..1 at half-tick interpolation, the same call the attack mixin uses for
        // its snapshot.
        float raw = player.getAttackStrengthScale(0.5F);
        float damageMultiplier = CombatMath.currentDamageMultiplier(player, raw);
        float knockbackMultiplier = CombatMath.currentKnockbackMultiplier(player, raw);
        // The percentage appears only when knockback scaling can apply (feature and scaling on,
        // sword held); 0.75 shows as "KB 75%".
        String knockbackText = config.knockbackScalingEnabled && sword && config.enabled
                ? String.format(Locale.ROOT, "KB %.0f%%", knockbackMultiplier * 100.0F)
                : "KB VANILLA";
        double attackDamage = player.getAttributeValue(Attributes.ATTACK_DAMAGE);
        double attackSpeed = player.getAttributeValue(Attributes.ATTACK_SPEED);
        float cooldownTicks = player.getCurrentItemAttackStrengthDelay();
        // Matches the crit and sweep gates in the attack mixin: at or above the threshold they are
        // left to vanilla.
        boolean specialReady = sword && raw >= (float) config.specialAttackChargeThreshold;
        String weapon = stack.isEmpty() ? "Empty Hand" : stack.getHoverName().getString();
        String mode = sword && config.enabled ? "HYBRID" : "VANILLA";
        String special = specialReady ? "READY" : "LOCKED";
        // Attribute times current multiplier, e.g. 7 damage at 50% gives ~3.50.
        double predictedBaseDamage = attackDamage * damageMultiplier;
        HitSnapshot hit = LAST_HIT.get(playerId);
        String lastHit = hit == null
                ? "Expected/Actual --"
                : String.format(Locale.ROOT, "Expected %.2f | Actual %.2f | %s HP %.1f/%.1f",
                hit.expectedBaseDamage, hit.actualHealthDamage, hit.targetName, hit.health, hit.maxHealth);
        String ttk = formatTtk(playerId, active);

        String text = String.format(Locale.ROOT,
                "%s | %s | Charge %.0f%% | Damage %.0f%% (~%.2f) | %s | Curve x%.1f | Crit/Sweep %s | AS %.2f | CD %.1ft | %s | %s",
                weapon, mode, raw * 100.0F, damageMultiplier * 100.0F, predictedBaseDamage, knockbackText,
                config.damageCurveExponent, special, attackSpeed, cooldownTicks, lastHit, ttk);
        player.connection.send(new ClientboundSetActionBarTextPacket(Component.literal(text)));
    }

    /**
     * An open run shows live wall-clock seconds; otherwise the last result with seconds and game
     * ticks, or "TTK --" if none.
     */
    private static String formatTtk(UUID playerId, TtkRun active) {
        if (active != null) {
            double seconds = (System.nanoTime() - active.startNanos) / 1_000_000_000.0D;
            return String.format(Locale.ROOT, "TTK %.2fs (%s)", seconds, active.targetName);
        }

        TtkResult result = LAST_TTK.get(playerId);
        if (result != null) {
            return String.format(Locale.ROOT, "TTK %.2fs / %dt (%s)", result.seconds, result.ticks, result.targetName);
        }
        return "TTK --";
    }

    /**
     * Wall-clock and game-tick spans are both clamped at zero; a start at tick 100 and end at tick
     * 140 gives 40t, which is 2s at 20 ticks per second.
     */
    private static void finishTtk(UUID playerId, TtkRun run, long endNanos, long endGameTick) {
        double seconds = Math.max(0.0D, (endNanos - run.startNanos) / 1_000_000_000.0D);
        long ticks = Math.max(0L, endGameTick - run.startGameTick);
        LAST_TTK.put(playerId, new TtkResult(seconds, ticks, run.targetName));
        ACTIVE_TTK.remove(playerId);
    }

    private record HitSnapshot(float expectedBaseDamage, float actualHealthDamage, float health, float maxHealth, String targetName) {
    }

    /**
     * Keeps the entity itself so tick can poll whether it is still alive.
     */
    private record TtkRun(UUID targetId, LivingEntity target, String targetName, long startNanos, long startGameTick) {
    }

    private record TtkResult(double seconds, long ticks, String targetName) {
    }
}
