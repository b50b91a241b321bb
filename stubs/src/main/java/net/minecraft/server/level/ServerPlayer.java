// Stand-in for Minecraft's ServerPlayer, not part of the mod.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    /** Chat messages this player received. */
    public final List<Component> messages = new ArrayList<>();
    private final int permissionLevel;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, int permissionLevel) {
        super(level);
        this.permissionLevel = permissionLevel;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /** Opens the menu here, then on the client from the position sent with it, with its screen. */
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider menuProvider, BlockPos pos) {
        if (menuProvider == null) return OptionalInt.empty();
        // The id keeps counting up here and an open menu is not closed first; the game closes it
        // and wraps ids from 1 to 100.
        containerCounter++;
        AbstractContainerMenu menu = menuProvider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
        buf.writeBlockPos(pos);
        containerMenu = menu;
        menu.remote = MenuScreens.open(menu.getType(), containerCounter, menuProvider.getDisplayName(), buf);
        menu.broadcastChanges();
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        // The menu's removed method is not called here, as the game does when closing.
        containerMenu = null;
        Minecraft.getInstance().player.containerMenu = null;
        Minecraft.getInstance().setScreen(null);
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this::sendSystemMessage, permissionLevel, serverLevel());
    }
}
