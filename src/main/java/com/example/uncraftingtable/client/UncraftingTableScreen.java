/*
 * Draws the uncrafting table's container screen and keeps a client-side copy of seven settings
 * flags: auto uncraft, muted sounds, muted particles and four modifier toggles. Pressing Uncraft
 * sends an UncraftingActionPayload. Each toggle flips its local flag, writes the same value into
 * menu.blockEntity, and calls sendSettings, which sends every flag at once. Both renderBg (each
 * frame) and containerTick (each tick) compare the local flags with the block entity's. On any
 * difference they copy the block entity's values and rebuild all widgets through clearWidgets and
 * init, so the labels match. The cog button shows or hides an extra settings panel to the left of
 * the main image and rebuilds the widgets in the same way.
 */
package com.example.uncraftingtable.client;

import com.example.uncraftingtable.block.entity.UncraftingTableBlockEntity;
import com.example.uncraftingtable.menu.UncraftingTableMenu;
import com.example.uncraftingtable.network.UncraftingActionPayload;
import com.example.uncraftingtable.network.UncraftingSettingsPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

@SuppressWarnings("null")
public class UncraftingTableScreen extends AbstractContainerScreen<UncraftingTableMenu> {
    /**
     * Sampled as a 256 by 256 sheet. The full background is taken from its top-left corner, and
     * one 18 by 18 slot frame is taken from UV 11,19.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("uncrafting_table","textures/gui/container/uncrafting_table.png");

    /**
     * Local mirrors of the block entity's flags. init reads them to build button labels, and the
     * sync checks compare them against menu.blockEntity.
     */
    private boolean isAuto;
    private boolean muteSounds;
    private boolean muteParticles;
    
    /**
     * Purely client-side and never compared with the block entity, so it survives widget rebuilds.
     * A newly opened screen starts with it false.
     */
    private boolean showSettingsPanel = false;

    private boolean enableGrindstone;
    private boolean enableSmoker;
    private boolean enableBlastFurnace;
    private boolean enableBrewingStand;

    /**
     * The seven flags are seeded from the block entity here, so the first init shows current
     * values and the first sync check finds nothing to change.
     */
    public UncraftingTableScreen(UncraftingTableMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Larger than the default container image. super.init centers the image using these sizes,
        // so they must be set before init runs.
        this.imageWidth = 214;
        this.imageHeight = 203;
        
        // Relative to the image's top-left corner, as are all positions drawn in renderLabels.
        this.inventoryLabelY = 109;
        this.inventoryLabelX = 26;
        
        this.isAuto = menu.blockEntity.autoUncraft;
        this.muteSounds = menu.blockEntity.muteSounds;
        this.muteParticles = menu.blockEntity.muteParticles;
        this.enableGrindstone = menu.blockEntity.enableGrindstone;
        this.enableSmoker = menu.blockEntity.enableSmoker;
        this.enableBlastFurnace = menu.blockEntity.enableBlastFurnace;
        this.enableBrewingStand = menu.blockEntity.enableBrewingStand;
    }

