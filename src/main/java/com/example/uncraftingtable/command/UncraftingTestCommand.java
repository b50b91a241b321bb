/*
 * Registers an operator-only testuncrafting command that runs the table's uncrafting logic against
 * every registered item and counts the outcomes. The handler builds one UncraftingTableBlockEntity
 * at the origin, bound to the caller's level, and reuses it for every item. On each pass it clears
 * the slots, switches on the four modifiers with their blocks in place, puts a full stack of the
 * item in input slot 0, tops up energy and calls tryUncraft. Each outcome is judged from
 * tryUncraft's return value together with the material slots. Totals go to chat, and a short
 * report goes to standard output.
 */
package com.example.uncraftingtable.command;

import com.example.uncraftingtable.UncraftingTableMod;
import com.example.uncraftingtable.block.entity.UncraftingTableBlockEntity;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "uncrafting_table")
public class UncraftingTestCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // The command takes no arguments, so the bare literal runs execute directly.
        dispatcher.register(Commands.literal("testuncrafting")
                .requires(source -> source.hasPermission(2)) // admin level
                .executes(UncraftingTestCommand::execute)
        );
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        // Sent before the loop so the caller gets feedback even if the run throws; false keeps
        // this message from being broadcast to other operators.
        source.sendSuccess(() -> Component.literal("Starting uncrafting test... Check server log for full details."), false);

        try {
            // The entity is never added to the level, so only this method drives it; BlockPos.ZERO
            // just fills the constructor's position argument.
            UncraftingTableBlockEntity entity = new UncraftingTableBlockEntity(BlockPos.ZERO,
                    UncraftingTableMod.UNCRAFTING_TABLE.get().defaultBlockState());
            entity.setLevel(source.getLevel());

            List<Item> successItems = new ArrayList<>();
            List<Item> failItems = new ArrayList<>(); // Rejected or crafting failed
            List<Item> skippedItems = new ArrayList<>();

            // Iterate all items in game
            for (Item item : BuiltInRegistries.ITEM) {
                // An air stack is always empty, so it could not act as an input.
                if (item == Items.AIR) continue;

                // Reset table
                for (int i = 0; i < entity.itemHandler.getSlots(); i++) {
                    // Clears every slot, outputs included, because one entity is reused across the
                    // whole registry; materials left over from the previous item would otherwise
                    // make hasOutput true for the next one.
                    entity.itemHandler.setStackInSlot(i, ItemStack.EMPTY);
                }

                // Enable all four modifiers for testing; their tools go in below
                entity.enableGrindstone = true;
                entity.enableSmoker = true;
                entity.enableBlastFurnace = true;
                entity.enableBrewingStand = true;

                // Fill the expansion slots with one item each
                entity.itemHandler.setStackInSlot(UncraftingTableBlockEntity.GRINDSTONE_SLOT, new ItemStack(Items.GRINDSTONE));
                entity.itemHandler.setStackInSlot(UncraftingTableBlockEntity.SMOKER_SLOT, new ItemStack(Items.SMOKER));
                entity.itemHandler.setStackInSlot(UncraftingTableBlockEntity.BLAST_FURNACE_SLOT, new ItemStack(Items.BLAST_FURNACE));
                entity.itemHandler.setStackInSlot(UncraftingTableBlockEntity.BREWING_STAND_SLOT, new ItemStack(Items.BREWING_STAND));

                // Place item with max stack size
                entity.itemHandler.setStackInSlot(0, new ItemStack(item, item.getDefaultMaxStackSize()));

                // For potions also fill input slots 1 and 2
                if (item == Items.POTION || item == Items.SPLASH_POTION || item == Items.LINGERING_POTION) {
                    entity.itemHandler.setStackInSlot(1, new ItemStack(item, 1));
                    entity.itemHandler.setStackInSlot(2, new ItemStack(item, 1));
                }

                // Ensure we have enough energy
                entity.energyStorage.receiveEnergy(1000000, false);

                boolean success = entity.tryUncraft();

                // Check if any result in outputs (9-17)
                boolean hasOutput = false;
                // Both ends of the range are inclusive, and one non-empty material slot is enough
                // to count as output.
                for (int i = UncraftingTableBlockEntity.MATERIAL_START_SLOT; i <= UncraftingTableBlockEntity.MATERIAL_END_SLOT; i++) {
                    if (!entity.itemHandler.getStackInSlot(i).isEmpty()) {
                        hasOutput = true;
                        break;
                    }
                }

                // Items where the two signals disagree (true with no materials, or false with
                // materials) land in none of the lists, so the three totals can add up to less
                // than the number of items tried.
                if (success && hasOutput) {
                    successItems.add(item);
                } else if (!success && !hasOutput) {
                    // No output while the input is still present counts as a failed or rejected recipe
                    if (!entity.itemHandler.getStackInSlot(0).isEmpty()) {
                        failItems.add(item);
                    } else {
                        // A false return with an already empty input slot means the input went
                        // away without producing materials.
                        skippedItems.add(item);
                    }
                }
            }

            // Passing true also broadcasts the totals to other operators, not only to the caller.
            source.sendSuccess(() -> Component.literal(String.format("Test Complete! Success: %d, Failed/Rejected: %d, Skipped: %d",
                    successItems.size(), failItems.size(), skippedItems.size())), true);

            // Log summary report
            System.out.println("====== UNCRAFTING TEST REPORT ======");
            System.out.println("Successful uncrafting: " + successItems.size());
            System.out.println("Rejected/Failed uncrafting: " + failItems.size());
            System.out.println("Skipped uncrafting (no output, no reject): " + skippedItems.size());

        } catch (Exception e) {
            // Any exception ends the whole run, so items after the failing one are never tried and
            // no totals are sent; the stack trace goes to standard error.
            source.sendFailure(Component.literal("Test failed with exception: " + e.getMessage()));
            e.printStackTrace();
        }

        // The command reports 1 whether the run finished or threw.
        return 1;
    }
}
