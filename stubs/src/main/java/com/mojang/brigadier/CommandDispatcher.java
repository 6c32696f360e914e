// Stand-in for Brigadier (small working replacement): registers literal trees and runs typed commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
		root.then(command);
		return command;
	}

	/** Walks the typed words down the tree and runs the node they end on. */
	public int execute(String input, S source) throws CommandSyntaxException {
		LiteralArgumentBuilder<S> node = root;
		String[] words = input.trim().split("\\s+");
		for (int i = 0; i < words.length; i++) {
			LiteralArgumentBuilder<S> next = node.child(words[i], source);
			if (next == null) {
				throw new CommandSyntaxException(i == 0
						? "Unknown or incomplete command: " + input
						: "Incorrect argument for command: " + String.join(" ", java.util.Arrays.copyOf(words, i)) + " <--[HERE] " + words[i]);
			}
			node = next;
		}
		if (node.getCommand() == null) {
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		}
		return node.getCommand().run(new CommandContext<>(source));
	}
}
