/*
 * Client-side particle that draws a text message in the world, turned toward the camera, sliding
 * upward and fading out before it removes itself. Each tick advances the age, fade factor and
 * upward offset while keeping last tick's values; each frame, render blends old and new by
 * partialTicks so the motion stays smooth between ticks. Render builds its own pose stack and
 * draws through the game's shared buffer source.
 */
package com.ralrifen.carcass.particle;

import com.ralrifen.carcass.config.HuntingConfig;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class CooldownMessageParticle extends Particle {
    private final String messageText;
    private final int messageColor;
    /**
     * Upward offset in blocks, grown by the configured slide speed every tick; prevVisualDY holds
     * last tick's value for interpolation.
     */
    private float visualDY = 0.0f;
    private float prevVisualDY = 0.0f;
    /**
     * Fade factor, 1 until the last six ticks of life and then falling toward 0; prevFadeout is
     * kept for interpolation.
     */
    private float fadeout = 1.0f;
    private float prevFadeout = 1.0f;
    private final int opacity = 255;

    public CooldownMessageParticle(ClientLevel level, double x, double y, double z, String messageText, int messageColor) {
        super(level, x, y, z);
        this.messageText = messageText;
        this.messageColor = messageColor;
        
        // Set configurable particle properties
        this.f_107225_ = (int)(HuntingConfig.COOLDOWN_MESSAGE_LIFETIME.get() * 20.0); // seconds to ticks
        this.f_107219_ = false;
        this.f_107226_ = 0.0f; // No gravity
        
        System.out.println("[CooldownMessageParticle] Constructor called");
        System.out.println("  Text: '" + messageText + "'");
        System.out.println("  Color: 0x" + Integer.toHexString(messageColor));
        System.out.println("  Lifetime: " + f_107225_ + " ticks");
        System.out.println("  Position: " + x + ", " + y + ", " + z);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107433_;
    }

    @Override
    public void m_5989_() {
        if (f_107224_ == 0) {
            System.out.println("[CooldownMessageParticle] First tick - age=0, lifetime=" + f_107225_);
        }
        
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        
        // The age is compared before the increment: with a lifetime of 30, ticks at age 0 to 29
        // animate and the one at age 30 removes the particle.
        if (this.f_107224_++ >= this.f_107225_) {
            System.out.println("[CooldownMessageParticle] Removing particle - age=" + f_107224_ + " >= lifetime=" + f_107225_);
            this.m_107274_();
        } else {
            float fadeLength = 6.0f;
            this.prevFadeout = this.fadeout;
            // Ages here are after the increment: with lifetime 30, age 24 keeps 1.0, age 25 gives
            // 5/6 and age 29 gives 1/6; a lifetime under six starts below 1 on the first tick.
            this.fadeout = this.f_107224_ > this.f_107225_ - fadeLength ? (this.f_107225_ - this.f_107224_) / fadeLength : 1.0f;
            this.prevVisualDY = this.visualDY;
            // The config is read each tick, so a changed speed also applies to live particles; at
            // 0.02 the text rises 0.4 blocks in 20 ticks.
            this.visualDY += HuntingConfig.COOLDOWN_MESSAGE_SLIDE_SPEED.get().floatValue(); // Configurable upward slide speed
            
            if (f_107224_ % 20 == 0) {
                System.out.println("[CooldownMessageParticle] Tick update - age=" + f_107224_ + " visualDY=" + visualDY + " fadeout=" + fadeout);
            }
        }
    }

    @Override
    public void m_5744_(VertexConsumer consumer, Camera camera, float partialTicks) {
        if (f_107224_ == 0) {
            System.out.println("[CooldownMessageParticle] render() called for first time!");
            System.out.println("  Text: '" + messageText + "'");
            System.out.println("  Camera pos: " + camera.m_90583_());
        }
        
        Minecraft mc = Minecraft.m_91087_();
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        
        // Calculate position relative to the camera
        Vec3 cameraPos = camera.m_90583_();
        // Interpolated position minus the camera position gives camera-relative coordinates, which
        // the new pose stack takes as its origin.
        float particleX = (float)(Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - cameraPos.m_7096_());
        float particleY = (float)(Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - cameraPos.m_7098_());
        float particleZ = (float)(Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - cameraPos.m_7094_());
        
        // Build transformation matrix
        PoseStack poseStack = new PoseStack();
        poseStack.m_85836_();
        poseStack.m_252880_(particleX, particleY, particleZ);
        
        // Scale with distance from the camera
        double distanceFromCam = new Vec3(particleX, particleY, particleZ).m_82553_();
        double scaleFactor = Mth.m_14008_(distanceFromCam / 32.0, 0.5, 3.0);
        
        // Apply visual offset (for upward slide animation)
        float interpolatedDY = Mth.m_14179_(partialTicks, this.prevVisualDY, this.visualDY);
        // Applied before rotation and scale, so the slide is straight up in world blocks whichever
        // way the camera faces.
        poseStack.m_252880_(0.0f, interpolatedDY, 0.0f);
        
        // Apply billboard rotation to face camera
        float d2r = 0.017453292f; // Math.PI / 180
        Quaternionf quat = new Quaternionf().rotationYXZ(camera.m_90590_() * -d2r, camera.m_90589_() * d2r, 0.0f);
        poseStack.m_252781_(quat);
        
        // Apply scale
        float scale = (float)(0.006 * distanceFromCam * scaleFactor);
        // Negative x and y flip the font's axes, whose y grows downward, so the text reads upright
        // and unmirrored.
        poseStack.m_85841_(-scale, -scale, scale);
        
        // Interpolate fadeout
        float interpolatedFadeout = Mth.m_14179_(partialTicks, this.prevFadeout, this.fadeout);
        int alpha = (int)(this.opacity * interpolatedFadeout);
        
        // Render text; the font draws an alpha under 4 as opaque, so a message that has faded that
        // far is not drawn.
        if (alpha >= 4) {
            this.renderText(poseStack, bufferSource, alpha);
        }
        
        // Pops the push made before the translate above. Keep the two paired.
        poseStack.m_85849_();
        bufferSource.m_109911_();
    }

    private void renderText(PoseStack poseStack, MultiBufferSource.BufferSource bufferSource, int alpha) {
        Font font = Minecraft.m_91087_().f_91062_;
        // Taken before the shadow's push, so the main text is drawn without the shadow offset.
        Matrix4f mat = poseStack.m_85850_().m_252922_();
        int textWidth = font.m_92895_(this.messageText);
        float xOffset = -textWidth / 2.0f;
        
        // Create color with alpha
        int red = this.messageColor >> 16 & 255;
        int green = this.messageColor >> 8 & 255;
        int blue = this.messageColor & 255;
        int colorWithAlpha = FastColor.ARGB32.m_13660_(alpha, red, green, blue);
        
        // Draw dark background text
        poseStack.m_85836_();
        poseStack.m_85837_(0.5, 0.5, -0.01);
        font.m_271703_(this.messageText, xOffset, 0.0f, FastColor.ARGB32.m_13660_(alpha, 20, 20, 20), false, poseStack.m_85850_().m_252922_(), bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
        poseStack.m_85849_();
        
        // Draw actual text on top
        font.m_271703_(this.messageText, xOffset, 0.0f, colorWithAlpha, false, mat, bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
    }
}
