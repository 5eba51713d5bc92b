package com.solnoria.android.ui.main.news.adapter

import android.view.View

internal class VideoVHExpandAction(val vh: NewsDetailAdapter.VideoVH) : (View) -> Unit {
    override fun invoke(view: View) {
        // The clicked view is ignored; every click acts on tvContent.
        vh.tvContent.expandableText()
    }
}
