// Stand-in for Minecraft's SmithingRecipe, not part of the mod.
package net.minecraft.world.item.crafting;

public interface SmithingRecipe extends Recipe<RecipeInput> {
    @Override
    default RecipeType<?> getType() {
        return RecipeType.SMITHING;
    }
}
