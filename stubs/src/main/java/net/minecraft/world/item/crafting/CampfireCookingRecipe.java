// Stand-in for Minecraft's CampfireCookingRecipe, not part of the mod.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class CampfireCookingRecipe extends AbstractCookingRecipe {
    public CampfireCookingRecipe(Ingredient ingredient, ItemStack result) {
        super(RecipeType.CAMPFIRE_COOKING, ingredient, result);
    }
}
