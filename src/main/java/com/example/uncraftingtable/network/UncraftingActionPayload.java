/*
 * Carries one block position as a custom network payload with the uncraft_action type id. The
 * stream codec pairs write with the buffer constructor, so that position is the only data sent.
 */
package com.example.uncraftingtable.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record UncraftingActionPayload(BlockPos pos) implements CustomPacketPayload {
    public static final Type<UncraftingActionPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("uncrafting_table", "uncraft_action"));
    public static final StreamCodec<FriendlyByteBuf, UncraftingActionPayload> STREAM_CODEC = StreamCodec.ofMember(UncraftingActionPayload::write, UncraftingActionPayload::new);

    /**
     * The decoding half of STREAM_CODEC; it must read exactly what write puts in the buffer.
     */
    public UncraftingActionPayload(FriendlyByteBuf buf) {
        this(buf.readBlockPos());
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
