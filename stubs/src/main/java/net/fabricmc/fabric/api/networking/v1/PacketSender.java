// Stand-in for Fabric API's packet sender: nothing the parts call.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
