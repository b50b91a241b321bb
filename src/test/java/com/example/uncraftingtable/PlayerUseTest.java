/*
 * Drives the table through its screen, as a player would. The constructor uses the block with an
 * empty hand, which opens the server menu and the client screen. It then caches the screen's
 * top-left corner so every click is an offset from it. Tests click buttons and check the server's
 * world.table directly, render frames into a GuiGraphics whose drawn strings form a list, and send
 * quick-move clicks to check shift-click routing. Calling world.ticks runs server ticks, and those
 * ticks carry inventory and data-slot updates back to the client menu.
 */
package com.example.uncraftingtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.uncraftingtable.client.UncraftingTableScreen;
import com.example.uncraftingtable.menu.UncraftingTableMenu;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.Test;

class PlayerUseTest {
    /**
     * JUnit 5 makes a new instance per test, so each test gets its own world, player and open
     * screen.
     */
    private final TableWorld world = new TableWorld();
    /**
     * Field initializers run in order, so the world exists before the player joins it, and both
     * exist before the constructor body uses them.
     */
    private final ServerPlayer player = world.server.join(0);
    private final UncraftingTableScreen screen;
    private final int left;
    private final int top;

    PlayerUseTest() {
        // Goes through the block's useWithoutItem, which opens the menu; afterwards
        // Minecraft.getInstance().screen holds the screen opened for it.
        world.level.getBlockState(world.pos).useWithoutItem(world.level, player, new BlockHitResult(world.pos));
        screen = (UncraftingTableScreen) Minecraft.getInstance().screen;
        // All click and hover positions below are offsets from this corner, e.g. the uncraft
        // button at (80, 25) and the auto button at (80, 50).
        left = screen.getGuiLeft();
        top = screen.getGuiTop();
    }

