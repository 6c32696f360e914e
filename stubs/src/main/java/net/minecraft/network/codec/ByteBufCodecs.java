// Stand-in for Minecraft's basic stream codecs.
package net.minecraft.network.codec;

import net.minecraft.network.RegistryFriendlyByteBuf;

/**
 * Strings here have no 32767-character cap, unlike Minecraft's STRING_UTF8.
 */
public final class ByteBufCodecs {
	public static final StreamCodec<RegistryFriendlyByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
		@Override
		public void encode(RegistryFriendlyByteBuf buffer, String value) {
			buffer.writeUtf(value);
		}

		@Override
		public String decode(RegistryFriendlyByteBuf buffer) {
			return buffer.readUtf();
		}
	};

	private ByteBufCodecs() {
	}
}
