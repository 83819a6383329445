/*
 * Drives the tracker tick by tick and reads its rows newest first through rows(). The tests check
 * which inventory and experience changes make rows, when rows merge, how long rows live and how
 * the shown count eases. They also check that leaving a world clears the rows and that the first
 * ticks back only take a new baseline.
 */
package me.galvitra.lootflow;

import static net.minecraft.client.main.Main.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class TrackerTest extends GameTest {
    @Test
    void inventoryGainsAndLossesGiveRowsThatGrowAndDie() {
        ItemStack diamonds = give(0, "minecraft:diamond", 3);
        // Inventory is compared only on even ticks, so two ticks after each change make sure one
        // comparison sees it.
        tick(2);
        diamonds.setCount(5);
        tick(2);
        diamonds.setCount(4);
        tick(2);
        // The gain from 3 to 5 merged into one +5 row, and the drop to 4 made its own -1 row
        // because gains and losses do not merge.
        assertEquals(List.of("-1 Diamond", "+5 Diamond"), rows());
        // The gain's row is 5 ticks old here: it lives to 119 and is gone at 120.
        tick(114);
        assertEquals(2, rows().size());
        tick(1);
        assertEquals(List.of("-1 Diamond"), rows());
    }

    @Test
    void experienceChangesGiveRowsMergedPerDirection() {
        player.totalExperience = 5;
        tick(1);
        player.totalExperience = 7;
        tick(1);
        player.totalExperience = 4;
        tick(1);
        // 5 and then 2 more merge into +7, while the drop of 3 gets its own row on top.
        assertEquals(List.of("-3 XP", "+7 XP"), rows());
    }

    @Test
    void blacklistedItemsMovesWearAndOddTicksGiveNoRow() {
        ItemStack dirt = give(0, "minecraft:dirt", 4);
        ItemStack pickaxe = give(2, "minecraft:diamond_pickaxe", 1);
        LootFlowConfig.blacklist.addAll(Set.of("minecraft:dirt", "minecraft:diamond_pickaxe"));
        tick(2);
        // The blacklisted gains still moved the baseline.
        LootFlowConfig.blacklist.clear();
        tick(2);
        // Moving the dirt to slot 7 and damaging the pickaxe keep the same items and counts, so
        // neither may count as a gain or a loss.
        player.getInventory().setItem(0, ItemStack.EMPTY);
        player.getInventory().setItem(7, dirt);
        pickaxe.setDamageValue(1);
        tick(1);
        give(1, "minecraft:stone", 1);
        tick(1);
        // This tick is odd and compares nothing, so the stone shows only on the next, even tick.
        assertEquals(List.of(), rows());
        tick(1);
        assertEquals(List.of("+1 Stone"), rows());
    }

    @Test
    void rowsMergeOnlyWhileLiveAndWithTheSameComponents() {
        ItemStack plain = give(0, "minecraft:diamond", 1);
        give(1, "minecraft:diamond", 1).setCustomName(Component.literal("Lucky"));
        tick(2);
        // The custom name gives the second diamond different components, so the two stay separate
        // rows, in no order the test relies on.
        assertEquals(Set.of("+1 Diamond", "+1 Lucky"), Set.copyOf(rows()));
        // Past age 100 the rows fade and take no more.
        tick(100);
        plain.setCount(3);
        tick(2);
        // The faded +1 Diamond row refuses the new gain, so a third row, +2 Diamond, becomes the
        // newest.
        assertEquals(3, rows().size());
        assertEquals("+2 Diamond", rows().get(0));
    }

    @Test
    void shownCountEasesTowardTheRealOne() {
        ItemStack stone = give(0, "minecraft:stone", 10);
        tick(2);
        stone.setCount(20);
        tick(2);
        // The row's real count is 20, from the first 10 and then 10 more merged, but two ticks
        // later the shown count has only reached 13.
        assertEquals(13, Tracker.entries.get(0).getDisplayCount());
    }

    @Test
    void leavingClearsRowsAndTheFirstTicksBackTakeABaseline() {
        give(0, "minecraft:diamond", 1);
        tick(2);
        client.player = null;
        // One tick with no player must be enough to empty the rows.
        tick(1);
        assertEquals(List.of(), rows());
        give(1, "minecraft:stone", 2);
        player.totalExperience = 9;
        client.player = player;
        // The stone and the experience arrived while away, so the first ticks back must fold them
        // into the baseline and show no rows.
        tick(2);
        assertEquals(List.of(), rows());
    }
}
