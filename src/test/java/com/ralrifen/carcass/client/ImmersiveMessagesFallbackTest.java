/*
 * With no immersivemessages passed to Host.start, ImmersiveMessagesClient falls back: a cooldown
 * message lands in the GUI's overlayMessage field, and a styled message is shown nowhere.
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

/** Job 11 without Immersive Messages: the popup fails. */
class ImmersiveMessagesFallbackTest {
    @TempDir static Path dir;

    @BeforeAll
    static void start() { Host.start(Dist.CLIENT, dir, 11L); }

    @Test
    void cooldownFallsBackToActionBarAndStyledIsDropped() {
        Component styled = Component.m_237113_("Sliced"), cooldown = Component.m_237113_("Not ready");
        ImmersiveMessagesClient.sendStyledMessage(styled, true, 1f, 2f);
        assertNull(Minecraft.m_91087_().f_91065_.overlayMessage);
        ImmersiveMessagesClient.sendCooldownMessage(cooldown);
        assertSame(cooldown, Minecraft.m_91087_().f_91065_.overlayMessage);
        // Nothing was recorded as a popup either, so neither call reached the ImmersiveMessage
        // API.
        assertTrue(ImmersiveMessage.SHOWN.isEmpty());
    }
}
