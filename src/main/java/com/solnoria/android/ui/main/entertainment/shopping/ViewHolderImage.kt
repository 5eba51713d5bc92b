/*
 * Binds a shopping item that has no video: its image path loads into the thumbnail, its title goes
 * to the title text, and its default image passed through value() loads into the avatar. Player
 * views are hidden by the adapter.
 */
package com.solnoria.android.ui.main.entertainment.shopping

import android.view.View
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import com.solnoria.android.ui.main.entertainment.base.EntertainmentViewHolder
import kotlin.Unit
import kotlinx.android.synthetic.main.item_tab_shopping.*

class ViewHolderImage constructor(
    itemView: View,
    var onEdit: ((Data) -> Unit)? = null
) : EntertainmentViewHolder(itemView) {

    override fun bindEntertainmentData(data: Data, position: Int) {
        ivThumbnail.loadFromUrl(data.imagePath)
        tvTitle.asyncText(data.title)
        civAvatar.loadFromUrl(data.defaultImage.value())
    }

}
