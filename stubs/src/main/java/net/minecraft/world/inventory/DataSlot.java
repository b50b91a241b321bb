// Stand-in for Minecraft's DataSlot, not part of the mod.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    public abstract int get();

    public abstract void set(int value);
}
