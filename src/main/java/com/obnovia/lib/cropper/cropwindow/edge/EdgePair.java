package com.obnovia.lib.cropper.cropwindow.edge;

/**
 * The two edges a handle moves; the first one leads.
 */
public class EdgePair {
	public CropEdge first;
	public CropEdge second;

	public EdgePair(CropEdge first, CropEdge second) {
		this.first = first;
		this.second = second;
	}
}
