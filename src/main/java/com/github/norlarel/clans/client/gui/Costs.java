package com.github.norlarel.clans.client.gui;

import com.github.norlarel.clans.client.Info;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

/**
 * The item stacks of a price.
 */
final class Costs {
    private Costs() {
    }

    /** one stack per cost that has an item; id 0 is none */
    static List<ItemStack> stacks(List<Info.Cost> cost) {
        List<ItemStack> stacks = new ArrayList<ItemStack>();
        for (Info.Cost each : cost) {
            if (each.id != 0) stacks.add(Tips.dressed(each.id, each.amount, each.data, each.name, null, null));
        }
        return stacks;
    }
}
