package com.elneren.minecraft.dynamiceatingspeed;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elneren.minecraft.test.ConsoleOutput;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/** A client that lacks the mod (no client entry point ran) gets no config, and the server warns. */
class ClientWithoutModTest {
	@Test
	void serverWarnsAndSendsNothing() {
		Main.loadMods(false);
		String printed = ConsoleOutput.during(Main::new);
		assertTrue(printed.contains("Client Player does not advertise Dynamic Eating Speed config sync"), printed);
		assertSame(DynamicEatingSpeed.localConfig(), DynamicEatingSpeed.config());
	}
}
