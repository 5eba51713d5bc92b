package com.solnoria.android.ui.statistical.decorator

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.decorator.Decorator
import solnoria.com.core_app.utils.UIUtils

/** Spacing of a chart row: 10dp at each side and 30dp above it, as OverallFragment's charts. */
class ChartDecorator(adapter: MultiViewAdapter) : Decorator(adapter) {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State, adapterPosition: Int) {
        outRect.set(UIUtils.dpToPx(10), UIUtils.dpToPx(30), UIUtils.dpToPx(10), 0)
    }
}
