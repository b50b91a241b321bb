// Stand-in for Minecraft's AbstractContainerMenu, not part of the mod.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    /** The client's copy of this menu, which broadcastChanges keeps in step, as the game's connection does. */
    @Nullable
    public AbstractContainerMenu remote;
    private ItemStack[] lastSlots;
    private int[] lastData;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        // Returns null when the menu type is null; the game throws instead.
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    public Slot getSlot(int slotId) {
        return slots.get(slotId);
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block targetBlock) {
        // Checks only the block here; the game also requires the player to be within reach of the
        // position.
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(targetBlock), true);
    }

    /** Only the shift-click is handled: the move repeats while the slot keeps the moved item. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        ItemStack moved = quickMoveStack(player, slotId);
        while (!moved.isEmpty() && ItemStack.isSameItem(slots.get(slotId).getItem(), moved)) {
            moved = quickMoveStack(player, slotId);
        }
    }

    /** Tops up matching stacks in [start, end) first, then puts the rest into one empty slot. */
    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < endIndex - startIndex && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverseDirection ? endIndex - 1 - n : startIndex + n);
                ItemStack target = slot.getItem();
                int limit = slot.getMaxStackSize(stack);
                if (pass == 0 && stack.getMaxStackSize() > 1 && !target.isEmpty()
                        && ItemStack.isSameItemSameComponents(stack, target) && target.getCount() < limit) {
                    int amount = Math.min(stack.getCount(), limit - target.getCount());
                    target.grow(amount);
                    stack.shrink(amount);
                    slot.setChanged();
                    moved = true;
                } else if (pass == 1 && target.isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(limit));
                    slot.setChanged();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    public void setItem(int slotId, int stateId, ItemStack stack) {
        // Ignores stateId, which the game stores as the menu's state id.
        getSlot(slotId).set(stack);
    }

    public void setData(int id, int data) {
        dataSlots.get(id).set(data);
    }

    /** Sends the slots and data slots that changed since the last call to the remote menu. */
    public void broadcastChanges() {
        if (remote == null) return;
        if (lastSlots == null) {
            lastSlots = new ItemStack[slots.size()];
            Arrays.fill(lastSlots, ItemStack.EMPTY);
            lastData = new int[dataSlots.size()];
            Arrays.fill(lastData, Integer.MIN_VALUE);
        }
        for (int i = 0; i < slots.size(); i++) {
            ItemStack stack = slots.get(i).getItem();
            if (!ItemStack.matches(stack, lastSlots[i])) {
                lastSlots[i] = stack.copy();
                remote.setItem(i, 0, stack.copy());
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            int value = dataSlots.get(i).get();
            if (value != lastData[i]) {
                lastData[i] = value;
                remote.setData(i, value);
            }
        }
    }
}
