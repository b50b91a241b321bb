/*
 * Container menu for the uncrafting table. It lays out the table's 24 item-handler slots, then 36
 * player inventory slots, and syncs the entity's energy and seven on/off flags to the client
 * through data slots. On the server the second constructor receives the block entity directly; on
 * the client the buffer constructor reads a block position and looks the entity up in the client
 * level, so both sides build the same slot list. Slot rules (books only, speed cards only, one
 * item per expansion slot, no placing into materials) sit in the slot subclasses, and
 * quickMoveStack routes shift-clicks to match them.
 */
package com.example.uncraftingtable.menu;

import com.example.uncraftingtable.UncraftingTableMod;
import com.example.uncraftingtable.block.entity.UncraftingTableBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

public class UncraftingTableMenu extends AbstractContainerMenu {
    /**
     * Menu indices 0-23 are table slots, 24-50 the main player grid and 51-59 the hotbar, so 51 is
     * the first hotbar index and 60 is an exclusive end; these bounds hold only while slots are
     * added in the constructor's order.
     */
    private static final int PLAYER_INVENTORY_START = 24;
    private static final int PLAYER_INVENTORY_END = 51;
    private static final int PLAYER_HOTBAR_END = 60;

    /**
     * Only stillValid uses this, to check that the table block is still at the entity's position.
     */
    private final ContainerLevelAccess access;
    private final IItemHandler tableItems;
    public final UncraftingTableBlockEntity blockEntity;

