// Stand-in for Minecraft's ClickType, not part of the mod.
package net.minecraft.world.inventory;

public enum ClickType {
    /**
     * Only QUICK_MOVE of the game's click kinds.
     */
    QUICK_MOVE
}
