// Stand-in for Minecraft's CommandSourceStack, not part of the mod.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class CommandSourceStack {
    private final Consumer<Component> output;
    private final int permissionLevel;
    private final ServerLevel level;

    public CommandSourceStack(Consumer<Component> output, int permissionLevel, ServerLevel level) {
        this.output = output;
        this.permissionLevel = permissionLevel;
        this.level = level;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /**
     * The allowLogging flag is ignored here, while the game also broadcasts the message to
     * operators and the log when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        output.accept(message.get());
    }

    public void sendFailure(Component message) {
        output.accept(message);
    }

    public ServerLevel getLevel() {
        return level;
    }
}
