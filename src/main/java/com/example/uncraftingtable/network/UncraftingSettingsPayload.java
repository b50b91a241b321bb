/*
 * Carries a block position plus the table's settings (auto-uncraft, speed, two mute flags and four
 * station toggles) as a custom payload with the uncraft_settings type id. The stream codec encodes
 * through write and decodes through the buffer constructor, so the two must stay in step field by
 * field.
 */
package com.example.uncraftingtable.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record UncraftingSettingsPayload(BlockPos pos, boolean autoUncraft, int speed, boolean muteSounds, boolean muteParticles, boolean enableGrindstone, boolean enableSmoker, boolean enableBlastFurnace, boolean enableBrewingStand) implements CustomPacketPayload {
    public static final Type<UncraftingSettingsPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("uncrafting_table", "uncraft_settings"));
    public static final StreamCodec<FriendlyByteBuf, UncraftingSettingsPayload> STREAM_CODEC = StreamCodec.ofMember(UncraftingSettingsPayload::write, UncraftingSettingsPayload::new);

    public UncraftingSettingsPayload(FriendlyByteBuf buf) {
        // Arguments are read in the same order write emits them; reordering either side, or adding
        // a field to only one, would shift every later value, for example reading the speed int
        // from the boolean bytes.
        this(buf.readBlockPos(), buf.readBoolean(), buf.readInt(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean());
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeBoolean(autoUncraft);
        // Speed is the only non-boolean setting and goes as a fixed-width four-byte int.
        buf.writeInt(speed);
        buf.writeBoolean(muteSounds);
        buf.writeBoolean(muteParticles);
        buf.writeBoolean(enableGrindstone);
        buf.writeBoolean(enableSmoker);
        buf.writeBoolean(enableBlastFurnace);
        buf.writeBoolean(enableBrewingStand);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
