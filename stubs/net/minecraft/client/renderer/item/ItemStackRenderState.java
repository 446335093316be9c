// Stand-in for Minecraft's ItemStackRenderState: the stack to draw, submitted with pose, light and overlay.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

public class ItemStackRenderState {
    ItemStack stack;

    public void clear() { stack = null; }
    public boolean isEmpty() { return stack == null; }
    /**
     * The outline colour is ignored here, unlike in Minecraft.
     */
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
        collector.submitItem(new Matrix4f(poseStack.last()), stack, lightCoords, overlayCoords);
    }
}
