/*
 * Shows consign products in an endlessly loading list, one card per item with image, name, price,
 * revenue share, date range and an optional deny reason. The mutable fields typeStore and
 * productStatus are read when each holder is built to choose which action buttons appear and which
 * callbacks they fire, so they must be set before holders are created. Each click looks up the
 * current item in dataSource by the holder's adapter position and hands it to one of the
 * constructor callbacks. bind fills the views per item and reads productStatus again for the deny
 * reason.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.consign_product_list

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.adapter.EndlessLoadAdapter
import solnoria.com.core_app.data.model.consign.ConsignProduct
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.formatDateTime
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.toDate
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.utils.DataFactory

import kotlinx.android.synthetic.main.item_consign_product.*

class ProductListConsignAdapter(
    inflater: LayoutInflater,
    loadMore: () -> Unit,
    val clickMenu: (ConsignProduct) -> Unit,
    val onReceive: (ConsignProduct) -> Unit,
    val onReject: (ConsignProduct) -> Unit,
    val onEdit: (ConsignProduct) -> Unit,
    val onRemoveSending: (ConsignProduct) -> Unit
) : EndlessLoadAdapter<ConsignProduct>(inflater, ConsignProduct(), loadMore) {

    // Read only in holder init, so a change reaches only holders created afterwards.
    var typeStore: Int? = null
    // Read in holder init for the buttons and in bind for the deny reason.
    var productStatus: Int? = null

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseHolder<ConsignProduct> {
        return inflater.inflate(R.layout.item_consign_product, parent, false)
            .let { itemView ->
                object : BaseHolder<ConsignProduct>(itemView) {

                    // Runs once per holder, not per bind, so the wiring set here stays the same
                    // when a recycled holder shows another item.
                    init {
                        ivMore.setOnClickListener {
                            dataSource[adapterPosition].let(clickMenu)
                        }
                        ivLogo.clipToOutline = true
                        // The confirm buttons are set up only for status 1.
                        if (productStatus != null && productStatus == 1) {
                            // Any typeStore other than 1, including null, gets receive and reject;
                            // typeStore 1 gets edit and remove-sending.
                            if (typeStore == null || typeStore != 1) {
                                tvReceive.asyncText(getStringMultiLanguage(R.string.shop_management_receiving_store_33))
                                tvReceive.setOnClickListener {
                                    dataSource[adapterPosition].let(onReceive)
                                }

                                tvReject.asyncText(getStringMultiLanguage(R.string.shop_management_receiving_store_31))
                                tvReject.setOnClickListener {
                                    dataSource[adapterPosition].let(onReject)
                                }
                            } else {
                                tvReceive.asyncText(getStringMultiLanguage(R.string.shop_management_sending_store_36))
                                tvReceive.setOnClickListener {
                                    dataSource[adapterPosition].let(onEdit)
                                }

                                tvReject.asyncText(getStringMultiLanguage(R.string.shop_management_sending_store_35))
                                tvReject.setOnClickListener {
                                    dataSource[adapterPosition].let(onRemoveSending)
                                }
                            }
                            groupConfirm.visible()
                        }
                        // Nullable fields go through value() before being passed to DataFactory,
                        // which decides whether the more icon shows.
                        ivMore.visibility =
                            DataFactory.getVisibilityIconSettingConsignProduct(typeStore.value(), productStatus.value())
                    }

                    override fun bind(data: ConsignProduct, position: Int) {
                        val product = data.product
                        ivLogo.loadFromUrl(product?.patchImage.value())
                        tvName.asyncText(product?.name.value())
                        // Checked in order, so a multi-price product shows the API label even when
                        // it is on sale; otherwise the sale price wins over proCost.
                        tvPrice.text =
                            when {
                                product?.hasMultiPrices.value() -> getStringFromAPI(R.string.shop_page_store_37)
                                product?.inSaleOff().value() -> product?.salePrice?.toFormatCurrency().value()
                                else -> product?.proCost?.toFormatCurrency().value()

                            }
                        // For a revenuePercent of 20 this shows the label followed by ": 20%".
                        tvDes1.asyncText("${getStringMultiLanguage(R.string.shop_management_sending_store_29)}: ${data.revenuePercent}%")
                        // Dates come in as "yyyy-MM-dd hh:mm:ss" and are shown day first; the two
                        // dates are joined with " - " below.
                        val startDate = data.startDate?.toDate("yyyy-MM-dd hh:mm:ss")?.formatDateTime("dd/MM/yyy")
                        val endDate = data.endDate?.toDate("yyyy-MM-dd hh:mm:ss")?.formatDateTime("dd/MM/yyy")
                        tvDes2.asyncText("${getStringMultiLanguage(R.string.shop_management_sending_store_30)}: $startDate - $endDate")

                        // tvDes3 is hidden for every item.
                        tvDes3.gone()

                        // Needs status 3 and a non-empty denyReason list; only the first entry's
                        // text is shown. The else branch hides the view again, so a recycled
                        // holder doesn't keep the previous item's reason.
                        if (productStatus == 3 && data.denyReason.isNotNullAndEmpty()) {
                            tvDenyReason.text = "${getStringMultiLanguage(R.string.shop_management_sending_store_39)}: ${data.denyReason!!.firstOrNull()?.denyReason.value()}"
                            tvDenyReason.visible()
                        } else tvDenyReason.gone()
                    }

                }
            }
    }

}
