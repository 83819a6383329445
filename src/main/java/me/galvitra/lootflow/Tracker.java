package me.galvitra.lootflow;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Turns changes in the player's XP total and inventory contents between ticks into LootEntry
 * records, keeping the newest entry at index 0.
 */
public class Tracker {
    private static int previousXp = -1;
    private static boolean isFirstTick = true;
    private static final Map<String, StackInfo> previousTotalCounts = new HashMap<>();
    
    /**
     * Copy-on-write lists iterate over a snapshot, so entries can be added or removed while a loop
     * over them is running without an exception.
     */
    public static final List<LootEntry> entries = new CopyOnWriteArrayList<>();

    private static class StackInfo {
        ItemStack stack;
        int count;
        
        StackInfo(ItemStack stack, int count) {
            // The copy keeps later changes to the live inventory stack from altering this record.
            this.stack = stack.copy();
            this.count = count;
        }
    }

    public static void tick(Minecraft client) {
        // With no player, all state is reset so that the next session builds a new baseline
        // instead of comparing against the old inventory.
        if (client.player == null) {  
            entries.clear();
            previousTotalCounts.clear();
            previousXp = -1;
            isFirstTick = true;
            return;
        }

        for (LootEntry entry : entries) {
            entry.tick();
        }
        entries.removeIf(LootEntry::isDead);

        int currentXp = client.player.totalExperience;
        // -1 means no baseline yet, so the first reading only stores the value. For example, 30 to
        // 25 records a loss of 5.
        if (previousXp != -1 && currentXp != previousXp) {
            int diff = currentXp - previousXp;
            if (diff != 0) addXpEntry(diff);
        }
        previousXp = currentXp;
		
		// --- Check for changes in items (PICKUP/DROP) ---
        
        if (client.player.tickCount % 2 != 0) return;
		// Items are compared only on even player ticks, while XP is checked every tick. Totals are
		// summed per key, so moving a stack between slots changes nothing and creates no entry.
		Map<String, StackInfo> currentTotalCounts = new HashMap<>();
        
        // Go through all inventory slots and add their quantities by pieces
		for (int i = 0; i < client.player.getInventory().getContainerSize(); i++) {
			ItemStack stack = client.player.getInventory().getItem(i);
			if (!stack.isEmpty()) {

				String stackKey = createStackKey(stack);
				
				if (currentTotalCounts.containsKey(stackKey)) {
                    // Add count to existing stack
					StackInfo info = currentTotalCounts.get(stackKey);
					// Only the count grows here; the stored stack stays a copy of the first slot
					// found and serves only as a template.
					info.count += stack.getCount();
				} else {
                    // Create new record with current stack
					currentTotalCounts.put(stackKey, new StackInfo(stack, stack.getCount()));
				}
			}
		}

        // On the first tick, simply initialize our state and do not generate any entries
		if (isFirstTick) {
			previousTotalCounts.clear();
			previousTotalCounts.putAll(currentTotalCounts);
			isFirstTick = false;
			return;
		}

        // Collect and compare all unique item group keys from both the current and previous state
        Set<String> allStackKeys = new HashSet<>();
        allStackKeys.addAll(currentTotalCounts.keySet());
        allStackKeys.addAll(previousTotalCounts.keySet());

        // Compare the quantity changes for each unique item group
        for (String stackKey : allStackKeys) {
            
            StackInfo currentInfo = currentTotalCounts.get(stackKey);
            StackInfo previousInfo = previousTotalCounts.get(stackKey);

            int currentTotal = currentInfo != null ? currentInfo.count : 0;
            int previousTotal = previousInfo != null ? previousInfo.count : 0;

            // For example, 10 stone before and 7 now gives diff -3, which becomes a drop entry of
            // 3.
            if (currentTotal != previousTotal) {
                int diff = currentTotal - previousTotal;
                
                if (diff > 0) {
                    // There are more items of this type -> PICKUP
                    ItemStack stack = (currentInfo != null) ? currentInfo.stack : previousInfo.stack;
                    addItemEntry(stack, diff, true);
                } else if (diff < 0) {
                    // There are fewer items of this type -> DROP/SPEND
                    ItemStack stack = (previousInfo != null) ? previousInfo.stack : currentInfo.stack;
                    addItemEntry(stack, -diff, false);
                }
            }
        }
		previousTotalCounts.clear();
		previousTotalCounts.putAll(currentTotalCounts);
    }
    

    /**
    * Creates a string key for a stack based on its item and component content.
    * Ensures that stacks with the same item but different components are treated as separate groups.
    * A tool's wear (its damage component) is left out, so using a tool does not change its group.
    */
    private static String createStackKey(ItemStack stack) {
        // Get the basic item identifier (e.g., "minecraft:stick")
        String baseId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        ItemStack keyStack = stack.copy();
        keyStack.remove(DataComponents.DAMAGE);
        if (keyStack.getComponents().isEmpty()) {
            return baseId; // If there are no special components, base the key on id only
        }
        // Stacks with equal components must produce equal strings, or one kind of item splits into
        // separate groups.
        return baseId + "|" + keyStack.getComponents().toString();
    }
    
    private static void addItemEntry(ItemStack stack, int count, boolean isPickup) {
        // Blacklisted items never produce an entry, but they still update the baseline.
        if (LootFlowConfig.isBlacklisted(stack.getItem())) return;
        if (count <= 0) return;
        Item item = stack.getItem();
        // New amounts merge into a matching entry that is not fading. Otherwise a new entry is
        // added at the front.
        for (LootEntry entry : entries) {
            if (entry.type == LootEntry.LootType.ITEM &&
                    entry.item.equals(item) &&
                    entry.isPickup == isPickup &&
                    !entry.isFading() && ItemStack.isSameItemSameComponents(entry.itemStack, stack)) {
                entry.stack(count);
                return;
            }
        }
        entries.add(0, new LootEntry(stack, count, isPickup));
    }

    private static void addXpEntry(int amount) {
        boolean isPickup = amount > 0;
        int absAmount = Math.abs(amount);
        for (LootEntry entry : entries) {
            if (entry.type == LootEntry.LootType.EXPERIENCE &&
                    entry.isPickup == isPickup &&
                    !entry.isFading()) {
                entry.stack(absAmount);
                return;
            }
        }
        entries.add(0, new LootEntry(absAmount, isPickup));
    }
}
