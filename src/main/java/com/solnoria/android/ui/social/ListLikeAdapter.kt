/*
 * Shows FriendDataLikeItem rows, each with the relationship button that fits the logged-in user's
 * state with that person. getItemViewType maps each item's isFriend, myRequest and request flags
 * to a type, and onCreateViewHolder builds the matching BaseLikeVH subclass. Every holder's bind
 * first calls loadAvatarAndName and then sets the visibility of its own button. Taps go to
 * OnClickUserLike by adapter position. The add and cancel buttons switch themselves off when
 * tapped, so enableAllButton must be called on that row before they respond again.
 */
package com.solnoria.android.ui.social

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.social.FriendDataLikeItem
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The current user's id is read once, at construction, so a login or account change after the
 * adapter is built does not reach the own-row checks.
 */
class ListLikeAdapter(inflater: LayoutInflater, onClickUserLike: OnClickUserLike
) : BaseAdapter<FriendDataLikeItem, BaseHolder<FriendDataLikeItem>>(inflater) {

    /**
     * 0 is also the fallback: onCreateViewHolder turns any type it does not match, this one
     * included, into NotFriendVH.
     */
    private var TYPE_NOT_FRIEND = 0
    var logged = false
    val TYPE_PENDING_FRIEND = 1
    val TYPE_REQUEST_FRIEND = 2
    val TYPE_FRIEND = 3
    val TYPE_NO_ACTION = 4
    var onClickUserLike : OnClickUserLike
    var userId : Int

    init {
        this.onClickUserLike = onClickUserLike
        // value() gives an Int here even when the user or use_id is null.
        userId = Solnoria.getInstance().user?.use_id.value()
    }

    /**
     * All types inflate the same item_count_like layout and differ only in holder class. Views are
     * reused only within one type, so each holder's bind sets the visibility of its own button.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<FriendDataLikeItem> {
        val view = inflater.inflate(R.layout.item_count_like, parent, false)
        logged = Solnoria.isLogged()
        if (viewType == TYPE_NO_ACTION)
            return BaseLikeVH(onClickUserLike, this, view)
        else if (viewType == TYPE_FRIEND)
            return FriendVH(onClickUserLike, this, view)
        else if (viewType == TYPE_REQUEST_FRIEND)
            return MyRequestFriendVH(onClickUserLike, this, view)
        else if (viewType == TYPE_PENDING_FRIEND)
            return PendingFriendVH(onClickUserLike, this, view)
        return NotFriendVH(onClickUserLike, this, view)
    }

    /**
     * Shared binding that every holder's bind calls first. For the current user's own row it hides
     * the whole button container. The mutual-friend line shows only for another user with a
     * positive count who is not a shop. Example: countSameFriend 3, another user, isShop false
     * shows the formatted same_friend text; the same item with isShop true hides it.
     */
    fun loadAvatarAndName(context: Context, dataItem: FriendDataLikeItem, viewAvatar: CircleImageView, tvFullName: FontTextView, tvSameFriend: FontTextView, buttonContainer: LinearLayout)
    {
        ImageUtils.loadImage(context, dataItem.avatarLink.value(), viewAvatar)
        tvFullName.asyncText(dataItem.name.value())
        if (dataItem.userId != null && dataItem.userId == userId)
            buttonContainer.gone()
        if (dataItem.countSameFriend.value() > 0 && (dataItem.userId == null || dataItem.userId != userId)) {
            // The text is filled before the shop check, so for a shop it is set but stays hidden.
            tvSameFriend.asyncText(String.format(getString(R.string.same_friend), dataItem.countSameFriend.value()))
            if (dataItem.isShop)
            {
                tvSameFriend.gone()
            }else {
                tvSameFriend.visible()
            }
        } else {
            tvSameFriend.gone()
        }
    }

    /**
     * Logged-out viewers and the current user's own row always get TYPE_NO_ACTION. For anyone
     * else, isFriend is checked first, then myRequest, then request. Example: isFriend false,
     * myRequest true and request true gives TYPE_REQUEST_FRIEND; all three false gives
     * TYPE_NOT_FRIEND.
     */
    override fun getItemViewType(position: Int): Int {
        return if (Solnoria.isLogged()) {
            // A null userId counts as another user and never matches the current one.
            if (dataSource[position].userId == null || dataSource[position].userId != userId) {
                if (dataSource[position].isFriend)
                    TYPE_FRIEND
                else if (dataSource[position].isFriend == false && dataSource[position].myRequest) {
                    TYPE_REQUEST_FRIEND
                } else if (dataSource[position].isFriend == false && dataSource[position].request) {
                    TYPE_PENDING_FRIEND
                } else if (dataSource[position].isFriend == false && dataSource[position].myRequest == false && dataSource[position].request == false) {
                    TYPE_NOT_FRIEND
                } else
                    TYPE_NO_ACTION
            } else {
                TYPE_NO_ACTION
            }
        }else {
            TYPE_NO_ACTION
        }
    }

    fun getTYPE_NOT_FRIEND() = TYPE_NOT_FRIEND

    /**
     * Used directly for TYPE_NO_ACTION and as the base of the other holders. It wires every button
     * once, when the holder is created. Its own bind changes no button visibility, so a
     * TYPE_NO_ACTION row keeps the buttons as the layout inflates them.
     */
    open class BaseLikeVH(onClickUserLike: OnClickUserLike?, listLikeAdapter: ListLikeAdapter?, itemView: View) :
        BaseHolder<FriendDataLikeItem>(itemView) {
        var onClickUserLike: OnClickUserLike? = null
        var listLikeAdapter: ListLikeAdapter? = null

        init {
            this.onClickUserLike = onClickUserLike
            this.listLikeAdapter = listLikeAdapter
            // Each listener reads adapterPosition at tap time, not the bound position, so it
            // follows the item if rows move. It can be RecyclerView.NO_POSITION while the row is
            // being removed.
            itemView.findViewById<LinearLayout>(R.id.buttonInbox).setOnClickListener {
                this.onClickUserLike?.onClickSendMessage(adapterPosition)
            }
            itemView.findViewById<LinearLayout>(R.id.buttonAddFriend).setOnClickListener {
                this.onClickUserLike?.onClickAddFriend(adapterPosition, itemView)
                // Turned off right after the callback to block repeat taps. Nothing in the holder
                // turns it back on; enableAllButton does that.
                itemView.findViewById<LinearLayout>(R.id.buttonAddFriend).isClickable = false
            }
            itemView.findViewById<LinearLayout>(R.id.buttonCancelMyRequest).setOnClickListener {
                this.onClickUserLike?.onClickCancelMyRequestFriend(adapterPosition, itemView)
                itemView.findViewById<LinearLayout>(R.id.buttonCancelMyRequest).isClickable = false
            }
            // Unlike add and cancel, this button is not turned off on tap, and enableAllButton
            // leaves it alone.
            itemView.findViewById<LinearLayout>(R.id.buttonReplyFriendRequest).setOnClickListener {
                this.onClickUserLike?.onClickReplyFriendRequest(adapterPosition, itemView)
            }
            // The avatar and the name both open the same item callback.
            itemView.findViewById<CircleImageView>(R.id.ivAvatar).setOnClickListener {
                this.onClickUserLike?.onClickItem(adapterPosition)
            }
            itemView.findViewById<FontTextView>(R.id.tvUserLikeName).setOnClickListener {
                this.onClickUserLike?.onClickItem(adapterPosition)
            }
        }

        override fun bind(dataItem: FriendDataLikeItem, position: Int) {
            listLikeAdapter?.loadAvatarAndName(
                itemView.context,
                dataItem,
                itemView.findViewById(R.id.ivAvatar),
                itemView.findViewById(R.id.tvUserLikeName),
                itemView.findViewById(R.id.tvCountRelatedFriend),
                itemView.findViewById(R.id.button_container)
            )
        }
    }

    /**
     * For items with no friendship and no request either way: shows the add button unless the item
     * is a shop.
     */
    class NotFriendVH(onClickUserLike: OnClickUserLike?, listLikeAdapter: ListLikeAdapter?, itemView: View) :
        BaseLikeVH(onClickUserLike, listLikeAdapter, itemView) {
        override fun bind(dataItem: FriendDataLikeItem, position: Int) {

            super.bind(dataItem, position)

            val button = itemView.findViewById<LinearLayout>(R.id.buttonAddFriend)
            if (dataItem.isShop)
                button.gone()
            else
                button.visible()

        }
    }

    /**
     * For friends: shows the inbox button unless the item is a shop, and always hides the add
     * button.
     */
    class FriendVH(onClickUserLike: OnClickUserLike?, listLikeAdapter: ListLikeAdapter?, itemView: View) :
        BaseLikeVH(onClickUserLike, listLikeAdapter, itemView) {
        override fun bind(dataItem: FriendDataLikeItem, position: Int) {

            super.bind(dataItem, position)
            val buttonInbox = itemView.findViewById<LinearLayout>(R.id.buttonInbox)
            if (dataItem.isShop)
                buttonInbox.gone()
            else
                buttonInbox.visible()
            val button = itemView.findViewById<LinearLayout>(R.id.buttonAddFriend)
            button.gone()
        }
    }

    /**
     * For items with request set: shows the reply button unless the item is a shop, and hides the
     * add button.
     */
    class PendingFriendVH(onClickUserLike: OnClickUserLike?, listLikeAdapter: ListLikeAdapter?, itemView: View) :
        BaseLikeVH(onClickUserLike, listLikeAdapter, itemView) {
        override fun bind(dataItem: FriendDataLikeItem, position: Int) {

            super.bind(dataItem, position)
            val button = itemView.findViewById<LinearLayout>(R.id.buttonReplyFriendRequest)
            if (dataItem.isShop)
                button.gone()
            else
                button.visible()

            val button1 = itemView.findViewById<LinearLayout>(R.id.buttonAddFriend)
            button1.gone()
        }
    }

    /**
     * For items with myRequest set: shows the cancel button unless the item is a shop, and hides
     * the add button.
     */
    class MyRequestFriendVH(onClickUserLike: OnClickUserLike?, listLikeAdapter: ListLikeAdapter?, itemView: View) :
        BaseLikeVH(onClickUserLike, listLikeAdapter, itemView) {
        override fun bind(dataItem: FriendDataLikeItem, position: Int) {

            super.bind(dataItem, position)
            val button = itemView.findViewById<LinearLayout>(R.id.buttonCancelMyRequest)
            if (dataItem.isShop)
                button.gone()
            else
                button.visible()

            val button1 = itemView.findViewById<LinearLayout>(R.id.buttonAddFriend)
            button1.gone()
        }
    }

    /**
     * Every position is the holder's adapterPosition. The add, cancel and reply callbacks also get
     * the row view, so the listener can pass it to enableAllButton.
     */
    interface OnClickUserLike {
        fun onClickAddFriend(position: Int, itemView: View)
        fun onClickCancelMyRequestFriend(position: Int, itemView: View)
        fun onClickReplyFriendRequest(position: Int, itemView: View)
        fun onClickSendMessage(position: Int)
        fun onClickItem(position: Int)
    }

    /**
     * Makes the cancel, inbox and add buttons clickable again after their tap handlers set
     * isClickable to false; the reply button is not touched.
     */
    fun enableAllButton(itemView: View)
    {
        itemView.findViewById<LinearLayout>(R.id.buttonCancelMyRequest).isClickable =true
        itemView.findViewById<LinearLayout>(R.id.buttonInbox).isClickable = true
        itemView.findViewById<LinearLayout>(R.id.buttonAddFriend).isClickable = true
    }

}
