/*
 * Shows short on-screen messages to the local player. It calls the Immersive Messages library
 * through reflection, so the library is not a hard dependency. Nothing is sent unless a world and
 * local player exist. sendCooldownMessage falls back to the action bar text when the popup cannot
 * be shown, whereas sendStyledMessage has no fallback, and nothing appears if the popup fails.
 */
package com.ralrifen.carcass.client;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public final class ImmersiveMessagesClient {
    private ImmersiveMessagesClient() {
    }

    public static void sendCooldownMessage(Component text) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }
        // tryPopup returns false on any failure, including when the library is not installed, and
        // the action bar overlay is then used instead.
        if (!tryPopup(mc, text)) {
            mc.f_91065_.m_93063_(text, false);
        }
    }

    public static void sendStyledMessage(Component text, boolean background, float scale, float duration) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }
        tryStyledPopup(mc, text, background, scale, duration);
    }

    private static boolean tryPopup(Minecraft mc, Component text) {
        try {
            Class<?> clazz = Class.forName("toni.immersivemessages.api.ImmersiveMessage");
            Method popup = clazz.getMethod("popup", float.class, String.class, String.class);
            // Builds a two-second popup with the message text and an empty second string.
            Object message = popup.invoke(null, 2.0f, text.getString(), "");
            // The background and size calls are optional styling. If they fail, the popup is still
            // sent plainly.
            try {
                Method background = clazz.getMethod("background");
                background.invoke(message);
                Method size = clazz.getMethod("size", float.class);
                size.invoke(message, 0.9f);
            } catch (Throwable ignored) {
            }
            Method sendLocal = clazz.getMethod("sendLocal", LocalPlayer.class);
            sendLocal.invoke(message, mc.f_91074_);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static boolean tryStyledPopup(Minecraft mc, Component text, boolean background, float scale, float duration) {
        try {
            Class<?> clazz = Class.forName("toni.immersivemessages.api.ImmersiveMessage");
            Method popup = clazz.getMethod("popup", float.class, String.class, String.class);
            // The caller's duration replaces the fixed two seconds used by tryPopup.
            Object message = popup.invoke(null, duration, text.getString(), "");
            if (background) {
                try {
                    Method bg = clazz.getMethod("background");
                    bg.invoke(message);
                } catch (Throwable ignored) {
                }
            }
            try {
                Method size = clazz.getMethod("size", float.class);
                size.invoke(message, scale);
            } catch (Throwable ignored) {
            }
            try {
                Method font = clazz.getMethod("font", String.class);
                // Requests the mod's own carcass:comic font. If that call fails, the popup keeps
                // its default font.
                font.invoke(message, "carcass:comic");
            } catch (Throwable ignored) {
            }
            Method sendLocal = clazz.getMethod("sendLocal", LocalPlayer.class);
            sendLocal.invoke(message, mc.f_91074_);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
