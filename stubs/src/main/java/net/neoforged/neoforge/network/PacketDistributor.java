// Stand-in for NeoForge's PacketDistributor, not part of the mod.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // The payload is handled at once in this process, while NeoForge sends it over the
        // connection to the server.
        PayloadRegistrar.deliverToServer(payload, Minecraft.getInstance().player.connection);
        for (CustomPacketPayload more : payloads) PayloadRegistrar.deliverToServer(more, Minecraft.getInstance().player.connection);
    }
}
