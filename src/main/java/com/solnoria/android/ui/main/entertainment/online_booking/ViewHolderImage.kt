/*
 * Binds an image-only entertainment item: a thumbnail from imagePath, the title, and an avatar
 * from defaultImage, all looked up by id in containerView on each bind.
 */
package com.solnoria.android.ui.main.entertainment.online_booking

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.base.EntertainmentViewHolder

class ViewHolderImage(itemView: View, var onEdit: ((Data) -> Unit)? = null) :
    EntertainmentViewHolder(itemView) {

    override fun bindEntertainmentData(data: Data, position: Int) {
        containerView!!.findViewById<ImageView>(R.id.ivThumbnail).loadFromUrl(data.imagePath)
        containerView!!.findViewById<TextView>(R.id.tvTitle).asyncText(data.title)
        // defaultImage goes through value() before loading, while imagePath is passed to
        // loadFromUrl as it is.
        containerView!!.findViewById<ImageView>(R.id.civAvatar).loadFromUrl(data.defaultImage.value())
    }
}