    @Override
    @SuppressWarnings("null")
    protected void init() {
        // Must run first, because it computes leftPos and topPos from imageWidth and imageHeight,
        // and every widget position below depends on them.
        super.init();
        
        int buttonX = this.leftPos + 77;
        
        // Carries only the block position and changes no local state.
        Button uncraftButton = Button.builder(Component.literal("Uncraft"), button -> {
            PacketDistributor.sendToServer(new UncraftingActionPayload(this.menu.blockEntity.getBlockPos()));
        })
        .bounds(buttonX, this.topPos + 20, 60, 20)
        .tooltip(Tooltip.create(Component.literal("Uncraft the item in the input slot.")))
        .build();
        this.addRenderableWidget(uncraftButton);

        // The label is fixed from isAuto when the button is built. An outside change to the flag
        // is therefore only shown after the sync check rebuilds the widgets.
        Button autoUncraftButton = Button.builder(Component.literal(isAuto ? "Auto: ON" : "Auto: OFF"), button -> {
            // Written into the client block entity too, as the checkboxes do, so the sync check
            // keeps the new value until the server answers.
            isAuto = !isAuto;
            menu.blockEntity.autoUncraft = isAuto;
            button.setMessage(Component.literal(isAuto ? "Auto: ON" : "Auto: OFF"));
            sendSettings();
        }).bounds(buttonX, this.topPos + 45, 60, 20)
        .tooltip(Tooltip.create(Component.literal("Toggle automatic uncrafting.")))
        .build();
        this.addRenderableWidget(autoUncraftButton);

        // Gear Button
        net.minecraft.client.gui.components.AbstractButton cogButton = new net.minecraft.client.gui.components.AbstractButton(this.leftPos + 7, this.topPos + 5, 12, 12, Component.literal("\u2699")) {
            @Override
            public void onPress() {
                // Flipping the flag alone would not add or remove the panel's buttons. Clearing
                // and re-running init rebuilds every widget, with the panel buttons present only
                // when the flag is true.
                showSettingsPanel = !showSettingsPanel;
                clearWidgets();
                init();
            }

            @Override
            protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
                int color = isHoveredOrFocused() ? 0xFFD700 : 0xFFFFFF; // Gold if hovered
                guiGraphics.drawString(font, getMessage(), getX(), getY(), color, false);
            }

            @Override
            protected void updateWidgetNarration(net.minecraft.client.gui.narration.NarrationElementOutput narrationElementOutput) {
                defaultButtonNarrationText(narrationElementOutput);
            }
            
            private boolean isHovering(int x, int y, int width, int height, int mouseX, int mouseY) {
                return mouseX >= leftPos + x && mouseY >= topPos + y && mouseX < leftPos + x + width && mouseY < topPos + y + height;
            }
        };
        this.addRenderableWidget(cogButton);

