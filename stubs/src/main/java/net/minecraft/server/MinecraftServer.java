// Stand-in for Minecraft's MinecraftServer, not part of the mod.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** A world with one server level, mirrored into the local client's level, and its players. */
public class MinecraftServer {
    private final ServerLevel overworld;
    private final Commands commands = new Commands();
    private final List<ServerPlayer> players = new ArrayList<>();

    public MinecraftServer() {
        RecipeManager recipes = new RecipeManager();
        PotionBrewing brewing = new PotionBrewing();
        overworld = new ServerLevel(recipes, brewing, new ClientLevel(recipes, brewing));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    /** The console's command source: permission level 4, feedback printed. */
    public CommandSourceStack createCommandSourceStack() {
        // Feedback goes to standard output here, while the game's console sends it to the server
        // log.
        return new CommandSourceStack(message -> System.out.println(message.getString()), 4, overworld);
    }

    /** A player with the given op level joins; the local client plays as that player. */
    public ServerPlayer join(int permissionLevel) {
        ServerPlayer player = new ServerPlayer(overworld, permissionLevel);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.player = new LocalPlayer(overworld.client, player);
        minecraft.setScreen(null);
        players.add(player);
        return player;
    }

    /** One server tick: block entities tick, then each open menu is checked and sent to its client. */
    public void tickServer() {
        overworld.tick();
        for (ServerPlayer player : players) {
            if (player.containerMenu == null) continue;
            if (player.containerMenu.stillValid(player)) player.containerMenu.broadcastChanges();
            else player.closeContainer();
        }
        if (Minecraft.getInstance().screen != null) Minecraft.getInstance().screen.tick();
    }
}
