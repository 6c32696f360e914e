// Stand-in for Minecraft's singleplayer start: loads the mods, creates a flat world with one operator
// player, and reads what the player does, one line at a time, from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.block.state.BlockState;

public final class Main {
	private static boolean modsLoaded;

	public final MinecraftServer server;
	public final ServerPlayer player;
	private final Minecraft client = Minecraft.getInstance();

	/** A new world; the player "Player" joins at 0.5 64 0.5 facing +Z. */
	public Main() {
		this.server = new MinecraftServer();
		this.player = server.join("Player", 0.5, 64.0, 0.5);
		client.runAllTasks();
	}

	public static void main(String[] args) throws IOException {
		loadMods(true);
		Main game = new Main();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = input.readLine(); line != null && !line.trim().equals("quit"); line = input.readLine()) {
			if (!line.isBlank()) game.run(line.trim());
		}
		game.quit();
	}

	/** Once for the JVM: every main entry point, then (for a client that has the mods) every client one. */
	public static synchronized void loadMods(boolean clientEntrypoints) {
		if (modsLoaded) return;
		modsLoaded = true;
		FabricLoader loader = FabricLoader.getInstance();
		loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		if (clientEntrypoints) {
			loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		}
	}

	public ServerLevel level() {
		return server.getLevel();
	}

	/** One game tick on the server, then the client's turn. */
	public void tick() {
		server.tick();
		client.runAllTasks();
	}

	public void quit() {
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new ClientPacketListener(), client);
		System.out.println("[host] Player left the game");
	}

	/** One console line: what the player does. */
	public void run(String line) {
		if (line.startsWith("/")) {
			server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
			return;
		}
		String[] words = line.split("\\s+");
		switch (words[0]) {
			case "hold" -> hold(words[1]);
			case "wait" -> {
				for (int i = Integer.parseInt(words[1]); i > 0; i--) tick();
			}
			case "jump" -> {
				// Only the state of a falling player is set, with none of the upward motion a real
				// jump gives; attack() clears this state again.
				player.setOnGround(false);
				player.fallDistance = 0.5;
			}
			case "attack" -> attack();
			case "eat" -> eat();
			case "zombie" -> {
				Entity zombie = EntityTypes.ZOMBIE.spawn(level(), blockPos(words, 1), EntitySpawnReason.SPAWN_ITEM_USE);
				System.out.println("[host] spawned zombie #" + zombie.getId() + " at " + zombie.position());
			}
			case "block" -> {
				BlockState state = BlockState.byId(words[4]);
				if (state == null) System.out.println("[host] unknown block " + words[4]);
				else level().setBlockAndUpdate(blockPos(words, 1), state);
			}
			case "time" -> level().setDayTime(Long.parseLong(words[1]));
			case "tp" -> player.setPos(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
			case "status" -> status();
			default -> System.out.println("[host] unknown line: " + line);
		}
	}

	private static BlockPos blockPos(String[] words, int first) {
		return BlockPos.containing(Double.parseDouble(words[first]), Double.parseDouble(words[first + 1]),
				Double.parseDouble(words[first + 2]));
	}

	private void hold(String id) {
		Item item = Items.byId(id);
		if (item == null) System.out.println("[host] unknown item " + id);
		else player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item, 64));
	}

	/** A left click at the nearest living entity within 3 blocks of reach; the player lands afterwards. */
	private void attack() {
		LivingEntity target = null;
		for (Entity entity : level().getEntities()) {
			// Reach here is the distance between positions less half the target's width, not the
			// game's check from the player's eyes to the hit box.
			if (entity != player && entity instanceof LivingEntity living && living.isAlive()
					&& player.distanceTo(living) - living.getBbWidth() / 2.0 <= 3.0
					&& (target == null || player.distanceTo(living) < player.distanceTo(target))) {
				target = living;
			}
		}
		if (target == null) {
			System.out.println("[attack] nothing in reach");
			return;
		}
		float before = target.getHealth();
		player.attack(target);
		// The player is put back on the ground with no fall distance at once, where the game would
		// leave that to movement over later ticks.
		player.setOnGround(true);
		player.fallDistance = 0.0;
		System.out.printf(Locale.ROOT, "[attack] %s #%d: health %.2f -> %.2f, motion %s%n", target.getName().getString(),
				target.getId(), before, target.getHealth(), target.getDeltaMovement());
	}

	/** A right click held until the use ends. */
	private void eat() {
		ItemStack stack = player.getMainHandItem();
		Consumable consumable = stack.get(DataComponents.CONSUMABLE);
		if (consumable == null || consumable.startConsuming(player, stack, InteractionHand.MAIN_HAND) == InteractionResult.FAIL) {
			System.out.println("[eat] refused: " + stack);
			return;
		}
		int ticks = 0;
		while (player.isUsingItem()) {
			tick();
			ticks++;
		}
		System.out.printf(Locale.ROOT, "[eat] %s took %d ticks; food %d, saturation %.1f%n", stack.getItem().id(), ticks,
				player.getFoodData().getFoodLevel(), player.getFoodData().getSaturationLevel());
	}

	private void status() {
		System.out.printf(Locale.ROOT, "[status] Player: hand %s, charge %.0f%%, food %d, saturation %.1f, cooldowns %s, position %s%n",
				player.getMainHandItem(), player.getAttackStrengthScale(0.5F) * 100.0F, player.getFoodData().getFoodLevel(),
				player.getFoodData().getSaturationLevel(), player.getCooldowns(), player.position());
		for (Entity entity : level().getEntities()) {
			if (!(entity instanceof Mob mob)) continue;
			System.out.printf(Locale.ROOT, "[status] #%d %s \"%s\" at %s: health %.1f/%.1f, fire %d, target %s%n", mob.getId(),
					mob.getType(), mob.getName().getString(), mob.position(), mob.getHealth(), mob.getMaxHealth(),
					mob.getRemainingFireTicks(), mob.getTarget() == null ? "none" : mob.getTarget().getName().getString());
		}
	}
}
