// Stand-in for Minecraft's client: runs tasks handed to it on the client's turn.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

public final class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	private final Queue<Runnable> tasks = new ArrayDeque<>();

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	public void execute(Runnable task) {
		tasks.add(task);
	}

	/** The client's turn: runs every task handed to it so far. */
	public void runAllTasks() {
		while (!tasks.isEmpty()) tasks.poll().run();
	}
}
