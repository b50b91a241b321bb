// Stand-in for Minecraft's NarrationElementOutput, not part of the mod.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
