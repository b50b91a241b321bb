/*
 * Runs a block that turns crafted items in its nine input slots back into their ingredients, using
 * stored energy, an optional speed card and four optional tool blocks that unlock extra recipe
 * types. The server tick, or a manual call, goes into tryUncraft. It picks the first input slot it
 * can handle, then either splits a group of three matching potions through handlePotionUncrafting,
 * or picks a recipe, checks room with hasRoomForOutput and moves items with processUncrafting. All
 * item moves go through one shared ItemStackHandler. Pipes and other machines see it through a
 * filtered view, and the inventory, energy and settings are written to and read back from NBT.
 */
package com.example.uncraftingtable.block.entity;

import com.example.uncraftingtable.UncraftingTableMod;
import com.example.uncraftingtable.menu.UncraftingTableMenu;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Also serves as the MenuProvider for its own screen, so one object holds the inventory, the
 * energy and the settings the menu reads and changes.
 */
public class UncraftingTableBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Slot layout of itemHandler: 0 to 8 hold input, 9 to 17 receive output materials, 18 holds
     * plain books, 19 the speed card, and 20 to 23 one tool block each. All range loops below use
     * these bounds inclusively.
     */
    public static final int SLOT_COUNT = 24;
    public static final int INPUT_START_SLOT = 0;
    public static final int INPUT_END_SLOT = 8;
    public static final int MATERIAL_START_SLOT = 9;
    public static final int MATERIAL_END_SLOT = 17;
    public static final int BOOK_SLOT = 18;
    public static final int UPGRADE_SLOT = 19;
    public static final int GRINDSTONE_SLOT = 20;
    public static final int SMOKER_SLOT = 21;
    public static final int BLAST_FURNACE_SLOT = 22;
    public static final int BREWING_STAND_SLOT = 23;

    /**
     * Items in this tag are never uncrafted: tryUncraft pushes them straight to the material
     * slots, and processUncrafting drops such ingredients from its output.
     */
    public static final net.minecraft.tags.TagKey<net.minecraft.world.item.Item> BLACKLIST_TAG = net.minecraft.tags.ItemTags.create(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("uncrafting_table",
            "blacklist"));

    private static final int ENERGY_CAPACITY = 10000;

    /**
     * Energy charged per successful automatic uncraft, chosen by the card in UPGRADE_SLOT. An
     * elite card costs 600, while a creative card costs nothing, so tick then always passes its
     * energy check.
     */
    public int getEnergyCost() {
        net.minecraft.world.item.ItemStack card = itemHandler.getStackInSlot(UPGRADE_SLOT);
        if (card.is(UncraftingTableMod.CREATIVE_SPEED_CARD.get())) return 0;
        if (card.is(UncraftingTableMod.ULTIMATE_SPEED_CARD.get())) return 800;
        if (card.is(UncraftingTableMod.ELITE_SPEED_CARD.get())) return 600;
        if (card.is(UncraftingTableMod.ADVANCED_SPEED_CARD.get())) return 400;
        if (card.is(UncraftingTableMod.BASIC_SPEED_CARD.get())) return 200;
        return 100; // default
    }

    /**
     * Number of ticks between automatic attempts, because tick only acts when its counter is a
     * multiple of this value. With an advanced card that is 10, so the attempts fall on ticks 10,
     * 20, 30 and so on.
     */
    public int getSpeedDelay() {
        net.minecraft.world.item.ItemStack card = itemHandler.getStackInSlot(UPGRADE_SLOT);
        if (card.is(UncraftingTableMod.CREATIVE_SPEED_CARD.get())) return 1;
        if (card.is(UncraftingTableMod.ULTIMATE_SPEED_CARD.get())) return 1;
        if (card.is(UncraftingTableMod.ELITE_SPEED_CARD.get())) return 5;
        if (card.is(UncraftingTableMod.ADVANCED_SPEED_CARD.get())) return 10;
        if (card.is(UncraftingTableMod.BASIC_SPEED_CARD.get())) return 20;

        return 40; // default slow (40 ticks = 2s)
    }

    /**
     * EnergyStorage that reports real changes through a callback, and lets its owner set the
     * stored amount directly.
     */
    public static class CustomEnergyStorage extends net.neoforged.neoforge.energy.EnergyStorage {
        private final Runnable onEnergyChanged;

        public CustomEnergyStorage(int capacity, int maxReceive, int maxExtract, Runnable onEnergyChanged) {
            super(capacity, maxReceive, maxExtract);
            this.onEnergyChanged = onEnergyChanged;
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int received = super.receiveEnergy(maxReceive, simulate);
            // Simulated transfers and transfers that move nothing skip the callback, so the block
            // entity is only marked dirty when the stored amount really changes.
            if (received > 0 && !simulate) onEnergyChanged.run();
            return received;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            int extracted = super.extractEnergy(maxExtract, simulate);
            if (extracted > 0 && !simulate) onEnergyChanged.run();
            return extracted;
        }

        public void setEnergy(int energy) {
            // Clamps into 0..capacity, so a negative or oversized saved value loads as 0 or full.
            // It does not run onEnergyChanged, so callers mark the block dirty themselves.
            this.energy = Math.max(0, Math.min(capacity, energy));
        }

        public int getCapacity() {
            return capacity;
        }
    }

    /**
     * Accepts at most 1000 per receive call and has a max extract of 0, so extractEnergy never
     * removes anything. The uncraft cost is taken through setEnergy in tick instead.
     */
    public final CustomEnergyStorage energyStorage = new CustomEnergyStorage(
            ENERGY_CAPACITY,
            1000,
            0,
            this::setChanged // mark block entity dirty when energy changes
    );

    /**
     * Settings set by updateSettings and saved in NBT. The four enable flags let a tool block sit
     * in its slot without being used.
     */
    public boolean autoUncraft = false;
    public boolean muteSounds = false;
    public boolean muteParticles = false;
    public boolean enableGrindstone = true;
    public boolean enableSmoker = true;
    public boolean enableBlastFurnace = true;
    public boolean enableBrewingStand = true;
    /**
     * Counts server ticks for the getSpeedDelay check. It is not saved, so the count restarts
     * whenever the block entity is reloaded.
     */
    private int tickCounter = 0;

    public final ItemStackHandler itemHandler = new ItemStackHandler(SLOT_COUNT) {
        @Override
        public int getSlotLimit(int slot) {
            // The four tool slots need one block each to unlock their recipe types. All other
            // slots keep the handler's normal limit.
            if (slot == GRINDSTONE_SLOT || slot == SMOKER_SLOT || slot == BLAST_FURNACE_SLOT || slot == BREWING_STAND_SLOT) {
                return 1; // Tool slots can only hold 1 item
            }
            return super.getSlotLimit(slot);
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Any slot change, including those made by the automation view and by uncrafting,
            // marks the block entity dirty so the inventory is saved.
            setChanged();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull net.minecraft.world.item.ItemStack stack) {
            // Type checks apply only to the book, card and tool slots. Input and material slots
            // accept any item here, so the automation view adds its own limits.
            if (slot == BOOK_SLOT) {
                return stack.is(net.minecraft.world.item.Items.BOOK);
            }
            if (slot == UPGRADE_SLOT) {
                return stack.is(UncraftingTableMod.BASIC_SPEED_CARD.get())
                        || stack.is(UncraftingTableMod.ADVANCED_SPEED_CARD.get())
                        || stack.is(UncraftingTableMod.ELITE_SPEED_CARD.get())
                        || stack.is(UncraftingTableMod.ULTIMATE_SPEED_CARD.get())
                        || stack.is(UncraftingTableMod.CREATIVE_SPEED_CARD.get());
            }
            if (slot == GRINDSTONE_SLOT) {
                return stack.is(net.minecraft.world.item.Items.GRINDSTONE);
            }
            if (slot == SMOKER_SLOT) {
                return stack.is(net.minecraft.world.item.Items.SMOKER);
            }
            if (slot == BLAST_FURNACE_SLOT) {
                return stack.is(net.minecraft.world.item.Items.BLAST_FURNACE);
            }
            if (slot == BREWING_STAND_SLOT) {
                return stack.is(net.minecraft.world.item.Items.BREWING_STAND);
            }
            return true;
        }
    };

    /**
     * View handed to automation. It reads every slot, lets items out only from the material slots
     * and lets items in only outside them. Every other call passes through to itemHandler, so the
     * slot limits and validity checks above still apply.
     */
    public final IItemHandler automationItemHandler = new IItemHandler() {
        @Override
        public int getSlots() {
            return SLOT_COUNT;
        }

        @NotNull
        @Override
        public net.minecraft.world.item.ItemStack getStackInSlot(int slot) {
            return itemHandler.getStackInSlot(slot);
        }

        @NotNull
        @Override
        public net.minecraft.world.item.ItemStack insertItem(int slot, @NotNull net.minecraft.world.item.ItemStack stack, boolean simulate) {
            if (slot >= MATERIAL_START_SLOT && slot <= MATERIAL_END_SLOT) {
                return stack; // Disallow automation insertion into output slots
            }
            if (slot == BOOK_SLOT && !stack.is(net.minecraft.world.item.Items.BOOK)) {
                return stack; // Disallow automation from inserting non-books
            }
            return itemHandler.insertItem(slot, stack, simulate);
        }

        @NotNull
        @Override
        public net.minecraft.world.item.ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (slot >= MATERIAL_START_SLOT && slot <= MATERIAL_END_SLOT) {
                // The material slots are the only place automation can take from, so input items,
                // the book, the card and the tool blocks stay where they are.
                return itemHandler.extractItem(slot, amount, simulate); // Only allow automation extraction from output slots
            }
            return net.minecraft.world.item.ItemStack.EMPTY;
        }

        @Override
        public int getSlotLimit(int slot) {
            return itemHandler.getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, @NotNull net.minecraft.world.item.ItemStack stack) {
            return itemHandler.isItemValid(slot, stack);
        }
    };

    /**
     * Every side gets the same filtered view, since the direction is not used.
     */
    public IItemHandler getItemHandler(@Nullable Direction side) {
        return automationItemHandler;
    }


    public UncraftingTableBlockEntity(BlockPos pos, BlockState blockState) {
        super(UncraftingTableMod.UNCRAFTING_TABLE_BLOCK_ENTITY.get(), pos, blockState);
    }

    public void tick() {
        // Only the server changes inventory and energy. The client copy does nothing here.
        if (level.isClientSide()) return;
        tickCounter++;
        if (tickCounter % getSpeedDelay() != 0) return;

        if (autoUncraft) {
            int currentCost = getEnergyCost();
            // Energy is checked before the attempt but only charged when tryUncraft reports
            // success, so a tick with nothing to do costs nothing.
            if (energyStorage.getEnergyStored() >= currentCost) {
                try {
                    if (tryUncraft()) {
                        energyStorage.setEnergy(energyStorage.getEnergyStored() - currentCost);
                        setChanged();
                    }
                } catch (Exception e) {
                    // Any exception from recipe lookup or item moves is printed and swallowed, so
                    // one bad item cannot stop the block from ticking.
                    System.err.println("UNCRAFT_ERROR: Exception in tick: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Player-triggered path: it runs the same logic as tick, but with no energy check or charge
     * and no speed delay.
     */
    public void manualUncraft() {
        if (tryUncraft()) {
            setChanged();
        }
    }

    /**
     * Replaces all stored flags at once and marks the block dirty so the new values are saved. The
     * speed argument is not stored, because speed comes from the card in UPGRADE_SLOT.
     */
    public void updateSettings(boolean autoUncraft, int speed, boolean muteSounds, boolean muteParticles, boolean enableGrindstone, boolean enableSmoker, boolean enableBlastFurnace, boolean enableBrewingStand) {
        this.autoUncraft = autoUncraft;
        this.muteSounds = muteSounds;
        this.muteParticles = muteParticles;
        this.enableGrindstone = enableGrindstone;
        this.enableSmoker = enableSmoker;
        this.enableBlastFurnace = enableBlastFurnace;
        this.enableBrewingStand = enableBrewingStand;
        setChanged();
    }

    /**
     * Scans input slots 0 to 8 in order and performs at most one uncraft per call, returning true
     * as soon as one succeeds. A slot with no recipe is emptied into the material slots. A slot
     * whose recipe needs more items or more room is left as it is and the scan moves on.
     */
    public boolean tryUncraft() {
        for (int slot = INPUT_START_SLOT; slot <= INPUT_END_SLOT; slot++) {
            var inputStack = itemHandler.getStackInSlot(slot);
            if (inputStack.isEmpty()) {
                continue;
            }

            if (inputStack.is(BLACKLIST_TAG)) {
                rejectItem(slot);
                continue;
            }

            // Tool availability is recomputed for each slot. A tool counts only when its block is
            // in its slot and its enable flag is on.
            boolean hasGrindstone = enableGrindstone && itemHandler.getStackInSlot(GRINDSTONE_SLOT).is(net.minecraft.world.item.Items.GRINDSTONE);
            boolean hasSmoker = enableSmoker && itemHandler.getStackInSlot(SMOKER_SLOT).is(net.minecraft.world.item.Items.SMOKER);
            boolean hasBlastFurnace = enableBlastFurnace && itemHandler.getStackInSlot(BLAST_FURNACE_SLOT).is(net.minecraft.world.item.Items.BLAST_FURNACE);
            boolean hasBrewingStand = enableBrewingStand && itemHandler.getStackInSlot(BREWING_STAND_SLOT).is(net.minecraft.world.item.Items.BREWING_STAND);

            boolean hasEnchants = inputStack.has(net.minecraft.core.component.DataComponents.ENCHANTMENTS) && !inputStack.get(net.minecraft.core.component.DataComponents.ENCHANTMENTS).isEmpty();
            // Enchanted items wait in their slot until an enabled grindstone is present, because
            // their enchantments are moved onto a book during the uncraft.
            if (hasEnchants && !hasGrindstone) {
                continue;
            }

            // Potions never go through recipe lookup. They are handled as brewing in reverse and
            // need three input slots holding the same item with the same components.
            if (inputStack.is(net.minecraft.world.item.Items.POTION) || inputStack.is(net.minecraft.world.item.Items.SPLASH_POTION)
                    || inputStack.is(net.minecraft.world.item.Items.LINGERING_POTION)) {
                List<Integer> potionSlots = new java.util.ArrayList<>();
                for (int pSlot = INPUT_START_SLOT; pSlot <= INPUT_END_SLOT; pSlot++) {
                    var pStack = itemHandler.getStackInSlot(pSlot);
                    // The scan starts again at slot 0 and includes the current slot, so
                    // potionSlots always contains it. For example, three identical splash potions
                    // in slots 2, 5 and 7 give the list [2, 5, 7].
                    if (net.minecraft.world.item.ItemStack.isSameItemSameComponents(inputStack, pStack)) {
                        potionSlots.add(pSlot);
                    }
                }
                if (potionSlots.size() >= 3) {
                    if (handlePotionUncrafting(potionSlots, inputStack, hasBrewingStand)) {
                        return true;
                    }
                }
                // Potions that cannot be split are skipped rather than rejected, so they stay in
                // the input slots.
                continue;
            }

            System.out.println("UNCRAFT_DEBUG: Found item in input slot " + slot + ": "
                    + net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(inputStack.getItem()));

            List<net.minecraft.world.item.crafting.RecipeHolder<?>> matchingRecipes = new java.util.ArrayList<>();

            // Recipe types are tried in a fixed order. Blasting and smoking come first when their
            // tools are present, then crafting, then smithing, and each later group is added only
            // while nothing has matched yet.
            if (hasBlastFurnace) {
                matchingRecipes.addAll(level.getRecipeManager().getAllRecipesFor(net.minecraft.world.item.crafting.RecipeType.BLASTING).stream()
                        .filter(r -> r.value().getResultItem(level.registryAccess()).getItem() == inputStack.getItem())
                        .toList());
            }
            if (hasSmoker) {
                matchingRecipes.addAll(level.getRecipeManager().getAllRecipesFor(net.minecraft.world.item.crafting.RecipeType.SMOKING).stream()
                        .filter(r -> r.value().getResultItem(level.registryAccess()).getItem() == inputStack.getItem())
                        .toList());
                // Also check campfire recipes
                if (matchingRecipes.isEmpty()) {
                    // Campfire recipes are searched only if blasting and smoking found nothing,
                    // and this fallback only runs when a smoker is available.
                    matchingRecipes.addAll(level.getRecipeManager().getAllRecipesFor(net.minecraft.world.item.crafting.RecipeType.CAMPFIRE_COOKING).stream()
                            .filter(r -> r.value().getResultItem(level.registryAccess()).getItem() == inputStack.getItem())
                            .toList());
                }
                // Also check smelting recipes that produce food
                if (matchingRecipes.isEmpty()) {
                    // Smelting recipes count here only when their result carries the FOOD
                    // component, so smelted ores and blocks stay limited to the blast furnace
                    // path.
                    matchingRecipes.addAll(level.getRecipeManager().getAllRecipesFor(net.minecraft.world.item.crafting.RecipeType.SMELTING).stream()
                            .filter(r -> r.value().getResultItem(level.registryAccess()).getItem() == inputStack.getItem()
                                    && r.value().getResultItem(level.registryAccess()).has(net.minecraft.core.component.DataComponents.FOOD))
                            .toList());
                }
            }

            if (matchingRecipes.isEmpty()) {
                matchingRecipes.addAll(level.getRecipeManager().getAllRecipesFor(net.minecraft.world.item.crafting.RecipeType.CRAFTING).stream()
                        .filter(r -> r.value().getResultItem(level.registryAccess()).getItem() == inputStack.getItem())
                        .toList());
            }

            if (matchingRecipes.isEmpty()) {
                matchingRecipes.addAll(level.getRecipeManager().getAllRecipesFor(net.minecraft.world.item.crafting.RecipeType.SMITHING).stream()
                        .filter(r -> r.value().getResultItem(level.registryAccess()).getItem() == inputStack.getItem())
                        .toList());
            }

            System.out.println("UNCRAFT_DEBUG: Processing Item: " + inputStack.getItem() + " Matching recipes: " + matchingRecipes.size());
            for (var r : matchingRecipes) {
                System.out.println("UNCRAFT_DEBUG: - " + r.id() + ": class=" + r.value().getClass().getName());
            }

            // The item's registry namespace drives the first sort rule below, which favours
            // recipes registered under the same namespace as the item.
            String itemNamespace = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(inputStack.getItem()).getNamespace();

            // Heuristic for recipe selection:
            matchingRecipes.sort((r1, r2) -> {
                // 1. Prefer recipes from the same mod as the item
                boolean r1Same = r1.id().getNamespace().equals(itemNamespace);
                boolean r2Same = r2.id().getNamespace().equals(itemNamespace);
                if (r1Same != r2Same) {
                    return r1Same ? -1 : 1;
                }

                // 2. Prefer recipes that are not decompression (output count 9), then smaller output counts
                int r1Count = r1.value().getResultItem(level.registryAccess()).getCount();
                int r2Count = r2.value().getResultItem(level.registryAccess()).getCount();

                // An output count of exactly 9 marks a recipe as a decompression recipe. For
                // example, among same-namespace recipes making 9, 1 and 4 of the item, the sort
                // order becomes 1, 4, 9.
                boolean r1IsDecompress = (r1Count == 9);
                boolean r2IsDecompress = (r2Count == 9);

                if (r1IsDecompress != r2IsDecompress) {
                    return r1IsDecompress ? 1 : -1; // want r1IsDecompress == false to be prioritized (come first)
                }

                return Integer.compare(r1Count, r2Count);
            });

            Optional<net.minecraft.world.item.crafting.RecipeHolder<?>> recipeOpt = matchingRecipes.isEmpty() ? Optional.empty()
                    : Optional.of(matchingRecipes.get(0));

            if (recipeOpt.isEmpty()) {
                // No recipe of any allowed type makes this item, so the whole stack moves to the
                // material slots and the slot is freed.
                rejectItem(slot);
                continue;
            }

            var recipe = recipeOpt.get();
            int recipeOutputCount = recipe.value().getResultItem(level.registryAccess()).getCount();
            // One uncraft needs and consumes as many items as the recipe makes. A recipe that
            // makes 4 planks needs at least 4 planks, and a stack of 3 is left untouched.
            if (inputStack.getCount() >= recipeOutputCount) {
                if (hasRoomForOutput(recipe.value(), inputStack)) {
                    processUncrafting(slot, recipe.value(), recipeOutputCount, inputStack);
                    // Effects run after processUncrafting, so they read inputStack after its items
                    // have been removed from the slot.
                    playUncraftEffects(inputStack, recipe.value());
                    return true;
                }
            }
        }
        return false;
    }

    private void playUncraftEffects(net.minecraft.world.item.ItemStack inputStack, net.minecraft.world.item.crafting.Recipe<?> recipe) {
        // Sounds and particles are only sent from the server level. Any other level does nothing
        // here.
        if (level instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            boolean hasEnchants = inputStack.has(net.minecraft.core.component.DataComponents.ENCHANTMENTS)
                    && !inputStack.get(net.minecraft.core.component.DataComponents.ENCHANTMENTS).isEmpty();

            // Default
            net.minecraft.sounds.SoundEvent sound = net.minecraft.sounds.SoundEvents.SMITHING_TABLE_USE;
            net.minecraft.core.particles.SimpleParticleType type = net.minecraft.core.particles.ParticleTypes.CRIT;

            // Choice order: enchanted input gives grindstone effects; otherwise a smoking or
            // blasting recipe gives its own. With no recipe, which is the potion path, a potion
            // gives brewing effects, and anything else keeps the smithing table default.
            if (hasEnchants) {
                sound = net.minecraft.sounds.SoundEvents.GRINDSTONE_USE;
                type = net.minecraft.core.particles.ParticleTypes.ENCHANT;
            } else if (recipe != null) {
                if (recipe.getType() == net.minecraft.world.item.crafting.RecipeType.SMOKING) {
                    sound = net.minecraft.sounds.SoundEvents.SMOKER_SMOKE;
                    type = net.minecraft.core.particles.ParticleTypes.SMOKE;
                } else if (recipe.getType() == net.minecraft.world.item.crafting.RecipeType.BLASTING) {
                    sound = net.minecraft.sounds.SoundEvents.BLASTFURNACE_FIRE_CRACKLE;
                    type = net.minecraft.core.particles.ParticleTypes.LAVA;
                }
            } else if (inputStack.is(net.minecraft.world.item.Items.POTION) || inputStack.is(net.minecraft.world.item.Items.SPLASH_POTION) || inputStack.is(net.minecraft.world.item.Items.LINGERING_POTION)) {
                sound = net.minecraft.sounds.SoundEvents.BREWING_STAND_BREW;
                type = net.minecraft.core.particles.ParticleTypes.BUBBLE_POP;
            }

            if (!muteSounds) {
                // A null player sends the sound to everyone nearby, including the player who
                // caused it.
                serverLevel.playSound(null, getBlockPos(), sound, net.minecraft.sounds.SoundSource.BLOCKS, 0.6f, 1.2f);
            }
            if (!muteParticles) {
                // Sends 12 particles centred 1.2 blocks above the block's base, spread 0.3 blocks
                // on each axis.
                serverLevel.sendParticles(type, getBlockPos().getX() + 0.5, getBlockPos().getY() + 1.2,
                        getBlockPos().getZ() + 0.5, 12, 0.3, 0.3, 0.3, 0.1);
            }
        }
    }

    /**
     * Reverses one brewing step on three potions: three potions of the previous stage plus the one
     * ingredient that made them. It returns false, with nothing changed, when no brewing stand is
     * usable, when plain water is the target, or when the outputs would not fit.
     */
    private boolean handlePotionUncrafting(List<Integer> inputSlots, net.minecraft.world.item.ItemStack inputStack, boolean hasBrewingStand) {
        if (!hasBrewingStand) return false;

        net.minecraft.world.item.ItemStack bottle = null;
        net.minecraft.world.item.ItemStack ingredient = null;

        var contents = inputStack.get(net.minecraft.core.component.DataComponents.POTION_CONTENTS);

        // Lingering goes back to splash with dragon's breath, and splash goes back to a normal
        // potion with gunpowder. Both keep the same potion contents.
        if (inputStack.is(net.minecraft.world.item.Items.LINGERING_POTION)) {
            bottle = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.SPLASH_POTION);
            if (contents != null) bottle.set(net.minecraft.core.component.DataComponents.POTION_CONTENTS, contents);
            ingredient = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.DRAGON_BREATH);
        } else if (inputStack.is(net.minecraft.world.item.Items.SPLASH_POTION)) {
            bottle = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.POTION);
            if (contents != null) bottle.set(net.minecraft.core.component.DataComponents.POTION_CONTENTS, contents);
            ingredient = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.GUNPOWDER);
        } else {
            // Regular POTION
            // Find the brewing mix that produces this potion, looked up via reflection
            try {
                // Normal potions are reversed by finding the brewing mix whose result is this
                // potion. The mix list is taken from the first non-empty List field whose first
                // element's class name contains "Mix".
                var potionBrewing = level.potionBrewing();
                List<?> mixes = null;
                for (var f : potionBrewing.getClass().getDeclaredFields()) {
                    f.setAccessible(true);
                    if (List.class.isAssignableFrom(f.getType())) {
                        var val = f.get(potionBrewing);
                        if (val instanceof List<?> list && !list.isEmpty() && list.get(0).getClass().getName().contains("Mix")) {
                            mixes = list;
                            break;
                        }
                    }
                }

                if (mixes != null && contents != null) {
                    var targetPotion = contents.potion().orElse(null);
                    if (targetPotion != null) {
                        for (var mix : mixes) {
                            // The mix's accessors are looked up by the names to, from and
                            // ingredient. The first mix whose to value equals the target potion
                            // gives the previous potion and the first item its ingredient matches.
                            var toMethod = mix.getClass().getMethod("to");
                            toMethod.setAccessible(true);
                            var toVal = toMethod.invoke(mix);
                            if (toVal.equals(targetPotion)) {
                                var fromMethod = mix.getClass().getMethod("from");
                                fromMethod.setAccessible(true);
                                var fromVal = fromMethod.invoke(mix);

                                var ingMethod = mix.getClass().getMethod("ingredient");
                                ingMethod.setAccessible(true);
                                var ing = (net.minecraft.world.item.crafting.Ingredient) ingMethod.invoke(mix);

                                if (fromVal instanceof net.minecraft.core.Holder<?> fromHolder) {
                                    bottle = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.POTION);
                                    bottle.set(net.minecraft.core.component.DataComponents.POTION_CONTENTS,
                                            new net.minecraft.world.item.alchemy.PotionContents((net.minecraft.core.Holder<net.minecraft.world.item.alchemy.Potion>) fromHolder));
                                }
                                if (ing != null && ing.getItems().length > 0) {
                                    ingredient = new net.minecraft.world.item.ItemStack(ing.getItems()[0].getItem());
                                }
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any reflection failure is printed and leaves bottle or ingredient null, which
                // leads into the fallback below.
                e.printStackTrace();
            }
        }

        // If no mix was found, the potion is treated as one brewed straight from water: three
        // glass bottles plus nether wart. Plain water itself is refused, so it is never turned
        // into bottles.
        if (bottle == null || ingredient == null) {
            if (contents != null && contents.potion().isPresent() && contents.potion().get().value() == net.minecraft.world.item.alchemy.Potions.WATER.value()) {
                return false; // Don't uncraft standard water
            }
            bottle = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.GLASS_BOTTLE);
            ingredient = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.NETHER_WART);
        }

        // Three bottles for one ingredient, matching the three potion slots consumed below.
        bottle.setCount(3);
        ingredient.setCount(1);

        net.minecraft.world.item.ItemStack[] simulatedOutput = new net.minecraft.world.item.ItemStack[9];
        // Both outputs are tested against one shared copy of the material slots, so the
        // ingredient's check already accounts for the space the bottles took.
        for (int i = 0; i < 9; i++) simulatedOutput[i] = itemHandler.getStackInSlot(MATERIAL_START_SLOT + i).copy();

        if (simulateInsert(simulatedOutput, bottle) && simulateInsert(simulatedOutput, ingredient)) {
            int consumed = 0;
            // Takes one item from each of the first three matching slots, even when more than
            // three slots match.
            for (int pSlot : inputSlots) {
                if (consumed >= 3) break;
                itemHandler.extractItem(pSlot, 1, false);
                consumed++;
            }
            for (int i = MATERIAL_START_SLOT; i <= MATERIAL_END_SLOT; i++) {
                bottle = itemHandler.insertItem(i, bottle, false);
                if (bottle.isEmpty()) break;
            }
            for (int i = MATERIAL_START_SLOT; i <= MATERIAL_END_SLOT; i++) {
                ingredient = itemHandler.insertItem(i, ingredient, false);
                if (ingredient.isEmpty()) break;
            }
            playUncraftEffects(inputStack, null);
            return true;
        }
        return false;
    }

    /**
     * Fills the given copy in order and changes it in place, so calls made one after another see
     * each other's results. Empty slots ignore the handler's slot limit. With three potions of
     * stack size 1 and nine empty slots, the first three slots get one each and the call returns
     * true.
     */
    private boolean simulateInsert(net.minecraft.world.item.ItemStack[] simulatedOutput, net.minecraft.world.item.ItemStack stackToInsert) {
        net.minecraft.world.item.ItemStack remaining = stackToInsert.copy();
        for (int i = 0; i < simulatedOutput.length; i++) {
            // An empty slot takes as much of the remainder as one stack holds.
            if (simulatedOutput[i].isEmpty()) {
                int taken = Math.min(remaining.getCount(), remaining.getMaxStackSize());
                simulatedOutput[i] = remaining.copyWithCount(taken);
                remaining.shrink(taken);
                if (remaining.isEmpty()) return true;
            } else if (net.minecraft.world.item.ItemStack.isSameItemSameComponents(simulatedOutput[i], remaining)) {
                int space = simulatedOutput[i].getMaxStackSize() - simulatedOutput[i].getCount();
                if (space >= remaining.getCount()) {
                    simulatedOutput[i].grow(remaining.getCount());
                    return true;
                } else if (space > 0) {
                    simulatedOutput[i].grow(space);
                    remaining.shrink(space);
                }
            }
        }
        return remaining.isEmpty();
    }

    /**
     * Tests on copies of the nine material slots whether one of each recipe ingredient, plus an
     * enchanted book when the input is enchanted, would fit. It follows the same ingredient rules
     * as processUncrafting, so a true result means the real inserts can succeed. The real slots
     * are not changed.
     */
    private boolean hasRoomForOutput(net.minecraft.world.item.crafting.Recipe<?> recipe, net.minecraft.world.item.ItemStack inputStack) {
        net.minecraft.world.item.ItemStack[] simulatedOutput = new net.minecraft.world.item.ItemStack[9];
        for (int i = 0; i < 9; i++) {
            simulatedOutput[i] = itemHandler.getStackInSlot(MATERIAL_START_SLOT + i).copy();
        }

        // Add ingredients
        List<net.minecraft.world.item.crafting.Ingredient> ingredientsList = new java.util.ArrayList<>(recipe.getIngredients());
        // Smithing recipes can report no ingredients, so they are filled by reading every declared
        // field that holds an Ingredient or an Optional of one, in field order.
        if (ingredientsList.isEmpty() && recipe instanceof net.minecraft.world.item.crafting.SmithingRecipe) {
            try {
                for (var f : recipe.getClass().getDeclaredFields()) {
                    f.setAccessible(true);
                    var val = f.get(recipe);
                    if (val instanceof net.minecraft.world.item.crafting.Ingredient ing) {
                        if (!ing.isEmpty())
                            ingredientsList.add(ing);
                    } else if (val instanceof Optional opt && opt.isPresent() && opt.get() instanceof net.minecraft.world.item.crafting.Ingredient ing) {
                        if (!ing.isEmpty())
                            ingredientsList.add(ing);
                    }
                }
            } catch (Exception e) {
                // Ignore reflection errors
            }
        }
        System.out.println("UNCRAFT_DEBUG: hasRoomForOutput extracted ingredients: " + ingredientsList.size() + " for recipe " + recipe.getClass().getName());

        for (int i = 0; i < ingredientsList.size(); i++) {
            var ingredient = ingredientsList.get(i);
            // Empty entries, such as blank cells of a shaped grid, take no output space.
            if (ingredient.isEmpty()) continue;

            var matchingItems = ingredient.getItems();
            net.minecraft.world.item.ItemStack toInsert = net.minecraft.world.item.ItemStack.EMPTY;

            // Only the first item an ingredient accepts is used, one per entry. For example, a
            // recipe listing planks twice needs room for two of the first matching plank.
            if (matchingItems.length > 0) {
                toInsert = new net.minecraft.world.item.ItemStack(matchingItems[0].getItem(), 1);
            } else if (recipe instanceof net.minecraft.world.item.crafting.SmithingRecipe) {
                if (i == 0)
                    toInsert = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE, 1);
                else if (i == 2)
                    toInsert = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.NETHERITE_INGOT, 1);
            }

            if (!toInsert.isEmpty()) {
                boolean inserted = false;
                for (int outSlot = 0; outSlot < 9; outSlot++) {
                    var slotStack = simulatedOutput[outSlot];
                    if (slotStack.isEmpty()) {
                        // The new stack goes into the copy array directly, and a later ingredient
                        // of the same item grows that same object by one.
                        simulatedOutput[outSlot] = toInsert;
                        inserted = true;
                        break;
                    } else if (net.minecraft.world.item.ItemStack.isSameItemSameComponents(slotStack, toInsert)) {
                        if (slotStack.getCount() + 1 <= slotStack.getMaxStackSize()) {
                            slotStack.grow(1);
                            inserted = true;
                            break;
                        }
                    }
                }
                if (!inserted) {
                    return false; // No room for ingredient
                }
            }
        }

        var enchantments = inputStack.getOrDefault(net.minecraft.core.component.DataComponents.ENCHANTMENTS,
                net.minecraft.world.item.enchantment.ItemEnchantments.EMPTY);
        if (!enchantments.isEmpty()) {
            net.minecraft.world.item.ItemStack existingBook = itemHandler.getStackInSlot(BOOK_SLOT);
            // The book in BOOK_SLOT is needed because processUncrafting takes it to carry the
            // extracted enchantments.
            if (existingBook.isEmpty() || !existingBook.is(net.minecraft.world.item.Items.BOOK)) {
                return false; // Requires a book to store the extracted enchantments
            }
            // The test book has no stored enchantments, so it only merges with an existing plain
            // enchanted book with no components.
            net.minecraft.world.item.ItemStack enchantedBookToInsert = new net.minecraft.world.item.ItemStack(
                    net.minecraft.world.item.Items.ENCHANTED_BOOK, 1);
            boolean inserted = false;
            for (int outSlot = 0; outSlot < 9; outSlot++) {
                var slotStack = simulatedOutput[outSlot];
                if (slotStack.isEmpty()) {
                    simulatedOutput[outSlot] = enchantedBookToInsert;
                    inserted = true;
                    break;
                } else if (net.minecraft.world.item.ItemStack.isSameItemSameComponents(slotStack, enchantedBookToInsert)) {
                    if (slotStack.getCount() + 1 <= slotStack.getMaxStackSize()) {
                        slotStack.grow(1);
                        inserted = true;
                        break;
                    }
                }
            }
            if (!inserted) {
                return false;
            }
        }

        return true;
    }

    /**
     * Applies one uncraft. It is called only after hasRoomForOutput returned true, so the inserts
     * below are expected to fit. inputCost is the recipe's output count, the number of input items
     * removed.
     */
    private void processUncrafting(int inputSlot, net.minecraft.world.item.crafting.Recipe<?> recipe, int inputCost, net.minecraft.world.item.ItemStack inputStack) {
        // 1. Extract enchantments
        var enchantments = inputStack.getOrDefault(net.minecraft.core.component.DataComponents.ENCHANTMENTS, net.minecraft.world.item.enchantment.ItemEnchantments.EMPTY);
        // Enchantments move first, onto an enchanted book that uses up one plain book. The
        // returned ingredients are then plain new stacks without enchantments.
        if (!enchantments.isEmpty()) {
            net.minecraft.world.item.ItemStack enchantedBook = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.ENCHANTED_BOOK);
            enchantedBook.set(net.minecraft.core.component.DataComponents.STORED_ENCHANTMENTS, enchantments);

            itemHandler.extractItem(BOOK_SLOT, 1, false);
            for (int outSlot = MATERIAL_START_SLOT; outSlot <= MATERIAL_END_SLOT; outSlot++) {
                enchantedBook = itemHandler.insertItem(outSlot, enchantedBook, false);
                if (enchantedBook.isEmpty())
                    break;
            }
        }

        // 2. Remove input item
        itemHandler.extractItem(inputSlot, inputCost, false);

        // 3. Return ingredients
        List<net.minecraft.world.item.crafting.Ingredient> ingredientsList = new java.util.ArrayList<>(recipe.getIngredients());
        // Same reflective smithing fallback as in hasRoomForOutput, so both methods work on the
        // same list of ingredients.
        if (ingredientsList.isEmpty() && recipe instanceof net.minecraft.world.item.crafting.SmithingRecipe) {
            try {
                for (var f : recipe.getClass().getDeclaredFields()) {
                    f.setAccessible(true);
                    var val = f.get(recipe);
                    if (val instanceof net.minecraft.world.item.crafting.Ingredient ing) {
                        if (!ing.isEmpty())
                            ingredientsList.add(ing);
                    } else if (val instanceof Optional opt && opt.isPresent() && opt.get() instanceof net.minecraft.world.item.crafting.Ingredient ing) {
                        if (!ing.isEmpty())
                            ingredientsList.add(ing);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < ingredientsList.size(); i++) {
            var ingredient = ingredientsList.get(i);
            if (ingredient.isEmpty()) continue;

            var matchingItems = ingredient.getItems();
            net.minecraft.world.item.ItemStack toInsert = net.minecraft.world.item.ItemStack.EMPTY;

            if (matchingItems.length > 0) {
                toInsert = new net.minecraft.world.item.ItemStack(matchingItems[0].getItem(), 1);
            } else if (recipe instanceof net.minecraft.world.item.crafting.SmithingRecipe) {
                if (i == 0)
                    toInsert = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE, 1);
                else if (i == 2)
                    toInsert = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.NETHERITE_INGOT, 1);
            }

            // Blacklisted ingredients are dropped, so they never reach the material slots.
            if (!toInsert.isEmpty() && !toInsert.is(BLACKLIST_TAG)) {
                for (int outSlot = MATERIAL_START_SLOT; outSlot <= MATERIAL_END_SLOT; outSlot++) {
                    toInsert = itemHandler.insertItem(outSlot, toInsert, false);
                    if (toInsert.isEmpty()) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Moves as much of a stack as fits from an input slot into the material slots and leaves any
     * remainder in the input slot. With 20 items and room for 15, 5 stay behind.
     */
    private void rejectItem(int inputSlot) {
        var inputStack = itemHandler.getStackInSlot(inputSlot);
        if (inputStack.isEmpty()) {
            return;
        }

        var remaining = inputStack.copy();
        for (int outSlot = MATERIAL_START_SLOT; outSlot <= MATERIAL_END_SLOT; outSlot++) {
            remaining = itemHandler.insertItem(outSlot, remaining, false);
            if (remaining.isEmpty()) {
                break;
            }
        }
        // The remainder is a copy, so the input slot is overwritten rather than shrunk. When
        // everything fit, the remainder is empty and the slot is cleared.
        itemHandler.setStackInSlot(inputSlot, remaining);
    }


    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Each field is saved under its own key, and loadAdditional reads the same keys back.
        tag.put("inventory", itemHandler.serializeNBT(registries));
        tag.putInt("energy", energyStorage.getEnergyStored());
        tag.putBoolean("autoUncraft", autoUncraft);
        tag.putBoolean("muteSounds", muteSounds);
        tag.putBoolean("muteParticles", muteParticles);
        tag.putBoolean("enableGrindstone", enableGrindstone);
        tag.putBoolean("enableSmoker", enableSmoker);
        tag.putBoolean("enableBlastFurnace", enableBlastFurnace);
        tag.putBoolean("enableBrewingStand", enableBrewingStand);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        // Make sure a saved inventory smaller than SLOT_COUNT is loaded with the full slot count
        var invTag = tag.getCompound("inventory");
        // Raises a smaller stored slot count to SLOT_COUNT before deserializing, because
        // deserializeNBT sizes the handler from that count. Slot indices such as
        // BREWING_STAND_SLOT then exist even when fewer slots were saved.
        if (invTag.contains("Size", Tag.TAG_INT)) {
            int savedSize = invTag.getInt("Size");
            if (savedSize < SLOT_COUNT) {
                invTag.putInt("Size", SLOT_COUNT);
            }
        }

        itemHandler.deserializeNBT(registries, invTag);
        // Goes through setEnergy, so the loaded value is clamped to 0..capacity.
        energyStorage.setEnergy(tag.getInt("energy"));
        autoUncraft = tag.getBoolean("autoUncraft");
        muteSounds = tag.getBoolean("muteSounds");
        muteParticles = tag.getBoolean("muteParticles");
        // The tool flags are read only when the grindstone key is present. Otherwise they keep
        // their default of true rather than turning false on a missing key.
        if (tag.contains("enableGrindstone")) {
            enableGrindstone = tag.getBoolean("enableGrindstone");
            enableSmoker = tag.getBoolean("enableSmoker");
            enableBlastFurnace = tag.getBoolean("enableBlastFurnace");
            enableBrewingStand = tag.getBoolean("enableBrewingStand");
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.example.uncrafting_table");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // The menu gets this block entity itself, so it works on the same handler and settings
        // that tick uses.
        return new UncraftingTableMenu(containerId, playerInventory, this);
    }
}
