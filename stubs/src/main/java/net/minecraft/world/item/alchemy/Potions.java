// Stand-in for Minecraft's Potions, not part of the mod.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;

public final class Potions {
    /**
     * Direct holders, not registered ones as in the game.
     */
    public static final Holder<Potion> WATER = Holder.direct(new Potion("water"));
    public static final Holder<Potion> AWKWARD = Holder.direct(new Potion("awkward"));
    public static final Holder<Potion> SWIFTNESS = Holder.direct(new Potion("swiftness"));
}
