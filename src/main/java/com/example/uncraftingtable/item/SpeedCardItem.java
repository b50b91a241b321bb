/*
 * Holds a per-action energy cost and a tick delay that are fixed at construction, and turns them
 * into two coloured tooltip lines placed before whatever the base Item adds.
 */
package com.example.uncraftingtable.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class SpeedCardItem extends Item {

    private final int energyCost;
    private final int tickDelay;

    public SpeedCardItem(Properties properties, int energyCost, int tickDelay) {
        super(properties);
        this.energyCost = energyCost;
        this.tickDelay = tickDelay;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // A cost of zero or below is shown as free instead of as a number.
        if (energyCost > 0) {
            tooltipComponents.add(Component.literal("Energy Cost: " + energyCost + " FE/action").withStyle(ChatFormatting.RED));
        } else {
            tooltipComponents.add(Component.literal("Energy Cost: Free!").withStyle(ChatFormatting.AQUA));
        }

        // The delay picks one of three wordings: 5 gives "1 item every 5 ticks", exactly 1 gives
        // the per-tick text, and 0 or a negative value reads as instantaneous.
        if (tickDelay > 1) {
            tooltipComponents.add(Component.literal("Speed: 1 item every " + tickDelay + " ticks").withStyle(ChatFormatting.GREEN));
        } else if (tickDelay == 1) {
            tooltipComponents.add(Component.literal("Speed: 1 item per tick!").withStyle(ChatFormatting.GOLD));
        } else {
            tooltipComponents.add(Component.literal("Speed: Instantaneous!").withStyle(ChatFormatting.GOLD));
        }

        // The base call runs last, so any lines it adds come after these two.
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
    }
}
