// Stand-in for Minecraft's registry holder: a value and the tags it is in.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.tags.TagKey;

public final class Holder<T> {
	private final T value;
	private final Set<TagKey<T>> tags;

	public Holder(T value, Set<TagKey<T>> tags) {
		this.value = value;
		this.tags = tags;
	}

	public T value() {
		return value;
	}

	public boolean is(TagKey<T> tag) {
		return tags.contains(tag);
	}
}
