/*
 * Collects a listed price, a discount given as a percent or an amount, and a merchant bonus given
 * as a percent or an amount, and writes them into the shared postData. initEventAndData first
 * attaches listeners in event(), then showData restores earlier postData values into the fields.
 * Each edit or radio change runs validate, which turns Next on only when the price and both chosen
 * values are filled. prepareReview copies whatever is filled with no checks, while onNext writes
 * everything, checks amounts against prices and then asks the host PostDiscountActivity to show
 * the preview.
 */
package com.solnoria.android.ui.post_discount.fragment

import android.view.View
import solnoria.com.core_app.utils.addFormatNumber
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.cleanNumber
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.long
import solnoria.com.core_app.utils.text
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.post_discount.PostDiscountActivity
import kotlinx.android.synthetic.main.fragment_discount_input_price.*

class DiscountInputPriceFragment : DiscountFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_discount_input_price
    override fun isShowReview(): Boolean {
        return true
    }

    override fun getTitle(): String {
        return getStringFromAPI(R.string.shop_management_post_coupon_43)
    }

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)
        // Listeners must exist before showData runs, so that restoring a radio selection also
        // shows its matching input container and re-runs validate.
        event()
        showData()
    }

    private fun event() {
        // Every input re-runs validate through addOnChangeDelay with 200 passed as the delay
        // argument, so the Next state follows the latest text.
        edtPrice.addFormatNumber()
        edtPrice.addOnChangeDelay(200, {
            validate()
        })

        edtPercent.addFormatNumber()
        edtAmount.addFormatNumber()
        edtPercent.addOnChangeDelay(200, {
            // percent is capped at 100
            if (it.long().value() > 100L) edtPercent.text("100")
            validate()
        })

        edtAmount.addOnChangeDelay(200, {
            validate()
        })

        edtMerchant.addFormatNumber()
        edtAmountMerchant.addFormatNumber()
        edtMerchant.addOnChangeDelay(200, {
            // The merchant bonus percent is capped the same way as the discount percent, so typing
            // 150 is replaced by 100.
            if (it.long().value() > 100L) edtMerchant.text("100")
            validate()
        })

        edtAmountMerchant.addOnChangeDelay(200, {
            validate()
        })

        // Each pair of radio buttons is kept exclusive by unchecking the partner by hand. The
        // partner's listener then fires with b false and only re-validates, while visibility is
        // switched only by the button that became checked.
        rbPercent.setOnCheckedChangeListener { _, b ->
            if (b) {
                rbAmount.isChecked = false
                flPercent.visible()
                flAmount.gone()
            }
            validate()
        }
        rbAmount.setOnCheckedChangeListener { _, b ->
            if (b) {
                rbPercent.isChecked = false
                flAmount.visible()
                flPercent.gone()
            }
            validate()
        }
        rbBonusPercent.setOnCheckedChangeListener { _, b ->
            if (b) {
                rbBonusAmount.isChecked = false
                clBonusPercent.visible()
                clBonusAmount.gone()
            }
            validate()
        }
        rbBonusAmount.setOnCheckedChangeListener { _, b ->
            if (b) {
                rbBonusPercent.isChecked = false
                clBonusAmount.visible()
                clBonusPercent.gone()
            }
            validate()
        }
    }

    // Next is switched off first and switched on only at the end, so any early return leaves it
    // disabled. Percent and amount fields are only checked for emptiness here, so a value of "0"
    // passes.
    private fun validate() {
        isNextSelected(false)

        // The price is compared after cleanNumber, so a formatted zero blocks Next.
        if (edtPrice.text.toString().cleanNumber() == 0L) return

        if (!(rbPercent.isChecked || rbAmount.isChecked)) return

        if (rbPercent.isChecked) {
            if (edtPercent.text.toString().isEmpty()) return
        }
        if (rbAmount.isChecked) {
            if (edtAmount.text.toString().isEmpty()) return
        }

        if (!(rbBonusPercent.isChecked || rbBonusAmount.isChecked)) return

        if (rbBonusPercent.isChecked) {
            if (edtMerchant.text.toString().isEmpty()) return
        }

        if (rbBonusAmount.isChecked) {
            if (edtAmountMerchant.text.toString().isEmpty()) return
        }
        isNextSelected(true)
    }

    private fun showData() {
        if (postData.price.isNotNullAndZero()) {
            edtPrice.text(postData.price.toString())
        }

        // A type of 1 selects percent and 2 selects amount. Any other value leaves both buttons
        // unchecked, so validate keeps Next off until the user picks one.
        if (postData.priceDiscountType == 1) {
            rbPercent.isChecked = true
            edtPercent.text(postData.priceDiscountValue.toString())
        } else if (postData.priceDiscountType == 2) {
            rbAmount.isChecked = true
            edtAmount.text(postData.priceDiscountValue.toString())
        }

        if (postData.affiliateType == 1) {
            rbBonusPercent.isChecked = true
            edtMerchant.text(postData.merchantValue.toString())
        } else if (postData.affiliateType == 2) {
            rbBonusAmount.isChecked = true
            edtAmountMerchant.text(postData.merchantValue.toString())
        }

        rbPercent.text = getStringFromAPI(R.string.shop_management_post_coupon_49)
        rbAmount.text = getStringFromAPI(R.string.shop_management_post_coupon_50)
        rbBonusPercent.text = getStringFromAPI(R.string.shop_management_post_service_48)

        // This explicit call sets the Next state even when no restored value changed a field or a
        // button.
        validate()
    }

    // Only non-empty fields of the checked options are stored here, with no price comparisons and
    // no navigation, unlike onNext.
    override fun prepareReview() {
        val sPrice = edtPrice.text.toString()
        if (sPrice.isNotEmpty()) {
            postData.price = sPrice.cleanNumber()
        }

        val sPercent = edtPercent.text.toString()
        if (rbPercent.isChecked && sPercent.isNotEmpty()) {
            postData.priceDiscountType = 1
            // Percent text is parsed with long(), while amount text goes through cleanNumber.
            postData.priceDiscountValue = sPercent.long()
        }

        val sAmount = edtAmount.text.toString()
        if (rbAmount.isChecked && sAmount.isNotEmpty()) {
            postData.priceDiscountType = 2
            postData.priceDiscountValue = sAmount.cleanNumber()
        }

        if (rbBonusPercent.isChecked) {
            val sPercentBonus = edtMerchant.text.toString()
            if (sPercentBonus.isNotEmpty()) {
                postData.affiliateType = 1
                postData.merchantValue = sPercentBonus.long()
            }
        }

        if (rbBonusAmount.isChecked) {
            val sPercentBonus = edtAmountMerchant.text.toString()
            if (sPercentBonus.isNotEmpty()) {
                postData.affiliateType = 2
                postData.merchantValue = sPercentBonus.cleanNumber()
            }
        }
    }

    override fun onReShow() {
        // This recomputes the Next state from the current field contents whenever the step is
        // shown again.
        validate()
    }

    override fun onNext() {
        postData.price = edtPrice.text.toString().cleanNumber()
        val discountPrice: Long
        if (rbPercent.isChecked) {
            postData.priceDiscountType = 1
            postData.priceDiscountValue = edtPercent.text.toString().long()
            // Integer division truncates. For price 200000 at 15%, the result is 200000 -
            // 3000000/100 = 170000. For price 999 at 15%, 14985/100 = 149, giving 850.
            discountPrice = postData.price!! - (postData.priceDiscountValue!! * postData.price!!) / 100
        } else {
            postData.priceDiscountType = 2
            postData.priceDiscountValue = edtAmount.text.toString().cleanNumber()
            // A fixed discount larger than the price stops here with a toast. postData already
            // holds the new price and discount values at that point.
            if (postData.priceDiscountValue!! > postData.price!!) {
                val message = getString(R.string.ms_fail_compare_min, getString(R.string.discount_price), getString(R.string.listed_price))
                toast(message)
                return
            }
            // For price 200000 and amount 50000, the discounted price is 150000.
            discountPrice = postData.price!! - postData.priceDiscountValue!!
        }

        // The else branch covers every state where the bonus percent is unchecked. validate only
        // enables Next when one of the two bonus options is checked.
        if (rbBonusPercent.isChecked) {
            postData.affiliateType = 1
            postData.merchantValue = edtMerchant.text.toString().long()
        } else {
            postData.affiliateType = 2
            postData.merchantValue = edtAmountMerchant.text.toString().cleanNumber()
            // Only a fixed bonus is compared. With a discounted price of 150000, a bonus of 160000
            // is rejected and the preview is not opened. A percent bonus is not checked against
            // the price.
            if (postData.merchantValue!! > discountPrice) {
                val message = getString(R.string.ms_fail_compare_min, getString(R.string.bonus_for_merchant), getString(R.string.discount_price) + " " + discountPrice.toFormatCurrency())
                toast(message)
                return
            }
        }

        (activity as? PostDiscountActivity)?.gotoPreview()
    }
}
