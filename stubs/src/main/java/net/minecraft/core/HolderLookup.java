// Stand-in for Minecraft's HolderLookup, not part of the mod.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
