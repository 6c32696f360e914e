// Stand-in for Minecraft's client-side play connection: nothing the parts call.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
