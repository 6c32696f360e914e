package com.elneren.minecraft.test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Test helper shared by the parts' tests: what the stand-in game prints while an action runs. */
public final class ConsoleOutput {
	private ConsoleOutput() {
	}

	/** Returns what the action printed, and prints it as well so it stays in the test log. */
	public static String during(Runnable action) {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			action.run();
		} finally {
			System.setOut(console);
		}
		console.print(printed);
		return printed.toString();
	}
}