        // Modifier Checkboxes
        for (int i = 0; i < 4; i++) {
            // A per-iteration copy of i, so each anonymous checkbox keeps its own index.
            int index = i;
            // Places the 8 by 8 boxes 4 pixels into each 18-wide modifier slot frame, which start
            // at x 129 and step by 18. For example, i = 0 gives leftPos + 134, centered under the
            // frame at 129 to 147, and i = 3 gives leftPos + 188. Y 106 is just below the frames,
            // which end at topPos + 105.
            net.minecraft.client.gui.components.AbstractButton checkbox = new net.minecraft.client.gui.components.AbstractButton(this.leftPos + 130 + i * 18 + 4, this.topPos + 106, 8, 8, Component.literal("")) {
                @Override
                public void onPress() {
                    // Index order is grindstone, smoker, blast furnace, brewing stand, the same
                    // order as the slot frames left to right. The block entity field is set too,
                    // so the sync check does not revert the toggle before a reply arrives.
                    if (index == 0) { enableGrindstone = !enableGrindstone; menu.blockEntity.enableGrindstone = enableGrindstone; }
                    else if (index == 1) { enableSmoker = !enableSmoker; menu.blockEntity.enableSmoker = enableSmoker; }
                    else if (index == 2) { enableBlastFurnace = !enableBlastFurnace; menu.blockEntity.enableBlastFurnace = enableBlastFurnace; }
                    else if (index == 3) { enableBrewingStand = !enableBrewingStand; menu.blockEntity.enableBrewingStand = enableBrewingStand; }
                    // Sends all seven flags, not only the one that changed.
                    sendSettings();
                }

                @Override
                protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
                    // Any index other than 0, 1 or 2 reads the brewing stand flag.
                    boolean enabled = (index == 0 ? enableGrindstone : index == 1 ? enableSmoker : index == 2 ? enableBlastFurnace : enableBrewingStand);
                    
                    // Draw box
                    guiGraphics.fill(getX(), getY(), getX() + width, getY() + height, 0xFF222222); // Border
                    // An enabled modifier draws a dark fill and a disabled one a light fill.
                    // Hovering or focus lightens each by one step.
                    int innerColor = enabled ? 0xFF444444 : 0xFFCCCCCC;
                    if (isHoveredOrFocused()) innerColor = enabled ? 0xFF666666 : 0xFFFFFFFF;
                    guiGraphics.fill(getX() + 1, getY() + 1, getX() + width - 1, getY() + height - 1, innerColor);
                }

                @Override
                protected void updateWidgetNarration(net.minecraft.client.gui.narration.NarrationElementOutput narrationElementOutput) {
                    defaultButtonNarrationText(narrationElementOutput);
                }
            };
            // Tooltips are attached after construction, since these anonymous buttons are built
            // with the plain constructor rather than the builder.
            if (index == 0) checkbox.setTooltip(Tooltip.create(Component.literal("Toggle Grindstone Modifier")));
            else if (index == 1) checkbox.setTooltip(Tooltip.create(Component.literal("Toggle Smoker Modifier")));
            else if (index == 2) checkbox.setTooltip(Tooltip.create(Component.literal("Toggle Blast Furnace Modifier")));
            else if (index == 3) checkbox.setTooltip(Tooltip.create(Component.literal("Toggle Brewing Stand Modifier")));
            this.addRenderableWidget(checkbox);
        }

        // The panel's buttons sit entirely left of the main image. For example, with leftPos 100,
        // panelX is 18 and the buttons span x 20 to 98.
        if (showSettingsPanel) {
            int panelWidth = 80;
            int panelX = this.leftPos - panelWidth - 2;

            // The label names the effect, so muted shows OFF and unmuted shows ON.
            Button soundButton = Button.builder(Component.literal(muteSounds ? "Sounds: OFF" : "Sounds: ON"), button -> {
                muteSounds = !muteSounds;
                menu.blockEntity.muteSounds = muteSounds;
                button.setMessage(Component.literal(muteSounds ? "Sounds: OFF" : "Sounds: ON"));
                sendSettings();
            }).bounds(panelX + 2, this.topPos + 10, panelWidth - 2, 16)
            .tooltip(Tooltip.create(Component.literal("Toggle uncrafting sound effects.")))
            .build();
            this.addRenderableWidget(soundButton);

            Button particleButton = Button.builder(Component.literal(muteParticles ? "Particles: OFF" : "Particles: ON"), button -> {
                muteParticles = !muteParticles;
                menu.blockEntity.muteParticles = muteParticles;
                button.setMessage(Component.literal(muteParticles ? "Particles: OFF" : "Particles: ON"));
                sendSettings();
            }).bounds(panelX + 2, this.topPos + 30, panelWidth - 2, 16)
            .tooltip(Tooltip.create(Component.literal("Toggle uncrafting particle effects.")))
            .build();
            this.addRenderableWidget(particleButton);
        }
    }

    /**
     * Packs the block position and every local flag into one payload. The third argument is always
     * the literal 0 here.
     */
    private void sendSettings() {
        PacketDistributor.sendToServer(new UncraftingSettingsPayload(this.menu.blockEntity.getBlockPos(), isAuto, 0, muteSounds, muteParticles, enableGrindstone, enableSmoker, enableBlastFurnace, enableBrewingStand));
    }

    /**
     * Runs every frame before widgets and slots are drawn. This makes it the earliest place to
     * notice that the block entity's flags no longer match the local ones.
     */
    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Sync check to ensure UI reflects server state
        if (this.isAuto != this.menu.blockEntity.autoUncraft || this.muteSounds != this.menu.blockEntity.muteSounds || this.muteParticles != this.menu.blockEntity.muteParticles
            || this.enableGrindstone != this.menu.blockEntity.enableGrindstone || this.enableSmoker != this.menu.blockEntity.enableSmoker 
            || this.enableBlastFurnace != this.menu.blockEntity.enableBlastFurnace || this.enableBrewingStand != this.menu.blockEntity.enableBrewingStand) {
            
            this.isAuto = this.menu.blockEntity.autoUncraft;
            this.muteSounds = this.menu.blockEntity.muteSounds;
            this.muteParticles = this.menu.blockEntity.muteParticles;
            this.enableGrindstone = this.menu.blockEntity.enableGrindstone;
            this.enableSmoker = this.menu.blockEntity.enableSmoker;
            this.enableBlastFurnace = this.menu.blockEntity.enableBlastFurnace;
            this.enableBrewingStand = this.menu.blockEntity.enableBrewingStand;
            // Recreate widgets so button labels match the new state
            this.clearWidgets();
            // Rebuilding here replaces the widget list before this frame's widgets are rendered,
            // so the new labels show in the same frame.
            this.init();
        }

        // Copies the whole imageWidth by imageHeight region from UV 0,0 of the sheet.
        guiGraphics.blit(TEXTURE, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
        
        // Settings panel background
        if (showSettingsPanel) {
             // The panel is 84 wide and ends exactly at leftPos. It spans topPos + 5 to topPos +
             // 56, enclosing both panel buttons at topPos + 10 to 26 and topPos + 30 to 46.
             int px = this.leftPos - 84;
             int py = this.topPos + 5;
             int pw = 84;
             int ph = 51;

             // Simple opaque panel
             guiGraphics.fill(px + 1, py + 1, px + pw - 1, py + ph - 1, 0xFF23272A); // Body
             
             // Bevel (Top/Left light, Bottom/Right dark)
             guiGraphics.fill(px + 1, py + 1, px + pw - 1, py + 2, 0xFF32353A); // Top highlight
             // Each bevel strip is one pixel wide and sits inside the one-pixel black border drawn
             // below.
             guiGraphics.fill(px + 1, py + 1, px + 2, py + ph - 1, 0xFF32353A); // Left highlight
             guiGraphics.fill(px + 1, py + ph - 2, px + pw - 1, py + ph - 1, 0xFF141618); // Bottom shadow
             guiGraphics.fill(px + pw - 2, py + 1, px + pw - 1, py + ph - 1, 0xFF141618); // Right shadow
             
             // Border
             guiGraphics.fill(px, py, px + pw, py + 1, 0xFF000000); // Top
             guiGraphics.fill(px, py + ph - 1, px + pw, py + ph, 0xFF000000); // Bottom
             guiGraphics.fill(px, py, px + 1, py + ph, 0xFF000000); // Left
        }
        
        // Speed upgrade slot
        guiGraphics.blit(TEXTURE, this.leftPos + 97, this.topPos + 87, 11.0F, 19.0F, 18, 18, 256, 256);
        
        // Book Slot (Slot 18)
        guiGraphics.blit(TEXTURE, this.leftPos + 29, this.topPos + 87, 11.0F, 19.0F, 18, 18, 256, 256);
        
        // Grindstone (20)
        guiGraphics.blit(TEXTURE, this.leftPos + 129, this.topPos + 87, 11.0F, 19.0F, 18, 18, 256, 256);
        
        // Smoker (21)
        guiGraphics.blit(TEXTURE, this.leftPos + 147, this.topPos + 87, 11.0F, 19.0F, 18, 18, 256, 256);
        
        // Blast Furnace (22)
        guiGraphics.blit(TEXTURE, this.leftPos + 165, this.topPos + 87, 11.0F, 19.0F, 18, 18, 256, 256);
        
        // Brewing Stand (23)
        guiGraphics.blit(TEXTURE, this.leftPos + 183, this.topPos + 87, 11.0F, 19.0F, 18, 18, 256, 256);
        
        // Placeholder icons for empty modifier slots
        if (this.menu.getSlot(UncraftingTableBlockEntity.GRINDSTONE_SLOT).getItem().isEmpty()) {
            // Icons are offset one pixel from each 18-pixel frame, so the 16-pixel item sits
            // inside it. They are drawn only while the matching slot is empty.
            guiGraphics.renderFakeItem(new ItemStack(Items.GRINDSTONE), this.leftPos + 130, this.topPos + 88);
        }
        if (this.menu.getSlot(UncraftingTableBlockEntity.SMOKER_SLOT).getItem().isEmpty()) {
            guiGraphics.renderFakeItem(new ItemStack(Items.SMOKER), this.leftPos + 148, this.topPos + 88);
        }
        if (this.menu.getSlot(UncraftingTableBlockEntity.BLAST_FURNACE_SLOT).getItem().isEmpty()) {
            guiGraphics.renderFakeItem(new ItemStack(Items.BLAST_FURNACE), this.leftPos + 166, this.topPos + 88);
        }
        if (this.menu.getSlot(UncraftingTableBlockEntity.BREWING_STAND_SLOT).getItem().isEmpty()) {
            guiGraphics.renderFakeItem(new ItemStack(Items.BREWING_STAND), this.leftPos + 184, this.topPos + 88);
        }
        
        // Energy Bar
        int energy = this.menu.blockEntity.energyStorage.getEnergyStored();
        // Read from the client's block entity, so the bar shows whatever values were last synced
        // to it.
        int maxEnergy = this.menu.blockEntity.energyStorage.getCapacity();
        int barX = this.leftPos + 204;
        int barY = this.topPos + 20;
        int barWidth = 6;
        int barHeight = 54;
        
        int fillHeight = 0;
        if (maxEnergy > 0) {
            // The float cast is needed because integer division would give 0 for any partly filled
            // store. For example, 5000 of 10000 gives 0.5 × 54 = 27 pixels, and the cast truncates
            // 1 of 10000 down to 0. The capacity guard keeps fillHeight at 0 when capacity is 0.
            fillHeight = (int)((float)energy / maxEnergy * barHeight);
        }
        // The bar fills upward from its bottom edge. With fillHeight 27, it covers barY + 27 to
        // barY + 54.
        int fillY = barY + barHeight - fillHeight;
        
        guiGraphics.fill(barX, fillY, barX + barWidth, barY + barHeight, 0xFFCC0000); // Deep Red base
        
        // Dim empty modifier slots, drawn above the placeholder icons
        guiGraphics.pose().pushPose();
        // Item rendering draws at a raised depth, so a fill at the default depth would be hidden
        // behind the placeholder icons. The push and pop limit this offset to the dimming fills.
        guiGraphics.pose().translate(0.0F, 0.0F, 250.0F);

        // A translucent black square over exactly the 16 by 16 icon area, present only while the
        // slot is empty.
        if (this.menu.getSlot(UncraftingTableBlockEntity.GRINDSTONE_SLOT).getItem().isEmpty()) guiGraphics.fill(this.leftPos + 130, this.topPos + 88, this.leftPos + 146, this.topPos + 104, 0x44000000);
        if (this.menu.getSlot(UncraftingTableBlockEntity.SMOKER_SLOT).getItem().isEmpty()) guiGraphics.fill(this.leftPos + 148, this.topPos + 88, this.leftPos + 164, this.topPos + 104, 0x44000000);
        if (this.menu.getSlot(UncraftingTableBlockEntity.BLAST_FURNACE_SLOT).getItem().isEmpty()) guiGraphics.fill(this.leftPos + 166, this.topPos + 88, this.leftPos + 182, this.topPos + 104, 0x44000000);
        if (this.menu.getSlot(UncraftingTableBlockEntity.BREWING_STAND_SLOT).getItem().isEmpty()) guiGraphics.fill(this.leftPos + 184, this.topPos + 88, this.leftPos + 200, this.topPos + 104, 0x44000000);
        
        guiGraphics.pose().popPose();
        
        // Energy text, scaled down and centered horizontally
        guiGraphics.pose().pushPose();
        // Everything drawn until popPose is shrunk to 0.6 scale, so the coordinates passed to
        // drawString are in scaled units.
        guiGraphics.pose().scale(0.6f, 0.6f, 1.0f);
        
        String energyText = energy + " / " + maxEnergy + " FE";
        // Coordinates are divided by the scale to land at the intended unscaled position
        int textWidth = this.font.width(energyText);
        // Dividing the target by 0.6 undoes the scale, and half the text width (also in scaled
        // units) is subtracted to center it. For example, with leftPos 100 and a text 60 wide: 279
        // / 0.6 = 465, minus 30 is 435, which lands at 261 on screen, half of the 36-pixel
        // displayed width left of 279.
        float scaledX = (this.leftPos + 179) / 0.6f - (textWidth / 2.0f);
        float scaledY = (this.topPos + 76) / 0.6f;
        guiGraphics.drawString(this.font, energyText, (int)scaledX, (int)scaledY, 0xFF0000, false);
        guiGraphics.pose().popPose();
    }
    
    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Title centered at the top
        Component cleanTitle = Component.literal("Uncrafting Table");
        int titleWidth = this.font.width(cleanTitle);
        // Draws a fixed literal instead of the title passed to the constructor. It is centered in
        // the image: for example, a title 84 wide starts at (214 - 84) / 2 = 65.
        guiGraphics.drawString(this.font, cleanTitle, (this.imageWidth - titleWidth) / 2, 6, 0xFFFFFF, false);
        
        // Inventory Title
        guiGraphics.drawString(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, 0xFFFFFF, false);
        
        // Labels for categories
        String inputText = "Input";
        int inputWidth = this.font.width(inputText);
        // The x value is the label's center; the color is a gray.
        guiGraphics.drawString(this.font, inputText, 39 - (inputWidth / 2), 10, 0xAAAAAA, false);

        String outputText = "Output";
        int outputWidth = this.font.width(outputText);
        // Uses the same centering as the Input label, around x 175.
        guiGraphics.drawString(this.font, outputText, 175 - (outputWidth / 2), 10, 0xAAAAAA, false);

        String bookText = "Books";
        int bookTextWidth = this.font.width(bookText);
        // Sits above the book slot frame at x 29 to 47.
        guiGraphics.drawString(this.font, bookText, 39 - (bookTextWidth / 2), 78, 0xAAAAAA, false);

        String upText = "Speed";
        int upWidth = this.font.width(upText);
        // Sits above the speed slot frame at x 97 to 115.
        guiGraphics.drawString(this.font, upText, 107 - (upWidth / 2), 78, 0xAAAAAA, false);
    }

    @Override
    public void containerTick() {
        // The check below mirrors the one in renderBg. Whichever runs first after a change
        // rebuilds the widgets, and the other then finds the flags equal and does nothing.
        super.containerTick();
        // Periodically check for state changes from server (like auto toggle)
        if (this.isAuto != this.menu.blockEntity.autoUncraft || this.muteSounds != this.menu.blockEntity.muteSounds || this.muteParticles != this.menu.blockEntity.muteParticles
            || this.enableGrindstone != this.menu.blockEntity.enableGrindstone || this.enableSmoker != this.menu.blockEntity.enableSmoker 
            || this.enableBlastFurnace != this.menu.blockEntity.enableBlastFurnace || this.enableBrewingStand != this.menu.blockEntity.enableBrewingStand) {
            // The flags are copied and the widgets rebuilt, as in renderBg, so the labels show the
            // server's values.
            this.isAuto = this.menu.blockEntity.autoUncraft;
            this.muteSounds = this.menu.blockEntity.muteSounds;
            this.muteParticles = this.menu.blockEntity.muteParticles;
            this.enableGrindstone = this.menu.blockEntity.enableGrindstone;
            this.enableSmoker = this.menu.blockEntity.enableSmoker;
            this.enableBlastFurnace = this.menu.blockEntity.enableBlastFurnace;
            this.enableBrewingStand = this.menu.blockEntity.enableBrewingStand;
            // Panel visibility is kept across the rebuild because init reads the untouched
            // showSettingsPanel flag.
            this.clearWidgets();
            this.init();
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The base render draws the background, widgets, slots and labels. The standard tooltip
        // call then covers hovered items and widgets.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        this.renderTooltip(guiGraphics, mouseX, mouseY);

        // Manual tooltips for slots when empty
        if (this.isHovering(30, 88, 16, 16, mouseX, mouseY) && this.menu.getSlot(UncraftingTableBlockEntity.BOOK_SLOT).getItem().isEmpty()) {
            guiGraphics.renderTooltip(this.font, Component.literal("Book Slot (for Enchantments)"), mouseX, mouseY);
        }
        // Uses the same x offsets as the placeholder icons in renderBg, so the hint matches the
        // icon under the cursor.
        if (this.isHovering(130, 88, 16, 16, mouseX, mouseY) && this.menu.getSlot(UncraftingTableBlockEntity.GRINDSTONE_SLOT).getItem().isEmpty()) {
            guiGraphics.renderTooltip(this.font, Component.literal("Grindstone (Reverse Enchanting)"), mouseX, mouseY);
        }
        if (this.isHovering(148, 88, 16, 16, mouseX, mouseY) && this.menu.getSlot(UncraftingTableBlockEntity.SMOKER_SLOT).getItem().isEmpty()) {
            guiGraphics.renderTooltip(this.font, Component.literal("Smoker (Reverse Cooking)"), mouseX, mouseY);
        }
        if (this.isHovering(166, 88, 16, 16, mouseX, mouseY) && this.menu.getSlot(UncraftingTableBlockEntity.BLAST_FURNACE_SLOT).getItem().isEmpty()) {
            guiGraphics.renderTooltip(this.font, Component.literal("Blast Furnace (Reverse Blasting)"), mouseX, mouseY);
        }
        if (this.isHovering(184, 88, 16, 16, mouseX, mouseY) && this.menu.getSlot(UncraftingTableBlockEntity.BREWING_STAND_SLOT).getItem().isEmpty()) {
            guiGraphics.renderTooltip(this.font, Component.literal("Brewing Stand (Reverse Brewing)"), mouseX, mouseY);
        }
    }
}
