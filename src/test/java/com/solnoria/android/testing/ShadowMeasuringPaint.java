package com.solnoria.android.testing;

import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPaint;

import java.util.Objects;

/**
 * The host's part of text measuring that Robolectric's Paint leaves out, which TextView needs
 * before it shows precomputed text (the app's asyncText sets text so): a copy of a paint keeps its
 * text size and typeface, and two paints measure text alike (a native call on a device) when what
 * measuring depends on is the same. Named in robolectric.properties.
 */
@Implements(Paint.class)
public class ShadowMeasuringPaint extends ShadowPaint {

    @RealObject
    private Paint paint;

    @Implementation
    @Override
    protected void __constructor__(Paint otherPaint) {
        super.__constructor__(otherPaint);
        setTextSize(otherPaint.getTextSize());
        setTypeface(otherPaint.getTypeface());
    }

    @Implementation
    protected boolean equalsForTextMeasurement(Paint other) {
        return paint.getTextSize() == other.getTextSize()
                && paint.getTextScaleX() == other.getTextScaleX()
                && paint.getTextSkewX() == other.getTextSkewX()
                && paint.getLetterSpacing() == other.getLetterSpacing()
                && paint.getWordSpacing() == other.getWordSpacing()
                && paint.getFlags() == other.getFlags()
                && paint.isElegantTextHeight() == other.isElegantTextHeight()
                && Objects.equals(paint.getTextLocales(), other.getTextLocales())
                && Objects.equals(paint.getTypeface(), other.getTypeface())
                && Objects.equals(paint.getFontVariationSettings(), other.getFontVariationSettings())
                && Objects.equals(paint.getFontFeatureSettings(), other.getFontFeatureSettings());
    }
}
