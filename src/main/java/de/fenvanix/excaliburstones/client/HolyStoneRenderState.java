package de.fenvanix.excaliburstones.client;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

/**
 * Snapshot filled during extraction and read during submit; its item buffer is reused each frame.
 */
public class HolyStoneRenderState extends BlockEntityRenderState {
    // Item Rendering: Wir brauchen einen Puffer für unser Item-Modell
    public final ItemStackRenderState item = new ItemStackRenderState();
    
    // Flag, ob ein Schwert im Stein steckt
    public boolean hasSword = false;
}
