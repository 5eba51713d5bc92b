/*
 * Image-only entertainment holder that binds an item's thumbnail URL and title into its view, with
 * no avatar and no playback.
 */
package com.solnoria.android.ui.main.entertainment.for_you.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl

import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.base.EntertainmentViewHolder

class ViewHolderImage(itemView: View, var onEdit: ((Data) -> Unit)?) :
    EntertainmentViewHolder(itemView) {
    /**
     * ivThumbnail and tvTitle must exist in the item layout, because their lookups are used
     * without null checks.
     */
    override fun bindEntertainmentData(data: Data, position: Int) {
        containerView!!.findViewById<ImageView>(R.id.ivThumbnail).loadFromUrl(data.imagePath)
        containerView!!.findViewById<TextView>(R.id.tvTitle).asyncText(data.title)
    }
}
