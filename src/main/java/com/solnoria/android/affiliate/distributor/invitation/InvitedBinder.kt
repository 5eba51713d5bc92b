/*
 * Shows one invitation row: createViewHolder inflates the layout and attaches every click handler
 * once, and bindViewHolder fills in the avatar, name and shop text for whichever item the holder
 * currently carries. Click handlers do not capture an item. They read holder.item and
 * holder.adapterPosition when the click happens, so a recycled holder reports the row it shows
 * now. Every action is passed to the OnClick callback given in the constructor, and the binder
 * changes no data itself.
 */
package com.solnoria.android.affiliate.distributor.invitation

import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.affiliate.InvitedUserAff
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import com.solnoria.android.affiliate.R
import com.solnoria.android.utils.toPx
import de.hdodenhof.circleimageview.CircleImageView

class InvitedBinder(var callBack: OnClick) : ItemBinder<InvitedUserAff, ItemViewHolder<InvitedUserAff>>() {
    /**
     * Both backgrounds are built lazily on first use, then the same drawable instance is reused
     * for the matching button in every row this binder creates.
     */
    private val bgReject by lazy { DrawableUtils.getShapeDrawableColor(getColor(com.solnoria.android.R.color.color_ECEDEF), 6.toPx()) }
    private val bgAccept by lazy { DrawableUtils.getShapeDrawableColor(getColor(com.solnoria.android.R.color.tussock), 6.toPx()) }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<InvitedUserAff> {
        val holder = ItemViewHolder<InvitedUserAff>(inflate(parent, R.layout.item_invited_aff))

        // Each findViewById is force-unwrapped, so the layout must contain tvReject, tvAccept,
        // tvShop, ivAvatar and tvName, or creating a holder throws.
        holder.containerView?.findViewById<FontTextView>(R.id.tvReject)!!.run {
            background = bgReject
            // The position and item are read at click time rather than bind time, so the callback
            // gets the row's current adapter position even after earlier rows were removed.
            setOnClickListener { callBack.clickReject(holder.adapterPosition, holder.item!!) }
        }

        holder.containerView?.findViewById<FontTextView>(R.id.tvAccept)!!.run {
            background = bgAccept
            setOnClickListener { callBack.clickJoin(holder.adapterPosition, holder.item!!) }
        }

        holder.containerView?.findViewById<FontTextView>(R.id.tvShop)!!.setOnClickListener { callBack.clickShop(holder.item!!) }
        // The avatar and the name both lead to clickUser, so either one opens the same user
        // action.
        holder.containerView?.findViewById<CircleImageView>(R.id.ivAvatar)!!.setOnClickListener { callBack.clickUser(holder.item!!) }
        holder.containerView?.findViewById<FontTextView>(R.id.tvName)!!.setOnClickListener { callBack.clickUser(holder.item!!) }

        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<InvitedUserAff>?, item: InvitedUserAff?) {
        // A null holder or item skips binding, and the views keep whatever the recycled holder
        // showed before.
        if (holder == null || item == null) return

        holder.containerView?.findViewById<ImageView>(R.id.ivAvatar)!!.loadFromUrl(item.avatar)
        holder.containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = item.parentName

        // The shop label comes from a localized title; replaceKeyContent receives it with the key
        // resource paired to the shop name, and value() is applied to both the looked-up title and
        // the shop name.
        val title = LanguageAppManager.getInstance().getTextWithKey(holder.itemView.context.getString(solnoria.com.resources_app.R.string.invitation_5)).value()
        val key = getString(com.solnoria.android.R.string.solnoria_key_0)
        val content = item.shopName.value()
        holder.containerView?.findViewById<FontTextView>(R.id.tvShop)!!.text = replaceKeyContent(title, key to content)
    }

    interface OnClick {
        fun clickReject(pos: Int, item: InvitedUserAff)
        fun clickJoin(pos: Int, item: InvitedUserAff)
        fun clickShop(item: InvitedUserAff)
        fun clickUser(item: InvitedUserAff)
    }

    /**
     * The adapter uses this check to route only InvitedUserAff items to this binder.
     */
    override fun canBindData(item: Any?) = item is InvitedUserAff
}