    @Test
    void usingTheBlockOpensTheMenuOnBothSidesUntilTheTableIsGone() {
        UncraftingTableMenu menu = (UncraftingTableMenu) player.containerMenu;
        // 60 = 24 table slots + 27 main inventory slots + 9 hotbar slots; the table takes menu
        // slots 0–23, so hotbar slot h is menu slot 51 + h.
        assertEquals(60, menu.slots.size());
        UncraftingTableMenu clientMenu = clientMenu();
        // The client menu builds its own block entity in the client level, found through the
        // position sent with the menu, instead of sharing the server object.
        assertNotSame(world.table, clientMenu.blockEntity);
        assertTrue(clientMenu.blockEntity.getLevel().isClientSide());
        assertTrue(render(0, 0).contains("Uncrafting Table"));

        // One server tick after the block is removed is enough for both the server menu and the
        // client screen to close.
        world.level.removeBlock(world.pos, false);
        world.ticks(1);
        assertNull(player.containerMenu);
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void uncraftButtonSendsThePayloadToTheServerTable() {
        world.crafting("minecraft:oak_planks", new ItemStack(Items.OAK_PLANKS, 4), Items.OAK_LOG);
        world.put(0, new ItemStack(Items.OAK_PLANKS, 8));
        // The click sends the action payload; the server outputs change at once, while the client
        // menu's copy of slot 9 only updates after a tick.
        screen.mouseClicked(left + 80, top + 25, 0);
        assertEquals(List.of("1 oak_log"), world.outputs());
        world.ticks(1);
        assertEquals("1 oak_log", clientMenu().getSlot(9).getItem().toString());
    }

    @Test
    void autoButtonTurnsOnAutoUncraftOnTheServer() {
        world.crafting("minecraft:oak_planks", new ItemStack(Items.OAK_PLANKS, 4), Items.OAK_LOG);
        // 1000 FE pays for ten actions at the default cost of 100, and at the default delay of 40
        // ticks, forty ticks give exactly one uncraft.
        world.table.energyStorage.receiveEnergy(1000, false);
        world.put(0, new ItemStack(Items.OAK_PLANKS, 4));
        screen.mouseClicked(left + 80, top + 50, 0);
        assertTrue(world.table.autoUncraft);
        assertTrue(render(0, 0).contains("Auto: ON"), "a frame drawn before the server answers keeps the new label");
        world.ticks(40);
        assertEquals(List.of("1 oak_log"), world.outputs());
        assertTrue(render(0, 0).contains("Auto: ON"));
    }

    @Test
    void speedCardTooltipShowsItsCostAndSpeed() {
        // Slot 19 is the speed card slot; one tick copies the card to the client, so hovering it
        // at (100, 90) shows the elite card's 600 FE and 5 ticks.
        world.put(19, new ItemStack(UncraftingTableMod.ELITE_SPEED_CARD.get()));
        world.ticks(1);
        List<String> drawn = render(left + 100, top + 90);
        assertTrue(drawn.containsAll(List.of("Elite Speed Card", "Energy Cost: 600 FE/action", "Speed: 1 item every 5 ticks")), drawn.toString());
    }

    @Test
    void screenShowsTheEnergyThatTheDataSlotsBring() {
        world.table.energyStorage.receiveEnergy(1000, false);
        world.ticks(1);
        // The label shows stored energy over the 10000 FE capacity, both read on the client from
        // the synced data slots.
        assertTrue(render(0, 0).contains("1000 / 10000 FE"));
        assertEquals(1000, clientMenu().blockEntity.energyStorage.getEnergyStored());
    }

    @Test
    void checkboxesAndSettingsPanelSendEverySettingAndMuteEffects() {
        // Checkboxes sit at y = 107 from x = 134, 18 pixels apart; index 3 is the brewing stand.
        // The click clears only that flag, and the server gets every flag, with the other three
        // still set.
        screen.mouseClicked(left + 134 + 18 * 3, top + 107, 0);
        assertFalse(world.table.enableBrewingStand);
        assertTrue(world.table.enableGrindstone && world.table.enableSmoker && world.table.enableBlastFurnace);

        // (8, 6) opens the settings panel, which lies left of the main GUI, hence the negative x
        // offsets of its toggles.
        screen.mouseClicked(left + 8, top + 6, 0);
        assertTrue(render(0, 0).contains("Sounds: ON"));
        screen.mouseClicked(left - 60, top + 12, 0);
        assertTrue(world.table.muteSounds);
        assertTrue(render(0, 0).contains("Sounds: OFF"));
        screen.mouseClicked(left - 60, top + 32, 0);
        // The second toggle must also carry muteSounds = true, so the screen sends its current
        // values rather than those from before the first click.
        assertTrue(world.table.muteParticles && world.table.muteSounds, "the next toggle resends no stale value");
        world.ticks(1);

        world.crafting("minecraft:oak_planks", new ItemStack(Items.OAK_PLANKS, 4), Items.OAK_LOG);
        world.put(0, new ItemStack(Items.OAK_PLANKS, 4));
        world.table.manualUncraft();
        // With both mutes on, a successful uncraft records neither a sound nor a particle in the
        // level.
        assertTrue(world.level.sounds.isEmpty() && world.level.particles.isEmpty());

        // Changing the settings on the server and ticking once must update the screen's labels
        // too, so settings sync back to the client.
        world.table.updateSettings(false, 0, false, true, true, true, true, true);
        world.ticks(1);
        List<String> drawn = render(0, 0);
        assertTrue(drawn.contains("Sounds: ON") && drawn.contains("Particles: OFF"), drawn.toString());
        world.put(0, new ItemStack(Items.OAK_PLANKS, 4));
        world.table.manualUncraft();
        assertEquals(List.of(SoundEvents.SMITHING_TABLE_USE), world.level.sounds);
    }

    @Test
    void shiftClickRoutesBooksCardsToolsAndTheRest() {
        player.getInventory().setItem(0, new ItemStack(Items.BOOK, 5));
        player.getInventory().setItem(1, new ItemStack(UncraftingTableMod.BASIC_SPEED_CARD.get(), 2));
        player.getInventory().setItem(5, new ItemStack(UncraftingTableMod.CREATIVE_SPEED_CARD.get()));
        player.getInventory().setItem(2, new ItemStack(Items.SMOKER, 3));
        player.getInventory().setItem(3, new ItemStack(Items.COBBLESTONE, 10));
        // The order matters: the basic card claims slot 19 first, so the creative card finds it
        // taken and goes to input slot 0. Of the three smokers, one fills tool slot 21 and the
        // other two land in the next free input, slot 1.
        for (int hotbar : new int[] {51, 52, 56, 53, 54}) player.containerMenu.clicked(hotbar, 0, ClickType.QUICK_MOVE, player);
        assertEquals("5 book", world.at(18).toString());
        assertEquals("2 basic_speed_card", world.at(19).toString());
        assertEquals("1 creative_speed_card", world.at(0).toString(), "a taken card slot sends cards to the inputs");
        assertEquals("1 smoker", world.at(21).toString());
        assertEquals("2 smoker", world.at(1).toString());
        assertEquals("10 cobblestone", world.at(2).toString());

        player.getInventory().setItem(4, new ItemStack(Items.GRINDSTONE));
        world.put(20, new ItemStack(Items.GRINDSTONE));
        // Menu slot 55 is hotbar slot 4; with tool slot 20 already full, the grindstone stays in
        // the inventory.
        player.containerMenu.clicked(55, 0, ClickType.QUICK_MOVE, player);
        assertEquals("1 grindstone", player.getInventory().getItem(4).toString(), "a taken tool slot keeps the tool in the inventory");

        // Shift-clicking table slot 2 fills the player's inventory from its last slot, so the
        // cobblestone lands in hotbar slot 8.
        player.containerMenu.clicked(2, 0, ClickType.QUICK_MOVE, player);
        assertEquals("10 cobblestone", player.getInventory().getItem(8).toString(), "table slots go to the hotbar end first");
        assertTrue(world.at(2).isEmpty());
    }

    private static UncraftingTableMenu clientMenu() {
        return (UncraftingTableMenu) Minecraft.getInstance().player.containerMenu;
    }

    private List<String> render(int mouseX, int mouseY) {
        // The 480×270 GuiGraphics records each string drawn into its strings list, which is what
        // the assertions search.
        GuiGraphics graphics = new GuiGraphics(480, 270);
        screen.render(graphics, mouseX, mouseY, 0.0F);
        return graphics.strings;
    }
}
