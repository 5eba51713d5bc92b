/*
 * Runs a bottom-sheet order filter: it rebuilds the form from an incoming SearchModel and returns
 * a fresh SearchModel through the onSearch callback when the user taps search. newInstance must be
 * used, because it packs the product type, the previous search and the TypeOrder ordinal into the
 * arguments and sets the callback, and init reads them back. init runs setFragment, then event,
 * then fromSearchModel, so the labels are set before listeners are attached and before earlier
 * values are filled in. The status, sub-type and store choices live in fields, not in views, and
 * toSearchModel copies them out.
 */
package com.solnoria.android.ui.shop_backend.order_management.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.common.dialog.FastRadioDialog
import solnoria.com.core_app.data.model.group.Store
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.registerDate
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import com.solnoria.android.ui.shop_backend.order_management.midle_model.SearchModel
import com.solnoria.android.utils.DataFactory

class FilterOrderDialog : BaseBottomDialog() {

    /**
     * The previous search read from the arguments; it is only used to fill the form and is never
     * written back.
     */
    private var searchModel: SearchModel? = null
    private var proType: Int? = null
    private var orderType: TypeOrder? = null
    /**
     * Current status choice; its second element is the text shown on tvOrderStatus, and the whole
     * pair is copied into the result.
     */
    var orderStatus: Pair<String, String>? = null
    var orderSubType: Pair<String?, String>? = null
    /**
     * Set only by newInstance on this instance and never put in the bundle.
     */
    private var onSearch: ((SearchModel) -> Unit)? = null
    /**
     * Store taken from the incoming search; nothing in this dialog changes it, so it is passed
     * through to the result unchanged.
     */
    private var store: Store? = null

    override fun init() {
        searchModel = arguments?.getParcelable("bundle_search_data")
        proType = arguments?.getInt("type-product")
        // The order type is stored as its ordinal; -1 means none was given
        orderType = arguments?.getInt(TypeOrder::class.qualifiedName, -1)?.let {
            when (it) {
                -1 -> null
                else -> TypeOrder::class.java.enumConstants?.get(it)
            }
        }
        setFragment()
        event()
        fromSearchModel()
        // Runs after setFragment, so the transporter field ends up hidden even when setFragment
        // made it visible.
        requireView().findViewById<View>(R.id.tvTransporter).gone()
    }

    /**
     * Picks the title from proType: null, 3, 0 and 2 each have a title, and any other value leaves
     * the layout's title and transporter visibility as they are. The store row shows only for
     * GROUP orders and the sub-type row only for SHOP orders.
     */
    private fun setFragment() {
        if(proType == null) {
            requireView().findViewById<FontTextView>(R.id.tvTitle).text =
                getStringMultiLanguage(R.string.shop_management_order_59).value()
            requireView().findViewById<View>(R.id.tvTransporter).visible()
        } else if( proType == 3) {
            requireView().findViewById<FontTextView>(R.id.tvTitle).text =
                getStringMultiLanguage(R.string.shop_management_order_58).value()
            requireView().findViewById<View>(R.id.tvTransporter).gone()
        }
        else if( proType == 0) {
            requireView().findViewById<FontTextView>(R.id.tvTitle).text =
                getStringMultiLanguage(R.string.shop_management_order_4).value()
            requireView().findViewById<View>(R.id.tvTransporter).visible()
        }
        else if( proType == 2) {
            requireView().findViewById<FontTextView>(R.id.tvTitle).text =
                getStringMultiLanguage(R.string.shop_management_order_57).value()
            requireView().findViewById<View>(R.id.tvTransporter).gone()
        }
        if(orderType ==  TypeOrder.GROUP) {
            requireView().findViewById<View>(R.id.tvStoreName).visible()
        }
        else {
            requireView().findViewById<View>(R.id.tvStoreName).gone()
        }
        if(orderType ==  TypeOrder.SHOP) {
            requireView().findViewById<View>(R.id.tvSubType).visible()
        } else {
            requireView().findViewById<View>(R.id.tvSubType).gone()
        }
    }

    private fun event() {
        requireView().findViewById<FontTextView>(R.id.tvOrderStatus).setOnClickListener {
            // The current choice is passed in, presumably so the picker can start on it; the
            // callback replaces both the field and the label.
            FastRadioDialog.newInstance(null, orderStatus, DataFactory.listOrderStatus) { item ->
                orderStatus = item
                requireView().findViewById<FontTextView>(R.id.tvOrderStatus).text = orderStatus?.second.value()
            }.show(childFragmentManager, null)
        }
        requireView().findViewById<FontTextView>(R.id.tvSubType).setOnClickListener {
            FastRadioDialog.newInstance(null, orderSubType, DataFactory.listOrderSubType) { item ->
                orderSubType = item
                requireView().findViewById<FontTextView>(R.id.tvSubType).text = orderSubType?.second.value()
            }.show(childFragmentManager, null)
        }
        // Builds the result from the views at tap time, hands it to the callback if one was set,
        // then closes the sheet.
        requireView().findViewById<FontTextView>(R.id.btnSearch).setOnClickListener {
            onSearch?.invoke(toSearchModel())
            dismiss()
        }
        // Each date view is registered with itself as the target TextView.
        requireView().findViewById<View>(R.id.tvStartDate).registerDate(requireView().findViewById<TextView>(
            R.id.tvStartDate))
        requireView().findViewById<View>(R.id.tvEndDate).registerDate(requireView().findViewById<TextView>(
            R.id.tvEndDate))
    }

