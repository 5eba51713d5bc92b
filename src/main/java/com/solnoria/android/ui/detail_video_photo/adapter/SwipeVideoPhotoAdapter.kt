/*
 * Multi-view adapter with a shared selected-position counter and private helpers that size a tile
 * at just under half the screen width.
 */
package com.solnoria.android.ui.detail_video_photo.adapter

import android.content.Context

import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.utils.UIUtils

class SwipeVideoPhotoAdapter : MultiViewAdapter() {
    companion object{
        /**
         * A companion var, so every instance and caller reads and writes the same value.
         */
        var POSITION_SELECTED = 0
    }
    private var widthItem = 0
    private var heightItem = 0

    private fun getWidthItem(context: Context): Int {
        if (widthItem == 0) {
            val margin = UIUtils.dpToPx(15) + UIUtils.dpToPx(25)
            // Example: a 1080 px screen with a 120 px margin gives 420 px.
            widthItem = (UIUtils.getScreenWidth(context) / 2) - margin
        }
        return widthItem
    }

    private fun getHeightItem(context: Context): Int {
        if (heightItem == 0) {
            // Adds two thirds of the width, truncated, e.g. 420 + 280 = 700.
            heightItem = getWidthItem(context) + (getWidthItem(context) / 1.5).toInt()
        }
        return heightItem
    }
}
