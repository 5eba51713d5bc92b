/*
 * First step of the discount flow: the user enters a sum, and Next is enabled only for a positive
 * integer. onNext stores the sum in postData.sumDiscount and opens the reduction step.
 */
package com.solnoria.android.ui.post_discount.fragment

import android.view.View
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.text
import com.solnoria.android.R
import com.solnoria.android.utils.int
import kotlinx.android.synthetic.main.fragment_discount_input_sum.*

class DiscountInputSumFragment : DiscountFragment() {
    override fun getLayoutId() = R.layout.fragment_discount_input_sum

    override fun isShowReview() = false

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)
        event()
        showData()
    }

    private fun event() {
        edtSum.addOnChangeDelay(200) { validate() }
    }

    private fun showData() {
        if (postData.sumDiscount.isNotNullAndZero()) edtSum.text(postData.sumDiscount.toString())
        validate()
    }

    private fun validate() {
        // For example, "0" or a negative number keeps Next disabled. This also reruns on re-show,
        // so the button matches the field after the user returns from a later step.
        isNextSelected(edtSum.text.toString().int() > 0)
    }

    override fun getTitle() = getStringFromAPI(R.string.shop_management_post_coupon_21)

    override fun onNext() {
        postData.sumDiscount = edtSum.text.toString().int()
        pushFm(DiscountConfigReduceFragment())
    }

    override fun onReShow() {
        super.onReShow()
        validate()
    }
}
