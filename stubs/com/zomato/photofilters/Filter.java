/*
 * Stand-in for PhotoFilters (com.zomato.photofilters), which the registries don't serve; it is no
 * defect. Each filter is a colour matrix (saturation, contrast, brightness, tint) applied to the
 * bitmap with ColorMatrixColorFilter.
 */
package com.zomato.photofilters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class Filter {

    private final ColorMatrix matrix;

    /**
     * Saturation 0 is grey, 1 unchanged; contrast scales around mid grey; brightness is added to
     * each channel (0 to 255 scale); red, green and blue scale their channel.
     */
    Filter(float saturation, float contrast, float brightness, float red, float green, float blue) {
        matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        float shift = (1 - contrast) * 128 + brightness;
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast * red, 0, 0, 0, shift,
                0, contrast * green, 0, 0, shift,
                0, 0, contrast * blue, 0, shift,
                0, 0, 0, 1, 0}));
    }

    /** A new bitmap: the input drawn through the filter's colour matrix. */
    public Bitmap processFilter(Bitmap input) {
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(output).drawBitmap(input, 0, 0, paint);
        return output;
    }
}
