/*
 * Binds FriendsData items to rows inflated from item_my_request_to_friends, each showing an avatar
 * and a full name. onCreateViewHolder builds a FriendsVH for each new row. The holder's init block
 * runs once per created view and wires the view up. bind runs on every reuse and refreshes only
 * the avatar and the name.
 */
package com.solnoria.android.ui.detail_personal.tab_friend.my_request_to_friend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import de.hdodenhof.circleimageview.CircleImageView

class MyRequestToFriendsAdapter(inflater: LayoutInflater) :
    BaseAdapter<FriendsData, BaseHolder<FriendsData>>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<FriendsData> {
        // Passing attachToRoot as false leaves attaching the row to the RecyclerView, while parent
        // still supplies the layout params.
        val root = inflater.inflate(R.layout.item_my_request_to_friends, parent, false)
        return FriendsVH(root, inflater)
    }

    inner class FriendsVH(itemView: View, inflater: LayoutInflater) :
        BaseHolder<FriendsData>(itemView) {

        init {

            // setTextForViews is applied to the row's root ConstraintLayout once at creation, not
            // in bind.
            val parent = itemView.findViewById<ConstraintLayout>(R.id.clRoot)
            setTextForViews(parent)

            // Avatar clicks are consumed without any action
            itemView.findViewById<CircleImageView>(R.id.ivAvatar)?.setOnClickListener {

            }
        }

        override fun bind(data: FriendsData, position: Int) {

            // The avatar is reloaded on every bind so a recycled row does not keep the previous
            // item's image.
            ImageUtils.loadImage(
                itemView.context,
                data.avatar.value(),
                itemView.findViewById(R.id.ivAvatar)
            )

            itemView.findViewById<FontTextView>(R.id.tvFriendName)
                .asyncText(data.useFullname.value())
        }
    }
}
