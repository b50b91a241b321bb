/*
 * Registers the table block, its block item, the block entity type, the menu type and five speed
 * card items, and binds all four deferred registers to the mod event bus in the constructor.
 * Nothing is built until each register fires. It then exposes the block entity's item handler and
 * energy storage as block capabilities. It also wires two client-to-server payloads: each looks up
 * the table at the position it carries and, on the server thread, runs one manual uncraft or
 * applies a full set of settings. On the client only, a nested subscriber pairs the menu type with
 * its screen.
 */
package com.example.uncraftingtable;

import com.example.uncraftingtable.block.UncraftingTableBlock;
import com.example.uncraftingtable.block.entity.UncraftingTableBlockEntity;
import com.example.uncraftingtable.client.UncraftingTableScreen;
import com.example.uncraftingtable.item.SpeedCardItem;
import com.example.uncraftingtable.menu.UncraftingTableMenu;
import com.example.uncraftingtable.network.UncraftingActionPayload;
import com.example.uncraftingtable.network.UncraftingSettingsPayload;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Main class of the uncrafting table mod. It registers the table block with its item, block entity
 * and menu, the five speed cards, the two payloads and the table's capabilities.
 */
@Mod(UncraftingTableMod.MOD_ID)
public class UncraftingTableMod {
    /**
     * Namespace for every register below, so registry names read "uncrafting_table:<path>", as the
     * tests look them up.
     */
    public static final String MOD_ID = "uncrafting_table";

    /**
     * Deferred registers only collect suppliers; the objects are created when the register fires
     * after being attached to the bus in the constructor.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, MOD_ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, MOD_ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MOD_ID);
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(Registries.MENU, MOD_ID);

    public static final DeferredHolder<Block, UncraftingTableBlock> UNCRAFTING_TABLE = BLOCKS.register("uncrafting_table",
            () -> new UncraftingTableBlock(BlockBehaviour.Properties.of()));
    /**
     * The supplier calls UNCRAFTING_TABLE.get(), which works because NeoForge fires the block
     * registry before the item registry.
     */
    public static final DeferredHolder<Item, BlockItem> UNCRAFTING_TABLE_ITEM = ITEMS.register("uncrafting_table",
            () -> new BlockItem(UNCRAFTING_TABLE.get(), new Item.Properties()));

    /**
     * The two numbers are the energy cost per action and the ticks between actions, as the tests
     * read them back through getEnergyCost and getSpeedDelay: this card costs 200 FE and acts
     * every 20 ticks, against 100 FE and 40 ticks with no card.
     */
    public static final DeferredHolder<Item, SpeedCardItem> BASIC_SPEED_CARD = ITEMS.register("basic_speed_card",
            () -> new SpeedCardItem(new Item.Properties(), 200, 20));
    public static final DeferredHolder<Item, SpeedCardItem> ADVANCED_SPEED_CARD = ITEMS.register("advanced_speed_card",
            () -> new SpeedCardItem(new Item.Properties(), 400, 10));
    public static final DeferredHolder<Item, SpeedCardItem> ELITE_SPEED_CARD = ITEMS.register("elite_speed_card",
            () -> new SpeedCardItem(new Item.Properties(), 600, 5));
    public static final DeferredHolder<Item, SpeedCardItem> ULTIMATE_SPEED_CARD = ITEMS.register("ultimate_speed_card",
            () -> new SpeedCardItem(new Item.Properties(), 800, 1));
    /**
     * Cost 0 with the shortest delay of 1 tick, the same delay as the ultimate card.
     */
    public static final DeferredHolder<Item, SpeedCardItem> CREATIVE_SPEED_CARD = ITEMS.register("creative_speed_card",
            () -> new SpeedCardItem(new Item.Properties(), 0, 1));

    /**
     * build takes the data-fixer type, passed here as null; the suppression silences the null
     * warning on that argument.
     */
    @SuppressWarnings("DataFlowIssue")
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<UncraftingTableBlockEntity>> UNCRAFTING_TABLE_BLOCK_ENTITY = BLOCK_ENTITY_TYPES.register("uncrafting_table",
            () -> BlockEntityType.Builder.of(UncraftingTableBlockEntity::new, UNCRAFTING_TABLE.get()).build(null));

    /**
     * IMenuTypeExtension.create makes a menu type whose client-side constructor also receives the
     * extra buffer that the block fills with the table's position when it opens the menu.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<UncraftingTableMenu>> UNCRAFTING_TABLE_MENU = MENU_TYPES.register("uncrafting_table",
            () -> IMenuTypeExtension.create(UncraftingTableMenu::new));

    /**
     * NeoForge hands the mod's own event bus to this constructor; every register and listener
     * below must be attached to it, or it never fires.
     */
    public UncraftingTableMod(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
        MENU_TYPES.register(modEventBus);
        // Both listeners run once during loading, after the registers have filled, so
        // UNCRAFTING_TABLE_BLOCK_ENTITY.get() inside them is already bound.
        modEventBus.addListener(UncraftingTableMod::registerCapabilities);
        modEventBus.addListener(UncraftingTableMod::registerPayloads);
    }

    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The side passed to getItemHandler decides the view; the tests get the automation handler
        // for both UP and DOWN, not the unrestricted itemHandler.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, UNCRAFTING_TABLE_BLOCK_ENTITY.get(), UncraftingTableBlockEntity::getItemHandler);
        // The side is ignored, so every face and a null side get the same storage.
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, UNCRAFTING_TABLE_BLOCK_ENTITY.get(), (table, side) -> table.energyStorage);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The registrar's version string must match between client and server for these payloads
        // to be accepted on a connection.
        event.registrar("1")
                .playToServer(UncraftingActionPayload.TYPE, UncraftingActionPayload.STREAM_CODEC,
                        (payload, context) -> context.enqueueWork(() -> {
                            // The position comes from the client; when no table stands there,
                            // tableAt gives null and the payload is dropped without effect.
                            UncraftingTableBlockEntity table = tableAt(context, payload.pos());
                            if (table != null) table.manualUncraft();
                        }))
                .playToServer(UncraftingSettingsPayload.TYPE, UncraftingSettingsPayload.STREAM_CODEC,
                        (payload, context) -> context.enqueueWork(() -> {
                            UncraftingTableBlockEntity table = tableAt(context, payload.pos());
                            // Argument order must match updateSettings: auto, speed, mute sounds,
                            // mute particles, then the grindstone, smoker, blast furnace and
                            // brewing stand flags.
                            if (table != null) table.updateSettings(payload.autoUncraft(), payload.speed(), payload.muteSounds(), payload.muteParticles(),
                                    payload.enableGrindstone(), payload.enableSmoker(), payload.enableBlastFurnace(), payload.enableBrewingStand());
                        }));
    }

    private static UncraftingTableBlockEntity tableAt(IPayloadContext context, net.minecraft.core.BlockPos pos) {
        // Looks in the sending player's own level; the pattern test yields null for air or for any
        // other kind of block entity.
        return context.player().level().getBlockEntity(pos) instanceof UncraftingTableBlockEntity table ? table : null;
    }

    /**
     * Registered only on the client distribution, so the screen class is never loaded on a
     * dedicated server.
     */
    @EventBusSubscriber(modid = MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void registerScreens(RegisterMenuScreensEvent event) {
            event.register(UNCRAFTING_TABLE_MENU.get(), UncraftingTableScreen::new);
        }
    }
}
