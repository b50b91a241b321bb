// Stand-in for Minecraft's ServerLevel, not part of the mod.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    /** Particles sent from here, in order. */
    public final List<ParticleOptions> particles = new ArrayList<>();
    /** The client's copy of this level, which block changes are sent to. */
    public final ClientLevel client;

    public ServerLevel(RecipeManager recipes, PotionBrewing brewing, ClientLevel client) {
        super(false, recipes, brewing);
        this.client = client;
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        client.setBlock(pos, state, flags);
        return super.setBlock(pos, state, flags);
    }

    public void tick() {
        tickBlockEntities();
    }

    public <T extends ParticleOptions> int sendParticles(T type, double posX, double posY, double posZ, int particleCount,
            double xOffset, double yOffset, double zOffset, double speed) {
        // Only the type is recorded and particleCount is returned, whereas the game sends a packet
        // to each nearby player and returns how many got it.
        particles.add(type);
        return particleCount;
    }
}
