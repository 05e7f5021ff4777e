// Stand-in for Minecraft 1.20.1's ItemStack: count, tag, damage in the tag, save and load by
// registry id (stubs/: the host, not the real game).
package net.minecraft.world.item;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.AIR || count <= 0; }

    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void shrink(int amount) { this.count -= amount; }

    public ItemStack m_41620_(int amount) {
        int n = Math.min(amount, count);
        ItemStack out = m_255036_(n);
        shrink(n);
        return out;
    }

    public ItemStack m_41777_() { return m_255036_(count); }

    public ItemStack m_255036_(int newCount) {
        if (m_41619_()) return f_41583_;
        ItemStack out = new ItemStack(item, newCount);
        if (tag != null) out.tag = tag.copy();
        return out;
    }

    public CompoundTag getTag() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public CompoundTag m_41737_(String key) {
        return tag != null && tag.m_128441_(key) ? tag.m_128469_(key) : null;
    }

    public CompoundTag m_41698_(String key) {
        if (m_41737_(key) == null) m_41784_().m_128365_(key, new CompoundTag());
        return tag.m_128469_(key);
    }

    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) count);
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        if (!in.m_128441_("id")) return f_41583_;
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null || item == Items.AIR) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128445_("Count"));
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag").copy();
        return stack;
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    public boolean m_204117_(TagKey<Item> tagKey) { return tagKey.contains(m_41720_()); }

    /**
     * Ignores a custom name under the tag's "display" compound, which the game shows in place of
     * the translated item name.
     */
    public Component m_41786_() { return Component.m_237115_(m_41720_().getDescriptionId()); }

    /** The modifiers the stack gives in a slot, as ItemAttributeModifierEvent's listeners add them. */
    public List<Map.Entry<Attribute, AttributeModifier>> getAttributeModifiers(EquipmentSlot slot) {
        // Returns only what event listeners add: the game's version starts from the item's own
        // modifiers, or from the tag's "AttributeModifiers" list when present, before posting the
        // event.
        ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, slot);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers();
    }

    public int getMaxDamage() { return m_41720_().getMaxDamage(); }

    public int getDamageValue() { return tag == null ? 0 : tag.m_128451_("Damage"); }

    /** Damage that reaches the durability breaks the stack: the callback runs and the count drops by one. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // Ignores an "Unbreakable" tag and the Unbreaking enchantment, both of which the game
        // checks before adding damage, and also runs on the client side, which the game skips.
        if (m_41619_() || getMaxDamage() <= 0) return;
        if (entity instanceof Player p && p.m_150110_().f_35937_) return;
        int damage = getDamageValue() + amount;
        if (damage >= getMaxDamage()) {
            onBroken.accept(entity);
            shrink(1);
            damage = 0;
        }
        m_41784_().m_128405_("Damage", damage);
    }

    @Override
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
