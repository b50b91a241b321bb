// Stand-in for Minecraft's PotionBrewing, not part of the mod.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;

public class PotionBrewing {
    /**
     * Mixes are only collected; nothing here looks them up, unlike the game's brewing checks.
     */
    private final List<Mix<Potion>> potionMixes = new ArrayList<>();

    /** Adds the mix that brews {@code to} from {@code from} with the ingredient, as the game's brewing builder does. */
    public void addMix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
        potionMixes.add(new Mix<>(from, Ingredient.of(ingredient), to));
    }

    record Mix<T>(Holder<T> from, Ingredient ingredient, Holder<T> to) {
    }
}
