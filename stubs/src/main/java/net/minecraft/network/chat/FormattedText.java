// Stand-in for Minecraft's FormattedText, not part of the mod.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
