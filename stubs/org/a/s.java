package org.a;

import android.graphics.ColorMatrix;

/**
 * Stand-in for a GPUImage filter (obfuscated as org.a.s): carries the colour matrix that the
 * renderer stand-in (jp.co.cyberagent.android.gpuimage.a_2) draws the image through.
 */
public class s {

    private final ColorMatrix matrix;

    public s(ColorMatrix matrix) {
        this.matrix = matrix;
    }

    public ColorMatrix getColorMatrix() {
        return matrix;
    }
}
