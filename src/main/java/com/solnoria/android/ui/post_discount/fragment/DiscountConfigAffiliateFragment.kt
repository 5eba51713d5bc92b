/*
 * Lets the user pick which affiliates a discount applies to and stores the choice in
 * postData.applyType. The RadioGroup listener converts the checked button into affiliateType
 * (rbAll 1, rbMyAffiliate 2, rbSolnoriaAffiliate 3). showData restores an earlier choice by
 * checking a button, and that triggers the same listener. Next stays disabled while affiliateType
 * is 0.
 */
package com.solnoria.android.ui.post_discount.fragment

import android.view.View
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import com.solnoria.android.R
import kotlinx.android.synthetic.main.fragment_discount_config_affiliate.*

class DiscountConfigAffiliateFragment : DiscountFragment() {

    override fun getLayoutId() = R.layout.fragment_discount_config_affiliate
    override fun getTitle(): String = getStringFromAPI(R.string.shop_management_post_coupon_39)
    override fun isShowReview() = true
    // Holds 0 until a button is checked, and 0 means no choice yet. validate and prepareReview
    // both rely on that.
    private var affiliateType = 0

    override fun onNext() {
        postData.applyType = affiliateType
        pushFm(DiscountInputPriceFragment())
    }

    override fun initEventAndData(view: View) {
        // event must run before showData so the listener is already registered when showData
        // checks a restored button. Otherwise affiliateType would stay 0 and Next would stay
        // disabled.
        super.initEventAndData(view)
        event()
        showData()
    }

    private fun event() {
        rgConfig.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                solnoria.com.splitapp.ktshanoi.R.id.rbAll -> {
                    affiliateType = 1
                }
                solnoria.com.splitapp.ktshanoi.R.id.rbSolnoriaAffiliate -> {
                    affiliateType = 3
                }
                solnoria.com.splitapp.ktshanoi.R.id.rbMyAffiliate -> {
                    affiliateType = 2
                }
            }
            validate()
        }
    }

    // Copies the choice for the review screen only when one exists, so an unset 0 never overwrites
    // a saved applyType.
    override fun prepareReview() {
        if (affiliateType != 0) {
            postData.applyType = affiliateType
        }
    }

    private fun showData() {
        rbMyAffiliate.text = getStringFromAPI(R.string.shop_management_post_coupon_40)
        rbSolnoriaAffiliate.text = getStringFromAPI(R.string.shop_management_post_coupon_41).replaceKeyContent(
            getString(R.string.solnoria_key_0) to getString(R.string.app_name)
        )
        rbAll.text = getStringFromAPI(R.string.shop_management_post_coupon_42)

        // The applyType codes match the listener's mapping. For example, a saved 3 checks
        // rbSolnoriaAffiliate, the listener sets affiliateType to 3, and Next becomes enabled. Any
        // other value checks nothing.
        when (postData.applyType) {
            2 -> {
                rbMyAffiliate.isChecked = true
            }
            3 -> {
                rbSolnoriaAffiliate.isChecked = true
            }
            1 -> {
                rbAll.isChecked = true
            }
        }
        validate()
    }

    private fun validate() {
        if (affiliateType == 0) {
            isNextSelected(false)
            return
        }
        isNextSelected(true)
    }

    override fun onReShow() {
        super.onReShow()
        validate()
    }
}
