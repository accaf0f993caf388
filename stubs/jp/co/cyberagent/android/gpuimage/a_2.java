package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import org.a.s;

/**
 * Stand-in for the GPUImage renderer (obfuscated as jp.co.cyberagent.android.gpuimage.a_2): a
 * plain Canvas renderer that draws the image through the filter's ColorMatrix, no GPU.
 */
public class a_2 {

    private Bitmap image;
    private s filter;

    public a_2(Context context) {
    }

    public void a(Bitmap bitmap) {
        image = bitmap;
    }

    public void a(s filter) {
        this.filter = filter;
    }

    /**
     * Returns a new bitmap: the image drawn through the filter's colour matrix.
     */
    public Bitmap b() {
        // This stub draws on the CPU through a Canvas and colour matrix, where GPUImage renders
        // the filter's shaders with OpenGL ES.
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (filter != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(filter.getColorMatrix()));
        }
        new Canvas(result).drawBitmap(image, 0, 0, paint);
        return result;
    }
}
