package com.obnovia.lib.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.obnovia.lib.cropper.util.MathUtil;
import com.obnovia.lib.cropper.cropwindow.edge.CropEdge;

/**
 * Strategy for resizing a crop window when the user is dragging a horizontal
 * edge.
 *
 */
class HorizontalEdgeHandler extends ResizeHandler {

    // Member Variables ////////////////////////////////////////////////////////

    private CropEdge edge;

    // Constructor /////////////////////////////////////////////////////////////

    HorizontalEdgeHandler(CropEdge edge) {
        // The edge goes in the first slot, where distanceToEdges expects TOP or BOTTOM, and the
        // inherited free resize moves only this edge.
        super(edge, null);
        this.edge = edge;
    }

    // Package-Private Methods //////////////////////////////////////////////////

    @Override
    void resize(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {

        // Adjust the crop window.
        edge.resize(x, y, imageRect, snapRadius, targetAspectRatio);

        // Get the coordinates pertaining to the crop window.
        final float left = CropEdge.LEFT.getCoordinate();
        final float top = CropEdge.TOP.getCoordinate();
        final float right = CropEdge.RIGHT.getCoordinate();
        final float bottom = CropEdge.BOTTOM.getCoordinate();

        // Calculate the proper offset to maintain aspect ratio along the horizontal axis.
        final float targetWidth = MathUtil.getWidthForHeight(top, bottom, targetAspectRatio);
        // The width difference is split evenly between both sides, so the window grows or shrinks
        // around its horizontal middle.
        final float currentWidth = right - left;
        // Example: a target width of 400 and a current width of 300 give an offset of 50, so left
        // moves 50 outward and right moves 50 outward. A negative offset narrows the window.
        final float offset = (targetWidth - currentWidth) / 2;
        // Adjust the left and right edges equally
        CropEdge.LEFT.moveTo(left - offset);
        // Both bound checks below always run, left first, so the right check sees any correction
        // already made to the left edge.
        CropEdge.RIGHT.moveTo(right + offset);

        // Check if the left edge is out of bounds.
        if (CropEdge.LEFT.isOutOfBounds(imageRect, snapRadius)
                && !edge.isValidWith(CropEdge.LEFT, imageRect, targetAspectRatio)) {
            float leftOffset = CropEdge.LEFT.getRectBound(imageRect);
            CropEdge.RIGHT.offset(-leftOffset);
            edge.adjustToMinSize(targetAspectRatio);

        }
        // Check if the right edge is out of bounds.
        if (CropEdge.RIGHT.isOutOfBounds(imageRect, snapRadius)
                && !edge.isValidWith(CropEdge.RIGHT, imageRect, targetAspectRatio)) {
            float rightOffset = CropEdge.RIGHT.getRectBound(imageRect);
            CropEdge.LEFT.offset(-rightOffset);
            edge.adjustToMinSize(targetAspectRatio);
        }
    }
}
