package com.obnovia.lib.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.obnovia.lib.cropper.util.MathUtil;
import com.obnovia.lib.cropper.cropwindow.edge.CropEdge;

/**
 * Strategy for resizing a crop window when the user is dragging a vertical
 * edge.
 *
 */
class VerticalEdgeHandler extends ResizeHandler {

    // Member Variables ////////////////////////////////////////////////////////

    private CropEdge edge;

    // Constructor /////////////////////////////////////////////////////////////

    VerticalEdgeHandler(CropEdge edge) {
        // The edge goes in the second slot, where distanceToEdges expects LEFT or RIGHT, and the
        // inherited free resize moves only this edge.
        super(null, edge);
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

        // Calculate the proper offset to maintain aspect ratio along the vertical axis.
        float targetHeight = MathUtil.getHeightForWidth(left, right, targetAspectRatio);
        // The height difference is split evenly, so the window grows or shrinks around its
        // vertical middle.
        float currentHeight = bottom - top;
        // Example: a target height of 240 and a current height of 200 give an offset of 20, so top
        // moves up 20 and bottom moves down 20. A negative offset makes the window shorter.
        float offset = (targetHeight - currentHeight) / 2;
        // Adjust the top and bottom edges equally
        CropEdge.TOP.moveTo(top - offset);
        // Both bound checks below always run, top first, so the bottom check sees any correction
        // already made to the top edge.
        CropEdge.BOTTOM.moveTo(bottom + offset);

        // Check if the top edge is out of bounds.
        if (CropEdge.TOP.isOutOfBounds(imageRect, snapRadius)
                && !edge.isValidWith(CropEdge.TOP, imageRect, targetAspectRatio)) {
            float topOffset = CropEdge.TOP.getRectBound(imageRect);
            CropEdge.BOTTOM.offset(-topOffset);
            edge.adjustToMinSize(targetAspectRatio);
        }
        // Check if the bottom edge is out of bounds.
        if (CropEdge.BOTTOM.isOutOfBounds(imageRect, snapRadius)
                && !edge.isValidWith(CropEdge.BOTTOM, imageRect, targetAspectRatio)) {
            float bottomOffset = CropEdge.BOTTOM.getRectBound(imageRect);
            CropEdge.TOP.offset(-bottomOffset);
            edge.adjustToMinSize(targetAspectRatio);
        }
    }
}
