// Stand-in for Minecraft's Recipe, not part of the mod.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/**
 * Has none of the game's matching or assembling methods.
 */
public interface Recipe<T extends RecipeInput> {
    default NonNullList<Ingredient> getIngredients() {
        return NonNullList.create();
    }

    ItemStack getResultItem(HolderLookup.Provider registries);

    RecipeType<?> getType();
}
