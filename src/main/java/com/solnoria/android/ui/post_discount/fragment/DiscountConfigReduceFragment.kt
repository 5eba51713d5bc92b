/*
 * Second step of creating a discount: the user picks a percent or fixed-amount reduction and types
 * its value, and the result goes into the shared postData as discountType 1 or 2 with a
 * discountValue. initEventAndData wires the listeners in event() before showData() restores an
 * earlier choice, so setting a radio programmatically fires its listener and shows the matching
 * input panel. validate() gates the Next button after every edit, radio change and re-show. onNext
 * saves the choice and moves on to the time step.
 */
package com.solnoria.android.ui.post_discount.fragment

import android.annotation.SuppressLint
import android.view.View
import solnoria.com.core_app.utils.addFormatNumber
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.text
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.utils.cleanNumber
import com.solnoria.android.utils.long
import kotlinx.android.synthetic.main.fragment_discount_config_reduce.*

class DiscountConfigReduceFragment : DiscountFragment() {
    override fun getLayoutId() = R.layout.fragment_discount_config_reduce

    override fun isShowReview() = true

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)
        event()
        showData()
    }

    override fun getTitle() = getStringFromAPI(R.string.shop_management_post_coupon_25)

    @SuppressLint("SetTextI18n")
    private fun showData() {
        // Any discountType other than 1 or 2 leaves both radios unchecked, so validate() keeps
        // Next disabled.
        when (postData.discountType) {
            1 -> {
                rbPercent.isChecked = true
                edtPercent.text(postData.discountValue.toString())
            }
            2 -> {
                rbAmount.isChecked = true
                edtAmount.text(postData.discountValue.toString())
            }
        }
        validate()
    }

    private fun validate() {
        // Next is disabled first and re-enabled only when a radio is checked and that radio's own
        // field is non-empty; the other field's content is ignored.
        isNextSelected(false)
        if (!rbPercent.isChecked && !rbAmount.isChecked) return

        if (rbPercent.isChecked && edtPercent.text.toString().isEmpty()) return
        if (rbAmount.isChecked && edtAmount.text.toString().isEmpty()) return
        isNextSelected(true)
    }

    override fun onReShow() {
        super.onReShow()
        validate()
    }

    // Unlike onNext, this writes nothing when the checked option's field is empty, so postData
    // keeps its earlier values.
    override fun prepareReview() {
        val valueText =  edtPercent.text.toString()
        val amountText =  edtAmount.text.toString()
        if (rbPercent.isChecked && valueText.isNotEmpty()) {
            postData.discountType = 1
            postData.discountValue = valueText.long()
        } else if (rbAmount.isChecked && amountText.isNotEmpty()) {
            postData.discountType = 2
            postData.discountValue = amountText.cleanNumber()
        }
    }

    private fun event() {
        edtPercent.addFormatNumber()
        edtPercent.addOnChangeDelay(300) {
            val v = it.long()
            // a percentage is capped at 100
            if (v.value() > 100) edtPercent.text("100")
            validate()
        }
        edtAmount.addFormatNumber()
        edtAmount.addOnChangeDelay(200) { validate() }
        // Checking one radio unchecks the other by hand and swaps which panel is visible; that
        // uncheck fires the other listener with false, which only revalidates.
        rbPercent.setOnCheckedChangeListener { _, isChecked -> if (isChecked) {
                rbAmount.isChecked = false
                clPercent.visible()
                clAmount.gone()
            }
            validate()
        }
        rbAmount.setOnCheckedChangeListener { _, isChecked -> if (isChecked) {
                rbPercent.isChecked = false
                clAmount.visible()
                clPercent.gone()
            }
            validate()
        }
        // The labels select their radio when tapped, which runs the listeners above.
        tvPercent.setOnClickListener { rbPercent.isChecked = true }
        tvAmount.setOnClickListener { rbAmount.isChecked = true }

    }

    override fun onNext() {
        // Any state other than percent checked is stored as type 2 and reads the amount field,
        // whose text goes through cleanNumber() rather than long().
        postData.discountType = if (rbPercent.isChecked) 1 else 2
        if (rbPercent.isChecked) {
            postData.discountType = 1
            postData.discountValue = edtPercent.text.toString().long()
        } else {
            postData.discountType = 2
            postData.discountValue = edtAmount.text.toString().cleanNumber()
        }
        pushFm(DiscountInputTimeFragment())
    }
}
