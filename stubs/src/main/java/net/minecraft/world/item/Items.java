// Stand-in for Minecraft's Items, not part of the mod.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;

public final class Items {
    public static final Item AIR = register("air", 64);
    /**
     * Block items such as this are plain Items here, not BlockItems as in the game, so their
     * description ids start with item. rather than block.
     */
    public static final Item BEDROCK = register("bedrock", 64);
    public static final Item OAK_LOG = register("oak_log", 64);
    public static final Item OAK_PLANKS = register("oak_planks", 64);
    public static final Item STICK = register("stick", 64);
    public static final Item CHEST = register("chest", 64);
    public static final Item COBBLESTONE = register("cobblestone", 64);
    public static final Item STONE = register("stone", 64);
    public static final Item IRON_NUGGET = register("iron_nugget", 64);
    public static final Item IRON_INGOT = register("iron_ingot", 64);
    public static final Item IRON_BLOCK = register("iron_block", 64);
    public static final Item RAW_IRON = register("raw_iron", 64);
    public static final Item DIAMOND = register("diamond", 64);
    /**
     * A plain Item here with no durability, unlike the game's sword.
     */
    public static final Item DIAMOND_SWORD = register("diamond_sword", 1);
    public static final Item NETHERITE_INGOT = register("netherite_ingot", 64);
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = register("netherite_upgrade_smithing_template", 64);
    public static final Item NETHERITE_SWORD = register("netherite_sword", 1);
    public static final Item BEEF = register("beef", 64);
    public static final Item COOKED_BEEF = register("cooked_beef", new Item.Properties().food(new FoodProperties(8, 12.8F)));
    public static final Item BOOK = register("book", 64);
    public static final Item ENCHANTED_BOOK = register("enchanted_book", 1);
    public static final Item GRINDSTONE = register("grindstone", 64);
    public static final Item SMOKER = register("smoker", 64);
    public static final Item BLAST_FURNACE = register("blast_furnace", 64);
    public static final Item BREWING_STAND = register("brewing_stand", 64);
    public static final Item GLASS_BOTTLE = register("glass_bottle", 64);
    public static final Item POTION = register("potion", 1);
    public static final Item SPLASH_POTION = register("splash_potion", 1);
    public static final Item LINGERING_POTION = register("lingering_potion", 1);
    public static final Item NETHER_WART = register("nether_wart", 64);
    public static final Item SUGAR = register("sugar", 64);
    public static final Item GUNPOWDER = register("gunpowder", 64);
    public static final Item DRAGON_BREATH = register("dragon_breath", 64);

    private static Item register(String name, int maxStackSize) {
        return register(name, new Item.Properties().stacksTo(maxStackSize));
    }

    private static Item register(String name, Item.Properties properties) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), new Item(properties));
    }
}
