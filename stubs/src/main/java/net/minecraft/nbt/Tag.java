// Stand-in for Minecraft's Tag, not part of the mod.
package net.minecraft.nbt;

public interface Tag {
    int TAG_INT = 3;
}
