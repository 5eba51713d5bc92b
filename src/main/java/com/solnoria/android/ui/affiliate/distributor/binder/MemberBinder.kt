/*
 * Binds MemberAffiliate items of a multi-view list into the item_distributor_member layout and
 * forwards taps on them to a MemberListener. Each item is offered through canBindData, holders
 * come from create, and bind fills a holder's views from one member. The holder wires its click
 * handlers once at creation and reads its current member through getItem when a tap arrives.
 */
package com.solnoria.android.ui.affiliate.distributor.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.affiliate.MemberAffiliate
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.disable
import solnoria.com.core_app.utils.enable
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.utils.toFormatCurrency
import kotlinx.android.synthetic.main.item_distributor_member.*

class MemberBinder(var listener: MemberListener) :
    ItemBinder<MemberAffiliate, MemberBinder.MemberHolder>() {
    override fun canBindData(item: Any?): Boolean {
        return item is MemberAffiliate
    }

    // Does nothing if either the holder or the item is null.
    override fun bind(holder: MemberHolder?, item: MemberAffiliate?) {
        holder?.let {
            item?.let {
                val context = holder.itemView.context!!
                ImageUtils.loadImage(
                    context,
                    item.avatar.value(),
                    holder.ivAvatar
                )
                // The order count is shown only when affiliate_level is above 0.
                if (item.affiliate_level.value() > 0) {
                    holder.tvCountOrder.visible()
                } else {
                    holder.tvCountOrder.gone()
                }
                holder.tvPartnerName.asyncText(item.use_fullname.value())
                // Zero orders shows a fixed text; otherwise the count fills a template, e.g.
                // iTotalOrder 5 inserts "5".
                if (item.iTotalOrder == 0) {
                    holder.tvCountOrder.asyncText(getStringMultiLanguage(R.string.shop_management_collaborator_8))
                } else {
                    holder.tvCountOrder.asyncText(
                        getStringMultiLanguage(R.string.shop_management_collaborator_15)
                            ?.formatStringMultiLanguage(item.iTotalOrder.value().toString())
                    )
                }
                // Revenue shows only for a positive amount, formatted as currency; 0 or less hides
                // the whole wrapper.
                if (item.amount > 0) {
                    holder.revenueWrapper.visible()
                    holder.tvRevenue.asyncText(item.amount.toFormatCurrency().value())
                } else {
                    holder.revenueWrapper.gone()
                }
                // Only members flagged isDirectlyUnder get an enabled popup menu.
                if (item.isDirectlyUnder) {
                    holder.memberMenu.enable()
                } else {
                    holder.memberMenu.disable()
                }
            }
        }
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup): MemberHolder {
        return MemberHolder(
            inflater.inflate(
                R.layout.item_distributor_member,
                parent,
                false
            ), listener
        )
    }

    class MemberHolder(itemView: View, listener: MemberListener) :
        ItemViewHolder<MemberAffiliate>(itemView) {
        /**
         * The menu, belongs-to label and level container are hidden once per holder; bind changes
         * only the menu's enabled state, not its visibility.
         */
        init {
            memberMenu.gone()
            tvBelongTo.gone()
            levelContainer.gone()
            // Each handler casts getItem() at tap time, so it acts on the member bound most
            // recently.
            ivAvatar.setOnClickListener {
                listener.onClickMember(getItem() as MemberAffiliate)
            }
            tvPartnerName.setOnClickListener {
                listener.onClickMember(getItem() as MemberAffiliate)
            }
            memberChat.setOnClickListener {
                listener.onClickChat(getItem() as MemberAffiliate)
            }
            memberCall.setOnClickListener {
                listener.onClickCall(getItem() as MemberAffiliate)
            }
            // Sends absoluteAdapterPosition along with the member so the caller can locate the
            // row.
            memberMenu.setOnClickListener {
                listener.onClickPopupMenu(
                    getItem() as MemberAffiliate,
                    absoluteAdapterPosition
                )
            }
        }
    }

    interface MemberListener {
        fun onClickChat(member: MemberAffiliate)
        fun onClickMember(member: MemberAffiliate)
        fun onClickCall(member: MemberAffiliate)
        fun onClickPopupMenu(member: MemberAffiliate, position: Int)
    }
}
