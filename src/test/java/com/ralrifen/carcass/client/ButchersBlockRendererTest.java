/*
 * Starts a client-side Host, kills a cow to get a carcass holding 2 beef and 1 leather, and sets
 * it into a butcher's block placed on the server. It then syncs that block to the client and
 * renders the client's copy. Each drawn entry is checked for its stack, display context and pose
 * matrix. The block at 0,64,0 is shared by the first two tests, and host.tick moves the game time
 * both of them see.
 */
package com.ralrifen.carcass.client;

import static org.junit.jupiter.api.Assertions.*;

import com.ralrifen.carcass.block.entity.ButchersBlockEntity;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ClientSide;
import standin.Host;

/** Job 10: the butcher's block renderer registered by CarcassClient, on the client's copy of the block. */
class ButchersBlockRendererTest {
    @TempDir static Path dir;
    static Host host;
    static Player player;
    static BlockEntity withCarcass;

    @BeforeAll
    static void start() {
        host = Host.start(Dist.CLIENT, dir, 10L);
        player = host.newPlayer();
        // The cow drops 2 beef and 1 leather; the first entity host.kill returns holds the carcass
        // item, whose stack goes into the block entity.
        ItemStack carcass = host.kill(host.spawn("minecraft:cow", 0, 64, 0), new ItemStack(Host.item("minecraft:beef"), 2),
                new ItemStack(Host.item("minecraft:leather"))).get(0).m_32055_();
        ((ButchersBlockEntity) placeButchersBlock(new BlockPos(0, 64, 0))).setCarcass(carcass);
        // Rendering reads the client's copy, so the sync must come after setCarcass, or the copy
        // would hold no carcass.
        withCarcass = ClientSide.syncBlock(new BlockPos(0, 64, 0));
    }

    /**
     * Places the block through a player's use of the block item, as in play, and returns the
     * server-side block entity at pos.
     */
    static BlockEntity placeButchersBlock(BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Host.item("carcass:butchers_block")));
        host.place(player, InteractionHand.MAIN_HAND, pos);
        return host.level.m_7702_(pos);
    }

    @Test
    void drawsTheCarcassAndItsNextDrop() {
        // Partial tick 0; exactly two draws: the carcass first, then one item from its contents.
        List<ItemRenderer.Rendered> drawn = ClientSide.render(withCarcass, 0f);
        assertEquals(2, drawn.size());
        assertSame(Host.item("carcass:carcass"), drawn.get(0).stack().m_41720_());
        assertSame(Host.item("minecraft:beef"), drawn.get(1).stack().m_41720_());
        // The preview is beef from the first slot, drawn as a single item although the carcass
        // holds two.
        assertEquals(1, drawn.get(1).stack().m_41613_());
        assertEquals(ItemDisplayContext.GROUND, drawn.get(1).context());
    }

    @Test
    void spinsAndBobsWithGameTimeAndPreviewIsNotScaledByCarcass() {
        host.tick(30);
        long t = Minecraft.m_91087_().f_91073_.m_46467_();
        List<ItemRenderer.Rendered> drawn = ClientSide.render(withCarcass, 0.5f);
        // Expected pose from game time t plus partial 0.5: bob is 0.02·sin(time/6), and spin is 2
        // degrees per tick wrapped at 360 before conversion, e.g. time 90 gives 180 degrees.
        float time = t + 0.5f, bob = 0.02f * (float) Math.sin(time / 6f), spin = (float) Math.toRadians(time * 2f % 360f);
        // Carcass at height 1.05 plus bob, turned by spin and scaled 0.7, compared within 1e-5.
        assertTrue(new Matrix4f().translate(0.5f, 1.05f + bob, 0.5f).rotateY(spin).scale(0.7f).equals(drawn.get(0).pose(), 1e-5f));
        // The preview sits lower at 0.9, turns the opposite way, and keeps its own scale of 0.45
        // rather than being multiplied by the carcass's 0.7.
        assertTrue(new Matrix4f().translate(0.5f, 0.9f + bob, 0.5f).rotateY(-spin).scale(0.45f).equals(drawn.get(1).pose(), 1e-5f));
    }

    @Test
    void nothingDrawnWithoutCarcass() {
        // A second block at a new position with nothing set renders an empty list.
        placeButchersBlock(new BlockPos(3, 64, 0));
        assertEquals(List.of(), ClientSide.render(ClientSide.syncBlock(new BlockPos(3, 64, 0)), 0f));
    }
}
