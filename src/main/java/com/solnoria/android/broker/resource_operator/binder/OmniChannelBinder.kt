/*
 * Binds Broker items into list rows whose content depends on the DataChildOperator given at
 * construction. createViewHolder inflates the row layout and gives each OmniVH the same typeData
 * and listener, and bindViewHolder forwards each item to OmniVH.bind. typeData picks which avatar
 * and name the item supplies and what the tvSending line shows, and for EXCHANGE_SENDING it hides
 * the menu icon. Clicks on the menu icon and on tvSending go to the optional listener with the
 * holder's current item.
 */
package com.solnoria.android.broker.resource_operator.binder

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.BrokerConstant.DataChildOperator
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.broker.R

import kotlinx.android.synthetic.main.layout_item_omni_chennel_seller.*

class OmniChannelBinder(private val typeData: DataChildOperator, private val listener: Listener? = null) : ItemBinder<Broker, OmniChannelBinder.OmniVH>() {

    class OmniVH(private val typeData: DataChildOperator, view: View, private val listener: Listener? = null) : ItemViewHolder<Broker>(view) {
        init {
            // These handlers are set once and read item only when clicked, so they report whatever
            // item the holder holds at click time.
            ivMenu.setOnClickListener {
                listener?.onMenuClick(item)
            }
            tvSending.setOnClickListener {
                listener?.onDescribeClick(item)
            }
            // typeData is fixed for each holder, so hiding the menu once at creation holds for
            // every item later bound to it.
            if (typeData == DataChildOperator.EXCHANGE_SENDING) {
                ivMenu.gone()
            }
        }

        fun bind(item: Broker) {
            ImageUtils.loadImage(itemView.context, item.getAvatarByTypeData(typeData).value(), ivAvt)

            tvName.text = item.getNameByTypeData(typeData)
            // Each branch either fills tvSending or hides it, so a holder bound again does not
            // keep the line from its previous item.
            when (typeData) {
                DataChildOperator.OMNI_SELLER -> {
                    // For example, a count of 3 gives the label, then ": ", then "3" in gray; when
                    // the check fails, the line is hidden.
                    if (item.totalAppOwner.isNotNullAndZero()) {
                        tvSending.visible()
                        val sb = SpannableStringBuilder(getStringFromAPI(solnoria.com.resources_app.R.string.broker_70)).append(": ")
                        // The color span covers only the appended value, so the label and ": "
                        // keep the view's default color.
                        sb.append(item.totalAppOwner.toString(), ForegroundColorSpan(getColor(solnoria.com.resources_app.R.color.text_color_gray_5)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tvSending.text = sb
                    } else {
                        tvSending.gone()
                    }
                }
                DataChildOperator.OMNI_SELLER_COMMISSION -> {
                    // Only null hides the line, so a commission of 0 still shows; a commission of
                    // 15 yields the label, ": ", then "15%".
                    if (item.commission != null) {
                        tvSending.visible()
                        val sb = SpannableStringBuilder(getStringFromAPI(solnoria.com.resources_app.R.string.shop_management_order_detail_coupon_20)).append(": ")
                        sb.append("${item.commission}%", ForegroundColorSpan(getColor(solnoria.com.resources_app.R.color.text_color_gray_5)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tvSending.text = sb
                    } else {
                        tvSending.gone()
                    }
                }
                DataChildOperator.EXCHANGE_SENDING -> {
                    if (item.commission != null) {
                        tvSending.visible()
                        // Unlike the commission branch, the label is followed by a single space
                        // and the value uses a different gray.
                        val sb = SpannableStringBuilder(getStringFromAPI(solnoria.com.resources_app.R.string.broker_80)).append(" ")
                        sb.append("${item.commission}%", ForegroundColorSpan(getColor(solnoria.com.resources_app.R.color.gray_39)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tvSending.text = sb
                    } else {
                        tvSending.gone()
                    }
                }
            }
        }
    }

    override fun bindViewHolder(holder: OmniVH, item: Broker) {
        holder.bind(item)
    }

    override fun createViewHolder(parent: ViewGroup): OmniVH {
        return OmniVH(typeData, inflate(parent, R.layout.layout_item_omni_chennel_seller), listener)
    }

    // Accepts every Broker item, whatever its field values.
    override fun canBindData(item: Any?): Boolean = item is Broker

    interface Listener {
        fun onMenuClick(item: Broker)
        fun onDescribeClick(item: Broker)
    }
}
