// Stand-in for Minecraft's SoundSource, not part of the mod.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}
