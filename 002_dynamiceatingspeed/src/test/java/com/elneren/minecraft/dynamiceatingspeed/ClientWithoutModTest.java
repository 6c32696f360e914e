package com.elneren.minecraft.dynamiceatingspeed;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/** A client that lacks the mod (no client entry point ran) gets no config, and the server warns. */
class ClientWithoutModTest {
	@Test
	void serverWarnsAndSendsNothing() {
		Main.loadMods(false);
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			new Main();
		} finally {
			System.setOut(console);
		}
		assertTrue(printed.toString().contains("Client Player does not advertise Dynamic Eating Speed config sync"), printed.toString());
		assertSame(DynamicEatingSpeed.localConfig(), DynamicEatingSpeed.config());
	}
}
