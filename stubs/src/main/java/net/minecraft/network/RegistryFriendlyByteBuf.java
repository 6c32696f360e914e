// Stand-in for Minecraft's network byte buffer: writes to bytes and reads them back.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * writeUtf here uses Java's modified UTF-8 with a two-byte length, not Minecraft's VarInt-prefixed
 * standard UTF-8.
 */
public class RegistryFriendlyByteBuf {
	private final ByteArrayOutputStream written = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(written);
	private final DataInputStream in;

	public RegistryFriendlyByteBuf() {
		this.in = null;
	}

	public RegistryFriendlyByteBuf(byte[] bytes) {
		this.in = new DataInputStream(new ByteArrayInputStream(bytes));
	}

	public byte[] toByteArray() {
		return written.toByteArray();
	}

	public void writeUtf(String text) {
		try {
			out.writeUTF(text);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String readUtf() {
		try {
			return in.readUTF();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
