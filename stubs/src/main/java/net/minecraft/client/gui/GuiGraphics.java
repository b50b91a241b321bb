// Stand-in for Minecraft's GuiGraphics, not part of the mod.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Draws with Java2D onto an image; items are drawn as squares of a colour taken from their id. */
public class GuiGraphics {
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();
    public final BufferedImage image;
    /** Every string drawn in this frame, in order. */
    public final List<String> strings = new ArrayList<>();
    private final Graphics2D graphics;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        graphics.setTransform(pose.transform());
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(minX, maxX), Math.min(minY, maxY), Math.abs(maxX - minX), Math.abs(maxY - minY));
    }

    /**
     * dropShadow is ignored here; Minecraft first draws a darker copy one pixel down and right
     * when it is true.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        strings.add(text);
        graphics.setTransform(pose.transform());
        graphics.setFont(font.awtFont);
        graphics.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        graphics.drawString(text, x, y + 7);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void blit(ResourceLocation atlasLocation, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
        BufferedImage texture = TEXTURES.computeIfAbsent(atlasLocation, GuiGraphics::readTexture);
        double scaleX = (double) texture.getWidth() / textureWidth;
        double scaleY = (double) texture.getHeight() / textureHeight;
        graphics.setTransform(pose.transform());
        graphics.drawImage(texture, x, y, x + width, y + height, (int) (uOffset * scaleX), (int) (vOffset * scaleY),
                (int) ((uOffset + width) * scaleX), (int) ((vOffset + height) * scaleY), null);
    }

    private static BufferedImage readTexture(ResourceLocation location) {
        String path = "/assets/" + location.getNamespace() + "/" + location.getPath();
        try (InputStream in = GuiGraphics.class.getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing texture " + location);
            return ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        fill(x, y, x + 16, y + 16, 0xFF000000 | BuiltInRegistries.ITEM.getKey(stack.getItem()).hashCode() & 0xFFFFFF);
    }

    public void renderFakeItem(ItemStack stack, int x, int y) {
        renderItem(stack, x, y);
    }

    /**
     * Only the count is drawn in this stub; Minecraft also draws the durability bar and cooldown
     * overlay.
     */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() > 1) drawString(font, String.valueOf(stack.getCount()), x + 17 - font.width(String.valueOf(stack.getCount())), y + 9, 0xFFFFFF, true);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        renderComponentTooltip(font, List.of(text), mouseX, mouseY);
    }

    /**
     * The box sits at a fixed offset from the mouse here; Minecraft moves the tooltip so it stays
     * on screen.
     */
    public void renderComponentTooltip(Font font, List<Component> tooltips, int mouseX, int mouseY) {
        int width = tooltips.stream().mapToInt(font::width).max().orElse(0);
        fill(mouseX + 9, mouseY - 15, mouseX + 15 + width, mouseY - 9 + tooltips.size() * 10, 0xF0100010);
        for (int i = 0; i < tooltips.size(); i++) drawString(font, tooltips.get(i), mouseX + 12, mouseY - 12 + i * 10, 0xFFFFFF, true);
    }
}
