// Stand-in for Minecraft's ParticleTypes, not part of the mod.
package net.minecraft.core.particles;

/**
 * These particle types, unlike Minecraft's, are registered nowhere.
 */
public final class ParticleTypes {
    public static final SimpleParticleType CRIT = new SimpleParticleType("crit");
    public static final SimpleParticleType ENCHANT = new SimpleParticleType("enchant");
    public static final SimpleParticleType SMOKE = new SimpleParticleType("smoke");
    public static final SimpleParticleType LAVA = new SimpleParticleType("lava");
    public static final SimpleParticleType BUBBLE_POP = new SimpleParticleType("bubble_pop");
}
