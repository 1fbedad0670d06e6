/*
 * Moves the whole crop window so its center follows the touch point, without changing its size.
 * All four shared CropEdge coordinates are shifted by the distance between the touch and the
 * current center. If an edge is then reported out of bounds, the opposite edge is shifted by the
 * value getRectBound returns. The aspect-ratio overload delegates to the free resize, so the ratio
 * plays no part here.
 */
package com.obnovia.lib.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.obnovia.lib.cropper.cropwindow.edge.CropEdge;

/**
 * Strategy for resizing a crop window when the user is dragging the center of
 * the crop window.
 *
 */
class CenterHandler extends ResizeHandler {

    CenterHandler() {
        // Both edges are null because this class overrides both resize methods, so the base
        // class's per-edge logic is never reached.
        super(null, null);
    }
    @Override
    void resize(float x, float y, Rect imageRect, float snapRadius) {

        // Get the coordinates pertaining to the crop window.
        final float left = CropEdge.LEFT.getCoordinate();
        final float top = CropEdge.TOP.getCoordinate();
        final float right = CropEdge.RIGHT.getCoordinate();
        final float bottom = CropEdge.BOTTOM.getCoordinate();

        final float currentCenterX = (left + right) / 2;
        final float currentCenterY = (top + bottom) / 2;
        // Example: left 100 and right 300 give a center of 200, and a touch at x 250 gives an
        // offset of 50. Both edges then move to 150 and 350, so the width stays 200.
        final float offsetX = x - currentCenterX;
        final float offsetY = y - currentCenterY;

        CropEdge.LEFT.offset(offsetX);
        CropEdge.TOP.offset(offsetY);
        CropEdge.RIGHT.offset(offsetX);
        CropEdge.BOTTOM.offset(offsetY);

        // Determine the offsets of all edges.

        if (CropEdge.LEFT.isOutOfBounds(imageRect, snapRadius)) {
            float leftOffset = CropEdge.LEFT.getRectBound(imageRect);
            CropEdge.RIGHT.offset(leftOffset);
        } else if (CropEdge.RIGHT.isOutOfBounds(imageRect, snapRadius)) {
            float rightOffset = CropEdge.RIGHT.getRectBound(imageRect);
            CropEdge.LEFT.offset(rightOffset);
        }

        if (CropEdge.TOP.isOutOfBounds(imageRect, snapRadius)) {
            float topOffset = CropEdge.TOP.getRectBound(imageRect);
            CropEdge.BOTTOM.offset(topOffset);
        } else if (CropEdge.BOTTOM.isOutOfBounds(imageRect, snapRadius)) {
            float bottomOffset = CropEdge.BOTTOM.getRectBound(imageRect);
            CropEdge.TOP.offset(bottomOffset);
        }
    }
    @Override
    void resize(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        // The target ratio is dropped, so a center drag behaves the same with or without a fixed
        // ratio.
        resize(x, y, imageRect, snapRadius);
    }
}
