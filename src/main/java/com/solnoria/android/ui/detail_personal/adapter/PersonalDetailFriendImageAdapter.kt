/*
 * Shows a user's friends as cards, capped at six, each with a cropped, rounded avatar and a name.
 * Every card's height comes from the screen width, bind fills a card from one FriendData, and
 * tapping a card opens that friend's personal detail page through MainActivity.
 */
package com.solnoria.android.ui.detail_personal.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.personal_detail.FriendData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.detail_personal.DetailPersonalFragment
import com.solnoria.android.ui.main.MainActivity
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.android.synthetic.main.layout_personal_detail_friend.*

class PersonalDetailFriendImageAdapter(inflater: LayoutInflater) : BaseAdapter<FriendData, BaseHolder<FriendData>>(inflater) {

    // Shared by every bind. Glide applies these in order, so the image is cropped to fill the view
    // before its corners are rounded by 5dp.
    var transformation = MultiTransformation<Bitmap>(
            CenterCrop(),
            RoundedCornersTransformation(UIUtils.dpToPx(5), 0)
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<FriendData> {
        val view = inflater.inflate(R.layout.layout_personal_detail_friend, parent, false)
        // The height is a third of the screen width plus 50dp. For example, a 1080 px wide screen
        // gives 360 px plus 50dp converted to pixels.
        view.layoutParams.height = UIUtils.getScreenWidth(view.context) / 3 + UIUtils.dpToPx(50)
        view.requestLayout()
        return CategoryItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Caps the list at six, so 10 friends show 6 and 4 friends show 4.
        return if (dataSource.size < 6) dataSource.size else 6
    }

    inner class CategoryItemViewHolder(itemView: View) : BaseHolder<FriendData>(itemView) {

        init {
            // Reads dataSource at click time, so a recycled holder opens the friend it currently
            // shows. The safe cast makes the tap do nothing outside MainActivity.
            itemView.setOnClickListener {
                (itemView.context as? MainActivity)?.pushKeepOldFragment(DetailPersonalFragment.newInstance(dataSource[position].userId.value().toLong()))
            }
        }

        override fun bind(data: FriendData, position: Int) {
            ImageUtils.loadImage(itemView.context, data.avatar, ivBackground, transformation)
            tvFriendName.asyncText(data.useFullname.value())
        }

    }
}
