/*
 * Registers the config-sync payload and sends the server's config to each player as they join.
 * This way client-side eating timings can match the server's.
 */
package com.elneren.minecraft.dynamiceatingspeed.network;

import com.elneren.minecraft.dynamiceatingspeed.DynamicEatingSpeed;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

public final class DynamicEatingSpeedNetworking {
    private DynamicEatingSpeedNetworking() {
    }

    public static void initialize() {
        // The payload type must be registered for clientbound play before any send on join, or the
        // packet cannot be encoded.
        PayloadTypeRegistry.clientboundPlay().register(ConfigSyncPayload.TYPE, ConfigSyncPayload.CODEC);

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ServerPlayer player = handler.getPlayer();
            // Clients that did not register this channel get only a warning in the log, so they
            // keep their own config and timings may differ.
            if (ServerPlayNetworking.canSend(player, ConfigSyncPayload.TYPE)) {
                ServerPlayNetworking.send(player, new ConfigSyncPayload(DynamicEatingSpeed.localConfig().toNetworkJson()));
            } else {
                DynamicEatingSpeed.LOGGER.warn("Client {} does not advertise Dynamic Eating Speed config sync; client/server timing may disagree.",
                        player.getName().getString());
            }
        });
    }
}
