/*
 * Binds one video entry of the For You list and exposes what the player base class needs.
 * bindEntertainmentData parses the video path into mediaUri and fills the thumbnail and title,
 * while the show methods toggle the thumbnail and play icon around playback. mediaUri stays null
 * until the first bind.
 */
package com.solnoria.android.ui.main.entertainment.for_you.adapter

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.animateVisible
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.base.SimpleToroViewHolder

class ViewHolderVideo(itemView: View, var onEdit: ((Data) -> Unit)?) :
    SimpleToroViewHolder(itemView) {

    /**
     * Only this class writes it, and each bind replaces the previous Uri.
     */
    override var mediaUri: Uri? = null
        private set

    /**
     * Toggles only the play icon; GONE also frees its layout space.
     */
    override fun showPlayerView(isShow: Boolean) {
        containerView!!.findViewById<AppCompatImageView>(R.id.ivPlayView).visibility =
            if (isShow) View.VISIBLE else View.GONE
    }

    override fun getPlayerView(): View = containerView!!.findViewById(R.id.playerVideo)

    override fun showThumbnail(isShow: Boolean) {
        containerView!!.findViewById<View>(R.id.ivThumbnail).animateVisible(isShow)
        containerView!!.findViewById<View>(R.id.ivPlayView).animateVisible(isShow)
    }

    override fun bindEntertainmentData(data: Data, position: Int) {
        mediaUri = Uri.parse(data.videoPath)
        containerView.findViewById<ImageView>(R.id.ivThumbnail).loadFromUrl(data.imagePath)
        containerView.findViewById<TextView>(R.id.tvTitle).asyncText(data.title)
    }

}
