/*
 * Bottom-sheet filter for a single province id that the caller gets back through a callback when
 * perform is tapped. provinceId is seeded from the "provinceId" argument, changed by picking from
 * a list built from SearchActivity's provinces, and cleared by reset. The tvProvince label is
 * updated by hand at each of those points.
 */
package com.solnoria.android.ui.search.dialog

import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.common.dialog.BaseDialogList
import solnoria.com.core_app.data.model.update_info.Province
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.search.SearchActivity

class PersonalFilterDialog : BaseBottomDialog() {

    private var mResponse: ((provinceId: Int) -> Unit)? = null

    /**
     * 0 means no province chosen. Any other value is an id that is looked up through
     * SearchActivity.
     */
    var provinceId = 0

    companion object {
        fun newsInstance(bundle: Bundle, res: (provinceId: Int) -> Unit) : PersonalFilterDialog {
            val dialog = PersonalFilterDialog()
            dialog.arguments = bundle
            dialog.mResponse = res
            return dialog
        }
    }

    override fun getLayoutId() = R.layout.dialog_filter_personal

    override fun init() {
        requireView().findViewById<ViewGroup>(R.id.clRoot).setTextForViews()
        event()
        setState()
    }

    private fun setState(){

        arguments?.let {
            provinceId = it.getInt("provinceId", 0)
        }

        // A stored id of 0 shows the choose-province prompt.
        if(provinceId == 0)
            requireView().findViewById<FontTextView>(R.id.tvProvince).text = getStringFromAPI(R.string.cash_flow_management_48, R.string.choose_province)
        else {
            // If the host is not a SearchActivity or getProvince finds nothing, the label is left
            // as it is but provinceId keeps the passed id.
            val prov = (activity as? SearchActivity)?.getProvince(provinceId)
            if(prov != null)
                requireView().findViewById<FontTextView>(R.id.tvProvince).text = prov.text
        }
    }

    private fun event(){

        // Clears the choice locally without calling mResponse.
        requireView().findViewById<FontTextView>(R.id.tvReset).setOnClickListener {
            provinceId = 0
            requireView().findViewById<FontTextView>(R.id.tvProvince).text = getStringFromAPI(R.string.cash_flow_management_48, R.string.choose_province)
        }

        requireView().findViewById<FontTextView>(R.id.tvPerform).setOnClickListener {
            mResponse?.invoke(provinceId)
            dismiss()
        }

        requireView().findViewById<ConstraintLayout>(R.id.layoutProvince).setOnClickListener {
            // The list comes from the host SearchActivity's provinces. A pick stores the item's
            // preId and shows its preName.
            BaseDialogList(requireActivity(), getStringFromAPI(R.string.shop_page_about_12), (activity as? SearchActivity)?.getProvinces().value(), object : BaseDialogList.OnSelectedItem<Province> {
                override fun onSelected(position: Int, data: Province) {
                    provinceId = data.preId
                    requireView().findViewById<FontTextView>(R.id.tvProvince).text = data.preName
                }
            }).show()
        }
    }
}
