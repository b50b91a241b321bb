// Stand-in for Minecraft's Font, not part of the mod.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.FormattedText;

public class Font {
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awtFont);

    public int width(String text) {
        // Measured with a Java2D sans-serif font, so widths can differ from the game's.
        return metrics.stringWidth(text);
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }
}
