/*
 * Draws the block entity's sword item above its block when it holds one. The work runs in two
 * phases that share only the render state object: extractRenderState copies the block entity's
 * data into it, resolving the sword's item model into the state's item buffer with a seed taken
 * from the block position and light taken from the block above. submit then reads only that state,
 * positions, rotates and scales the model, and passes it to the node collector.
 */
package de.fenvanix.excaliburstones.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import de.fenvanix.excaliburstones.HolyStoneBlockEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class HolyStoneRenderer implements BlockEntityRenderer<HolyStoneBlockEntity, HolyStoneRenderState> {

    /**
     * Taken once from the provider context and reused for every block entity this renderer
     * extracts.
     */
    private final ItemModelResolver itemModelResolver;

    public HolyStoneRenderer(BlockEntityRendererProvider.Context context) {
        // Wir ziehen uns hier direkt den Auflöser aus dem Context
        this.itemModelResolver = context.itemModelResolver();
    }

    @Override
    public HolyStoneRenderState createRenderState() {
        return new HolyStoneRenderState();
    }

    @Override
    public void extractRenderState(HolyStoneBlockEntity blockEntity, HolyStoneRenderState state, float partialTicks, Vec3 cameraPosition, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        // The base extraction fills the shared render state fields before the sword-specific ones
        // are set here.
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTicks, cameraPosition, breakProgress);
        
        // Refreshed on every extraction, so removing the sword stops the drawing on the next
        // frame.
        state.hasSword = blockEntity.hasSword();
        
        // Without a level the model and light cannot be resolved, so this case falls through to
        // clearing the buffer like the no-sword case.
        if (state.hasSword && blockEntity.getLevel() != null) {
            // Wir definieren einen "Seed" (stabiler Wert aus der Blockposition)
            int seed = (int) blockEntity.getBlockPos().asLong();

            // Wir befüllen den renderbaren Puffer-Zustand (ItemStackRenderState)
            itemModelResolver.updateForTopItem(
                    state.item, 
                    blockEntity.getSword(), 
                    ItemDisplayContext.FIXED, 
                    blockEntity.getLevel(), 
                    null, // Entity (null da es ein Block ist)
                    seed
            );
            
            // Licht berechnen
            state.lightCoords = LightCoordsUtil.getLightCoords(blockEntity.getLevel(), blockEntity.getBlockPos().above());
        } else {
            // Emptying the buffer lets submit's isEmpty check skip drawing rather than show a
            // previously resolved model.
            state.item.clear();
        }
    }

    @Override
    public void submit(HolyStoneRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        // Both checks are needed: hasSword can be true while the item buffer was cleared because
        // the level was null.
        if (!state.hasSword || state.item.isEmpty()) {
            return;
        }

        // The push and the pop at the end confine the translate, rotate and scale to this item, so
        // other renderers sharing the pose stack are unaffected.
        poseStack.pushPose();

        // 1. Mittig auf den Block setzen und erhöhen
        poseStack.translate(0.5F, 1.25F, 0.5F);

        // 2. Um 135 Grad um die Z-Achse drehen
        poseStack.mulPose(Axis.ZP.rotationDegrees(135));
        
        // 3. Skalieren
        poseStack.scale(0.85f, 0.85f, 0.85f);

        // 4. Das 3D-Modell über den Collector an den Render-Node senden
        state.item.submit(poseStack, submitNodeCollector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);

        poseStack.popPose();
    }
}
