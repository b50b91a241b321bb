// Stand-in for Minecraft's Player, not part of the mod.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public abstract class Player {
    private final Level level;
    private final Inventory inventory = new Inventory(this);
    @Nullable
    public AbstractContainerMenu containerMenu;

    protected Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** NeoForge's menu opening with the position as extra data; only a server player opens one. */
    public OptionalInt openMenu(@Nullable MenuProvider menuProvider, BlockPos pos) {
        // Always empty here; NeoForge's server player opens the menu and returns its id.
        return OptionalInt.empty();
    }
}
