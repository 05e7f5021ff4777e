// Stand-in for Minecraft 1.20.1's Player: abilities, food exhaustion, item cooldowns
// (stubs/: the host, not the real game).
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private float exhaustion;

    public Player(Level level) { super(EntityType.f_20532_, level); }

    public Abilities m_150110_() { return abilities; }

    /**
     * Has no invulnerability check: the game's version adds exhaustion only for players who are
     * not invulnerable, and only on the server.
     */
    public void m_36399_(float amount) { exhaustion += amount; }

    public float getExhaustion() { return exhaustion; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
