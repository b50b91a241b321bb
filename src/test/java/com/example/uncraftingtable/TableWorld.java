/*
 * Fixture for one test world. The mod is loaded once per JVM in a static initializer; each
 * instance then makes a server, takes its overworld and places a table at (0, 64, 0), keeping the
 * block entity. Helpers add recipes straight to the level's recipe manager, read and write table
 * slots through the unrestricted itemHandler, list the output slots and advance server ticks.
 */
package com.example.uncraftingtable;

import com.example.uncraftingtable.block.entity.UncraftingTableBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.neoforged.fml.ModLoader;

/** A loaded mod, a fresh world and a table placed in its server level. */
class TableWorld {
    static {
        // Runs once, the first time the class is used, so the registries and the mod's holders are
        // filled before any constructor calls get() on them.
        ModLoader.load();
    }

    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    final BlockPos pos = new BlockPos(0, 64, 0);
    final UncraftingTableBlockEntity table;

    TableWorld() {
        // Flag 3 updates neighbours and notifies clients; placing the block also creates its block
        // entity, which is then read back.
        level.setBlock(pos, UncraftingTableMod.UNCRAFTING_TABLE.get().defaultBlockState(), 3);
        table = (UncraftingTableBlockEntity) level.getBlockEntity(pos);
    }

    void recipe(String id, Recipe<?> recipe) {
        // The id's namespace feeds the table's recipe ranking, so tests pick "minecraft:" or
        // another namespace on purpose.
        level.getRecipeManager().add(new RecipeHolder<>(ResourceLocation.parse(id), recipe));
    }

    void crafting(String id, ItemStack result, Item... ingredients) {
        NonNullList<Ingredient> list = NonNullList.create();
        for (Item item : ingredients) list.add(Ingredient.of(item));
        recipe(id, new ShapelessRecipe(result, list));
    }

    void put(int slot, ItemStack stack) {
        // setStackInSlot skips the insert checks, so tests can fill any slot, outputs included,
        // regardless of the automation rules.
        table.itemHandler.setStackInSlot(slot, stack);
    }

    ItemStack at(int slot) {
        return table.itemHandler.getStackInSlot(slot);
    }

    /** The non-empty output slots, such as "2 diamond". */
    List<String> outputs() {
        List<String> outputs = new ArrayList<>();
        // Slots 9–17 inclusive are the nine output slots; empty ones are skipped, so list
        // positions need not match slot numbers.
        for (int slot = 9; slot <= 17; slot++) if (!at(slot).isEmpty()) outputs.add(at(slot).toString());
        return outputs;
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) server.tickServer();
    }
}
