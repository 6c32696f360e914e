// Stand-in for Minecraft's level: a flat world (stone up to y = 63), placed blocks, entities and time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
	public static final int GROUND_Y = 63;
	/** Chunks within this many blocks of 0, 0 are loaded. */
	public static final int LOADED_RADIUS = 128;

	private final Map<BlockPos, BlockState> placed = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final EnvironmentAttributeSystem environmentAttributes = new EnvironmentAttributeSystem(this);
	private long gameTime;
	private long dayTime;

	public boolean isClientSide() {
		return false;
	}

	public long getGameTime() {
		return gameTime;
	}

	public long getDayTime() {
		return dayTime;
	}

	public void setDayTime(long dayTime) {
		this.dayTime = dayTime;
	}

	/** Day while the sun is above the horizon. */
	public boolean isBrightOutside() {
		return dayTime % 24000L < 12000L;
	}

	public EnvironmentAttributeSystem environmentAttributes() {
		return environmentAttributes;
	}

	/** The highest row that holds blocks (world height 384 from y = -64). */
	public int getMaxY() {
		return 319;
	}

	public boolean hasChunkAt(BlockPos pos) {
		return Math.abs(pos.getX()) < LOADED_RADIUS && Math.abs(pos.getZ()) < LOADED_RADIUS;
	}

	public BlockState getBlockState(BlockPos pos) {
		BlockState state = placed.get(pos);
		if (state != null) return state;
		return pos.getY() <= GROUND_Y ? BlockState.STONE : BlockState.AIR;
	}

	public void setBlockAndUpdate(BlockPos pos, BlockState state) {
		placed.put(pos.immutable(), state);
	}

	/** True when no block but air stands above pos in its column. */
	public boolean canSeeSky(BlockPos pos) {
		if (pos.getY() < GROUND_Y) return false;
		for (Map.Entry<BlockPos, BlockState> entry : placed.entrySet()) {
			BlockPos above = entry.getKey();
			if (above.getX() == pos.getX() && above.getZ() == pos.getZ() && above.getY() > pos.getY() && !entry.getValue().isAir()) {
				return false;
			}
		}
		return true;
	}

	public boolean addFreshEntity(Entity entity) {
		return entities.add(entity);
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public void playSound(Entity entity, SoundEvents.Event sound) {
		System.out.println("[sound] " + sound.location());
	}

	/** One game tick: time moves on, every entity ticks, the dead are removed. */
	public void tick() {
		gameTime++;
		dayTime++;
		for (Entity entity : List.copyOf(entities)) {
			entity.tick();
		}
		entities.removeIf(entity -> entity instanceof LivingEntity living && !living.isAlive() && !(entity instanceof Player));
	}
}
