// Stand-in for Minecraft's NarratableEntry, not part of the mod.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
