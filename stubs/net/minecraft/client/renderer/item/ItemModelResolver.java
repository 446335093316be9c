// Stand-in for Minecraft's ItemModelResolver: puts the stack to draw into the render state.
package net.minecraft.client.renderer.item;

import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public class ItemModelResolver {
    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, Level level, Object owner, int seed) {
        state.clear();
        if (!stack.isEmpty()) state.stack = stack;
    }
}
