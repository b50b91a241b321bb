// Stand-in for Minecraft's StreamMemberEncoder, not part of the mod.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buffer);
}
