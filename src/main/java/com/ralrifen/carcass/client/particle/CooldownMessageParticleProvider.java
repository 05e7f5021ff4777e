/*
 * Builds a CooldownMessageParticle for a particle spawn, reusing the speed arguments as data:
 * xSpeed selects a message key, ySpeed carries a colour, and zSpeed is only printed. The chosen
 * key is turned into text through Component.m_237115_ and passed, with the position and colour, to
 * the particle's constructor.
 */
package com.ralrifen.carcass.client.particle;

import com.ralrifen.carcass.config.HuntingConfig;
import com.ralrifen.carcass.particle.CooldownMessageParticle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;

public class CooldownMessageParticleProvider implements ParticleProvider<SimpleParticleType> {
    
    @Override
    public Particle m_6966_(SimpleParticleType particleType, ClientLevel level, 
            double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        
        System.out.println("[CooldownMessageParticleProvider] createParticle called!");
        System.out.println("  Position: " + x + ", " + y + ", " + z);
        System.out.println("  Data: xSpeed=" + xSpeed + " ySpeed=" + ySpeed + " zSpeed=" + zSpeed);
        
        // Extraer el mensaje del parámetro speed
        String text;
        // The cast truncates toward zero, so -0.5 becomes 0 and picks "miss"; only xSpeed of -1.0
        // or lower takes the cooldown branch.
        int messageType = (int)xSpeed;
        
        if (messageType < 0) {
            text = Component.m_237115_("message.carcass.carcass.cooldown").getString();
        } else {
            String[] messages = {
                "message.carcass.carcass.miss",
                "message.carcass.carcass.wait",
                "message.carcass.carcass.too_fast",
                "message.carcass.carcass.hold_on"
            };
            // Clamps any non-negative type into the array: xSpeed 1.9 gives index 1 ("wait"), and
            // 7.0 gives index 3 ("hold_on").
            int index = Math.min(Math.max(messageType, 0), messages.length - 1);
            text = Component.m_237115_(messages[index]).getString();
        }
        
        // Parsear color del ySpeed
        int color = (int)ySpeed;
        // Zero means "no colour given", so a sender cannot ask for colour 0 itself; it falls back
        // to the configured COOLDOWN_MESSAGE_COLOR.
        if (color == 0) {
            color = HuntingConfig.COOLDOWN_MESSAGE_COLOR.get();
        }
        
        System.out.println("  Creating particle with text: '" + text + "' color: 0x" + Integer.toHexString(color));
        
        CooldownMessageParticle particle = new CooldownMessageParticle(level, x, y, z, text, color);
        System.out.println("  Particle created: " + particle);
        return particle;
    }
}
