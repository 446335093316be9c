// Stand-in for Mojang's PoseStack: a stack of JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.*;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>(java.util.List.of(new Matrix4f()));

    /**
     * Unlike Minecraft's, where last gives a Pose, this gives a bare Matrix4f.
     */
    public Matrix4f last() { return poses.peek(); }
    public void pushPose() { poses.push(new Matrix4f(last())); }
    public void popPose() { poses.pop(); }
    public void translate(float x, float y, float z) { last().translate(x, y, z); }
    public void mulPose(Quaternionf rotation) { last().rotate(rotation); }
    public void scale(float x, float y, float z) { last().scale(x, y, z); }
}
