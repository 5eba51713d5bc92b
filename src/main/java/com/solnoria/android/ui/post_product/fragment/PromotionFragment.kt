/*
 * A form for a product's discount: a checkbox shows or hides the promotion panel, a unit chooser
 * switches between unit 1 and unit 2, and two read-only date fields are filled from a time picker.
 * setData restores earlier values from the fragment arguments, and the public getters let the host
 * read the current form state back. Unit 1 limits the amount to three characters and caps it at
 * 100. Unit 2 removes both limits.
 */
package com.solnoria.android.ui.post_product.fragment

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.utils.addFormatNumber
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.text
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.main.user_post.fragment.DialogChooseTime
import com.solnoria.android.ui.post_product.InputGeneralInfoProductActivity
import com.solnoria.android.ui.post_product.PostProductActivity
import com.solnoria.android.ui.post_product.dialog.DialogChooseUnit
import com.solnoria.android.utils.bundleOf
import com.solnoria.android.utils.cleanNumber
import com.solnoria.android.utils.toDate
import kotlinx.android.synthetic.main.fragment_promotion_product.*

class PromotionFragment : BaseFragment() {

    companion object {
        /**
         * The bundle becomes the fragment arguments, which setData reads by the keys "is-sale",
         * "value-sale", "start-date", "end-date" and "unit-sale".
         */
        fun newsInstance(bundle: Bundle): PromotionFragment {
            val fragment = PromotionFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // Holds 1 or 2. The unit dialog and the "unit-sale" argument set it, and it decides the
    // amount's length filter and cap.
    private var unitSale = 1
    private var unitBonus = 1
    private var unitBuyer = 1

    override fun getLayoutId(): Int = R.layout.fragment_promotion_product

    override fun initEventAndData(view: View) {
        // Turning off focus and long-click keeps the keyboard and paste menu away, so the dates
        // only come from DialogChooseTime.
        edtStartDate.isFocusable = false
        edtStartDate.isLongClickable = false
        edtEndDate.isFocusable = false
        edtEndDate.isLongClickable = false
        // The listeners are attached before setData, so restoring cbDiscount as checked fires its
        // listener and shows layoutPromotion.
        event()
        setData()

        if (PostProductActivity.postType == 2) {
            cbDiscount.text =
                getStringMultiLanguage(R.string.shop_management_post_service_24)
        }
    }

    private fun setData() {
        arguments?.let {
            // A missing key defaults to 0, which leaves the discount unchecked and skips the
            // restore.
            cbDiscount.isChecked = it.getInt("is-sale", 0) == 1
            if (cbDiscount.isChecked) {
                it.getLong("value-sale").isNotNullAndZero { number ->
                    edtNumber.setText("$number")
                }
                it.getLong("start-date").isNotNullAndZero { number ->
                    edtStartDate.setText(number.toDateString("dd/MM/yyyy HH:mm"))
                }
                it.getLong("end-date").isNotNullAndZero { number ->
                    edtEndDate.setText(number.toDateString("dd/MM/yyyy HH:mm"))
                }
                // Without the key, getInt returns 0, which gets the non-2 label below.
                unitSale = it.getInt("unit-sale")

                tvUnit.text = if (unitSale == 2) getStringMultiLanguage(R.string.shop_management_post_product_28).value() else getStringMultiLanguage(R.string.shop_management_post_product_27).value()

            }
        }
        // This also runs with no arguments, so the default unit 1 limits input to 3 characters.
        if (unitSale == 1) edtNumber.filters = arrayOf(InputFilter.LengthFilter(3))
    }

    private fun event() {
        cbDiscount.setOnCheckedChangeListener { _, it ->
            if (it) {
                layoutPromotion.visible()
                val activity = activity
                if(activity is InputGeneralInfoProductActivity)activity.scrollToBottom()
            } else layoutPromotion.gone()
        }

        tvUnit.setOnClickListener {
            // The dialog receives the current unit, and the callback applies the one picked.
            DialogChooseUnit.newsInstance(bundleOf("unit-type" to  unitSale), {
                unitSale = it
                if (unitSale == 2) {
                    tvUnit.setText(getStringMultiLanguage(R.string.shop_management_post_product_28))
                    // An empty filter array lifts the 3-character limit for unit 2.
                    edtNumber.filters = arrayOf()
                } else {
                    edtNumber.filters = arrayOf(InputFilter.LengthFilter(3))
                    tvUnit.setText(getStringMultiLanguage(R.string.shop_management_post_product_27))

                    val txtValue = edtNumber.text.toString()
                    val number = txtValue.cleanNumber()
                    // When switching back to unit 1, an amount of 250 becomes "100". Non-empty
                    // text that cleans to 0 is also replaced with "100".
                    if(number > 100 || (number == 0L && txtValue.length > 0)) edtNumber.text("100")
                }
            }).showDialog(childFragmentManager)
        }

        edtStartDate.setOnClickListener {
            DialogChooseTime.newInstance { it ->
                edtStartDate.setText(it)
            }.showDialog(childFragmentManager)
        }

        edtEndDate.setOnClickListener {
            DialogChooseTime.newInstance{it ->
                edtEndDate.setText(it)
            }.showDialog(childFragmentManager)
        }

        edtNumber.addFormatNumber()
        // Percentage discounts are capped at 100
        edtNumber.addOnChangeDelay(200L, {
            // Only unit 1 is capped. Under unit 2 the check does nothing.
            if (unitSale == 1 && it.cleanNumber() > 100)  edtNumber.text("100")
        })
    }

    // Uses the same 1/0 encoding as the "is-sale" argument.
    fun isSale(): Int {
        return if (cbDiscount.isChecked) 1 else 0
    }

    fun getValueSale(): Long {
        return edtNumber.text.toString().cleanNumber()
    }

    fun getUnitSale(): Int {
        return unitSale
    }

    fun getStartDate(): Long {
        // Parses with the same pattern setData writes, so a restored date reads back in the same
        // format.
        return edtStartDate.text.toString().toDate("dd/MM/yyyy HH:mm")?.time.value()
    }

    fun getEndDate(): Long {
        return edtEndDate.text.toString().toDate("dd/MM/yyyy HH:mm")?.time.value()
    }

    fun getUnitBonus(): Int {
        return unitBonus
    }

    fun getUnitBuyer(): Int {
        return unitBuyer
    }

}
