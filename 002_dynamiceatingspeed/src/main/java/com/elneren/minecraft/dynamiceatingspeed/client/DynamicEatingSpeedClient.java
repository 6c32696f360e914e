/*
 * Receives the server's configuration on the client and drops it on disconnect. The JSON is
 * decoded inside the receiver, and only the assignment is handed to the client thread through
 * execute; clearing on disconnect makes config() fall back to the local file.
 */
package com.elneren.minecraft.dynamiceatingspeed.client;

import com.elneren.minecraft.dynamiceatingspeed.DynamicEatingSpeed;
import com.elneren.minecraft.dynamiceatingspeed.config.DynamicEatingSpeedConfig;
import com.elneren.minecraft.dynamiceatingspeed.network.ConfigSyncPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class DynamicEatingSpeedClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ClientPlayNetworking.registerGlobalReceiver(ConfigSyncPayload.TYPE, (payload, context) -> {
			DynamicEatingSpeedConfig synced = DynamicEatingSpeedConfig.fromNetworkJson(payload.json());
			// Null when the JSON could not be decoded, in which case the current config is kept.
			if (synced != null) {
				context.client().execute(() -> DynamicEatingSpeed.applySyncedConfig(synced));
			}
		});

		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) ->
			DynamicEatingSpeed.clearSyncedConfig());
	}
}
