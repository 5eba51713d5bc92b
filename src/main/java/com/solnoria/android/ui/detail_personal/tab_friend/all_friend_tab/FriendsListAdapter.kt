/*
 * A RecyclerView adapter that shows a friends list mixed with index title rows, choosing the row
 * layout from each FriendsData item's type. Friend rows show the avatar, name, mutual-friend count
 * and one action area. That area depends on the item's friendship flags and on three adapter mode
 * flags: my page, block list and search list. Most taps are passed to OnClickFriend by adapter
 * position, but avatar taps open the profile directly. The mode flags are read only while binding,
 * so rows already on screen change only when they are bound again.
 */
package com.solnoria.android.ui.detail_personal.tab_friend.all_friend_tab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detail_personal.DetailPersonalFragment
import com.solnoria.android.ui.main.MainActivity

import kotlinx.android.synthetic.main.item_friends_index_title.*
import kotlinx.android.synthetic.main.item_friends_list.*
import kotlinx.android.synthetic.main.item_friends_list.view.*

class FriendsListAdapter(
    inflater: LayoutInflater,
    onClickFriend: OnClickFriend,
    isMyPage: Boolean
) : BaseAdapter<FriendsData, BaseHolder<FriendsData>>(inflater) {

    // Each callback gets the holder's adapter position, so the receiver looks up the item in the
    // same list this adapter shows.
    interface OnClickFriend {
        fun onClickMenu(position: Int)
        fun onClickAddFriend(position: Int)
        fun onClickRejectFriend(position: Int)
        fun onClickAcceptFriend(position: Int)
        fun onClickUnblock(position: Int)
    }

    // onCreateViewHolder compares only against TYPE_INDEX, so every other view type, including
    // this one, inflates a friend row.
    val TYPE_FRIEND = 1;
    var TYPE_INDEX = 0
        private set
    var isMyPage: Boolean? = false
    var isBlockList: Boolean? = false
    var isSearchList:Boolean?=false

    var onClickFriend: OnClickFriend? = null

    // The argument passed to value is 1, the same number as TYPE_FRIEND.
    override fun getItemViewType(position: Int): Int {
        return dataSource[position].type.value(1)
    }
    // Only rows bound after this call use the new flag, because it does not notify the adapter.
    fun setBlockList(isBlockList: Boolean){
        this.isBlockList = isBlockList
    }
    fun setTypeSearchList(isSearchList: Boolean){
        this.isSearchList = isSearchList
    }
    // For example, type 0 gives an IndexVH, while types 1 or 2 both give a FriendsVH.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<FriendsData> {
        return if (viewType == TYPE_INDEX) {
            IndexVH(
                inflater.inflate(
                    R.layout.item_friends_index_title,
                    parent,
                    false
                ), inflater
            )
        } else FriendsVH(
            inflater.inflate(R.layout.item_friends_list, parent, false),
            inflater
        )
    }

    // Property initializers and init blocks run in declaration order, so these assignments replace
    // the defaults declared above.
    init {
        this.onClickFriend = onClickFriend
        this.isMyPage = isMyPage
    }

    override fun onBindViewHolder(holder: BaseHolder<FriendsData>, position: Int) {
        super.onBindViewHolder(holder, position)

    }

    inner class FriendsVH(itemView: View, inflater: LayoutInflater) :
        BaseHolder<FriendsData>(itemView) {
        override fun bind(data: FriendsData, position: Int) {
            containerView.apply {
                ImageUtils.loadImage(itemView.context, data.avatar.value(), ivAvatar)

                tvFriendFullName.asyncText(data.useFullname.value())

                // With a count of 3, the API string has its key replaced by 3; a count of 0 hides
                // the label.
                if (data.countMutualFriend.value() != 0) {
                    tvCountMutualFriend.visible()
                    tvCountMutualFriend.asyncText(
                        getStringFromAPI(R.string.personal_page_friend_6).replaceKeyContent(
                        getString(R.string.solnoria_key_0) to data.countMutualFriend.value()))
                } else {
                    tvCountMutualFriend.gone()
                }
                // Holders are recycled, so every action view is hidden first; otherwise a previous
                // row's visible state would stay.
                llFriend.gone()
                tvWaitFriend.gone()
                llFriendRequestToMe.gone()
                llAddFriend.gone()
                // On the user's own page every row shows the friend controls, whatever the item's
                // flags. The !! throws if isMyPage was set to null.
                if (isMyPage!!) {
                    llFriend.visible()
                } else {
                    if (data.isFriend.value())
                        llFriend.visible()
                    // my_request is checked first, so when both request flags are true only the
                    // waiting label shows.
                    if (data.my_request.value()) {
                        tvWaitFriend.visible()
                    } else if (data.request.value()) {
                        llFriendRequestToMe.visible()
                    }
                    // Add friend appears only when the item is not a friend and no request exists
                    // in either direction.
                    if (!data.isFriend.value() && !data.my_request.value() && !data.request.value()) {
                        llAddFriend.visible()
                    }
                }
                // Block-list mode is applied after the friendship checks, so it overrides them.
                if(isBlockList!!){
                    llUnBlock.visible()
                    ivMenu.gone()
                    llAddFriend.gone()
                }
                // Search mode runs last and hides the whole action frame, so it wins over the
                // earlier choices.
                if(isSearchList.value()){
                    flActionFriend.gone()
                    ivMenu.gone()
                }
            }
        }

        /**
         * Listeners are attached once per holder and read adapterPosition only when tapped, so
         * they follow the row's current position.
         */
        init {
            itemView.apply {
                clRoot.setTextForViews()
                // for click add friend
                llAddFriend.setOnClickListener {
                    onClickFriend?.onClickAddFriend(adapterPosition)
                }
                // for click delete friend
                tvDeleteFriend.setOnClickListener {
                    onClickFriend?.onClickRejectFriend(adapterPosition)
                }
                // for click accept friend
                tvAcceptFriend.setOnClickListener {
                    onClickFriend?.onClickAcceptFriend(adapterPosition)
                }

                // for click menu
                ivMenu?.setOnClickListener {
                    onClickFriend?.onClickMenu(adapterPosition)
                }
                // for click avatar: open the friend's profile
                ivAvatar?.setOnClickListener {
                    // Inside MainActivity the profile fragment is pushed on top of the current
                    // one; other hosts go through Navigator.
                    if (itemView?.context is MainActivity) {
                        (itemView?.context as? MainActivity)?.pushKeepOldFragment(
                            DetailPersonalFragment.newInstance(
                                dataSource[adapterPosition].useId.value().toLong()
                            )
                        )
                    } else {
                        Navigator.openProfile(
                            itemView.context,
                            dataSource[adapterPosition].useId.value(),
                            false
                        )
                    }
                }
                // for click unblock
                tvUnblock?.setOnClickListener {
                    onClickFriend?.onClickUnblock(adapterPosition)
                }
            }
        }
    }

    // This is a nested class, not an inner one, so it cannot read the adapter's flags or callback
    // and only shows the title.
    class IndexVH(itemView: View, inflater: LayoutInflater) :
        BaseHolder<FriendsData>(itemView) {
        override fun bind(data: FriendsData, position: Int) {
            containerView.apply {
                tvIndex.asyncText(data.title.value())
            }

        }

    }
}
