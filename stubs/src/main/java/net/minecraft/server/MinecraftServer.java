// Stand-in for Minecraft's integrated server: one flat level, the command dispatcher, and joining players.
package net.minecraft.server;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
	private final ServerLevel level = new ServerLevel();
	private final Commands commands;

	/** The Commands constructor, then Fabric's command registration callback, as the game does. */
	public MinecraftServer() {
		CommandBuildContext context = new CommandBuildContext() {
		};
		this.commands = new Commands(Commands.CommandSelection.INTEGRATED, context);
		CommandRegistrationCallback.EVENT.invoker().register(commands.getDispatcher(), context, Commands.CommandSelection.INTEGRATED);
	}

	public ServerLevel getLevel() {
		return level;
	}

	public Commands getCommands() {
		return commands;
	}

	/** Places a new player in the level and fires the join event. */
	public ServerPlayer join(String name, double x, double y, double z) {
		ServerPlayer player = new ServerPlayer(level, name);
		player.setPos(x, y, z);
		level.addFreshEntity(player);
		ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, new PacketSender() {
		}, this);
		return player;
	}

	public void tick() {
		level.tick();
	}
}
