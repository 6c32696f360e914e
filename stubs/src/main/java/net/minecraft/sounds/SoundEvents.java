// Stand-in for Minecraft's sound events.
package net.minecraft.sounds;

/**
 * Sound events here are bare named records; Minecraft registers them.
 */
public final class SoundEvents {
	public static final Event GENERIC_EXTINGUISH_FIRE = new Event("block.fire.extinguish");
	public static final Event PLAYER_ATTACK_CRIT = new Event("entity.player.attack.crit");
	public static final Event PLAYER_ATTACK_SWEEP = new Event("entity.player.attack.sweep");

	private SoundEvents() {
	}

	public record Event(String location) {
	}
}
