/*
 * Tests two debug helpers. The first registers two crafting recipes and runs /testuncrafting as a
 * permission-level-0 player and then as a level-2 operator. It expects the guest not to see the
 * command and the operator to get a summary line. The second calls TestSmithing.printMethods,
 * reads the text file it writes to the working directory, and checks the header and the smithing
 * recipe's three Ingredient fields.
 */
package com.example.uncraftingtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.uncraftingtable.test.TestSmithing;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class CommandTest {
    @Test
    void testUncraftingCountsRegisteredItemsForOperatorsOnly() {
        TableWorld world = new TableWorld();
        world.crafting("minecraft:oak_planks", new ItemStack(Items.OAK_PLANKS, 4), Items.OAK_LOG);
        world.crafting("minecraft:diamond_sword", new ItemStack(Items.DIAMOND_SWORD), Items.DIAMOND, Items.DIAMOND, Items.STICK);
        // Level 0 is below what the command requires, so the dispatcher does not even list it, and
        // the guest gets the unknown-command message rather than a permission error.
        ServerPlayer guest = world.server.join(0);
        world.server.getCommands().performPrefixedCommand(guest.createCommandSourceStack(), "/testuncrafting");
        assertEquals(List.of("Unknown or incomplete command: testuncrafting"), guest.messages.stream().map(Component::getString).toList());

        ServerPlayer operator = world.server.join(2);
        world.server.getCommands().performPrefixedCommand(operator.createCommandSourceStack(), "/testuncrafting");
        // Index 1 skips the first message the command sends and reads the summary line.
        assertEquals("Test Complete! Success: 5, Failed/Rejected: 0, Skipped: 0", operator.messages.get(1).getString(),
                "planks, the sword and the three potions come apart; the other items are rejected into the outputs");
    }

    @Test
    void printMethodsListsTheSmithingRecipeMembers() throws IOException {
        Path file = Path.of("smithing_methods.txt");
        // The finally block deletes the file even when an assertion fails, so a later run never
        // reads an older file.
        try {
            TestSmithing.printMethods();
            List<String> lines = Files.readAllLines(file);
            assertEquals("METHODS:", lines.get(0));
            // containsAll checks only membership; apart from the "METHODS:" first line, the order
            // of the printed lines is not checked.
            assertTrue(lines.containsAll(List.of("FIELDS:", "template net.minecraft.world.item.crafting.Ingredient",
                    "base net.minecraft.world.item.crafting.Ingredient", "addition net.minecraft.world.item.crafting.Ingredient")), lines.toString());
        } finally {
            Files.deleteIfExists(file);
        }
    }
}
