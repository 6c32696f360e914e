// Stand-in loader (host's part): reads every fabric.mod.json on the class path, as the Fabric loader does.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ModJson {
	private ModJson() {
	}

	public static List<JsonObject> all() {
		try {
			List<JsonObject> mods = new ArrayList<>();
			for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					// Each file is kept as raw JSON with no checks, whereas the Fabric loader
					// rejects a file that lacks a mod id.
					mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
			return mods;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
