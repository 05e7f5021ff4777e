// Stand-in for Minecraft 1.20.1's EntityType: the attributes that new entities of the type get
// (stubs/: the host, not the real game).
package net.minecraft.world.entity;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
    /** The player. */
    public static final EntityType<Player> f_20532_ = new EntityType<>();
    public static final EntityType<ItemEntity> ITEM = new EntityType<>();

    private final Set<Attribute> attributes = new LinkedHashSet<>();

    public Set<Attribute> attributes() { return attributes; }
}
