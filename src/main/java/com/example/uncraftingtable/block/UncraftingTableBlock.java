/*
 * Defines a block that owns one table block entity per position and calls its tick() every game
 * tick through the block entity ticker. When used with an empty hand, it opens that table's menu
 * for the player from the server side and sends the position along, so the client menu can find
 * its own copy of the block entity.
 */
package com.example.uncraftingtable.block;

import com.example.uncraftingtable.UncraftingTableMod;
import com.example.uncraftingtable.block.entity.UncraftingTableBlockEntity;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The uncrafting table block. It holds an {@link UncraftingTableBlockEntity}, ticks it on the
 * server and opens its menu when used.
 */
public class UncraftingTableBlock extends BaseEntityBlock {
    /**
     * simpleCodec rebuilds the block from its properties alone; codec() must return this instance
     * for the block to serialize.
     */
    public static final MapCodec<UncraftingTableBlock> CODEC = simpleCodec(UncraftingTableBlock::new);

    public UncraftingTableBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock renders as INVISIBLE by default, so without MODEL the block would not
        // draw its model.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new UncraftingTableBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper returns null when the requested type is not the table's type, so
        // other block entities get no ticker. No side check is made here, so client levels get the
        // ticker too.
        return createTickerHelper(type, UncraftingTableMod.UNCRAFTING_TABLE_BLOCK_ENTITY.get(), (tickLevel, pos, tickState, table) -> table.tick());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The menu is opened only on the server; the client screen follows from the server's
        // open-menu message, which carries the position written by openMenu.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof UncraftingTableBlockEntity table) {
            player.openMenu(table, pos);
        }
        // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
        // server. It is returned even when no table was found at the position.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
