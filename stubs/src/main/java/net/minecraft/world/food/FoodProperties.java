// Stand-in for Minecraft's FoodProperties, not part of the mod.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation) {
}
