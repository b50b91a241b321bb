// Stand-in for Minecraft's ClientLevel, not part of the mod.
package net.minecraft.client.multiplayer;

import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(RecipeManager recipes, PotionBrewing brewing) {
        super(true, recipes, brewing);
    }
}
