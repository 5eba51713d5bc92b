/*
 * Lets the user choose between a discount on all products above an entered price and one on
 * products they pick. The two radio buttons are not grouped, so each listener unchecks the other.
 * validate enables Next only when the checked option has its required data. Picking products
 * pushes DiscountMyProductFragment after a 400 ms delay, and isAddProduct tells onReShow that the
 * user is returning from that screen.
 */
package com.solnoria.android.ui.post_discount.fragment

import android.view.View
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.text
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.fragment_discount_config_product.*
import kotlin.math.roundToLong

class DiscountConfigProductFragment : DiscountFragment() {

    override fun getLayoutId() = R.layout.fragment_discount_config_product
    override fun getTitle(): String = getStringFromAPI(R.string.shop_management_post_coupon_13)
    override fun isShowReview() = false
    /**
     * Set when the user chooses product selection and cleared the next time onReShow runs.
     */
    private var isAddProduct = false

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)
        event()
        showData()
    }

    private fun showData() {
        // Only scope 1 restores the entered price. Scope 2 just checks rbEveryProduct.
        when (postData.scope) {
            1 -> {
                rbAllProduct.isChecked = true
                edtPrice.text(postData.targetPrice.toString())
            }
            2 -> {
                rbEveryProduct.isChecked = true
            }
        }
        validate()
    }

    private fun event() {
        // Revalidates when the price text changes, passing a 200 ms delay, so Next follows the
        // field's empty state.
        edtPrice.addOnChangeDelay(200L, {
            validate()
        })
        rbAllProduct.setOnCheckedChangeListener { _, checkId ->
            if (checkId) {
                val link = getStringFromAPI(R.string.shop_management_post_coupon_62, R.string.input_price_from_above).value()
                // The link is applied only if the note text actually contains that string.
                if (tvNote.text.contains(link))
                    tvNote.makeLinks(link to View.OnClickListener {})
                rbEveryProduct.isChecked = false
                clInputPrice.visible()
            }
            validate()
        }
        rbEveryProduct.setOnCheckedChangeListener { _, checkId ->
            if (checkId) {
                rbAllProduct.isChecked = false
                // Marks that DiscountMyProductFragment is about to be opened, so onReShow can
                // react when the user comes back.
                isAddProduct = true
                clInputPrice.gone()
                // Open product selection once the input field has been hidden
                delay(400) {
                    pushFm(DiscountMyProductFragment())
                }
            }
            validate()
        }
        tvAllProduct.setOnClickListener {
            rbAllProduct.isChecked = true
        }
        tvEveryProduct.setOnClickListener {
            rbEveryProduct.isChecked = true
        }
    }

    /**
     * Next starts disabled and each check can return early. For example, rbAllProduct checked with
     * an empty price field leaves Next disabled.
     */
    private fun validate() {
        isNextSelected(false)
        if (!rbAllProduct.isChecked && !rbEveryProduct.isChecked) return
        if (rbAllProduct.isChecked && edtPrice.text.toString().isEmpty()) return
        if (rbEveryProduct.isChecked && postData.listProduct.isNullOrEmpty()) return
        isNextSelected(true)
    }

    override fun onNext() {
        // Scope and productType are both set to 1 here, whichever option is checked.
        postData.scope = 1
        postData.productType = 1
        // getDouble may return null, which leaves targetPrice null. Otherwise the value is rounded
        // with ties going up, so 12.5 becomes 13.
        postData.targetPrice = edtPrice.getDouble()?.roundToLong()
        pushFm(DiscountInputSumFragment())
    }

    override fun onReShow() {
        // Only a return from product selection unchecks rbEveryProduct and revalidates. Other
        // re-shows leave the screen as it was.
        if (isAddProduct) {
            isAddProduct = false
            rbEveryProduct.isChecked = false
            validate()
        }
    }
}
