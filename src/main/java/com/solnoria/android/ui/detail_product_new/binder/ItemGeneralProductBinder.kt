/*
 * Renders the main product block of a product detail list: the name, the sale price and a
 * struck-through original price, the sold and stock counts, a commission or affiliate join box,
 * and the like, share and info buttons. createViewHolder wires the click handlers once per holder
 * and forwards them to the single ClickItemListener given to setClickListener. bindViewHolder
 * fills the views from a GeneralProduct. The binder keeps one itemView and one isLike for all
 * holders, so both reflect the row bound or clicked most recently. checkJoinAff and
 * updateLayoutJoinAff act on that itemView, so bindViewHolder must set it first.
 */
package com.solnoria.android.ui.detail_product_new.binder

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.product_detail.local.GeneralProduct
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

class ItemGeneralProductBinder : ItemBinder<GeneralProduct, ItemViewHolder<GeneralProduct>>() {
    /**
     * Null until setClickListener is called; clicks before then change only the local icon and
     * notify nobody.
     */
    private var listener: ClickItemListener? = null
    /**
     * The view of the last bound row. While it is null, checkJoinAff and updateLayoutJoinAff
     * change nothing.
     */
    private var itemView: View? = null
    /**
     * Like state shared by the whole binder, reset from item.isLiked on each bind and flipped by
     * the like click.
     */
    private var isLike = false
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<GeneralProduct> {
        val view: View = inflate(parent, R.layout.item_general_product)
        val holder =
            ItemViewHolder<GeneralProduct>(
                view
            )
        // A logged-in user gets an immediate icon swap, and the new state goes to clickFavourite.
        // Anyone else is sent to the welcome screen and the hosting activity is finished, which
        // needs the holder's context to be an Activity, or the cast throws.
        holder.itemView.findViewById<ImageView>(R.id.ivLike).setOnClickListener {
            if (Solnoria.isLogged()) {
                isLike = !isLike
                if (isLike) {
                    holder.itemView.findViewById<ImageView>(R.id.ivLike)
                        .setImageResource(R.drawable.ic_like_selected)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.ivLike)
                        .setImageResource(R.drawable.ic_like)
                }
                listener?.clickFavourite(isLike)
            } else {
                Navigator.openWelcome(holder.itemView.context)
                (holder.itemView.context as Activity).finish()
            }
        }
        holder.itemView.findViewById<ImageView>(R.id.ivShare).setOnClickListener {
            listener?.clickShare()
        }
        holder.itemView.findViewById<ImageView>(R.id.ivInfoCommission).setOnClickListener {
            listener?.clickInfoCommission()
        }
        // The tag on tvJoin is set in updateLayoutJoinAff and decides which join action runs
        holder.itemView.findViewById<FontTextView>(R.id.tvJoin).setOnClickListener {
            // Any other tag, including no tag before updateLayoutJoinAff has shown the button,
            // makes the click do nothing.
            when (holder.itemView.findViewById<FontTextView>(R.id.tvJoin).tag) {
                "navigate_register" -> listener?.clickJoinCtv(true)
                "join_aff" -> listener?.clickJoinCtv(false)
            }

        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<GeneralProduct>?, item: GeneralProduct?) {
        if (holder != null && item != null) {
            itemView = holder.itemView
            // The ownership check runs before checkJoinAff, so a non-affiliate product can still
            // hide the commission box that this call made visible.
            checkLoginOwnerShop(holder.itemView, item.shopUserId.value())
            checkJoinAff(item)
            // containerView and every looked-up view are asserted non-null here and below; a
            // missing one throws.
            holder.containerView?.findViewById<FontTextView>(R.id.tvProductName)!!
                .setText(item.productName)
            // Range mode needs both sale bounds and both original bounds to be non-zero and
            // strictly increasing. For example, sale 100..200 and original 150..250 shows "100 -
            // 200" in formatted currency, with the original range below it.
            if (item.salePriceMin.isNotNullAndZero() && item.salePriceMax.isNotNullAndZero() && item.salePriceMin.value(
                ) < item.salePriceMax.value()
                && item.proCostMin.isNotNullAndZero() && item.proCostMax.isNotNullAndZero() && item.proCostMin.value(
                ) < item.proCostMax.value(
                )
            ) {
                holder.containerView?.findViewById<FontTextView>(R.id.tvSalePrice)!!
                    .setText("${item.salePriceMin.value().toFormatCurrency()} - ${item.salePriceMax.value().toFormatCurrency()}")
                // The original range is kept only when it lies above the sale range at both ends;
                // sale 100..200 against original 90..250 hides it.
                if(item.salePriceMin.value() < item.proCostMin.value() && item.salePriceMax.value() < item.proCostMax.value()){
                    holder.containerView?.findViewById<FontTextView>(R.id.tvProCost)!!
                        .setText("${item.proCostMin.value().toFormatCurrency()} - ${item.proCostMax.value().toFormatCurrency()}")
                }else {
                    holder.containerView?.findViewById<FontTextView>(R.id.tvProCost)!!.gone()
                }


            } else if (item.salePrice.isNotNullAndZero() && item.proCost.isNotNullAndZero()) {
                holder.containerView?.findViewById<FontTextView>(R.id.tvSalePrice)!!
                    .setText(item.salePrice.value().toFormatCurrency())
                holder.containerView?.findViewById<FontTextView>(R.id.tvProCost)!!
                    .setText(item.proCost.value().toFormatCurrency())
                // Equal prices would show the same number twice, so the original price is hidden.
                if (item.salePrice == item.proCost) {
                    holder.containerView?.findViewById<FontTextView>(R.id.tvProCost)!!.gone()
                }
            }
            // Applied in every case, even when tvProCost was hidden above.
            holder.containerView?.findViewById<FontTextView>(R.id.tvProCost)!!
                .setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
            // The text from getStringFromAPI holds a placeholder named by solnoria_key_0, which is
            // replaced with the sold count; the stock line below does the same with numStock.
            holder.containerView?.findViewById<FontTextView>(R.id.tvQuantitySold)!!
                .setText(
                    getStringFromAPI(
                        R.string.product_detail_68,
                        R.string.sold
                    ).replaceKeyContent(
                        getString(R.string.solnoria_key_0) to "${item.proBuy}"
                    )
                )

            holder.containerView?.findViewById<FontTextView>(R.id.tvQuantityStock)!!
                .setText(
                    getStringFromAPI(
                        R.string.product_detail_69,
                        R.string.inventory
                    ).replaceKeyContent(
                        getString(R.string.solnoria_key_0) to "${item.numStock}"
                    )
                )
            // A fixed amount wins over a rate: afAmt 0 and afRate 5 gives "5%". afAmt is cut to a
            // whole number by toLong before formatting.
            item.apply {
                holder.containerView?.findViewById<FontTextView>(R.id.tvCommission)!!.setText(
                    when {
                        afAmt.isNotNullAndZero() -> afAmt.value().toLong().toFormatCurrency()
                        afRate.isNotNullAndZero() -> "${afRate}%"
                        else -> "0 %"
                    }
                )
            }
            // Resets the shared flag from this item so the next like click toggles from the state
            // now shown.
            isLike = item.isLiked.value()
            if (isLike) {
                holder.itemView.findViewById<ImageView>(R.id.ivLike)
                    .setImageResource(R.drawable.ic_like_selected)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.ivLike)
                    .setImageResource(R.drawable.ic_like)
            }
        }
    }

    /**
     * Null flags count as false. An affiliate flag that is not true hides the whole commission
     * box. Affiliate true with canAddAffiliate not true shows the earned commission with its info
     * icon. Both true shows the join button, which leads to registration when the user is logged
     * out.
     */
    private fun checkJoinAff(data: GeneralProduct) {
        if (data.affiliate == true) {
            if (data.canAddAffiliate == true) {
                if (!Solnoria.isLogged()) {
                    updateLayoutJoinAff(true, data, true)
                } else {
                    updateLayoutJoinAff(true, data, false)
                }
            } else {
                updateLayoutJoinAff(false)
            }
        } else {
            itemView?.findViewById<RelativeLayout>(R.id.rlCommission)?.gone()
        }

    }

    /**
     * Switches the commission box of the last bound itemView between its join state and its
     * commission state. In the join state the commission goes into the title text instead of
     * tvCommission, using the same afAmt-before-afRate order as bindViewHolder. The tvJoin tag set
     * here decides the argument that clickJoinCtv receives.
     */
    fun updateLayoutJoinAff(showJoin: Boolean, data: GeneralProduct? = null, navigateRegister: Boolean? = false) {
        if (showJoin) {
            itemView?.findViewById<FontTextView>(R.id.tvJoin)?.visible()
            itemView?.findViewById<FontTextView>(R.id.tvCommission)?.gone()
            itemView?.findViewById<ImageView>(R.id.ivInfoCommission)?.gone()
            itemView?.findViewById<ImageView>(R.id.ivCommission)?.visible()
            val commission = if (data?.afAmt.isNotNullAndZero())
                data?.afAmt.value().toLong()
                    .toFormatCurrency()
            else if (data?.afRate.isNotNullAndZero())
                "${data?.afRate}%"
            else
                "0%"
            itemView?.findViewById<FontTextView>(R.id.tvTitleCommission)?.setText(
                getStringFromAPI(
                    R.string.product_detail_70,
                    R.string.commission
                ).replaceKeyContent(
                    getString(R.string.solnoria_key_0) to commission
                )
            )

            itemView?.findViewById<FontTextView>(R.id.tvTitleCommission)?.setTextColor(
                ContextCompat.getColor(
                    itemView!!.context,
                    R.color.white
                )
            )
            itemView?.findViewById<RelativeLayout>(R.id.rlCommission)?.setBackground(
                itemView?.context?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.bg_black8_radius_10
                    )
                }
            )
            // A null navigateRegister counts as false and yields join_aff.
            if (navigateRegister == true) {
                itemView?.findViewById<FontTextView>(R.id.tvJoin)?.setTag("navigate_register")
            } else {
                itemView?.findViewById<FontTextView>(R.id.tvJoin)?.setTag("join_aff")
            }
        } else {
            itemView?.findViewById<FontTextView>(R.id.tvJoin)?.gone()
            itemView?.findViewById<ImageView>(R.id.ivCommission)?.gone()
            itemView?.findViewById<FontTextView>(R.id.tvCommission)?.visible()
            itemView?.findViewById<ImageView>(R.id.ivInfoCommission)?.visible()
            itemView?.findViewById<FontTextView>(R.id.tvTitleCommission)?.setText(getStringFromAPI(R.string.shop_management_order_detail_coupon_20))
            itemView?.findViewById<FontTextView>(R.id.tvTitleCommission)?.setTextColor(
                ContextCompat.getColor(
                    itemView!!.context,
                    R.color.primary_color_solnoria
                )
            )
            itemView?.findViewById<RelativeLayout>(R.id.rlCommission)
                ?.setBackground(
                    itemView?.context?.let {
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.bg_gray42_radius_10
                        )
                    }
                )
        }
    }

    private fun checkLoginOwnerShop(itemView: View, shopUserId: Long) {
        // The shop owner does not see the commission block of their own product
        if (Solnoria.isLogged() && Solnoria.instance.user?.use_id == shopUserId.toInt()) {
            itemView.findViewById<RelativeLayout>(R.id.rlCommission)?.gone()
        } else {
            itemView.findViewById<RelativeLayout>(R.id.rlCommission)?.visible()
        }
    }

    /**
     * Any GeneralProduct is handled by this binder; every other item type is rejected.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is GeneralProduct
    }

    /**
     * clickJoinCtv receives true when the tapped join button should lead to registration, and
     * false when it should join as affiliate.
     */
    interface ClickItemListener {
        fun clickFavourite(isFavourite: Boolean)
        fun clickShare()
        fun clickInfoCommission()
        fun clickJoinCtv(navigateRegister: Boolean)
    }

    fun setClickListener(listener: ClickItemListener) {
        this.listener = listener
    }
}
