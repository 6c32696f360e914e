/*
 * Defines the custom packet that carries the server's config to a client as a single JSON string.
 */
package com.elneren.minecraft.dynamiceatingspeed.network;

import com.elneren.minecraft.dynamiceatingspeed.DynamicEatingSpeed;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ConfigSyncPayload(String json) implements CustomPacketPayload {
    public static final Identifier ID = Identifier.fromNamespaceAndPath(DynamicEatingSpeed.MOD_ID, "config_sync");
    public static final Type<ConfigSyncPayload> TYPE = new Type<>(ID);
    /**
     * A composite codec that writes the json field as a UTF-8 string and rebuilds the record from
     * it on read.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ConfigSyncPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, ConfigSyncPayload::json, ConfigSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        // Returns the shared TYPE, so every instance maps to the one registered codec.
        return TYPE;
    }
}
