/*
 * Wraps a row-major byte array of luminance values, such as the Y plane of a camera frame, as a
 * ZXing LuminanceSource limited to a rectangle. Rows, the whole matrix and a greyscale bitmap are
 * all read from the shared array at offset (top + y) * dataWidth + left. crop makes a new source
 * over the same array with shifted offsets instead of copying pixels.
 */
package com.obnovia.xunxin.capture.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class CropLuminanceSource extends LuminanceSource {
    private final byte[] data;
    private final int dataWidth;
    private final int dataHeight;
    private final int left;
    private final int top;

    public CropLuminanceSource(byte[] data, int dataWidth, int dataHeight, int left, int top, int maxWidth, int maxHeight) {
        super(maxWidth, maxHeight);
        // Only the right and bottom edges are checked against the frame. For example, left 100
        // with width 400 fits a 640-wide frame, since 500 <= 640.
        if (left + maxWidth > dataWidth || top + maxHeight > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        if (row == null || row.length < width) {
            // A caller's buffer is reused when it is long enough; otherwise a new one of exactly
            // width bytes is made.
            row = new byte[width];
        }
        System.arraycopy(this.data, ((this.top + y) * this.dataWidth) + this.left, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        // A crop covering the whole frame returns the backing array itself, so writing to the
        // result changes this source.
        if (width == this.dataWidth && height == this.dataHeight) {
            return this.data;
        }
        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = (this.top * this.dataWidth) + this.left;
        // When the crop spans full rows, its rows are contiguous, so a single copy fills the
        // matrix.
        if (width == this.dataWidth) {
            System.arraycopy(this.data, inputOffset, matrix, 0, area);
            return matrix;
        }
        byte[] yuv = this.data;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
            inputOffset += this.dataWidth;
        }
        return matrix;
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }

    @Override
    public LuminanceSource crop(int left, int top, int width, int height) {
        // Offsets add to the current ones, so cropping at (10,20) from a source at (100,50) reads
        // from (110,70) in the frame.
        return new CropLuminanceSource(this.data, this.dataWidth, this.dataHeight, this.left + left, this.top + top, width, height);
    }

    public int getDataWidth() {
        return this.dataWidth;
    }

    public int getDataHeight() {
        return this.dataHeight;
    }

    public Bitmap renderCroppedGreyscaleBitmap() {
        int width = getWidth();
        int height = getHeight();
        int[] pixels = new int[width * height];
        byte[] yuv = this.data;
        int inputOffset = (this.top * this.dataWidth) + this.left;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            for (int x = 0; x < width; x++) {
                // The & 255 turns the signed byte into 0 to 255; for grey 128 the pixel becomes
                // 0xFF808080.
                int grey = yuv[inputOffset + x] & 255;
                // Opaque pixel with the luminance copied into R, G and B
                pixels[outputOffset + x] = (grey * 65793) | 0xff000000;
            }
            inputOffset += this.dataWidth;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
