// Stand-in for Minecraft's block tags.
package net.minecraft.tags;

import net.minecraft.world.level.block.state.BlockState;

public final class BlockTags {
	public static final TagKey<BlockState> LEAVES = new TagKey<>("minecraft:leaves");

	private BlockTags() {
	}
}
