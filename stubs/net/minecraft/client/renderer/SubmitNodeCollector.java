// Stand-in for Minecraft's SubmitNodeCollector: keeps the items submitted for drawing.
package net.minecraft.client.renderer;

import java.util.*;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

public class SubmitNodeCollector {
    public final List<ItemSubmit> items = new ArrayList<>();

    public void submitItem(Matrix4f pose, ItemStack stack, int lightCoords, int overlayCoords) { items.add(new ItemSubmit(pose, stack, lightCoords, overlayCoords)); }

    public record ItemSubmit(Matrix4f pose, ItemStack stack, int lightCoords, int overlayCoords) {}
}
