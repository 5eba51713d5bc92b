/*
 * Video variant of the shopping item holder. It binds the same thumbnail, title and avatar as the
 * image holder, and also parses videoPath into mediaUri for the player base class. It gives that
 * base class hooks to fade the thumbnail, toggle the play icon and reach the player view.
 */
package com.solnoria.android.ui.main.entertainment.shopping

import android.net.Uri
import android.view.View
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.animateVisible
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import com.solnoria.android.ui.main.entertainment.base.SimpleToroViewHolder
import kotlin.Unit
import kotlinx.android.synthetic.main.item_tab_shopping.*

class ViewHolderVideo constructor(
    itemView: View,
    var onEdit: ((Data) -> Unit)? = null
) : SimpleToroViewHolder(itemView) {

    // The private setter means only binding changes it, so a recycled holder takes the newly bound
    // item's video.
    override var mediaUri: Uri? = null
        private set

    override fun showThumbnail(isShow: Boolean) {
        (ivThumbnail.animateVisible(isShow))
    }

    override fun showPlayerView(isShow: Boolean) {
        // This toggles the play icon, not the player surface returned by getPlayerView, and hides
        // it with GONE.
        ivPlayView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun getPlayerView(): View = playerVideo

    override fun bindEntertainmentData(data: Data, position: Int) {
        mediaUri = Uri.parse(data.videoPath)
        ivThumbnail.loadFromUrl(data.imagePath)
        tvTitle.asyncText(data.title)
        civAvatar.loadFromUrl(data.defaultImage.value())
    }

}
