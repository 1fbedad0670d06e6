package com.obnovia.lib.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.obnovia.lib.cropper.util.MathUtil;
import com.obnovia.lib.cropper.cropwindow.edge.CropEdge;
import com.obnovia.lib.cropper.cropwindow.edge.EdgePair;

/**
 * Strategy for resizing a crop window when the user is dragging a handle.
 *
 */
abstract class ResizeHandler {

    // Member Variables ////////////////////////////////////////////////////////

    /** Value passed to the edges in place of an aspect ratio when resizing freely. */
    private static final float UNIT_SCALE = 1;

    /** The crop window edges that are dependent on each drag. */
    private CropEdge firstEdge;
    /**
     * Either edge may be null. Edge handlers leave one slot empty, and CenterHandler leaves both
     * empty.
     */
    private CropEdge secondEdge;

    /** Holds the pair of edges being dragged at the time. */
    private EdgePair edges;

    // Constructor /////////////////////////////////////////////////////////////

    ResizeHandler(CropEdge firstEdge, CropEdge secondEdge) {
        this.firstEdge = firstEdge;
        this.secondEdge = secondEdge;
        // One EdgePair is allocated per handler and returned by both getEdges and getEdgesFor.
        // Callers holding it see the fields change on the next getEdgesFor call.
        this.edges = new EdgePair(this.firstEdge, this.secondEdge);
    }

    // Package-Private Methods /////////////////////////////////////////////////

    /**
     * Applies the drag information to the crop window edges depending on which
     * Handle was being dragged.
     *
     * 普通的图片裁切
     *
     * @param x           the new x-coordinate of this handle
     * @param y           the new y-coordinate of this handle
     * @param imageRect   the bounding rectangle of the underlying image
     * @param snapRadius  the snap distance to the edge of the target area
     */
    void resize(float x, float y, Rect imageRect, float snapRadius) {

        // Null edges are skipped below, so a single-edge handler moves only its own edge here.
        EdgePair activeEdges = getEdges();
        CropEdge firstEdge = activeEdges.first;
        CropEdge secondEdge = activeEdges.second;

        // Adjust the first of the active edges.

        if (firstEdge != null) {
            // UNIT_SCALE (1) stands in for the aspect ratio because no ratio is being kept.
            firstEdge.resize(x, y, imageRect, snapRadius, UNIT_SCALE);
        }

        // Adjust the second of the active edges.

        if (secondEdge != null) {
            secondEdge.resize(x, y, imageRect, snapRadius, UNIT_SCALE);
        }
    }

    /**
     * Applies the drag information to the crop window edges depending on which
     * Handle was being dragged. Maintains a custom aspect ratio.
     *
     * 固定宽高比的图片裁切
     *
     * @param x          the new x-coordinate of this handle
     * @param y          the new y-coordinate of this handle
     * @param targetAspectRatio  the target aspect ratio to maintain
     * @param imageRect  the bounding rectangle of the underlying image
     * @param snapRadius the snap distance to the edge of the target area
     */
    abstract void resize(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius);

    // Protected Methods ///////////////////////////////////////////////////////

    /**
     * Returns the pair of edges held by this handler.
     *
     * @return the pair of edges defined by this Handle
     */
    EdgePair getEdges() {
        return edges;
    }

    /**
     * Given a touched point, returns the pair of edges that should be moved.
     * The order of the two edges is swapped when the computed aspect ratio exceeds
     * the target aspect ratio.
     *
     * @param x the x-coordinate of the touch point
     * @param y the y-coordinate of the touch point
     * @param targetAspectRatio the value to compare against
     * @return the pair of edges defined by this Handle, possibly swapped
     */
    EdgePair getEdgesFor(float x, float y, float targetAspectRatio) {
        // The pair is flipped when the ratio from getAspectRatio is greater than the target
        // ratio. For example, with a ratio of 2 and a target of 1.5 the edges are swapped.
        boolean flipEdges = getAspectRatio(x, y) > targetAspectRatio;
        if (flipEdges) {
            // Swap the order of the edges.
            edges.first = secondEdge;
            edges.second = firstEdge;
        } else {
            edges.first = firstEdge;
            edges.second = secondEdge;
        }
        return edges;
    }

    // Private Methods /////////////////////////////////////////////////////////

    /**
     * Computes the aspect ratio of the crop window, with the touch point replacing
     * the edges held by this handler.
     *
     * @return the computed aspect ratio
     */
    private float getAspectRatio(float x, float y) {
        // The touch x replaces the held LEFT or RIGHT edge, and the touch y replaces the held TOP
        // or BOTTOM edge. Every other edge contributes its current coordinate.
        float left = secondEdge == CropEdge.LEFT ? x : CropEdge.LEFT.getCoordinate();
        float top = firstEdge == CropEdge.TOP ? y : CropEdge.TOP.getCoordinate();

        float right = secondEdge == CropEdge.RIGHT ? x : CropEdge.RIGHT.getCoordinate();
        float bottom = firstEdge == CropEdge.BOTTOM ? y : CropEdge.BOTTOM.getCoordinate();

        // MathUtil.getAspectRatio combines the four values, and getEdgesFor compares its result
        // with the ratio.
        return MathUtil.getAspectRatio(left, top, right, bottom);
    }
}
