/*
 * Shows a comment with a single photo, building on the parent's text comment binding. bind sizes
 * the content area to the first collection entry's width:height and loads that entry's path into
 * ivPhoto. A tap on the photo passes the comment and the holder's item to the listener's
 * onSlidePhoto.
 */
package com.solnoria.android.ui.comment.viewholder.home

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.comment.listener.HomeCommentListener

class HomeOnePhotoCommentViewHolder(
    itemView: View,
    onClick: HomeCommentListener?,
    recycledViewPool: RecyclerView.RecycledViewPool,
    linkRecycledViewPool: RecyclerView.RecycledViewPool,
    isBranch: Boolean = false,
    isDarkMode: Boolean = false
) : HomeTextCommentViewHolder(itemView, onClick, recycledViewPool,linkRecycledViewPool, isBranch, isDarkMode) {

    init {

        // The click handler reads the holder's inherited item at tap time, so it always uses the
        // most recently bound entry, cast to NewsItem.
        containerView?.findViewById<ImageView>(R.id.ivPhoto)?.setOnClickListener {
            onClick?.onSlidePhoto(item.comment!!, (item as NewsItem))
        }
    }

    override fun bind(item: Comment) {
        super.bind(item)

        val collections = item.collections


        // Stops after the text binding when there is no collection entry, so no ratio is applied
        // and no photo is loaded.
        if (collections?.size.value() < 1) return

        // An entry 1080 wide and 720 high gives "1080:720", which sizes cvContentCenter inside
        // clMain.
        val ratio = "${collections?.get(0)?.width.value()}:${collections?.get(0)?.height.value()}"

        val viewMainContent = containerView!!.findViewById<View>(R.id.cvContentCenter)
        val materialCardView = containerView!!.findViewById<View>(R.id.clMain)

        viewMainContent.changeRatioHeightView(materialCardView as ConstraintLayout, ratio)

        ImageUtils.glideApp(
            itemView.context,
            collections?.get(0)?.path.value(), true
        )?.into(
            containerView!!.findViewById<ImageView>(R.id.ivPhoto)
        )
    }

}
