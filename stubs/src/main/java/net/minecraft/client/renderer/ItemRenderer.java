// Stand-in for Minecraft 1.20.1's ItemRenderer: each stack rendered is kept with its display
// context and pose (stubs/: the host, not the real game).
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Matrix4f;

public class ItemRenderer {
    public record Rendered(ItemStack stack, ItemDisplayContext context, Matrix4f pose, int light, int overlay) {}

    public final List<Rendered> rendered = new ArrayList<>();

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
                          MultiBufferSource buffer, Level level, int seed) {
        if (stack.m_41619_()) return;
        rendered.add(new Rendered(stack.m_41777_(), context, new Matrix4f(poseStack.m_85850_().m_252922_()), light, overlay));
    }
}
