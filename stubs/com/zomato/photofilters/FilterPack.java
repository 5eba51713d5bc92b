/*
 * Stand-in for PhotoFilters (com.zomato.photofilters), which the registries don't serve; it is no
 * defect. Each filter is a colour matrix (saturation, contrast, brightness, tint) applied to the
 * bitmap with ColorMatrixColorFilter.
 */
package com.zomato.photofilters;

import android.content.Context;

/** The named filters: saturation, contrast, brightness, then red, green and blue tint. */
public final class FilterPack {

    private FilterPack() {
    }

    /**
     * In this stub the context is ignored and each filter is only a fixed colour matrix, whereas
     * the public PhotoFilters library builds its named filters from sub-filters such as tone
     * curves.
     */
    public static Filter getAweStruckVibeFilter(Context context) {
        return new Filter(1.3f, 1.1f, 10f, 1.05f, 1f, 1.1f);
    }

    public static Filter getClarendon(Context context) {
        return new Filter(1.35f, 1.2f, 0f, 0.95f, 1f, 1.1f);
    }

    public static Filter getOldManFilter(Context context) {
        return new Filter(0.3f, 1.1f, 10f, 1.1f, 1f, 0.85f);
    }

    public static Filter getMarsFilter(Context context) {
        return new Filter(1.2f, 1.1f, 0f, 1.25f, 0.9f, 0.8f);
    }

    public static Filter getRiseFilter(Context context) {
        return new Filter(1.05f, 0.95f, 20f, 1.1f, 1.05f, 0.95f);
    }

    public static Filter getAprilFilter(Context context) {
        return new Filter(1.1f, 0.9f, 15f, 1.05f, 1f, 1.05f);
    }

    public static Filter getAmazonFilter(Context context) {
        return new Filter(1.2f, 1.05f, 0f, 0.9f, 1.15f, 0.9f);
    }

    public static Filter getStarLitFilter(Context context) {
        return new Filter(1f, 1.3f, -15f, 0.9f, 0.95f, 1.15f);
    }

    public static Filter getNightWhisperFilter(Context context) {
        return new Filter(0.8f, 1.1f, -10f, 0.95f, 0.9f, 1.1f);
    }

    public static Filter getLimeStutterFilter(Context context) {
        return new Filter(1.15f, 1f, 5f, 0.95f, 1.2f, 0.85f);
    }

    public static Filter getHaanFilter(Context context) {
        return new Filter(1.1f, 1.05f, 10f, 1f, 1.1f, 0.95f);
    }

    public static Filter getBlueMessFilter(Context context) {
        return new Filter(1f, 1.1f, 0f, 0.85f, 0.95f, 1.25f);
    }

    public static Filter getAdeleFilter(Context context) {
        return new Filter(0f, 1.1f, 0f, 1f, 1f, 1f);
    }

    public static Filter getCruzFilter(Context context) {
        return new Filter(0f, 1.3f, -10f, 1f, 1f, 1f);
    }

    public static Filter getMetropolis(Context context) {
        return new Filter(0.6f, 1.2f, -5f, 1f, 1f, 1f);
    }

    public static Filter getAudreyFilter(Context context) {
        return new Filter(0f, 1f, 10f, 1.05f, 1f, 0.95f);
    }
}
