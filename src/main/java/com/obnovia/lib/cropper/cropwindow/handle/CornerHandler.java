package com.obnovia.lib.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.obnovia.lib.cropper.cropwindow.edge.CropEdge;
import com.obnovia.lib.cropper.cropwindow.edge.EdgePair;

/**
 * Strategy for resizing the crop window when the user is dragging a corner of
 * the crop window.
 *
 */
class CornerHandler extends ResizeHandler {

    /**
     * Handle wires the TOP or BOTTOM edge as horizontalEdge and LEFT or RIGHT as verticalEdge. The
     * base class relies on this order.
     */
    CornerHandler(CropEdge horizontalEdge, CropEdge verticalEdge) {
        super(horizontalEdge, verticalEdge);
    }

    @Override
    void resize(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {

        // The horizontal and vertical edges pertaining to the corner handle
        // being dragged.

        EdgePair activeEdges = getEdgesFor(x, y, targetAspectRatio);
        // getEdgesFor may swap the pair. After a swap, horizontalEdge holds the LEFT or RIGHT
        // edge, so these names follow position in the pair, not orientation.
        CropEdge horizontalEdge = activeEdges.first;
        CropEdge verticalEdge = activeEdges.second;

        // Drag the first active edge of the corner handle.
        horizontalEdge.resize(x, y, imageRect, snapRadius, targetAspectRatio);

        // Adjust the edges and check whether the second edge exceeds the
        // bounds of the image view.
        verticalEdge.adjustToMinSize(targetAspectRatio);
        // The first edge is shrunk back to its minimum size only when the second edge ends up out
        // of bounds.
        if (verticalEdge.isOutOfBounds(imageRect, snapRadius)) {
            verticalEdge.getRectBound(imageRect);
            horizontalEdge.adjustToMinSize(targetAspectRatio);
        }
    }
}
