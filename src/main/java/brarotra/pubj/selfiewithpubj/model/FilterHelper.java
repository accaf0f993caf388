/*
 * Builds one colour transform for each photo filter. createFilter picks a case by index and passes
 * its saturation, contrast, per-channel gains and offsets to look. look folds them into a single
 * 4x5 ColorMatrix and passes that to a new s. No state is kept, so every call builds a fresh
 * matrix.
 */
package brarotra.pubj.selfiewithpubj.model;

import android.content.Context;
import android.graphics.ColorMatrix;

import org.a.s;

/**
 * The eighteen photo filters as colour matrices, in the order of EditFrag's filter lists:
 * normal, amaro, rise, hudson, xproii, sierra, lomo, earlybird, sutro, toaster, brannan, inkwell,
 * walden, hefe, valencia, nashville, 1977, lordkelvin.
 */
public class FilterHelper {

    /**
     * Each named case passes its eight tuning numbers to look. Any index outside 1 to 17,
     * including 0 and negatives, gets the default.
     */
    public static s createFilter(Context context, int index) {
        switch (index) {
            case 1:  // amaro: bright and a little cool
                return look(1.1f, 1.05f, 1.05f, 1.05f, 1.1f, 10, 10, 15);
            case 2:  // rise: soft golden glow
                return look(1.0f, 0.95f, 1.05f, 1.08f, 0.95f, 20, 18, 5);
            case 3:  // hudson: cool blue, crisp
                return look(0.95f, 1.15f, 0.9f, 1.0f, 1.2f, 0, 5, 20);
            case 4:  // xproii: cross-processed, punchy and yellow
                return look(1.3f, 1.35f, 1.1f, 1.05f, 0.85f, 0, 0, 10);
            case 5:  // sierra: faded, washed out
                return look(0.75f, 0.85f, 1.05f, 1.0f, 0.95f, 20, 15, 10);
            case 6:  // lomo: strong contrast and saturation
                return look(1.4f, 1.5f, 1.05f, 1.05f, 0.9f, 0, 0, 0);
            case 7:  // earlybird: sepia-like vintage
                return look(0.6f, 0.95f, 1.15f, 1.0f, 0.8f, 20, 10, 0);
            case 8:  // sutro: dark, purple-brown
                return look(0.7f, 1.2f, 0.95f, 0.85f, 0.95f, -10, -15, -5);
            case 9:  // toaster: warm orange
                return look(1.1f, 1.1f, 1.25f, 1.0f, 0.8f, 25, 5, -10);
            case 10: // brannan: low saturation, high contrast
                return look(0.6f, 1.35f, 1.05f, 1.05f, 0.9f, 0, 0, 0);
            case 11: // inkwell: black and white
                return look(0f, 1.15f, 1f, 1f, 1f, 0, 0, 0);
            case 12: // walden: yellow wash
                return look(0.85f, 0.9f, 1.1f, 1.1f, 0.85f, 10, 15, 0);
            case 13: // hefe: rich and warm
                return look(1.25f, 1.25f, 1.1f, 1.0f, 0.9f, 5, 0, -5);
            case 14: // valencia: warm, slightly faded
                return look(0.85f, 0.9f, 1.15f, 0.98f, 0.9f, 18, 5, 5);
            case 15: // nashville: pink, faded
                return look(0.9f, 0.85f, 1.15f, 0.95f, 1.05f, 25, 5, 30);
            case 16: // 1977: rosy red
                return look(1.1f, 0.9f, 1.2f, 0.95f, 1.0f, 25, 0, 15);
            case 17: // lordkelvin: strong orange
                return look(1.2f, 1.1f, 1.3f, 1.05f, 0.7f, 20, 10, -20);
            default: // normal
                // An identity ColorMatrix leaves every pixel as it is, so index 0 shows the photo
                // unchanged.
                return new s(new ColorMatrix());
        }
    }

    /**
     * Saturation first, then contrast around mid grey (128), then a gain and an offset (0-255
     * scale) for each of red, green and blue.
     */
    private static s look(float saturation, float contrast, float red, float green, float blue,
                          float redOffset, float greenOffset, float blueOffset) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        // This offset keeps mid grey fixed under the contrast gain. With contrast 1.15 it is 128 *
        // -0.15 = -19.2, so 128 maps to 1.15 * 128 - 19.2 = 128.
        float shift = 128f * (1f - contrast);
        // Each colour row works out to gain * (contrast * (c - 128) + 128) + offset, so the gain
        // also scales the contrast shift. For amaro's red and c = 200 this gives 1.05 * (1.1 * 72
        // + 128) + 10 = 227.56. The last row keeps alpha unchanged. postConcat applies this matrix
        // after the saturation one.
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast * red, 0, 0, 0, shift * red + redOffset,
                0, contrast * green, 0, 0, shift * green + greenOffset,
                0, 0, contrast * blue, 0, shift * blue + blueOffset,
                0, 0, 0, 1, 0}));
        return new s(matrix);
    }
}
