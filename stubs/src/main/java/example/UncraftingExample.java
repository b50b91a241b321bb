// The example: plays the game's part around the mod, using the stand-in in stubs/. Not part of the mod.
package example;

import com.example.uncraftingtable.UncraftingTableMod;
import com.example.uncraftingtable.block.entity.UncraftingTableBlockEntity;

import java.io.File;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;

/** Loads the mod, places a powered table, uncrafts planks from its screen and runs /testuncrafting. */
public class UncraftingExample {
    public static void main(String[] args) throws Exception {
        ModLoader.load();
        // Minecraft's MinecraftServer is abstract, so only this stub can be built with a bare
        // constructor like this.
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        level.getRecipeManager().add(new RecipeHolder<>(ResourceLocation.parse("minecraft:oak_planks"),
                new ShapelessRecipe(new ItemStack(Items.OAK_PLANKS, 4), NonNullList.of(Ingredient.EMPTY, Ingredient.of(Items.OAK_LOG)))));
        level.getRecipeManager().add(new RecipeHolder<>(ResourceLocation.parse("minecraft:stick"),
                new ShapelessRecipe(new ItemStack(Items.STICK, 4), NonNullList.of(Ingredient.EMPTY, Ingredient.of(Items.OAK_PLANKS), Ingredient.of(Items.OAK_PLANKS)))));

        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBlock(pos, UncraftingTableMod.UNCRAFTING_TABLE.get().defaultBlockState(), 3);
        int received = level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null).receiveEnergy(5000, false);
        System.out.println("Energy pushed into the table: " + received);

        ServerPlayer player = server.join(4);
        player.getInventory().setItem(0, new ItemStack(Items.OAK_PLANKS, 10));
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(pos));
        player.containerMenu.clicked(51, 0, ClickType.QUICK_MOVE, player);
        server.tickServer();
        UncraftingTableBlockEntity table = (UncraftingTableBlockEntity) level.getBlockEntity(pos);
        printSlots("Before Uncraft", table);

        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) Minecraft.getInstance().screen;
        screen.mouseClicked(screen.getGuiLeft() + 80, screen.getGuiTop() + 25, 0);
        server.tickServer();
        printSlots("After Uncraft", table);

        // Minecraft's GuiGraphics has no width and height constructor and no image or strings
        // fields; this stub's do not exist there.
        GuiGraphics graphics = new GuiGraphics(480, 270);
        screen.render(graphics, screen.getGuiLeft() + 150, screen.getGuiTop() + 22, 0.0F);
        File png = new File("uncrafting_table_screen.png");
        ImageIO.write(graphics.image, "png", png);
        System.out.println("Screen saved to " + png.getAbsolutePath() + "; it shows: " + String.join(" | ", graphics.strings));

        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "/testuncrafting");
    }

    private static void printSlots(String title, UncraftingTableBlockEntity table) {
        StringBuilder inputs = new StringBuilder();
        StringBuilder outputs = new StringBuilder();
        for (int slot = 0; slot <= 8; slot++) inputs.append(' ').append(table.itemHandler.getStackInSlot(slot));
        for (int slot = 9; slot <= 17; slot++) outputs.append(' ').append(table.itemHandler.getStackInSlot(slot));
        System.out.println(title + ":\n  inputs: " + inputs + "\n  outputs:" + outputs);
    }
}
