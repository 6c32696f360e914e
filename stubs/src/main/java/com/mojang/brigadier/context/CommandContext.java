// Stand-in for Brigadier (small working replacement): the context a command runs with.
package com.mojang.brigadier.context;

public final class CommandContext<S> {
	private final S source;

	public CommandContext(S source) {
		this.source = source;
	}

	public S getSource() {
		return source;
	}
}
