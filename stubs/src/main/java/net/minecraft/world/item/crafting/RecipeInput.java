// Stand-in for Minecraft's RecipeInput, not part of the mod.
package net.minecraft.world.item.crafting;

/**
 * Empty here; the game's input exposes its items and size.
 */
public interface RecipeInput {
}
