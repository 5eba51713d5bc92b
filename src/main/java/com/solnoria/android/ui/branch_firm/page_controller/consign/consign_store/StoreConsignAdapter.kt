/*
 * Renders consignment stores as rows showing a logo, a name and two labelled counts, inside an
 * endless-loading adapter that calls loadMore when more pages are needed. The base class gets a
 * blank ConsignStoreInfo along with loadMore, and holders read their rows from its dataSource.
 * Listeners are attached once per holder in init and look up the row by adapterPosition when
 * clicked, so they stay correct when the holder is rebound.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.consign_store

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.adapter.EndlessLoadAdapter
import solnoria.com.core_app.data.model.consign.ConsignStoreInfo
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.spanColor
import com.solnoria.android.R
import de.hdodenhof.circleimageview.CircleImageView

class StoreConsignAdapter(
    inflater: LayoutInflater, loadMore: () -> Unit,
    val clickMenu: (ConsignStoreInfo) -> Unit,
    val clickItem: (ConsignStoreInfo) -> Unit
) : EndlessLoadAdapter<ConsignStoreInfo>(
    inflater, ConsignStoreInfo(), loadMore
) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseHolder<ConsignStoreInfo> {
        return object : BaseHolder<ConsignStoreInfo>(inflater.inflate(R.layout.item_store_consign, parent, false)) {
            init {
                // Tapping the more icon sends the row's store to clickMenu, while tapping anywhere
                // else on the row goes to clickItem.
                containerView!!.findViewById<AppCompatImageView>(R.id.ivMore).setOnClickListener {
                    clickMenu.invoke(dataSource[adapterPosition])
                }
                // With clipToOutline set, the logo is drawn only inside the view's outline.
                containerView!!.findViewById<CircleImageView>(R.id.ivLogo).clipToOutline = true
                itemView.setOnClickListener {
                    clickItem.invoke(dataSource[adapterPosition])
                }
            }
            override fun bind(data: ConsignStoreInfo, position: Int) {
                // shopUIInfo can be null, so the logo URL and name are read with safe calls.
                val shopUIInfo = data.shopUIInfo
                containerView!!.findViewById<ImageView>(R.id.ivLogo).loadFromUrl(shopUIInfo?.shopLogoFull.value())
                containerView!!.findViewById<TextView>(R.id.tvName).asyncText(shopUIInfo?.name.value())

                // The count is formatted into the template from shop_management_sending_store_5,
                // so a countProduct of 12 fills that template with "12". The result follows the
                // label from shop_management_sending_store_3, and only that formatted substring is
                // coloured pink.
                val sendProduct = getStringMultiLanguage(R.string.shop_management_sending_store_5)?.formatStringMultiLanguage(data.countProduct.toString()).value()
                containerView!!.findViewById<FontTextView>(R.id.tvSentProduct).text =
                    "${getStringMultiLanguage(R.string.shop_management_sending_store_3)}: $sendProduct"
                containerView!!.findViewById<TextView>(R.id.tvSentProduct).spanColor(sendProduct, R.color.pink)

                // The received line follows the same pattern, using countProductAccepted and the
                // label from shop_management_sending_store_4.
                val receiveProduct = getStringMultiLanguage(R.string.shop_management_sending_store_5)?.formatStringMultiLanguage(data.countProductAccepted.toString()).value()
                containerView!!.findViewById<FontTextView>(R.id.tvReceivedProduct).text =
                    "${getStringMultiLanguage(R.string.shop_management_sending_store_4)}: $receiveProduct"
                containerView!!.findViewById<TextView>(R.id.tvReceivedProduct).spanColor(receiveProduct, R.color.pink)
            }
        }
    }
}
