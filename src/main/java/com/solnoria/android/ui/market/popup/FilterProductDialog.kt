/*
 * Shows a dialog that edits a FilterProduct for market product search: product state, promotion
 * type and a price range. newInstance stores the caller's filter, callback and flag. onViewCreated
 * copies the filter into the radio groups and price fields and attaches formatting watchers.
 * Pressing search writes the choices back into that same filter object, passes it to OnCLickSearch
 * and dismisses. onDismiss detaches the price watchers.
 */
package com.solnoria.android.ui.market.popup

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import solnoria.com.core_app.common.ul.SimpleTextWatcherSearch
import solnoria.com.core_app.data.model.market.FilterProduct
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.DecimalUtils

import kotlinx.android.synthetic.main.layout_search_filter_product_market.*

class FilterProductDialog : DialogFragment() {

    // The search handler mutates this object in place, so the caller sees the changes through its
    // own reference as well as through the callback argument.
    private var filter: FilterProduct? = null
    private var fromTextWatcher: SimpleTextWatcherSearch? = null
    private var toTextWatcher: SimpleTextWatcherSearch? = null
    private var onCLick: OnCLickSearch? = null
    // When true, the promotion radio group, its label and its divider are hidden, but the search
    // handler still writes bansi and saleoff from that group.
    private var isNotTopic: Boolean = false

    companion object {
        fun newInstance(
            filter: FilterProduct,
            onCLick: OnCLickSearch,
            isNotTopic: Boolean
        ): FilterProductDialog {
            return FilterProductDialog().also {
                it.filter = filter
                it.onCLick = onCLick
                it.isNotTopic = isNotTopic
            }
        }
    }

    interface OnCLickSearch {
        fun onClickSearch(filter: FilterProduct?)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_search_filter_product_market, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTextView()
        // Each price field first passes the zero and dot filter from getFilter, then is capped at
        // 13 characters of displayed text.
        txtFrom?.filters = arrayOf(getFilter(), InputFilter.LengthFilter(13))
        txtTo?.filters = arrayOf(getFilter(), InputFilter.LengthFilter(13))
        if (isNotTopic) {
            rgActionPromotion.gone()
            tvPromotion.gone()
            lineActionPromotion.gone()
        }
        // Status 0 selects rbAll and 1 selects rbNew. Any other value, or a null filter, selects
        // rbUsed.
        rgActionProduct.check(
            when (filter?.status) {
                0 -> solnoria.com.splitapp.ktshanoi.R.id.rbAll
                1 -> solnoria.com.splitapp.ktshanoi.R.id.rbNew
                else -> solnoria.com.splitapp.ktshanoi.R.id.rbUsed
            }
        )

        // Both checks can apply. When bansi and saleoff are both above zero, the later call wins
        // and rbDiscounting stays checked. With neither set, the group keeps whatever the layout
        // selects.
        if (filter?.bansi.value() > 0) rgActionPromotion.check(solnoria.com.splitapp.ktshanoi.R.id.rbWholesale)
        if (filter?.saleoff.value() > 0) rgActionPromotion.check(solnoria.com.splitapp.ktshanoi.R.id.rbDiscounting)


