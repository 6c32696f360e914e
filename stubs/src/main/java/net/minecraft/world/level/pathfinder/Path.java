// Stand-in for Minecraft's path: block nodes that a mob walks along.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.core.BlockPos;

public final class Path {
	private final List<BlockPos> nodes;
	private int nextNodeIndex;

	public Path(List<BlockPos> nodes) {
		this.nodes = nodes;
	}

	public int getNodeCount() {
		return nodes.size();
	}

	public BlockPos getNodePos(int index) {
		return nodes.get(index);
	}

	public void truncateNodes(int length) {
		// Minecraft skips a length above the node count; subList here throws instead.
		nodes.subList(length, nodes.size()).clear();
	}

	public boolean isDone() {
		return nextNodeIndex >= nodes.size();
	}

	public BlockPos getNextNodePos() {
		return nodes.get(nextNodeIndex);
	}

	public void advance() {
		nextNodeIndex++;
	}
}
