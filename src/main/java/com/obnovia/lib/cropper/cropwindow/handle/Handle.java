package com.obnovia.lib.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.obnovia.lib.cropper.cropwindow.edge.CropEdge;

/**
 * A Handle defines how the position of MovingEdges should update when a user is
 * moving a handle.
 *
 */
public enum Handle {

    /**
     * Corner handlers pass the top or bottom edge first and the left or right edge second.
     * distanceToEdges compares the first slot only with TOP and BOTTOM, and the second only with
     * LEFT and RIGHT.
     */
    TOP_LEFT(new CornerHandler(CropEdge.TOP, CropEdge.LEFT)),
    TOP_RIGHT(new CornerHandler(CropEdge.TOP, CropEdge.RIGHT)),
    BOTTOM_LEFT(new CornerHandler(CropEdge.BOTTOM,CropEdge.LEFT)),
    BOTTOM_RIGHT(new CornerHandler(CropEdge.BOTTOM,CropEdge.RIGHT)),
    /**
     * Horizontal edge handlers fill the first slot and vertical ones the second, which keeps the
     * same convention.
     */
    LEFT(new VerticalEdgeHandler(CropEdge.LEFT)),
    TOP(new HorizontalEdgeHandler(CropEdge.TOP)),
    RIGHT(new VerticalEdgeHandler(CropEdge.RIGHT)),
    BOTTOM(new HorizontalEdgeHandler(CropEdge.BOTTOM)),
    /**
     * CENTER holds no edges and moves all four itself.
     */
    CENTER(new CenterHandler());

    // Member Variables ////////////////////////////////////////////////////////

    /** The ResizeHandler that strategizes how to adjust the crop window. */
    private ResizeHandler handler;

    // Constructor /////////////////////////////////////////////////////////////

    Handle(ResizeHandler handler) {
        // Each constant keeps one handler for its whole life. That handler's EdgePair is reused
        // and rewritten on every drag.
        this.handler = handler;
    }

    /**
     * Updates the crop window by a drag by the specified amount.
     *
     * 普通的图片裁切
     *
     * @param x           the new x-coordinate of this handle
     * @param y           the new y-coordinate of this handle
     * @param imageRect   the bounding rectangle of the underlying image
     * @param snapRadius  the snap distance to the edge of the target area
     */
    public void resize(float x, float y, Rect imageRect, float snapRadius) {
        // CornerHandler and the edge handlers do not override this method, so they run
        // ResizeHandler's null-skipping version with a unit scale. CenterHandler overrides it.
        this.handler.resize(x, y, imageRect, snapRadius);
    }

    /**
     * Updates the crop window by a drag by the specified amount.
     *
     * 固定宽高比的图片裁切
     *
     * @param x            the new x-coordinate of this handle
     * @param y            the new y-coordinate of this handle
     * @param targetAspectRatio  the target aspect ratio to maintain
     * @param imageRect    the bounding rectangle of the underlying image
     * @param snapRadius   the snap distance to the edge of the target area
     */
    public void resize(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        // Each handler class implements this ratio-keeping variant in its own way.
        this.handler.resize(x, y, targetAspectRatio, imageRect, snapRadius);
    }
}
