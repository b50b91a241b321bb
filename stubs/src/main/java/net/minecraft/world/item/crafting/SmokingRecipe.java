// Stand-in for Minecraft's SmokingRecipe, not part of the mod.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class SmokingRecipe extends AbstractCookingRecipe {
    public SmokingRecipe(Ingredient ingredient, ItemStack result) {
        super(RecipeType.SMOKING, ingredient, result);
    }
}
