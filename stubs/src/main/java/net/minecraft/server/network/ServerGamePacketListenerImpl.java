// Stand-in for Minecraft's server-side play connection: prints the action bar packets it sends.
package net.minecraft.server.network;

import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
	private final ServerPlayer player;

	public ServerGamePacketListenerImpl(ServerPlayer player) {
		this.player = player;
	}

	public ServerPlayer getPlayer() {
		return player;
	}

	public void send(ClientboundSetActionBarTextPacket packet) {
		System.out.println("[actionbar] " + packet.text().getString());
	}
}
