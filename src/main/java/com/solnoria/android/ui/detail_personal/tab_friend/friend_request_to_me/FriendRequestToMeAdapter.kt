/*
 * Binds incoming friend requests to rows showing an avatar and a name. Taps on the avatar, accept
 * and reject views are forwarded to an OnClickRequestFriends callback. Listeners are attached once
 * per holder in init and look up the row's position and user id only when tapped, so they stay
 * correct after rows shift. The fragment then decides what to do with that position and id.
 */
package com.solnoria.android.ui.detail_personal.tab_friend.friend_request_to_me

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

class FriendRequestToMeAdapter(
    inflater: LayoutInflater,
    onClickRequestFriends: OnClickRequestFriends
) : BaseAdapter<FriendsData, BaseHolder<FriendsData>>(inflater) {
    /**
     * Kept as a nullable var so the callback can be replaced or cleared. Each listener calls it
     * with ?. and does nothing while it is null.
     */
    var onClickRequestFriends: OnClickRequestFriends? = onClickRequestFriends

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<FriendsData> {
        return FriendsVH(
            inflater.inflate(
                R.layout.item_friend_request_to_me,
                parent,
                false
            )
        )
    }

    inner class FriendsVH(itemView: View) : BaseHolder<FriendsData>(itemView) {
        init {
            setTextForViews(itemView.findViewById<ConstraintLayout>(R.id.clRoot))
            itemView.findViewById<CircleImageView>(R.id.ivAvatar)?.setOnClickListener {
                // adapterPosition is -1 (RecyclerView.NO_POSITION) when the holder is not tied to
                // a row, such as during a removal animation. Indexing dataSource with it would
                // fail, so the tap is dropped.
                if (adapterPosition != -1)
                    onClickRequestFriends?.openProfile(
                        adapterPosition,
                        dataSource[adapterPosition].useId
                    )
            }
            itemView.findViewById<FontTextView>(R.id.tvDeleteFriend)
                .setOnClickListener {
                    if (adapterPosition != -1)
                        onClickRequestFriends?.onClickRejectFriend(
                            adapterPosition,
                            dataSource[adapterPosition].useId
                        )
                }
            itemView.findViewById<FontTextView>(R.id.tvAcceptFriend)
                .setOnClickListener {
                    if (adapterPosition != -1)
                        onClickRequestFriends?.onClickAcceptFriend(
                            adapterPosition,
                            dataSource[adapterPosition].useId
                        )
                }
        }

        /**
         * Only display fields are set here. Click handling does not depend on bind because it
         * reads dataSource at tap time.
         */
        override fun bind(data: FriendsData, position: Int) {
            ImageUtils.loadImage(
                itemView.context,
                data.avatar.value(),
                itemView.findViewById<CircleImageView>(R.id.ivAvatar)
            )

            itemView.findViewById<FontTextView>(R.id.tvFriendName)
                .asyncText(data.useFullname.value())
        }
    }

    /**
     * Each method receives the adapter position and the user's useId. The fragment uses the
     * position to remove the row after the server answers.
     */
    interface OnClickRequestFriends {
        fun openProfile(position: Int, id: Int)
        fun onClickAcceptFriend(position: Int, id: Int)
        fun onClickRejectFriend(position: Int, id: Int)
    }
}
