// Stand-in for Minecraft's RenderShape, not part of the mod.
package net.minecraft.world.level.block;

/**
 * Only MODEL exists here, while Minecraft also has INVISIBLE.
 */
public enum RenderShape {
    MODEL
}
