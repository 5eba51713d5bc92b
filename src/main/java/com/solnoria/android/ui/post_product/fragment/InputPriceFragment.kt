/*
 * Shows a product price form and exposes the entered price, unit, weight, sum, min and VAT choice
 * to the host through getters and focus helpers. Setup runs in a fixed order: labels get a
 * required-field asterisk, the price field gets number formatting, and the fields are prefilled
 * from the arguments bundle. Last, the price label is replaced when PostProductActivity.postType
 * is 2. The getters read the views directly, so they only work while the view exists.
 */
package com.solnoria.android.ui.post_product.fragment

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter

import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.utils.addFormatNumber
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndZero

import com.solnoria.android.R
import com.solnoria.android.ui.post_product.PostProductActivity
import com.solnoria.android.utils.cleanNumber
import com.solnoria.android.utils.int

import kotlinx.android.synthetic.main.fragment_product_price.*

class InputPriceFragment : BaseFragment() {
    companion object {
        fun newsInstance(bundle: Bundle): InputPriceFragment {
            return InputPriceFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_product_price
    }

    override fun initEventAndData(view: View) {
        setupForceField()
        edtPrice.addFormatNumber()
        setData()

        // Runs after setupForceField so this label is not overwritten; the replacement text
        // carries no asterisk.
        if (PostProductActivity.postType == 2) {
            tvPrice.text = getStringMultiLanguage(R.string.shop_management_post_service_19)
        }
    }

    private fun setData() {
        // Three entries: position 0 is a placeholder line and positions 1 and 2 are the two VAT
        // options.
        spVAT.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            listOf("-- ${getStringMultiLanguage(R.string.shop_management_post_product_16)} --", getStringMultiLanguage(R.string.shop_management_post_product_17).toString(), getStringMultiLanguage(R.string.shop_management_post_product_18).toString())
        )
        arguments?.run {
            // Missing numeric keys read as 0 from Bundle, and each value goes through
            // isNotNullAndZero before it fills a field; a missing "unit" gives an empty string.
            getLong("price", 0L)?.isNotNullAndZero { edtPrice.setText(it.toString()) }
            edtUnit.setText(getString("unit", ""))
            getInt("weight")?.isNotNullAndZero { edtWeight.setText(it.toString()) }
            getInt("sum")?.isNotNullAndZero { edtSum.setText(it.toString()) }
            getInt("min")?.isNotNullAndZero { edtMin.setText(it.toString()) }
            // "isVAT" holds a spinner position, the same encoding getVAT returns, so a stored 2
            // reselects the third entry and reads back as 2.
            getInt("isVAT")?.isNotNullAndZero { spVAT.setSelection(it)}
        }
    }

    private fun setupForceField() {
        tvPrice.text = getStringMultiLanguage(R.string.shop_management_post_product_19) + "*"
        tvUnit.text = getStringMultiLanguage(R.string.shop_management_post_product_20) + "*"
        tvSum.text = getStringMultiLanguage(R.string.shop_management_post_product_22) + "*"
        tvMin.text = getStringMultiLanguage(R.string.shop_management_post_product_23) + "*"
        tvWeight.text = getStringMultiLanguage(R.string.shop_management_post_product_21) + "*"
    }

    fun getPrice(): Long {
        // Reads the formatted text from addFormatNumber through cleanNumber rather than parsing it
        // directly.
        return edtPrice.text.toString().cleanNumber()
    }

    fun getUnit(): String {
        return edtUnit.text.toString()
    }

    fun getWeight(): Int {
        return edtWeight.text.toString().int()
    }

    fun getSum(): Int {
        return edtSum.text.toString().int()
    }

    fun getMin(): Int {
        return edtMin.text.toString().int()
    }

    fun getVAT(): Int {
        // Returns 0 while the placeholder is still selected.
        return spVAT.selectedItemPosition
    }

    fun focusPrice() {
        // Lets the host move the user to the price field, and focusUnit to the unit field.
        edtPrice.requestFocus()
    }

    fun focusUnit() {
        edtUnit.requestFocus()
    }
}
