/*
 * Sends cooldown_message particles from the server level of a client Host and inspects the client
 * level's live particles and what their render draws from a fixed camera. The message index
 * travels as the particle's dx value, as the first test reads back from sent.dx(), and a colour in
 * the value after it. The client turns these into a translated line, a colour, a rise, a fade and
 * a lifetime. Each live particle draws a dark copy and then its text, so the n-th particle's text
 * is at index 2n+1 of a render. Config values changed by a test are set back in finally blocks.
 */
package com.ralrifen.carcass.client;

import static org.junit.jupiter.api.Assertions.*;

import com.ralrifen.carcass.config.HuntingConfig;
import com.ralrifen.carcass.particle.CooldownMessageParticle;
import com.ralrifen.carcass.registry.CarcassParticles;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ClientSide;
import standin.Host;

/** Job 9: the cooldown_message particle, from the server's send to the client's floating text. */
class CooldownMessageParticleTest {
    @TempDir static Path dir;
    static Host host;
    static ClientLevel client;
    /**
     * The camera sits 8 blocks along z from the send point at 0.5, 65.2, 0.5, so every render is
     * taken from the same view.
     */
    static final Camera CAMERA = new Camera(new Vec3(0.5, 65.2, 8.5), 0f, 180f);
    /**
     * Indexes 0..3 pick these keys in order; an index past the end uses the last one, and a
     * negative one uses the generic cooldown key.
     */
    static final String[] KEYS = {"miss", "wait", "too_fast", "hold_on"};

    @BeforeAll
    static void start() {
        host = Host.start(Dist.CLIENT, dir, 9L);
        client = Minecraft.m_91087_().f_91073_;
    }

    @BeforeEach
    void clearParticles() { client.alive.clear(); }

    static List<Font.Drawn> render() { return ClientSide.renderParticles(CAMERA, 1f); }

    static void send(double index, double color) {
        host.level.m_8767_(CarcassParticles.COOLDOWN_MESSAGE.get(), 0.5, 65.2, 0.5, 0, index, color, 0, 1.0);
    }

    /**
     * Expected text is the translated message.carcass.carcass.<key>, so assertions don't hard-code
     * the wording.
     */
    static String text(String key) { return net.minecraft.network.chat.Component.m_237115_("message.carcass.carcass." + key).getString(); }

    @Test
    void cooldownUseOfPlacedCarcassShowsFloatingMessage() {
        Player player = host.newPlayer();
        BlockPos pos = new BlockPos(4, 64, 4);
        player.setItemInHand(InteractionHand.MAIN_HAND, host.kill(host.spawn("minecraft:cow", 4, 64, 4),
                new ItemStack(Host.item("minecraft:beef"), 5)).get(0).m_32055_());
        host.place(player, InteractionHand.MAIN_HAND, pos);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Host.item("carcass:iron_butchers_knife")));
        // The first knife use slices the placed carcass and sends nothing; the second falls inside
        // the iron knife's cooldown.
        host.use(player, InteractionHand.MAIN_HAND, pos);
        assertTrue(client.alive.isEmpty());
        host.use(player, InteractionHand.MAIN_HAND, pos);

        // The last cooldown_message the server sent; its dx is read back to derive the expected
        // text instead of assuming which key was chosen.
        Level.ParticleSpawn sent = host.level.particles.stream()
                .filter(p -> p.options() == CarcassParticles.COOLDOWN_MESSAGE.get()).reduce((a, b) -> b).orElseThrow();
        assertInstanceOf(CooldownMessageParticle.class, client.alive.get(0));
        Font.Drawn drawn = render().get(1);
        assertEquals(text(KEYS[(int) sent.dx()]), drawn.text());
        // The configured 0xFF4444 drawn with alpha 0xFF added.
        assertEquals(0xFFFF4444, drawn.color());
    }

    @Test
    void negativeIndexIsGenericMessageAndPastEndIsLast() {
        // -1 gives the generic cooldown text; 9 is past the four keys and falls to the last,
        // hold_on.
        send(-1, 0x123456);
        send(9, 0x123456);
        List<Font.Drawn> drawn = render();
        assertEquals(text("cooldown"), drawn.get(1).text());
        assertEquals(text("hold_on"), drawn.get(3).text());
    }

    @Test
    void sentColourWinsAndZeroTakesConfiguredColour() {
        HuntingConfig.COOLDOWN_MESSAGE_COLOR.set(0x00FF00);
        try {
            // A non-zero sent colour is used as is, and zero falls back to the configured
            // 0x00FF00; both gain alpha 0xFF.
            send(1, 0x0000FF);
            send(1, 0);
            List<Font.Drawn> drawn = render();
            assertEquals(0xFF0000FF, drawn.get(1).color());
            assertEquals(0xFF00FF00, drawn.get(3).color());
        } finally {
            HuntingConfig.COOLDOWN_MESSAGE_COLOR.set(0xFF4444);
        }
    }

    @Test
    void risesFadesOverLastSixTicksAndIsRemovedAtLifetime() {
        // At 20 ticks per second, 1.5 gives a 30-tick life; the ticks below walk through it.
        HuntingConfig.COOLDOWN_MESSAGE_LIFETIME.set(1.5);
        try {
            send(0, 0x4444FF);
            float y0 = render().get(1).pose().m31();
            host.tick(10);
            // Ten ticks raise the text by 0.2, so 0.02 per tick; m31 is the y translation of the
            // JOML pose matrix.
            assertEquals(y0 + 0.2f, render().get(1).pose().m31(), 1e-4f);
            host.tick(14);
            // Tick 24 of 30: the fade over the last six ticks has not begun; alpha is the top byte
            // of the colour.
            assertEquals(255, render().get(1).color() >>> 24);
            host.tick(3);
            // Tick 27 is halfway through the fade: 255 × 3/6 = 127.5, drawn as 127.
            assertEquals(127, render().get(1).color() >>> 24);
            host.tick(3);
            // At tick 30 the particle is still alive but draws nothing; one more tick removes it.
            assertEquals(1, client.alive.size());
            assertEquals(List.of(), render());
            host.tick(1);
            assertTrue(client.alive.isEmpty());
        } finally {
            HuntingConfig.COOLDOWN_MESSAGE_LIFETIME.set(2.0);
        }
    }

    @Test
    void darkCopyDrawnFirstJustBehindTheCentredText() {
        send(0, 0x4444FF);
        List<Font.Drawn> drawn = render();
        Font.Drawn shadow = drawn.get(0), text = drawn.get(1);
        assertEquals(0xFF141414, shadow.color());
        // The text is centred: its x is minus half the font width of the message.
        assertEquals(-Minecraft.m_91087_().f_91062_.m_92895_(text("miss")) / 2f, text.x());
        assertEquals(text.x(), shadow.x());
        // The shadow's pose is the text's moved 0.5 on x and y and 0.01 back on z, so it lies just
        // behind the text and is drawn before it.
        assertTrue(new Matrix4f(text.pose()).translate(0.5f, 0.5f, -0.01f).equals(shadow.pose(), 1e-6f));
    }
}
