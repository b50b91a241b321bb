/*
 * Tests the table's block entity directly, without the screen. It covers registration and
 * capabilities, reversing crafting recipes and ranking several recipes for one item, and rejecting
 * items that cannot be reversed. It also covers auto mode timing and energy, the speed cards, the
 * limits of the energy buffer, and the tool slots 20–23: grindstone, smoker, blast furnace and
 * brewing stand. The remaining tests cover automation access and save/load, including older saves.
 * Each test builds a fresh TableWorld, and sounds and particles are read back from the level's
 * recorded lists.
 */
package com.example.uncraftingtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.uncraftingtable.block.entity.UncraftingTableBlockEntity;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

class UncraftingTableTest {
    private final TableWorld world = new TableWorld();
    private final UncraftingTableBlockEntity table = world.table;

    @Test
    void loadingRegistersTheTableCardsAndCapabilities() {
        for (String id : List.of("uncrafting_table", "basic_speed_card", "advanced_speed_card", "elite_speed_card", "ultimate_speed_card", "creative_speed_card")) {
            assertNotNull(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("uncrafting_table", id)), id);
        }
        assertSame(UncraftingTableMod.UNCRAFTING_TABLE.get(), BuiltInRegistries.BLOCK.get(ResourceLocation.parse("uncrafting_table:uncrafting_table")));
        assertSame(UncraftingTableMod.UNCRAFTING_TABLE_BLOCK_ENTITY.get(), table.getType());
        assertNotNull(BuiltInRegistries.MENU.get(ResourceLocation.parse("uncrafting_table:uncrafting_table")));
        // The UP face yields automationItemHandler, the restricted view, not the itemHandler the
        // fixture writes through.
        assertSame(table.automationItemHandler, world.level.getCapability(Capabilities.ItemHandler.BLOCK, world.pos, Direction.UP));
        assertSame(table.energyStorage, world.level.getCapability(Capabilities.EnergyStorage.BLOCK, world.pos, null));
    }

    @Test
    void manualUncraftReversesOneCraftIntoTheOutputs() {
        world.crafting("minecraft:oak_planks", new ItemStack(Items.OAK_PLANKS, 4), Items.OAK_LOG);
        world.put(0, new ItemStack(Items.OAK_PLANKS, 10));
        // The recipe makes 4 planks from 1 log, so one uncraft takes exactly 4 planks: 10 − 4 = 6
        // remain, and 1 log goes to the outputs.
        table.manualUncraft();
        assertEquals(6, world.at(0).getCount());
        assertEquals(List.of("1 oak_log"), world.outputs());
        assertEquals(List.of(SoundEvents.SMITHING_TABLE_USE), world.level.sounds);
        assertEquals(List.of(ParticleTypes.CRIT), world.level.particles);
    }

    @Test
    void recipeRankingPrefersSameNamespaceThenNonDecompressionThenSmallerOutput() {
        // Raw iron here comes from another namespace, so for the minecraft-namespace ingot the
        // minecraft block recipe wins, even though it turns 1 item into 9.
        world.crafting("othermod:iron_ingot", new ItemStack(Items.IRON_INGOT, 1), Items.RAW_IRON);
        world.crafting("minecraft:iron_ingot_from_block", new ItemStack(Items.IRON_INGOT, 9), Items.IRON_BLOCK);
        world.put(0, new ItemStack(Items.IRON_INGOT, 9));
        table.manualUncraft();
        assertEquals(List.of("1 iron_block"), world.outputs());

        TableWorld second = new TableWorld();
        // All three are minecraft recipes: the 9-from-block recipe loses to the others, and of 4
        // and 2 the smaller output wins, so 2 ingots are taken (9 → 7) and 1 raw iron comes out.
        second.crafting("minecraft:iron_ingot_from_block", new ItemStack(Items.IRON_INGOT, 9), Items.IRON_BLOCK);
        second.crafting("minecraft:iron_ingot_four", new ItemStack(Items.IRON_INGOT, 4), Items.STONE);
        second.crafting("minecraft:iron_ingot_two", new ItemStack(Items.IRON_INGOT, 2), Items.RAW_IRON);
        second.put(0, new ItemStack(Items.IRON_INGOT, 9));
        second.table.manualUncraft();
        assertEquals(List.of("1 raw_iron"), second.outputs());
        assertEquals(7, second.at(0).getCount());
    }

    @Test
    void uncraftWaitsForTheOutputCountAndForRoom() {
        world.crafting("minecraft:oak_planks", new ItemStack(Items.OAK_PLANKS, 4), Items.OAK_LOG);
        // 3 planks are fewer than the 4 the recipe outputs, so nothing is taken.
        world.put(0, new ItemStack(Items.OAK_PLANKS, 3));
        table.manualUncraft();
        assertEquals(3, world.at(0).getCount());
        assertTrue(world.outputs().isEmpty());

        world.put(0, new ItemStack(Items.OAK_PLANKS, 4));
        // With all nine outputs holding full stacks there is no room for the log, so the planks
        // stay and no sound plays.
        for (int slot = 9; slot <= 17; slot++) world.put(slot, new ItemStack(Items.STONE, 64));
        table.manualUncraft();
        assertEquals(4, world.at(0).getCount());
        assertTrue(world.level.sounds.isEmpty());
    }

    @Test
    void itemsWithoutRecipeOrBlacklistedAreRejectedAndBlacklistedIngredientsKept() {
        // Bedrock has a recipe but is still rejected whole, and cobblestone has none; both stacks
        // move unchanged to the outputs. The chest gives back only its two planks, and the nugget
        // does not show up in the outputs.
        world.crafting("minecraft:bedrock", new ItemStack(Items.BEDROCK), Items.STONE);
        world.crafting("minecraft:chest", new ItemStack(Items.CHEST), Items.OAK_PLANKS, Items.IRON_NUGGET, Items.OAK_PLANKS);
        world.put(0, new ItemStack(Items.BEDROCK, 5));
        world.put(1, new ItemStack(Items.COBBLESTONE, 7));
        world.put(2, new ItemStack(Items.CHEST, 1));
        // A single call empties all three input slots and returns true.
        assertTrue(table.tryUncraft());
        assertEquals(List.of("5 bedrock", "7 cobblestone", "2 oak_planks"), world.outputs());
        assertTrue(world.at(0).isEmpty() && world.at(1).isEmpty() && world.at(2).isEmpty());
    }

    @Test
    void autoUncraftRunsEveryDelayTicksAndChargesOnlyOnSuccess() {
        world.crafting("minecraft:oak_planks", new ItemStack(Items.OAK_PLANKS, 4), Items.OAK_LOG);
        table.updateSettings(true, 0, false, false, true, true, true, true);
        table.energyStorage.receiveEnergy(1000, false);
        // Cobblestone has no recipe, so it is moved out by rejection, and the stored energy stays
        // at 1000: rejection is not charged.
        world.put(0, new ItemStack(Items.COBBLESTONE, 2));
        world.ticks(40);
        assertEquals(List.of("2 cobblestone"), world.outputs());
        assertEquals(1000, table.energyStorage.getEnergyStored());

        world.put(1, new ItemStack(Items.OAK_PLANKS, 4));
        // After 39 more ticks the planks are untouched; the 40th tick uncrafts them and takes the
        // default 100 FE, leaving 900.
        world.ticks(39);
        assertEquals(4, world.at(1).getCount());
        world.ticks(1);
        assertTrue(world.at(1).isEmpty());
        assertEquals(900, table.energyStorage.getEnergyStored());

        // 50 FE is below the 100 FE cost, so forty ticks pass without an uncraft.
        table.energyStorage.setEnergy(50);
        world.put(1, new ItemStack(Items.OAK_PLANKS, 4));
        world.ticks(40);
        assertEquals(4, world.at(1).getCount());
    }

    @Test
    void speedCardsSetCostAndDelayAndOnlyCardsFitTheirSlot() {
        // With slot 19 empty the table runs at 100 FE per action and one action every 40 ticks.
        assertEquals(List.of(100, 40), List.of(table.getEnergyCost(), table.getSpeedDelay()));
        Map<Item, List<Integer>> expected = Map.of(
                UncraftingTableMod.BASIC_SPEED_CARD.get(), List.of(200, 20),
                UncraftingTableMod.ADVANCED_SPEED_CARD.get(), List.of(400, 10),
                UncraftingTableMod.ELITE_SPEED_CARD.get(), List.of(600, 5),
                UncraftingTableMod.ULTIMATE_SPEED_CARD.get(), List.of(800, 1),
                UncraftingTableMod.CREATIVE_SPEED_CARD.get(), List.of(0, 1));
        expected.forEach((card, costAndDelay) -> {
            world.put(19, new ItemStack(card));
            assertEquals(costAndDelay, List.of(table.getEnergyCost(), table.getSpeedDelay()), card.toString());
        });
        world.put(19, ItemStack.EMPTY);
        // The remainder of 1 shows slot 19 refuses a non-card item even through the unrestricted
        // handler's insertItem.
        assertEquals(1, table.itemHandler.insertItem(19, new ItemStack(Items.STONE), false).getCount());
        assertTrue(world.at(19).isEmpty());
    }

    @Test
    void energyComesInThroughTheCapabilityAtMost1000AtATime() {
        IEnergyStorage energy = world.level.getCapability(Capabilities.EnergyStorage.BLOCK, world.pos, Direction.NORTH);
        // One call accepts at most 1000 FE, and extraction through the capability gives nothing;
        // after twelve more calls the store stops at its 10000 FE capacity.
        assertEquals(1000, energy.receiveEnergy(5000, false));
        assertEquals(0, energy.extractEnergy(500, false));
        for (int i = 0; i < 12; i++) energy.receiveEnergy(1000, false);
        assertEquals(10000, energy.getEnergyStored());
        assertEquals(10000, energy.getMaxEnergyStored());
    }

    @Test
    void grindstoneMovesEnchantmentsOntoABookAndNeedsABook() {
        world.crafting("minecraft:diamond_sword", new ItemStack(Items.DIAMOND_SWORD), Items.DIAMOND, Items.DIAMOND, Items.STICK);
        ItemEnchantments sharpness = new ItemEnchantments(Map.of("minecraft:sharpness", 3));
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.set(DataComponents.ENCHANTMENTS, sharpness);
        world.put(0, sword);
        world.put(20, new ItemStack(Items.GRINDSTONE));
        // With no book in slot 18 the enchanted sword is neither reversed nor rejected; it stays
        // in its input.
        table.manualUncraft();
        assertEquals(1, world.at(0).getCount(), "no book, so the item waits");

        world.put(18, new ItemStack(Items.BOOK, 2));
        table.enableGrindstone = false;
        table.manualUncraft();
        assertEquals(1, world.at(0).getCount(), "the grindstone modifier is off while its flag is cleared");

        table.enableGrindstone = true;
        // Now one of the two books is used; its enchanted book takes the first output, slot 9,
        // holding the sword's sharpness as stored enchantments, and the grindstone sound replaces
        // the smithing one.
        table.manualUncraft();
        assertTrue(world.at(0).isEmpty());
        assertEquals(1, world.at(18).getCount());
        assertEquals(List.of("1 enchanted_book", "2 diamond", "1 stick"), world.outputs());
        assertEquals(sharpness, world.at(9).get(DataComponents.STORED_ENCHANTMENTS));
        assertEquals(List.of(SoundEvents.GRINDSTONE_USE), world.level.sounds);
    }

    @Test
    void smokerAndBlastFurnaceReverseTheirCookingRecipes() {
        world.recipe("minecraft:cooked_beef_from_smelting", new SmeltingRecipe(Ingredient.of(Items.STICK), new ItemStack(Items.COOKED_BEEF)));
        world.recipe("minecraft:cooked_beef_from_campfire", new CampfireCookingRecipe(Ingredient.of(Items.OAK_LOG), new ItemStack(Items.COOKED_BEEF)));
        world.recipe("minecraft:stone", new SmeltingRecipe(Ingredient.of(Items.COBBLESTONE), new ItemStack(Items.STONE)));
        world.recipe("minecraft:iron_ingot_from_blasting", new BlastingRecipe(Ingredient.of(Items.RAW_IRON), new ItemStack(Items.IRON_INGOT)));
        world.put(21, new ItemStack(Items.SMOKER));
        world.put(22, new ItemStack(Items.BLAST_FURNACE));
        // Only the smoker and blast furnace flags are on; the grindstone and brewing stand flags
        // are off.
        table.updateSettings(false, 0, false, false, false, true, true, false);

        world.put(0, new ItemStack(Items.COOKED_BEEF));
        table.manualUncraft();
        // Both a smelting and a campfire recipe give cooked beef, and the campfire one is
        // reversed: the log, not the stick.
        assertEquals(List.of("1 oak_log"), world.outputs(), "campfire before food smelting");

        world.recipe("minecraft:cooked_beef_from_smoking", new SmokingRecipe(Ingredient.of(Items.BEEF), new ItemStack(Items.COOKED_BEEF)));
        world.put(0, new ItemStack(Items.COOKED_BEEF));
        table.manualUncraft();
        // Once a smoking recipe exists it beats the campfire one, and this second operation plays
        // the smoker sound.
        assertEquals(List.of("1 oak_log", "1 beef"), world.outputs());
        assertEquals(SoundEvents.SMOKER_SMOKE, world.level.sounds.get(1));

        world.put(0, new ItemStack(Items.IRON_INGOT));
        world.put(1, new ItemStack(Items.STONE));
        // The first call reverses the blasting recipe for the ingot and leaves the stone in slot
        // 1. The second call moves the stone to slot 12, the first free output after 9–11.
        table.manualUncraft();
        assertEquals(List.of("1 oak_log", "1 beef", "1 raw_iron"), world.outputs());
        table.manualUncraft();
        assertEquals("1 stone", world.at(12).toString(), "smelting that gives no food is not reversed");
    }

    @Test
    void smokerFallsBackToSmeltingOnlyForFood() {
        world.recipe("minecraft:cooked_beef", new SmeltingRecipe(Ingredient.of(Items.BEEF), new ItemStack(Items.COOKED_BEEF)));
        world.put(21, new ItemStack(Items.SMOKER));
        world.put(0, new ItemStack(Items.COOKED_BEEF, 3));
        // Only a smelting recipe exists, and it gives food, so the smoker reverses it; one beef
        // comes out per operation, from a stack of 3.
        table.manualUncraft();
        assertEquals(List.of("1 beef"), world.outputs());
    }

    @Test
    void brewingStandSplitsThreeMatchingPotions() {
        // Adds awkward + sugar → swiftness, so the plain swiftness potion can be traced back one
        // brewing step.
        world.level.potionBrewing().addMix(Potions.AWKWARD, Items.SUGAR, Potions.SWIFTNESS);
        world.put(23, new ItemStack(Items.BREWING_STAND));

        // Each step undoes one brew. Three lingering potions give three splash potions and
        // dragon's breath; three splash potions give three plain ones and gunpowder. Three plain
        // swiftness potions give three awkward ones and sugar, and three awkward ones give three
        // bottles and nether wart.
        assertEquals(List.of("1 splash_potion", "1 splash_potion", "1 splash_potion", "1 dragon_breath"), split(Items.LINGERING_POTION, Potions.SWIFTNESS));
        assertEquals(Potions.SWIFTNESS, world.at(9).get(DataComponents.POTION_CONTENTS).potion().get());
        assertEquals(List.of("1 potion", "1 potion", "1 potion", "1 gunpowder"), split(Items.SPLASH_POTION, Potions.SWIFTNESS));
        assertEquals(List.of("1 potion", "1 potion", "1 potion", "1 sugar"), split(Items.POTION, Potions.SWIFTNESS));
        assertEquals(Potions.AWKWARD, world.at(9).get(DataComponents.POTION_CONTENTS).potion().get());
        assertEquals(List.of("3 glass_bottle", "1 nether_wart"), split(Items.POTION, Potions.AWKWARD));
        assertEquals(List.of(), split(Items.POTION, Potions.WATER), "water is refused");
        assertEquals(SoundEvents.BREWING_STAND_BREW, world.level.sounds.get(0));
    }

    @Test
    void potionsNeedThreeMatchingSlotsAndRoomForEveryBottle() {
        world.put(23, new ItemStack(Items.BREWING_STAND));
        world.put(0, potion(Items.SPLASH_POTION, Potions.SWIFTNESS));
        world.put(1, potion(Items.SPLASH_POTION, Potions.SWIFTNESS));
        world.put(2, potion(Items.SPLASH_POTION, Potions.AWKWARD));
        // Two swiftness potions and one awkward potion are not three matching bottles, so
        // tryUncraft returns false and nothing moves.
        assertTrue(!table.tryUncraft() && world.outputs().isEmpty());

        world.put(2, potion(Items.SPLASH_POTION, Potions.SWIFTNESS));
        // Filling outputs 9–15 leaves only two free, but three bottles and the powder need four,
        // so the potions stay.
        for (int slot = 9; slot <= 15; slot++) world.put(slot, new ItemStack(Items.STONE, 64));
        assertTrue(!table.tryUncraft(), "three bottles of one each and the powder need four free slots");
        assertEquals(1, world.at(2).getCount());
    }

    @Test
    void smithingRecipeGivesTemplateBaseAndAddition() {
        world.recipe("minecraft:netherite_sword_smithing", new SmithingTransformRecipe(Ingredient.of(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE),
                Ingredient.of(Items.DIAMOND_SWORD), Ingredient.of(Items.NETHERITE_INGOT), new ItemStack(Items.NETHERITE_SWORD)));
        world.put(0, new ItemStack(Items.NETHERITE_SWORD));
        table.manualUncraft();
        // The outputs keep the smithing recipe's order: template, then base, then addition.
        assertEquals(List.of("1 netherite_upgrade_smithing_template", "1 diamond_sword", "1 netherite_ingot"), world.outputs());
    }

    @Test
    void automationInsertsEverywhereButOutputsAndExtractsOnlyOutputs() {
        // Through DOWN: the output slot and the book slot refuse stone, and the book slot takes a
        // book. Input slots take anything. Tool slot 20 takes one of two grindstones. Inputs
        // cannot be extracted, and outputs can, two of three diamonds here.
        IItemHandler pipe = world.level.getCapability(Capabilities.ItemHandler.BLOCK, world.pos, Direction.DOWN);
        assertEquals(5, pipe.insertItem(9, new ItemStack(Items.STONE, 5), false).getCount());
        assertEquals(5, pipe.insertItem(18, new ItemStack(Items.STONE, 5), false).getCount());
        assertTrue(pipe.insertItem(18, new ItemStack(Items.BOOK, 5), false).isEmpty());
        assertTrue(pipe.insertItem(0, new ItemStack(Items.STONE, 5), false).isEmpty());
        assertEquals(1, pipe.insertItem(20, new ItemStack(Items.GRINDSTONE, 2), false).getCount());
        assertTrue(pipe.extractItem(0, 5, false).isEmpty());
        world.put(10, new ItemStack(Items.DIAMOND, 3));
        assertEquals("2 diamond", pipe.extractItem(10, 2, false).toString());
        assertEquals(1, world.at(10).getCount());
    }

    @Test
    void saveAndLoadRestoresInventoryEnergyAndFlags() {
        world.put(0, new ItemStack(Items.DIAMOND_SWORD));
        world.at(0).set(DataComponents.ENCHANTMENTS, new ItemEnchantments(Map.of("minecraft:sharpness", 1)));
        world.put(23, new ItemStack(Items.BREWING_STAND));
        table.energyStorage.receiveEnergy(700, false);
        table.updateSettings(true, 0, true, false, false, true, false, true);
        // The saved tag carries the inventory, energy and flags; loading it into a second table
        // placed elsewhere checks all three come back.
        CompoundTag saved = table.saveWithoutMetadata(world.level.registryAccess());

        UncraftingTableBlockEntity loaded = place(new BlockPos(1, 64, 0));
        loaded.loadWithComponents(saved, world.level.registryAccess());
        assertTrue(ItemStack.matches(world.at(0), loaded.itemHandler.getStackInSlot(0)));
        assertEquals("1 brewing_stand", loaded.itemHandler.getStackInSlot(23).toString());
        assertEquals(700, loaded.energyStorage.getEnergyStored());
        // The flags are listed in updateSettings order with the speed argument left out: auto,
        // both mutes, then the four tool flags.
        assertEquals(List.of(true, true, false, false, true, false, true),
                List.of(loaded.autoUncraft, loaded.muteSounds, loaded.muteParticles, loaded.enableGrindstone, loaded.enableSmoker, loaded.enableBlastFurnace, loaded.enableBrewingStand));
    }

    @Test
    void oldSavesGrowTo24SlotsKeepToolsOnAndClampEnergy() {
        CompoundTag old = new CompoundTag();
        CompoundTag inventory = new CompoundTag();
        // An older save with 18 slots and 12000 FE: loading grows it to 24 slots (slot 18 accepts
        // a book), caps the energy at 10000, and turns every tool flag on because none is saved.
        inventory.putInt("Size", 18);
        old.put("inventory", inventory);
        old.putInt("energy", 12000);
        UncraftingTableBlockEntity loaded = place(new BlockPos(2, 64, 0));
        loaded.loadWithComponents(old, world.level.registryAccess());
        assertEquals(24, loaded.itemHandler.getSlots());
        assertTrue(loaded.itemHandler.insertItem(18, new ItemStack(Items.BOOK), false).isEmpty());
        assertEquals(10000, loaded.energyStorage.getEnergyStored());
        assertTrue(loaded.enableGrindstone && loaded.enableSmoker && loaded.enableBlastFurnace && loaded.enableBrewingStand);
    }

    private UncraftingTableBlockEntity place(BlockPos pos) {
        world.level.setBlock(pos, UncraftingTableMod.UNCRAFTING_TABLE.get().defaultBlockState(), 3);
        return (UncraftingTableBlockEntity) world.level.getBlockEntity(pos);
    }

    private static ItemStack potion(Item item, Holder<Potion> potion) {
        ItemStack stack = new ItemStack(item);
        // The potion is stored as a POTION_CONTENTS component, which the brewing stand compares to
        // decide whether three bottles match.
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    /** Puts three matching potions into the inputs, clears the outputs and runs one operation. */
    private List<String> split(Item item, Holder<Potion> potion) {
        // Slots 0–2 get the potions and 3–17 are emptied, so results from an earlier split never
        // linger in the outputs.
        for (int slot = 0; slot <= 17; slot++) world.put(slot, slot < 3 ? potion(item, potion) : ItemStack.EMPTY);
        table.manualUncraft();
        return world.outputs();
    }
}
