// Stand-in for Minecraft's PoseStack, not part of the mod.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<AffineTransform> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new AffineTransform());
    }

    public void pushPose() {
        poses.push(new AffineTransform(poses.peek()));
    }

    public void popPose() {
        poses.pop();
    }

    /** Depth is not drawn in 2D, so z only orders layers in the game. */
    public void translate(float x, float y, float z) {
        poses.peek().translate(x, y);
    }

    /**
     * z is ignored in this stub; Minecraft's PoseStack scales all three axes.
     */
    public void scale(float x, float y, float z) {
        poses.peek().scale(x, y);
    }

    public AffineTransform transform() {
        return poses.peek();
    }
}
