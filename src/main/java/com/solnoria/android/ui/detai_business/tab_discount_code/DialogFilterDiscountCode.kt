/*
 * Shows a bottom-sheet form for filtering discount codes. The FilterModel passed in the arguments
 * fills the fields. Pressing the filter button reads the fields into a new FilterModel, hands it
 * to the listener and closes the dialog. Each field keeps its own code mapping, and that mapping
 * must match in both directions.
 */
package com.solnoria.android.ui.detai_business.tab_discount_code

import android.os.Bundle

import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.utils.registerDate
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.FilterModel

import kotlinx.android.synthetic.main.dialog_filter_discount_code.*

class DialogFilterDiscountCode : BaseBottomDialog() {

    private var filterModel: FilterModel? = null
    // Set only by newInstance and kept outside the arguments bundle, so it is absent after
    // recreation.
    private var listener: ((FilterModel) -> (Unit))? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system, it no longer has the listener to answer to, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun getLayoutId() = R.layout.dialog_filter_discount_code

    override fun init() {
        // Null when the dialog was opened without a model, in which case the form keeps its layout
        // defaults.
        filterModel = arguments?.getParcelable(BUNDLE_FILTER_MODEL)

        tvStartDate.registerDate(tvStartDate, "-")
        tvEndDate.registerDate(tvEndDate, "-")

        filterModelToView()

        btnFilter.setOnClickListener {
            viewToFilterModel()
            // Not null here because viewToFilterModel has just assigned it.
            listener?.invoke(filterModel!!)
            dialog?.dismiss()
        }
    }

    private fun filterModelToView() {
        filterModel?.let {
            etSearchValue.setText(it.key)
            // Codes 1 and 2 must match the ones written back in viewToFilterModel; any other value
            // leaves the group as laid out.
            when(it.discountType) {
                1 -> groupType.check(R.id.rbApplyOrder)
                2 -> groupType.check(R.id.rbApplyProduct)
            }
            when(it.apply) {
                2 -> groupApply.check(R.id.rbByMoney)
                1 -> groupApply.check(R.id.rbByPercent)
            }
            etFromMoney.setText( it.moneyFrom?.toPlainString() ?: "")
            etToMoney.setText( it.moneyTo?.toPlainString() ?: "")
            tvStartDate.setText(it.dateStart.value())
            tvEndDate.setText(it.dateEnd.value())
        }
    }

    private fun viewToFilterModel() {
        // A fresh model, so a group with nothing checked leaves its field at the FilterModel
        // default rather than carrying over the incoming value.
        val filterModel = FilterModel()

        val searchKey = etSearchValue.text.toString()
        // Blank text becomes null, so a key of only spaces means no search key.
        filterModel.key = if(searchKey.isBlank()) null else searchKey

        when(groupType.checkedRadioButtonId) {
            R.id.rbApplyOrder -> filterModel.discountType = 1
            R.id.rbApplyProduct -> filterModel.discountType = 2
        }

        when(groupApply.checkedRadioButtonId) {
            R.id.rbByMoney -> filterModel.apply = 2
            R.id.rbByPercent -> filterModel.apply = 1
        }

        filterModel.moneyFrom = etFromMoney.getBigDecimal()
        filterModel.moneyTo = etToMoney.getBigDecimal()

        val dateStart = tvStartDate.text.toString()
        filterModel.dateStart = if(dateStart.isBlank()) null else dateStart

        val dateEnd = tvEndDate.text.toString()
        filterModel.dateEnd = if(dateEnd.isBlank()) null else dateEnd

        this.filterModel = filterModel
    }

    companion object {
        private const val BUNDLE_FILTER_MODEL = "bundle_filter_model"

        fun newInstance(filterModel: FilterModel? = null,
                        listener: (FilterModel) -> (Unit)): DialogFilterDiscountCode {
            val dialog = DialogFilterDiscountCode()
            dialog.listener = listener
            val bundle = Bundle()
            // A null model is stored as is and read back as null in init.
            bundle.putParcelable(BUNDLE_FILTER_MODEL, filterModel)
            dialog.arguments = bundle
            return dialog
        }
    }

}
