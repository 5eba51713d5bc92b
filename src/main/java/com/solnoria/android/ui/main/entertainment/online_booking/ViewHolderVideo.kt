/*
 * Binds a playable video item for the Toro-based SimpleToroViewHolder, filling the thumbnail,
 * title and avatar, and storing the video address in mediaUri. The base class switches between the
 * thumbnail and the player through showThumbnail, showPlayerView and getPlayerView.
 */
package com.solnoria.android.ui.main.entertainment.online_booking

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.animateVisible
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.base.SimpleToroViewHolder

class ViewHolderVideo(itemView: View, var onEdit: ((Data)-> Unit)? = null) :
    SimpleToroViewHolder(itemView) {
    /**
     * Stays null until bindEntertainmentData runs, so the holder has no media to play before it is
     * bound.
     */
    override var mediaUri: Uri? = null


    /**
     * Fades the thumbnail and the play icon in or out together, whereas showPlayerView toggles
     * only the play icon, instantly.
     */
    override fun showThumbnail(isShow: Boolean) {
        containerView!!.findViewById<View>(R.id.ivThumbnail).animateVisible(isShow)
        containerView!!.findViewById<View>(R.id.ivPlayView).animateVisible(isShow)
    }

    override fun showPlayerView(isShow: Boolean) {
        containerView!!.findViewById<AppCompatImageView>(R.id.ivPlayView).visibility =
            if (isShow) View.VISIBLE else View.GONE
    }

    override fun getPlayerView(): View {
        return containerView!!.findViewById(R.id.playerVideo)
    }

    override fun bindEntertainmentData(data: Data, position: Int) {
        // Parsed again on every bind, so a recycled holder takes the new item's videoPath.
        mediaUri = Uri.parse(data.videoPath)
        containerView!!.findViewById<ImageView>(R.id.ivThumbnail).loadFromUrl(data.imagePath)
        containerView!!.findViewById<TextView>(R.id.tvTitle).asyncText(data.title)
        containerView!!.findViewById<ImageView>(R.id.civAvatar).loadFromUrl(data.defaultImage.value())
    }
}