        fromTextWatcher = object : SimpleTextWatcherSearch() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Calling setText inside afterTextChanged would fire this watcher again. So it
                // detaches itself, writes the formatted string, moves the cursor to the end and
                // reattaches.
                txtFrom.removeTextChangedListener(this)
                val cleanString = DecimalUtils.formatNumbertToDecimal(s.toString())
                txtFrom?.setText(cleanString)
                txtFrom?.setSelection(cleanString.length)
                txtFrom.addTextChangedListener(this)
            }
        }
        txtFrom.addTextChangedListener(fromTextWatcher)
        toTextWatcher = object : SimpleTextWatcherSearch() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                txtTo.removeTextChangedListener(this)
                val cleanString = DecimalUtils.formatNumbertToDecimal(s.toString())
                txtTo?.setText(cleanString)
                txtTo?.setSelection(cleanString.length)
                txtTo.addTextChangedListener(this)
            }
        }
        txtTo.addTextChangedListener(toTextWatcher)
        // A price of zero or less leaves its field empty, so an unset bound shows as a blank box
        // rather than 0.
        filter?.price_from.value().let {
            if (it > 0) txtFrom?.asyncText(it.toString())
        }
        filter?.price_to.value().let {
            if (it > 0) txtTo?.asyncText(it.toString())
        }
        btSearch.setOnClickListener {
            // This reverses the mapping used when the dialog opens: rbUsed, or any other id, saves
            // status 2.
            filter?.status = when (rgActionProduct.checkedRadioButtonId) {
                solnoria.com.splitapp.ktshanoi.R.id.rbAll -> 0
                solnoria.com.splitapp.ktshanoi.R.id.rbNew -> 1
                else -> 2
            }
            // Unless rbAllPromotion is checked, exactly one of bansi and saleoff ends as 1. Any
            // other id, including -1 when nothing is checked, falls into the discount branch.
            when (rgActionPromotion.checkedRadioButtonId) {
                solnoria.com.splitapp.ktshanoi.R.id.rbAllPromotion -> {
                    filter?.apply {
                        bansi = 0
                        saleoff = 0
                    }
                }
                solnoria.com.splitapp.ktshanoi.R.id.rbWholesale -> {
                    filter?.apply {
                        bansi = 1
                        saleoff = 0
                    }
                }
                else -> {
                    filter?.apply {
                        bansi = 0
                        saleoff = 1
                    }
                }
            }
            // An empty field counts as 0. Commas are stripped before parsing, so "1,250,000" is
            // stored as 1250000.
            val fromPrice = if (txtFrom.text.toString().isNotEmpty()) txtFrom.text.toString() else "0"
            filter?.price_from = fromPrice.replace(",", "").toLong()
            val toPrice = if (txtTo.text.toString().isNotEmpty()) txtTo.text.toString() else "0"
            filter?.price_to = toPrice.replace(",", "").toLong()
            onCLick?.onClickSearch(filter)
            dismiss()
        }
    }

    private fun setTextView() {
        tvTitle.text = getStringFromAPI(R.string.shop_page_store_8)
        tvStateProduct.text = getStringFromAPI(R.string.shop_page_store_9)
        tvPromotion.text = getStringFromAPI(R.string.shop_page_store_13)
        tvPrice.text = getStringFromAPI(R.string.shop_page_store_16)
        tvFrom.text = getStringFromAPI(R.string.shop_page_store_17)
        tvTo.text = getStringFromAPI(R.string.shop_page_store_18)
        btSearch.text = getStringFromAPI(R.string.shop_page_store_19)
        rbAll.text = getStringFromAPI(R.string.shop_page_store_10)
        rbNew.text = getStringFromAPI(R.string.shop_page_store_11)
        rbUsed.text = getStringFromAPI(R.string.shop_page_store_12)
        rbAllPromotion.text = getStringFromAPI(R.string.shop_page_store_10)
        rbWholesale.text = getStringFromAPI(R.string.shop_page_store_14)
        rbDiscounting.text = getStringFromAPI(R.string.shop_page_store_15)
    }

    // Detaches the watchers added in onViewCreated so they stop reformatting the price fields once
    // the dialog closes.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        txtTo?.removeTextChangedListener(toTextWatcher)
        txtFrom?.removeTextChangedListener(fromTextWatcher)
    }

    // Compares the existing text followed by the inserted text as one string. Returning "" rejects
    // the insertion and null accepts it. A lone ".", "00" and "0.00" are refused, while a single
    // "0" and everything else pass. For example, typing "0" into a field holding "0" gives "00",
    // which is dropped.
    private fun getFilter(): InputFilter {
        return InputFilter { source, start, end, dest, dstart, dend ->
            when (dest.toString() + source.toString()) {
                "." -> ""
                "00" -> ""
                "0" -> null
                "0.00" -> ""
                else -> null
            }
        }
    }
}
