/*
 * Draws the carcass stack of a ButchersBlockEntity spinning and bobbing above the block, plus a
 * smaller preview drop below it turning the other way. Both items use one angle and one bob,
 * derived from game time plus partial tick, so they stay in step from frame to frame.
 */
package com.ralrifen.carcass.client.render;

import com.ralrifen.carcass.block.entity.ButchersBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ButchersBlockRenderer implements BlockEntityRenderer<ButchersBlockEntity> {

    public ButchersBlockRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(ButchersBlockEntity entity, float partialTick, PoseStack poseStack,
            MultiBufferSource buffer, int light, int overlay) {
        ItemStack carcass = entity.getCarcass();
        ItemStack preview = entity.getPreviewDrop();

        // Nothing is drawn without a carcass, even when a preview stack exists.
        if (carcass.m_41619_()) {
            return;
        }

        // Closed by m_85849_ before the preview section, so the translation, spin and scale below
        // apply only to the carcass.
        poseStack.m_85836_();
        // Centres the item over the block, just above its top face.
        poseStack.m_85837_(0.5D, 1.05D, 0.5D);
        
        // Without a level, time stays at 0, so the item still renders and moves only by
        // partialTick.
        long gameTime = entity.m_58904_() == null ? 0L : entity.m_58904_().m_46467_();
        // Two degrees per tick, one full turn every 180 ticks; time 200 plus partialTick 0.5 gives
        // 401 % 360 = 41 degrees.
        float spin = (gameTime + partialTick) * 2.0F % 360.0F;
        // Time is divided by 6, so the bob advances at a sixth of the tick rate, scaled by 0.02
        // blocks.
        float bob = 0.02F * Mth.m_14031_((gameTime + partialTick) / 6.0F);
        
        poseStack.m_252880_(0.0F, bob, 0.0F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(spin));
        
        float scale = 0.7F;
        poseStack.m_85841_(scale, scale, scale);
        
        Minecraft.m_91087_().m_91291_().m_269128_(carcass, ItemDisplayContext.GROUND, light, overlay, poseStack, buffer, entity.m_58904_(), 0);
        poseStack.m_85849_();

        if (!preview.m_41619_()) {
            poseStack.m_85836_();
            // Sits at 0.9 plus the same bob, under the carcass at 1.05, and turns by -spin so it
            // rotates the opposite way.
            poseStack.m_85837_(0.5D, 0.9D + bob, 0.5D);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-spin));
            // Drawn at 0.45 against the carcass's 0.7, so it reads as a smaller preview.
            poseStack.m_85841_(0.45F, 0.45F, 0.45F);
            Minecraft.m_91087_().m_91291_().m_269128_(preview, ItemDisplayContext.GROUND, light, overlay, poseStack, buffer, entity.m_58904_(), 0);
            poseStack.m_85849_();
        }
    }
}
