/*
 * Inflates `R.layout.item_product_tag` rows into `ProductTagViewHolder`s to show a list of
 * `Community` items, with inflation and data storage delegated to `BaseAdapter`. It also holds
 * private helpers that derive a tile size from the screen width.
 */
package com.solnoria.android.ui.detail_video_photo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.utils.UIUtils

import com.solnoria.android.R
import com.solnoria.android.ui.detail_video_photo.viewholder.ProductTagViewHolder

class ProductTagAdapter(inflater: LayoutInflater) :
    BaseAdapter<Community, BaseHolder<Community>>(inflater) {

    /**
     * Cached width in pixels; 0 means not yet computed, so a computed 0 would be recomputed on
     * each call.
     */
    private var widthItem = 0
    private var heightItem = 0

    private fun getWidthItem(context: Context): Int {
        if (widthItem == 0) {
            val margin = UIUtils.dpToPx(31)
            // Example: if the screen is 1080 px and dpToPx(31) returns 93, spaceRight is (987 / 3)
            // / 3 = 109 and widthItem is (1080 - 202) / 3 = 292.
            val spaceRight = (UIUtils.getScreenWidth(context) - margin) / 3 / 3
            widthItem = (UIUtils.getScreenWidth(context) - (margin + spaceRight)) / 3
        }
        return widthItem
    }

    private fun getHeightItem(context: Context): Int {
        if (heightItem == 0) {
            // Height is one and a half times the width with integer division, e.g. 292 + 146 =
            // 438.
            heightItem = getWidthItem(context) + getWidthItem(context) / 2
        }
        return heightItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Community> {
        val view = inflater.inflate(
            R.layout.item_product_tag,
            parent,
            false
        )
        return ProductTagViewHolder(view)
    }
}
