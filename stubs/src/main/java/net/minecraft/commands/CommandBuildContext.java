// Stand-in for Minecraft's command build context (registry access): nothing the parts read.
package net.minecraft.commands;

public interface CommandBuildContext {
}
