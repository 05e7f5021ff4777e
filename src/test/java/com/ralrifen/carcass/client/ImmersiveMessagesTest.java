/*
 * Starts a client Host with immersivemessages loaded and reads the popups ImmersiveMessagesClient
 * produces from ImmersiveMessage.SHOWN. That list grows across tests, so each test looks only at
 * the last entry or at its size. A cooldown popup has a fixed style. A styled one takes its size,
 * background and duration from the caller and uses the carcass:comic font.
 */
package com.ralrifen.carcass.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import toni.immersivemessages.api.ImmersiveMessage;

/** Job 11 with Immersive Messages installed: popups on the local player. */
class ImmersiveMessagesTest {
    @TempDir static Path dir;
    static Minecraft mc;

    @BeforeAll
    static void start() {
        Host.start(Dist.CLIENT, dir, 11L, "immersivemessages");
        mc = Minecraft.m_91087_();
    }

    /**
     * Throws IndexOutOfBoundsException if nothing has been shown yet.
     */
    static ImmersiveMessage last() { return ImmersiveMessage.SHOWN.get(ImmersiveMessage.SHOWN.size() - 1); }

    @Test
    void cooldownMessagePopsUpOnLocalPlayer() {
        ImmersiveMessagesClient.sendCooldownMessage(Component.m_237115_("message.carcass.carcass.cooldown"));
        ImmersiveMessage shown = last();
        // The title holds the resolved text of the key, not the key itself.
        assertEquals("The carcass is not ready yet", shown.title);
        // Fixed cooldown style: duration 2.0, background on, size 0.9.
        assertEquals(2.0f, shown.duration);
        assertTrue(shown.background);
        assertEquals(0.9f, shown.size);
        assertSame(mc.f_91074_, shown.shownTo);
        // The popup replaces the action-bar fallback, which stays empty.
        assertNull(mc.f_91065_.overlayMessage);
    }

    @Test
    void styledMessageUsesAskedStyleAndModFont() {
        // Arguments are background false, size 1.5 and duration 3.0, each read back from the
        // popup.
        ImmersiveMessagesClient.sendStyledMessage(Component.m_237113_("Sliced"), false, 1.5f, 3.0f);
        ImmersiveMessage shown = last();
        assertEquals("Sliced", shown.title);
        assertEquals(3.0f, shown.duration);
        assertFalse(shown.background);
        assertEquals(1.5f, shown.size);
        assertEquals("carcass:comic", shown.font);
    }

    @Test
    void nothingShownWithoutWorldOrPlayer() {
        int before = ImmersiveMessage.SHOWN.size();
        var level = mc.f_91073_;
        var player = mc.f_91074_;
        try {
            // The world is cleared first, then the player with the world restored, so each guard
            // is checked alone.
            mc.f_91073_ = null;
            ImmersiveMessagesClient.sendCooldownMessage(Component.m_237113_("a"));
            mc.f_91073_ = level;
            mc.f_91074_ = null;
            ImmersiveMessagesClient.sendStyledMessage(Component.m_237113_("b"), true, 1f, 1f);
        } finally {
            mc.f_91073_ = level;
            mc.f_91074_ = player;
        }
        assertEquals(before, ImmersiveMessage.SHOWN.size());
        assertNull(mc.f_91065_.overlayMessage);
    }
}
