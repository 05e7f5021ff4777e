/*
 * Replaces selected mob drops with one carcass item. After checking the dying mob against the
 * configured mob list, it pulls whitelisted item drops out of the event. It packs up to nine of
 * their stacks into a carcass stack through CarcassBlockEntity.writeItemsToStack and drops that
 * carcass at the mob's position. Both config lists are reparsed by parseResourceLocations on every
 * drop event, so edits apply at once.
 */
package com.ralrifen.carcass.event;

import com.ralrifen.carcass.block.entity.CarcassBlockEntity;
import com.ralrifen.carcass.config.HuntingConfig;
import com.ralrifen.carcass.registry.CarcassBlocks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "carcass")
public class CarcassDropHandler {

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        Level level = event.getEntity().m_9236_();
        if (level.f_46443_) return;

        ResourceLocation mobId = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        Set<ResourceLocation> mobList = parseResourceLocations(HuntingConfig.CARCASS_MOB_LIST.get());
        boolean listIsWhitelist = HuntingConfig.CARCASS_MOB_LIST_IS_WHITELIST.get();

        // An entity type with no registry key is blocked only in whitelist mode; in blacklist mode
        // it passes through and can yield a carcass.
        if (mobId != null) {
            boolean shouldBlock = listIsWhitelist ? !mobList.contains(mobId) : mobList.contains(mobId);
            if (shouldBlock) return;
        } else {
            if (listIsWhitelist) return;
        }

        Set<ResourceLocation> itemWhitelist = parseResourceLocations(HuntingConfig.CARCASS_WHITELIST.get());
        if (itemWhitelist.isEmpty()) return;

        List<ItemEntity> captured = new ArrayList<>();
        // An explicit iterator is used so matching drops can be removed from the event's list
        // while walking it.
        Iterator<ItemEntity> iterator = event.getDrops().iterator();
        while (iterator.hasNext()) {
            ItemEntity entity = iterator.next();
            ItemStack stack = entity.m_32055_();
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            if (id != null && itemWhitelist.contains(id)) {
                captured.add(entity);
                iterator.remove();
            }
        }

        if (captured.isEmpty()) return;

        ItemStack carcass = new ItemStack(CarcassBlocks.CARCASS.get());
        NonNullList<ItemStack> items = NonNullList.m_122780_(9, ItemStack.f_41583_);

        int slot = 0;
        // Drops beyond the ninth slot go back into the event list as their original entities. This
        // happens after the iterator loop ends, because adding during that loop would break the
        // iteration. For example, 11 matching drops give a carcass holding 9 stacks plus 2 normal
        // drops.
        for (ItemEntity capturedEntity : captured) {
            ItemStack stack = capturedEntity.m_32055_();
            if (slot < items.size()) {
                items.set(slot++, stack.m_41777_());
            } else {
                event.getDrops().add(capturedEntity);
            }
        }

        CarcassBlockEntity.writeItemsToStack(carcass, items);
        ItemEntity carcassEntity = new ItemEntity(level, event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(), carcass);
        event.getDrops().add(carcassEntity);
    }

    /**
     * Trims each entry and skips blanks. An entry the ResourceLocation constructor rejects is
     * dropped silently rather than failing the whole event, and duplicates collapse in the set.
     */
    private static Set<ResourceLocation> parseResourceLocations(List<? extends String> entries) {
        Set<ResourceLocation> result = new HashSet<>();
        for (String entry : entries) {
            String trimmed = entry.trim();
            if (trimmed.isEmpty()) continue;
            try {
                result.add(new ResourceLocation(trimmed));
            } catch (Exception ignored) {
            }
        }
        return result;
    }
}
