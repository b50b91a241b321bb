// Stand-in for Minecraft's LocalPlayer, not part of the mod.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /** The server's player at the other end of this client's connection. */
    public final ServerPlayer connection;

    public LocalPlayer(ClientLevel level, ServerPlayer connection) {
        super(level);
        this.connection = connection;
    }
}
