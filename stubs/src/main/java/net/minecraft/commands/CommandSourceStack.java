// Stand-in for Minecraft's command source: who runs a command, where, with which permission level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Messages print to standard output here, ignoring broadcastToOps; Minecraft sends them to the
 * source and may echo successes to operators.
 */
public class CommandSourceStack {
	private final ServerPlayer player;
	private final ServerLevel level;
	private final int permissionLevel;

	/** player is null for the server console. */
	public CommandSourceStack(ServerPlayer player, ServerLevel level, int permissionLevel) {
		this.player = player;
		this.level = level;
		this.permissionLevel = permissionLevel;
	}

	public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
		if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
		return player;
	}

	public ServerLevel getLevel() {
		return level;
	}

	public boolean hasPermission(int level) {
		return permissionLevel >= level;
	}

	public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
		System.out.println("[chat] " + message.get().getString());
	}

	public void sendFailure(Component message) {
		System.out.println("[error] " + message.getString());
	}
}
