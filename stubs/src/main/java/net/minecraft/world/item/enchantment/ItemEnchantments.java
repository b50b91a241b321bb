// Stand-in for Minecraft's ItemEnchantments, not part of the mod.
package net.minecraft.world.item.enchantment;

import java.util.Map;

/** Enchantment ids and their levels. */
public record ItemEnchantments(Map<String, Integer> levels) {
    /**
     * Keyed by id strings here, not by enchantment holders as in the game.
     */
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    public boolean isEmpty() {
        return levels.isEmpty();
    }
}
