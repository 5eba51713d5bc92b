/*
 * Lets the user pick a cancellation reason from a single-choice list and hands the chosen text to
 * the listener passed in the constructor. isShop decides which set of localized reasons is shown.
 * init builds the list, attaches a ChoiceAdapter and wires the cancel button. That button invokes
 * the listener with the selected reason and then closes the dialog.
 */
package com.solnoria.android.ui.shop_backend.order_detail

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.adapter.ChoiceAdapter
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.synthetic.main.dialog_cancel_order.*

class CancelOrderDialog(var isShop : Boolean = false, var listener : (reason : String?) -> Unit = {}) : BaseBottomDialog() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system, it no longer has the listener to answer to, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    private lateinit var mAdapter : ChoiceAdapter
    // Each reason is a Pair whose first element is always null here. Only the second element, the
    // localized text, is ever passed to the listener.
    private var reasons = listOf<Pair<*, String>>()

    override fun init() {
        reasons = getListReasons()
        mAdapter = ChoiceAdapter(0)
        rvListReasonCancel.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        mAdapter.setData(reasons)

        // getChoice may return nothing when no row is selected. The listener is still invoked,
        // with value() applied to the null text, and the dialog closes afterwards either way.
        btnCancel.setOnClickListener {
            val item = mAdapter.getChoice()
            listener.invoke(item?.second.value())
            dismiss()
        }
    }

    // Shop users get the four reasons 46–49, and everyone else gets the eight reasons 50–57. Each
    // string is resolved at call time through getStringMultiLanguage and then passed through
    // value() before being stored in the pair.
    private fun getListReasons() : List<Pair<Any?, String>> {
        return if (isShop) {
            listOf(
                Pair<Any?, String>(null, getStringMultiLanguage(R.string.shop_management_order_detail_product_46).value()),
                Pair<Any?, String>(null, getStringMultiLanguage(R.string.shop_management_order_detail_product_47).value()),
                Pair<Any?, String>(null, getStringMultiLanguage(R.string.shop_management_order_detail_product_48).value()),
                Pair<Any?, String>(null, getStringMultiLanguage(R.string.shop_management_order_detail_product_49).value())
            )
        } else {
            listOf(
                Pair<Any?, String>(null, getStringMultiLanguage(R.string.shop_management_order_detail_product_50).value()),
                Pair<Any?, String>(null, getStringMultiLanguage(R.string.shop_management_order_detail_product_51).value()),
                Pair<Any?, String>(null, getStringMultiLanguage(R.string.shop_management_order_detail_product_52).value()),
                Pair<Any?, String>(null, getStringMultiLanguage(R.string.shop_management_order_detail_product_53).value()),
                Pair<Any?, String>(null, getStringMultiLanguage(R.string.shop_management_order_detail_product_54).value()),
                Pair<Any?, String>(null, getStringMultiLanguage(R.string.shop_management_order_detail_product_55).value()),
                Pair<Any?, String>(null, getStringMultiLanguage(R.string.shop_management_order_detail_product_56).value()),
                Pair<Any?, String>(null, getStringMultiLanguage(R.string.shop_management_order_detail_product_57).value())
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_cancel_order
    }
}
