/*
 * Shows a bottom-sheet dialog for editing a UserOrderRequest's sort order and price range.
 * newsInstance puts the request into the arguments, and init reads it back to preset the controls.
 * The perform handler changes the request only after validation passes, then hands the same object
 * to mResponse. The isShow flag in the companion object is shared by every instance of the dialog.
 * Clicking a section header collapses or expands it, and changing a radio selection updates the
 * matching summary label.
 */
package com.solnoria.android.ui.shop_backend.order_management.customer_list

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View

import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.data.model.shop_backend.order_management.UserOrderRequest
import solnoria.com.core_app.ul.KeyboardUtils
import solnoria.com.core_app.ul.TextWatcherForThousand
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.rotate
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.toggleVisible
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import kotlinx.android.synthetic.main.dialog_filter_goods.*

class GoodsFilterDialog : BaseBottomDialog() {
    // Read from arguments in init; the perform handler updates this same object in place and then
    // passes it to mResponse.
    private var request: UserOrderRequest? = null
    companion object {
        /**
         * Lives in the companion object, so it is not per dialog. It is set in init and cleared
         * only on cancel or after a successful perform.
         */
        var isShow = false
        fun newsInstance(data: UserOrderRequest): GoodsFilterDialog {
            val dialog = GoodsFilterDialog()
            val bundle = Bundle()
            bundle.putParcelable("bundle_filter_model", data)
            dialog.arguments = bundle
            return dialog
        }
    }

    // Called once per successful perform, with the updated request, before the dialog dismisses
    // itself.
    var mResponse: ((UserOrderRequest) -> Unit)? = null

    override fun init() {
        request = arguments?.getParcelable("bundle_filter_model")

        // initViews must run before showState so that the thousand-separator watchers and the
        // rgPrice listener are attached before showState writes text and checks buttons.
        initViews()
        if (request != null) showState()
        isShow = true
        dialog?.setOnCancelListener { isShow = false }
    }

    private fun showState() {
        // Order types: 1 = price high to low, 2 = price low to high, 3 = latest
        when (request?.orderType) {
            3 -> rbLatest.isChecked = true
            1 -> rbHigh2Low.isChecked = true
            else -> rbLow2High.isChecked = true
        }

        if (request?.priceFrom == null) rbAllPrice.isChecked = true
        else {
            rbPriceFrom.isChecked = true
            etFromMoney.setText(request?.priceFrom.value().toString())
            etToMoney.setText(request?.priceTo.value().toString())
            tvPrice.text = "${etFromMoney.text} - ${etToMoney.text}"
        }
    }

    private fun initViews() {
        // Only gaining focus matters: tapping either amount field switches the price group to the
        // range option.
        val focusRadioButton = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) if (!rbPriceFrom.isChecked) rbPriceFrom.isChecked = true
        }
        etFromMoney.onFocusChangeListener = focusRadioButton
        etToMoney.onFocusChangeListener = focusRadioButton

        etFromMoney.addTextChangedListener(TextWatcherForThousand(etFromMoney))
        etToMoney.addTextChangedListener(TextWatcherForThousand(etToMoney))

        clMain.apply {
            val layoutTransition = LayoutTransition()
            // Animates only clMain's own children when sections expand or collapse, leaving
            // ancestor layouts unanimated.
            layoutTransition.setAnimateParentHierarchy(false)
            this.layoutTransition = layoutTransition
        }

        clSort.setOnClickListener {
            elSort.toggleVisible()
            ivSortArrow.rotate(180f, 300)
        }

        clPrice.setOnClickListener {
            clContentPrice.toggleVisible()
            ivPriceArrow.rotate(180f, 300)
        }

        tvReset.setOnClickListener {
            // Only the controls are reset here; request changes when Perform succeeds.
            // Cleared first so the "all prices" state shows no stale amounts.
            etFromMoney.text?.clear()
            etToMoney.text?.clear()
            rbLatest.isChecked = true
            rbAllPrice.isChecked = true
        }

        tvPerform.setOnClickListener {
            // Any other id, including -1 when nothing is checked, maps to 2 (low to high).
            val orderType = when (rgSort.checkedRadioButtonId) {
                R.id.rbHigh2Low -> 1
                R.id.rbLatest -> 3
                else -> 2
            }

            if (rgPrice.checkedRadioButtonId == R.id.rbAllPrice) {
                request?.let {
                    it.orderType = orderType
                    it.priceFrom = null
                    it.priceTo = null
                }
            } else {
                // Either empty field stops the handler, and the dialog stays open.
                if (!etFromMoney.validateEmptyEditText(
                        getStringMultiLanguage(R.string.common_69).value()
                    )
                ) return@setOnClickListener
                if (!etToMoney.validateEmptyEditText(
                        getStringMultiLanguage(R.string.common_69).value()
                    )
                ) return@setOnClickListener
                val priceFrom =
                    TextWatcherForThousand.getNumber(etFromMoney.text.toString())
                val priceTo = TextWatcherForThousand.getNumber(etToMoney.text.toString())

                // Equal bounds are accepted, so from 500 to 500 passes. From 900 to 500 shows a
                // toast and keeps the dialog open without changing the request.
                if (priceFrom > priceTo) {
                    toast(getStringMultiLanguage(R.string.shop_management_customer_15).value())
                    return@setOnClickListener
                }
                request?.let {
                    it.orderType = orderType
                    it.priceFrom = priceFrom
                    it.priceTo = priceTo
                }
            }

            mResponse?.invoke(request!!)

            isShow = false
            dismiss()
        }

        // Keeps the sort summary label in step with the checked option.
        rgSort.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbHigh2Low -> tvValueSort.text =
                    getStringMultiLanguage(R.string.shop_management_customer_6)
                R.id.rbLatest -> tvValueSort.text =
                    getStringMultiLanguage(R.string.shop_management_customer_5)
                else -> tvValueSort.text =
                    getStringMultiLanguage(R.string.shop_management_customer_7)
            }
        }

        rgPrice.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rbAllPrice) {
                // Clearing focus and hiding the keyboard keeps typing from going into a range that
                // is no longer selected.
                etFromMoney.clearFocus()
                etToMoney.clearFocus()
                KeyboardUtils.hideKeyBoard(requireContext(), etFromMoney)
                KeyboardUtils.hideKeyBoard(requireContext(), etToMoney)

                tvPrice.text = getStringMultiLanguage(R.string.shop_management_customer_9)
            } else {
                // If either field is empty, the summary keeps its previous text.
                if (isNotNullAndEmpty(etFromMoney.text.toString()) &&
                    isNotNullAndEmpty(etToMoney.text.toString())
                ) tvPrice.text = "${etFromMoney.text} - ${etToMoney.text}"
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_filter_goods
}
