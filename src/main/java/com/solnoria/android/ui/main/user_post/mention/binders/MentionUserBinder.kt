/*
 * Binds InviteUser rows in a mention picker: each row shows an avatar, a name and a checkbox whose
 * state comes from a map of selected users keyed by keyId. The binder owns that map and hands the
 * same instance to every holder it creates, so a row tap toggles membership there and later binds
 * read it back. Avatar taps go to the optional external listener instead.
 */
package com.solnoria.android.ui.main.user_post.mention.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import de.hdodenhof.circleimageview.CircleImageView

class MentionUserBinder(var itemClickListener: ItemViewHolder.OnItemClickListener<InviteUser>? = null) : ItemBinder<InviteUser, MentionUserBinder.MentionUserHolder>() {

    /**
     * Keyed by keyId, so two users with the same keyId count as one selection; each holder keeps
     * the map instance it was given when it was created.
     */
    var listSelectedUser = kotlin.collections.HashMap<Int, InviteUser>()

    /**
     * Toggles selection: adds the user when its keyId is absent and removes it otherwise, the same
     * rule the holder's row-tap handler applies.
     */
    fun addOrRemoveSelectedUser(user: InviteUser) {
        if (!listSelectedUser.containsKey(user.keyId))
            listSelectedUser[user.keyId] = user
        else
            listSelectedUser.remove(user.keyId)
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): MentionUserHolder = MentionUserHolder(inflater.inflate(R.layout.item_mention_user_to_post, parent, false), listSelectedUser, itemClickListener)

    override fun bind(holder: MentionUserHolder?, item: InviteUser?) {
        if (holder == null || item == null) return
        // Set on every bind because a recycled row would otherwise keep the previous user's check
        // state; the !! throws if the container or the checkbox is missing.
        holder.containerView?.findViewById<CheckBox>(R.id.cbChoose)!!.isChecked = listSelectedUser.containsKey(item.keyId)
        holder.bind()
    }

    class MentionUserHolder(itemView: View, listSelectedUser: kotlin.collections.HashMap<Int, InviteUser>, itemClickListener: ItemViewHolder.OnItemClickListener<InviteUser>? = null) : ItemViewHolder<InviteUser>(itemView) {

        init {
            // item is read when the avatar is clicked, so the listener gets whatever user the
            // holder is bound to at that moment.
            containerView?.findViewById<CircleImageView>(R.id.ivAvatar)!!.setOnClickListener { itemClickListener?.onItemClick(it, item) }
            // Clicking the row toggles the user's membership in the shared selection map
            this.itemClickListener = ItemViewHolder.OnItemClickListener<InviteUser> { _, item ->
                if (!listSelectedUser.containsKey(item.keyId))
                    listSelectedUser[item.keyId] = item
                else
                    listSelectedUser.remove(item.keyId)

                toggleItemSelection()
            }
        }

        fun bind() {
            ImageUtils.loadImage(itemView.context, item.image.value(), containerView?.findViewById<ImageView>(R.id.ivAvatar), null, R.dimen._40dp.getDimen().toInt(), R.dimen._40dp.getDimen().toInt())
            containerView?.findViewById<RenderTextLayoutView>(R.id.tvNameUser)!!.setText   (item.fullname.value())
        }

    }

    /**
     * An is-check is false for null, so only non-null InviteUser items are routed to this binder.
     */
    override fun canBindData(item: Any?): Boolean = item is InviteUser


    override fun unbind(holder: MentionUserHolder?) {
        super.unbind(holder)

        if (holder != null) {
            ImageUtils.clearGlide(holder.itemView.context, holder.containerView?.findViewById<ImageView>(R.id.ivAvatar))
        }
    }
}
