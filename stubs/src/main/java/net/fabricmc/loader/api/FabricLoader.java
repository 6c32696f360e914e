// Stand-in for the Fabric loader's API: the config folder and the mods' entry points.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.launch.ModJson;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private FabricLoader() {
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** config/ under the working directory, as in a game folder. */
	public Path getConfigDir() {
		return Path.of("config").toAbsolutePath();
	}

	/** Creates one instance of every class that a fabric.mod.json lists under the key. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (JsonObject mod : ModJson.all()) {
			JsonObject all = mod.getAsJsonObject("entrypoints");
			if (all == null || !all.has(key)) continue;
			for (JsonElement name : all.getAsJsonArray(key)) {
				try {
					entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Cannot create entry point " + name + " of " + mod.get("id"), e);
				}
			}
		}
		return entrypoints;
	}
}
