// Stand-in loader (host's part): the Java agent that applies the mods' mixins as classes load.
package net.fabricmc.loader.impl.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
	private MixinAgent() {
	}

	public static void premain(String args, Instrumentation inst) {
		System.setProperty("mixin.service", StandInMixinService.class.getName());
		MixinBootstrap.init();
		for (JsonObject mod : ModJson.all()) {
			if (!mod.has("mixins")) {
				continue;
			}
			String modId = mod.get("id").getAsString();
			for (JsonElement config : mod.getAsJsonArray("mixins")) {
				String name = config.getAsString();
				Mixins.addConfiguration(name);
				for (Config added : Mixins.getConfigs()) {
					if (added.getName().equals(name)) {
						added.getConfig().decorate(FabricUtil.KEY_MOD_ID, modId);
					}
				}
			}
		}
		StandInMixinService.phaseMover.accept(MixinEnvironment.Phase.DEFAULT);
		MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		IMixinTransformer transformer = StandInMixinService.transformerFactory.createTransformer();
		inst.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				// Only classes under net/minecraft/ reach the Mixin transformer here, whereas the
				// Fabric loader runs it on the other classes its class loader loads as well.
				if (className == null || !className.startsWith("net/minecraft/")) {
					return null;
				}
				try {
					String name = className.replace('/', '.');
					return transformer.transformClassBytes(name, name, bytes);
				} catch (Throwable t) {
					t.printStackTrace();
					Runtime.getRuntime().halt(1);
					return null;
				}
			}
		});
	}
}