    public UncraftingTableMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf data) {
        // Only a block position is read from the extra data; the client must already have a table
        // entity at that position, or getBlockEntity throws.
        this(containerId, playerInventory, getBlockEntity(playerInventory, data.readBlockPos()));
    }

    public UncraftingTableMenu(int containerId, Inventory playerInventory, UncraftingTableBlockEntity blockEntity) {
        super(UncraftingTableMod.UNCRAFTING_TABLE_MENU.get(), containerId);
        this.access = ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos());
        this.tableItems = blockEntity.itemHandler;
        this.blockEntity = blockEntity;

        // Table slots are added first so that each table slot's menu index equals its handler
        // index; quickMoveStack passes the entity's slot constants straight to moveItemStackTo and
        // relies on this.
        addTableSlots();
        addPlayerInventorySlots(playerInventory);

        // Data slots sync by index in the order they are added: energy first, then the seven
        // flags. get reads the server entity, and set writes into the client's copy.
        this.addDataSlot(new DataSlot() {
            @Override
            public int get() {
                return blockEntity.energyStorage.getEnergyStored();
            }
            @Override
            public void set(int value) {
                blockEntity.energyStorage.setEnergy(value);
            }
        });

        this.addDataSlot(new DataSlot() {
            @Override
            public int get() {
                // Flags travel as 1 or 0, and set treats any value other than 1 as false.
                return blockEntity.autoUncraft ? 1 : 0;
            }
            @Override
            public void set(int value) {
                blockEntity.autoUncraft = value == 1;
            }
        });

        this.addDataSlot(new DataSlot() {
            @Override public int get() { return blockEntity.muteSounds ? 1 : 0; }
            @Override public void set(int value) { blockEntity.muteSounds = value == 1; }
        });
        this.addDataSlot(new DataSlot() {
            @Override public int get() { return blockEntity.muteParticles ? 1 : 0; }
            @Override public void set(int value) { blockEntity.muteParticles = value == 1; }
        });
        this.addDataSlot(new DataSlot() {
            @Override public int get() { return blockEntity.enableGrindstone ? 1 : 0; }
            @Override public void set(int value) { blockEntity.enableGrindstone = value == 1; }
        });
        this.addDataSlot(new DataSlot() {
            @Override public int get() { return blockEntity.enableSmoker ? 1 : 0; }
            @Override public void set(int value) { blockEntity.enableSmoker = value == 1; }
        });
        this.addDataSlot(new DataSlot() {
            @Override public int get() { return blockEntity.enableBlastFurnace ? 1 : 0; }
            @Override public void set(int value) { blockEntity.enableBlastFurnace = value == 1; }
        });
        this.addDataSlot(new DataSlot() {
            @Override public int get() { return blockEntity.enableBrewingStand ? 1 : 0; }
            @Override public void set(int value) { blockEntity.enableBrewingStand = value == 1; }
        });
    }

    private static UncraftingTableBlockEntity getBlockEntity(Inventory playerInventory, BlockPos pos) {
        Level level = playerInventory.player.level();
        BlockEntity blockEntity = level.getBlockEntity(pos);
        // The pattern match also handles a null lookup, since instanceof is false for null.
        if (blockEntity instanceof UncraftingTableBlockEntity uncraftingTable) {
            return uncraftingTable;
        }

        // Construction fails outright instead of returning null, for example when the block at
        // that position is not a table.
        throw new IllegalStateException("Expected uncrafting table block entity at " + pos);
    }

    private void addTableSlots() {
        // Slots 0-8: Input slots (3x3 grid)
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // Row-major walk: row 1, column 2 gives handler slot INPUT_START_SLOT + 5, drawn
                // at x 48, y 38; each step is 18 pixels, one slot cell.
                int slotIndex = UncraftingTableBlockEntity.INPUT_START_SLOT + column + row * 3;
                int x = 12 + column * 18;
                int y = 20 + row * 18;
                addSlot(new SlotItemHandler(tableItems, slotIndex, x, y));
            }
        }

        // Slots 9-17: Output slots (3x3 grid)
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                int slotIndex = UncraftingTableBlockEntity.MATERIAL_START_SLOT + column + row * 3;
                // Same walk for the materials, drawn 136 pixels to the right of the inputs.
                int x = 148 + column * 18;
                int y = 20 + row * 18;
                // mayPlace only governs placement through this menu; quickMoveStack never targets
                // these indices either.
                addSlot(new SlotItemHandler(tableItems, slotIndex, x, y) {
                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        return false; // Cannot place items in output slots
                    }
                });
            }
        }

        // Slot 18: Book slot
        addSlot(new SlotItemHandler(tableItems, UncraftingTableBlockEntity.BOOK_SLOT, 30, 88) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Only vanilla books fit here, and quickMoveStack sends books nowhere else.
                return stack.is(Items.BOOK);
            }
        });

        // Slot 19: Speed Card slot
        addSlot(new SlotItemHandler(tableItems, UncraftingTableBlockEntity.UPGRADE_SLOT, 98, 88) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Accepts exactly the five registered speed card items; quickMoveStack repeats the
                // same list, so the two must be kept in step.
                return stack.is(UncraftingTableMod.BASIC_SPEED_CARD.get()) ||
                        stack.is(UncraftingTableMod.ADVANCED_SPEED_CARD.get()) ||
                        stack.is(UncraftingTableMod.ELITE_SPEED_CARD.get()) ||
                        stack.is(UncraftingTableMod.ULTIMATE_SPEED_CARD.get()) ||
                        stack.is(UncraftingTableMod.CREATIVE_SPEED_CARD.get());
            }
        });

        // Slot 20: Grindstone slot
        addSlot(new SlotItemHandler(tableItems, UncraftingTableBlockEntity.GRINDSTONE_SLOT, 130, 88) {
            @Override
            public int getMaxStackSize() {
                // Any item may go in the expansion slots, but only one at a time. moveItemStackTo
                // honours this limit, which is why surplus expansion blocks spill into the inputs
                // on a shift-click.
                return 1;
            }
        });

        // Slot 21: Smoker slot
        addSlot(new SlotItemHandler(tableItems, UncraftingTableBlockEntity.SMOKER_SLOT, 148, 88) {
            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });

        // Slot 22: Blast Furnace slot
        addSlot(new SlotItemHandler(tableItems, UncraftingTableBlockEntity.BLAST_FURNACE_SLOT, 166, 88) {
            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });

        // Slot 23: Brewing Stand slot
        addSlot(new SlotItemHandler(tableItems, UncraftingTableBlockEntity.BREWING_STAND_SLOT, 184, 88) {
            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
    }

    private void addPlayerInventorySlots(Inventory playerInventory) {
        // Player main inventory (3 rows of 9)
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Vanilla inventory indices 0-8 are the hotbar, so the main grid starts at 9: row
                // 2, column 8 gives 8 + 18 + 9 = 35, the last main slot.
                int slotIndex = column + row * 9 + 9;
                int x = 26 + column * 18;
                int y = 120 + row * 18;
                addSlot(new Slot(playerInventory, slotIndex, x, y));
            }
        }

        // Player hotbar (1 row of 9)
        for (int column = 0; column < 9; column++) {
            // The hotbar sits at y 178, four pixels below the cell of the last main row, which
            // ends at 174.
            addSlot(new Slot(playerInventory, column, 26 + column * 18, 178));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack result = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);

        if (slot != null && slot.hasItem()) {
            ItemStack stackInSlot = slot.getItem();
            result = stackInSlot.copy();

            // Table slots, materials included, empty into the player slots; the true flag makes
            // moveItemStackTo fill from the hotbar end backwards.
            if (index < PLAYER_INVENTORY_START) {
                // From table to player inventory
                if (!this.moveItemStackTo(stackInSlot, PLAYER_INVENTORY_START, PLAYER_HOTBAR_END, true)) {
                    return ItemStack.EMPTY;
                }
            } else {
                // From player inventory or hotbar to table
                if (stackInSlot.is(Items.BOOK)) {
                    // Books go only to the book slot; if it cannot take them, nothing moves.
                    if (!this.moveItemStackTo(stackInSlot, UncraftingTableBlockEntity.BOOK_SLOT, UncraftingTableBlockEntity.BOOK_SLOT + 1, false)) return ItemStack.EMPTY;
                } else if (stackInSlot.is(UncraftingTableMod.BASIC_SPEED_CARD.get()) ||
                        stackInSlot.is(UncraftingTableMod.ADVANCED_SPEED_CARD.get()) ||
                        stackInSlot.is(UncraftingTableMod.ELITE_SPEED_CARD.get()) ||
                        stackInSlot.is(UncraftingTableMod.ULTIMATE_SPEED_CARD.get()) ||
                        stackInSlot.is(UncraftingTableMod.CREATIVE_SPEED_CARD.get())) {
                    // Speed cards fall back to the input slots when the card slot is taken
                    if (!this.moveItemStackTo(stackInSlot, UncraftingTableBlockEntity.UPGRADE_SLOT, UncraftingTableBlockEntity.UPGRADE_SLOT + 1, false)
                            && !this.moveItemStackTo(stackInSlot, UncraftingTableBlockEntity.INPUT_START_SLOT, UncraftingTableBlockEntity.INPUT_END_SLOT + 1, false)) return ItemStack.EMPTY;
                } else {
                    // Each expansion block first tries its own single-item slot. If that slot
                    // takes nothing, the method returns at once, so the rest of the stack reaches
                    // the inputs only after part of it moved. Example: three grindstones with an
                    // empty grindstone slot leave one there and send two on to the inputs.
                    if (stackInSlot.is(Items.GRINDSTONE)) {
                        if (!this.moveItemStackTo(stackInSlot, UncraftingTableBlockEntity.GRINDSTONE_SLOT, UncraftingTableBlockEntity.GRINDSTONE_SLOT + 1, false)) return ItemStack.EMPTY;
                    } else if (stackInSlot.is(Items.SMOKER)) {
                        if (!this.moveItemStackTo(stackInSlot, UncraftingTableBlockEntity.SMOKER_SLOT, UncraftingTableBlockEntity.SMOKER_SLOT + 1, false)) return ItemStack.EMPTY;
                    } else if (stackInSlot.is(Items.BLAST_FURNACE)) {
                        if (!this.moveItemStackTo(stackInSlot, UncraftingTableBlockEntity.BLAST_FURNACE_SLOT, UncraftingTableBlockEntity.BLAST_FURNACE_SLOT + 1, false)) return ItemStack.EMPTY;
                    } else if (stackInSlot.is(Items.BREWING_STAND)) {
                        if (!this.moveItemStackTo(stackInSlot, UncraftingTableBlockEntity.BREWING_STAND_SLOT, UncraftingTableBlockEntity.BREWING_STAND_SLOT + 1, false)) return ItemStack.EMPTY;
                    }

                    // Reached by ordinary items and by the leftovers of expansion blocks.
                    if (!stackInSlot.isEmpty()) {
                        if (!this.moveItemStackTo(stackInSlot, UncraftingTableBlockEntity.INPUT_START_SLOT, UncraftingTableBlockEntity.INPUT_END_SLOT + 1, false)) {
                            return ItemStack.EMPTY;
                        }
                    }
                }
            }

            // setByPlayer clears a fully moved stack; otherwise setChanged marks the partly
            // drained slot so the change is picked up.
            if (stackInSlot.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            // When nothing moved, returning EMPTY tells the shift-click loop in the caller to stop
            // instead of calling again.
            if (stackInSlot.getCount() == result.getCount()) {
                return ItemStack.EMPTY;
            }

            // The take hook receives the stack that is left in the source slot.
            slot.onTake(player, stackInSlot);
        }

        // Returns the copy taken before any move, which is the slot's stack as it was.
        return result;
    }

    @Override
    public boolean stillValid(Player player) {
        // Vanilla check that the table block still stands at the position and that the player is
        // still close enough; otherwise the menu closes.
        return stillValid(access, player, UncraftingTableMod.UNCRAFTING_TABLE.get());
    }

    /**
     * A slot that refuses every placement through the menu while still letting items be taken out.
     */
    private static class OutputSlot extends SlotItemHandler {
        OutputSlot(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
            super(itemHandler, index, xPosition, yPosition);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false; // Cannot place items in output slots
        }
    }
}
