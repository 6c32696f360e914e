// Stand-in for Minecraft's block states: id, light dampening, occlusion shape and tags.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.Set;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(String id, int getLightDampening, VoxelShape getOcclusionShape, Set<TagKey<BlockState>> tags) {
	public static final BlockState AIR = new BlockState("minecraft:air", 0, VoxelShape.EMPTY, Set.of());
	public static final BlockState STONE = new BlockState("minecraft:stone", 15, VoxelShape.BLOCK, Set.of());
	/** Dampening 15 here, so that shape-aware casting has a partial block to clip. */
	public static final BlockState STONE_SLAB = new BlockState("minecraft:stone_slab", 15, VoxelShape.BOTTOM_HALF, Set.of());
	public static final BlockState GLASS = new BlockState("minecraft:glass", 0, VoxelShape.EMPTY, Set.of());
	public static final BlockState OAK_LEAVES = new BlockState("minecraft:oak_leaves", 1, VoxelShape.EMPTY, Set.of(BlockTags.LEAVES));
	private static final Map<String, BlockState> BY_ID = Map.of(AIR.id, AIR, STONE.id, STONE, STONE_SLAB.id, STONE_SLAB,
			GLASS.id, GLASS, OAK_LEAVES.id, OAK_LEAVES);

	public static BlockState byId(String id) {
		return BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
	}

	public boolean isAir() {
		// Minecraft also counts cave air and void air as air; this stub has only the one air
		// state.
		return this == AIR;
	}

	public boolean is(TagKey<BlockState> tag) {
		return tags.contains(tag);
	}
}
