/*
 * Lists news posts as rows with an image, a title and a round check mark, and keeps the choice in
 * each post's isChecked flag. The two oval drawables are built once and shared by all rows; they
 * differ only in their fill color. A click on a row first clears the flag on the first checked
 * post and redraws that row. It then flips the clicked post's flag and sets the row's own mark
 * directly.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads.add_post

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.manage_branches_news_products.News
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_add_post.*

class AddPostAdapter(layoutInflater: LayoutInflater) : BaseAdapter<News, BaseHolder<News>>(layoutInflater) {
    private val drawableUnCheck: GradientDrawable
    private val drawableChecked: GradientDrawable

    init {
        // getDimension returns pixels for the current screen density, so the ring's outline scales
        // across devices.
        val strokeWidth = inflater.context.resources.getDimension(R.dimen._1dp).toInt()
        drawableUnCheck = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke(strokeWidth, getColor(R.color.gray1))
            setColor(getColor(R.color.white))
        }
        drawableChecked = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke(strokeWidth, getColor(R.color.gray1))
            setColor(getColor(R.color.color_red))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<News> {
        val view = inflater.inflate(R.layout.item_add_post, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : BaseHolder<News>(itemView) {
        init {
            // Clipping to the outline keeps the image's drawing inside the view's outline shape.
            ivItem.clipToOutline = true
            itemView.setOnClickListener {
                // Only one post can be checked at a time
                dataSource.firstOrNull { it.isChecked }?.also {
                    it.isChecked = false
                    updateItem(dataSource.indexOf(it), it)
                }
                val post = dataSource[adapterPosition]
                post.isChecked = !post.isChecked
                ivChecked.setImageDrawable(if (post.isChecked) drawableChecked else drawableUnCheck)
            }
        }

        override fun bind(data: News, position: Int) {
            // The mark is set from isChecked on every bind, so a recycled holder never shows the
            // previous post's state.
            ivChecked.setImageDrawable(if (data.isChecked) drawableChecked else drawableUnCheck)
            tvTitle.asyncText(data.notTitle)
            ivItem.loadFromUrl(data.notImage.value())
        }
    }
}
