/*
 * Edits a product's affiliate settings: a discount given as a percent or a fixed amount, a
 * merchant bonus given as a percent or an amount, and which affiliates the settings apply to. init
 * wires all listeners through event, then either fills the form from an incoming ProductAffiliate
 * extra or checks default options. Radio listeners keep each pair of options exclusive and switch
 * their input containers, while the rgConfig listener keeps mApply in step with the chosen scope.
 * Save either returns only "apply" = 0 or validates against the "amount" extra and returns a
 * ProductAffiliate under "product-affiliate".
 */
package com.solnoria.android.ui.post_product

import android.app.Activity
import android.content.Intent
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.post_product.ProductAffiliate
import solnoria.com.core_app.utils.addFormatNumber
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.text
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.utils.cleanNumber
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.long
import com.solnoria.android.utils.toNumber
import kotlinx.android.synthetic.main.activity_product_affiliate.*
import kotlinx.android.synthetic.main.activity_product_affiliate.view.*

class ProductAffiliateActivity : BaseActivity() {
    // 0: not applied, 1: all, 2: own affiliates, 3: app affiliates
    private var mApply = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_product_affiliate
    }

    override fun init() {
        // Listeners are registered first so that the checks made below fire them, which sets
        // mApply and shows or hides the matching containers.
        event()

        rgConfig.rbSolnoriaAffiliate.text = getStringMultiLanguage(R.string.shop_management_post_service_40)?.formatStringMultiLanguage(getString(R.string.app_name))

        when {
            intent.hasExtra("product-affiliate") -> {
                // The form is filled 300 ms later through delay.
                delay(300) { setData() }
            }
            else -> {
                // Defaults are no scope, a percent discount and a percent bonus. Checking
                // rbNotApply hides llInfo.
                rbNotApply.isChecked = true
                rbPercent.isChecked = true
                rbBonusPercent.isChecked = true
            }
        }
    }

    private fun setData() {
        // A missing extra falls back to ProductAffiliate(). Fields are filled only when
        // isAffiliate is 1. Otherwise no option is checked here.
        val data = intent.getParcelableExtra<ProductAffiliate>("product-affiliate") ?: ProductAffiliate()
        if (data.isAffiliate == 1) {
            // A discountType of 1 means a percent. Any other value is shown in the amount field.
            if (data.discountType == 1) {
                rbPercent.isChecked = true
                edtPercent.setText(data.discountValue.toString())
            } else {
                rbAmount.isChecked = true
                edtAmount.setText(data.discountValue.toString())
            }

            // An affiliateType of 1 means a percent bonus. Any other value goes to the amount
            // field.
            if (data.affiliateType == 1) {
                rbBonusPercent.isChecked = true
                edtMerchant.setText(data.affiliateValue3.toString())
            } else {
                rbBonusAmount.isChecked = true
                edtAmountMerchant.setText(data.affiliateValue3.toString())
            }

            // Checking a scope button also fires the rgConfig listener, which writes the same code
            // back to mApply. Codes outside 1..3 check rbNotApply.
            mApply = data.apply
            when (mApply) {
                1 -> rbAll.isChecked = true
                2 -> rbMyAffiliate.isChecked = true
                3 -> rbSolnoriaAffiliate.isChecked = true
                else -> rbNotApply.isChecked = true
            }
        }
    }

    private fun event() {
        edtPercent.addFormatNumber()
        edtAmount.addFormatNumber()
        edtMerchant.addFormatNumber()
        edtAmountMerchant.addFormatNumber()
        // Percent fields are capped 200 ms after a change. For example, typing 150 becomes "100".
        edtPercent.addOnChangeDelay(200) {
            if (it.long().value() > 100) {
                edtPercent.text("100")
            }
        }
        edtMerchant.addOnChangeDelay(200) {
            if (it.long().value() > 100) {
                edtMerchant.text("100")
            }
        }

        ivBack.setOnClickListener { finish() }
        tvSave.setTouchableOpacity()
        tvSave.setOnClickListener {
            // With no scope chosen, the screen returns without validating and ignores the entered
            // values.
            if (mApply == 0) {
                setResult(Activity.RESULT_OK, Intent().putExtra("apply", 0))
                finish()
                return@setOnClickListener
            }
            // validate returns an empty string on success. Otherwise it returns the message to
            // toast.
            validate().let {
                if (it.isEmpty()) {
                    saveData()
                } else {
                    toast(it)
                }
            }
        }

        // Each pair of buttons is kept exclusive by unchecking its partner when one becomes
        // checked. The same step swaps which input container is visible.
        rbPercent.setOnCheckedChangeListener { _, b ->
            if (b) {
                rbAmount.isChecked = false
                flPercent.visible()
                flAmount.gone()
            }
        }
        rbAmount.setOnCheckedChangeListener { _, b ->
            if (b) {
                rbPercent.isChecked = false
                flPercent.gone()
                flAmount.visible()
            }
        }
        rbBonusPercent.setOnCheckedChangeListener { _, b ->
            if (b) {
                rbBonusAmount.isChecked = false
                clBonusPercent.visible()
                clBonusAmount.gone()
            }
        }
        rbBonusAmount.setOnCheckedChangeListener { _, b ->
            if (b) {
                rbBonusPercent.isChecked = false
                clBonusPercent.gone()
                clBonusAmount.visible()
            }
        }
        // Maps the checked button to the scope codes listed on mApply. Any applied scope shows
        // llInfo.
        rgConfig.setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.rbNotApply -> {
                    mApply = 0
                    llInfo.gone()
                }
                R.id.rbAll -> {
                    mApply = 1
                    if (!llInfo.isVisible()) {
                        llInfo.visible()
                    }
                }
                R.id.rbMyAffiliate -> {
                    mApply = 2
                    if (!llInfo.isVisible()) {
                        llInfo.visible()
                    }
                }
                R.id.rbSolnoriaAffiliate -> {
                    mApply = 3
                    if (!llInfo.isVisible()) {
                        llInfo.visible()
                    }
                }
            }
        }
    }

    private fun saveData() {
        val intent = Intent()
        val data = ProductAffiliate()

        // Percent fields are parsed with long(). Amount fields are parsed with cleanNumber().
        data.isAffiliate = 1
        if (rbPercent.isChecked) {
            data.discountType = 1
            data.discountValue = edtPercent.text.toString().long()
        } else {
            data.discountType = 2
            data.discountValue = edtAmount.text.toString().cleanNumber()
        }

        if (rbBonusPercent.isChecked) {
            data.affiliateType = 1
            data.affiliateValue3 = edtMerchant.text.toString().long()
        } else {
            data.affiliateType = 2
            data.affiliateValue3 = edtAmountMerchant.text.toString().cleanNumber()
        }
        data.apply = mApply
        setResult(Activity.RESULT_OK, intent.putExtra("product-affiliate", data))
        finish()
    }

    private fun validate(): String {
        // && binds tighter than ||, so this reads as (percent and empty) or (amount and empty).
        if (rbPercent.isChecked && edtPercent.text.toString().isEmpty() ||
                rbAmount.isChecked && edtAmount.text.toString().isEmpty()) {
            return getString(R.string.ms_not_input, getString(R.string.discount_price))
        }

        if (rbBonusPercent.isChecked) {
            if (edtMerchant.text.toString().isEmpty()) {
                return getString(R.string.ms_not_input, getString(R.string.bonus_for_merchant))
            }
        } else {
            if (edtAmountMerchant.text.toString().isEmpty()) {
                return getString(R.string.ms_not_input, getString(R.string.bonus_for_merchant))
            }
        }

        // The original price comes from the "amount" extra and is 0 when that extra is absent.
        val originPrice = intent.getLongExtra("amount", 0L)
        val discountPrice =
                if (rbPercent.isChecked) {
                    // The multiplication runs before the division, and the division truncates.
                    // Example: a price of 200000 with 15 gives 15 * 200000 / 100 = 30000 off, so
                    // the discounted price is 170000.
                    originPrice - edtPercent.text.toString().long() * originPrice / 100
                } else {
                    val discount = edtAmount.text.toString().cleanNumber()
                    // A discount above the original price is rejected. An equal discount is
                    // allowed and gives a price of 0.
                    if (discount > originPrice) {
                        val fromText = getString(R.string.discount_price)
                        val compareText = getString(R.string.price_origin)
                        return getString(R.string.ms_fail_compare_min, fromText, compareText) + ": ${originPrice.toNumber()}"
                    }
                    originPrice - discount
                }

        // Only an amount bonus is checked against the discounted price. Example: with a price of
        // 170000, a bonus of 180000 fails and 170000 passes. A percent bonus is limited only by
        // the cap of 100.
        if (rbBonusAmount.isChecked)
            edtAmountMerchant.text.toString().cleanNumber().let {
                if (it > discountPrice) {
                    val fromText = getString(R.string.bonus_for_merchant)
                    val compareText = getString(R.string.price_origin)
                    return getString(R.string.ms_fail_compare_min, fromText, compareText) + ": ${discountPrice.toNumber()}"
                }
            }

        // An empty string means every check passed.
        return ""
    }
}