    /**
     * Text fields are only overwritten when the stored value is non-empty, so layout defaults stay
     * for empty values.
     */
    private fun fromSearchModel() {
        searchModel?.let {
            if (it.fromDate.isNotNullAndEmpty()) {
                requireView().findViewById<FontEditText>(R.id.tvStartDate).setText(it.fromDate)
            }
            if (it.toDate.isNotNullAndEmpty()) {
                requireView().findViewById<FontEditText>(R.id.tvEndDate).setText(it.toDate)
            }
            if (it.orderId.isNotNullAndEmpty()) {
                requireView().findViewById<FontEditText>(R.id.etOrderId).setText(it.orderId)
            }
            if (it.customerName.isNotNullAndEmpty()) {
                requireView().findViewById<FontEditText>(R.id.etCustomerName).setText(it.customerName)
            }
            if (it.productName.isNotNullAndEmpty()) {
                requireView().findViewById<FontEditText>(R.id.etProductName).setText(it.productName)
            }
            // The transporter label is filled only when an id exists, but the name comes from
            // searchModel, which may be null.
            it.transporterId?.let {
                requireView().findViewById<FontTextView>(R.id.tvTransporter).text =
                    searchModel?.transporterName
            }
            // Restoring into the field as well as the label means an untouched picker still sends
            // the earlier status.
            it.orderStatus?.let {
                orderStatus = it
                requireView().findViewById<FontTextView>(R.id.tvOrderStatus).text = it.second.value()
            }
            it.orderSubType?.let {
                orderSubType = it
                requireView().findViewById<FontTextView>(R.id.tvSubType).text = it.second.value()
            }
            it.store?.let {
                requireView().findViewById<FontTextView>(R.id.tvStoreName).text = it.name.value()
                store = it
            }
        }
    }

    /**
     * Builds a new model on each call instead of editing the incoming one, so cleared fields drop
     * out of the result.
     */
    private fun toSearchModel(): SearchModel {
        val searchModel = SearchModel()
        // Dates are sent only as a pair: with a start date but a blank end date, neither fromDate
        // nor toDate is set.
        if (requireView().findViewById<FontEditText>(R.id.tvStartDate).text.toString()
                .isNotBlank() && requireView().findViewById<FontEditText>(R.id.tvEndDate).text.toString().isNotBlank()
        ) {
            searchModel.apply {
                this.fromDate = requireView().findViewById<FontEditText>(R.id.tvStartDate).text.toString()
                this.toDate = requireView().findViewById<FontEditText>(R.id.tvEndDate).text.toString()
            }
        }
        // Blank or whitespace-only text leaves the property at SearchModel's default, and
        // non-blank text is sent untrimmed.
        if (!requireView().findViewById<FontEditText>(R.id.etOrderId).text.isNullOrBlank()) {
            searchModel.orderId = requireView().findViewById<FontEditText>(R.id.etOrderId).text.toString()
        }
        if (!requireView().findViewById<FontEditText>(R.id.etCustomerName).text.isNullOrBlank())
            searchModel.customerName =
                requireView().findViewById<FontEditText>(R.id.etCustomerName).text.toString()
        if (!requireView().findViewById<FontEditText>(R.id.etProductName).text.isNullOrBlank())
            searchModel.productName =
                requireView().findViewById<FontEditText>(R.id.etProductName).text.toString()
        // The picker choices and store are copied even when null, so a null here clears that
        // filter in the result.
        searchModel.orderStatus = orderStatus
        searchModel.orderSubType = orderSubType
        searchModel.store = store
        return searchModel
    }

    override fun getLayoutId(): Int = R.layout.dialog_search_order

    companion object {
        fun newInstance(
            type: Int?,
            searchModel: SearchModel?,
            typeOrder: TypeOrder,
            onSearch: ((SearchModel) -> Unit)?
        ): FilterOrderDialog {
            val filterOrderDialog = FilterOrderDialog()
            filterOrderDialog.onSearch = onSearch
            val bundleArgument = Bundle()
            // The product type is stored only when it is non-null, so a null type leaves no
            // "type-product" entry in the bundle.
            type?.let {
                bundleArgument.putInt("type-product", it)
            }
            bundleArgument.putParcelable("bundle_search_data", searchModel)
            // Stored as the ordinal under the class's qualified name, the same key init reads with
            // a default of -1.
            bundleArgument.putInt(TypeOrder::class.qualifiedName.value(), typeOrder.ordinal)
            filterOrderDialog.arguments = bundleArgument
            return filterOrderDialog
        }
    }
}
