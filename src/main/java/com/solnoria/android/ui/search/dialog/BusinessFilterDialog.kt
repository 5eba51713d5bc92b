/*
 * Bottom-sheet filter for business search. It reads earlier choices from its arguments bundle,
 * shows them in radio groups and labels, and lets the user edit them. On Perform it hands the four
 * values to the callback given to newsInstance and then dismisses. The radio-group listeners are
 * where checked buttons become mBusiness and mBusinessType and where the scope and type labels
 * change, so setState and Reset rely on them. Province options come from the host SearchActivity,
 * and the industry comes back from CategoryActivity through onActivityResult.
 */
package com.solnoria.android.ui.search.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.common.dialog.BaseDialogList
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.update_info.Province
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.main.user_post.CategoryActivity
import com.solnoria.android.ui.search.SearchActivity
import kotlinx.android.synthetic.main.dialog_filter_business.*

class BusinessFilterDialog : BaseBottomDialog() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_filter_business
    }

    // Scope filter: 0 means all businesses and 1 means followed businesses, as the rgBusiness
    // listener sets it.
    private var mBusiness: Int = 0
    private var mIndustry: Topic? = null
    // Type filter: 0 means all, 1 means most followed and 2 means most products.
    private var mBusinessType: Int = 0
    // 0 means no province is chosen, and the label then shows the choose-province prompt.
    var mProvinceId: Int = 0
    private var mResponse: ((business: Int, industry: Topic?, type: Int, provinceId: Int) -> Unit)? =
        null

    override fun init() {
        clRoot.setTextForViews()
        // event() runs before setState(), so the radio buttons checked in setState fire the group
        // listeners and refresh the tvScope and tvType labels.
        event()
        setState()
    }

    private fun setState() {
        // These keys must match the bundle passed to newsInstance. A missing number falls back to
        // 0 and a missing industry to null.
        arguments?.let {
            mBusiness = it.getInt("business", 0)
            mIndustry = it.getParcelable("industry")
            mBusinessType = it.getInt("business-type", 0)
            mProvinceId = it.getInt("provinceId", 0)
        }

        if (mBusiness == 1) {
            rbBusinessFollow.isChecked = true
        } else {
            rbAllBusiness.isChecked = true
        }

        mIndustry?.let {
            tvCategory.text = it.catName
        } ?: run {
            tvCategory.text = getStringFromAPI(R.string.search_bar_7, R.string.all)

        }

        // Same value mapping as the rgBusinessType listener
        when (mBusinessType) {
            1 -> {
                rbMostFollow.isChecked = true
            }
            2 -> {
                rbMostProduct.isChecked = true
            }
            else -> {
                rbAllBusinessType.isChecked = true
            }
        }

        if (mProvinceId == 0) {
            tvProvince.text =
                getStringFromAPI(R.string.cash_flow_management_48, R.string.choose_province)
        } else {
            (activity as? SearchActivity)?.let {
                it.getProvince(mProvinceId)?.let { provinceGetById ->
                    tvProvince.text = provinceGetById.preName

                }
            }
        }
    }

    private fun event() {
        // The two headers act as an accordion: opening one group hides the other, and tapping an
        // open header collapses it.
        layoutBusiness.setOnClickListener {
            if (rgBusiness.isVisible())
                rgBusiness.gone()
            else {
                rgBusiness.visible()
                if (rgBusinessType.isVisible()) {
                    rgBusinessType.gone()
                }
            }
        }

        layoutBusinessType.setOnClickListener {
            if (rgBusinessType.isVisible())
                rgBusinessType.gone()
            else {
                rgBusinessType.visible()
                if (rgBusiness.isVisible()) {
                    rgBusiness.gone()
                }
            }
        }

        layoutProvince.setOnClickListener {
            // Picking a province only updates mProvinceId and the label; nothing is reported until
            // Perform.
            BaseDialogList(requireContext(),
                getStringFromAPI(R.string.shop_page_about_12),
                (activity as? SearchActivity)?.getProvinces().value(),
                object : BaseDialogList.OnSelectedItem<Province> {
                    override fun onSelected(position: Int, data: Province) {
                        mProvinceId = data.preId
                        tvProvince.text = data.preName
                    }
                }).show()
        }

        layoutIndustry.setOnClickListener {
            val intent = Intent(context, CategoryActivity::class.java)
            intent.putExtra("industry", "industry")
            mIndustry?.let {
                intent.putExtra("category", it)
            }
            // Request code 111 is matched in onActivityResult. The current category goes along
            // with the intent as the "category" extra.
            startActivityForResult(intent, 111)
        }

        tvReset.setOnClickListener {
            // Checking the "all" buttons lets the group listeners reset mBusiness, mBusinessType
            // and their labels, while province and industry are cleared directly. The callback is
            // not invoked, so a reset reaches the caller only after Perform.
            rbAllBusiness.isChecked = true
            rbAllBusinessType.isChecked = true
            mProvinceId = 0
            mIndustry = null
            tvProvince.text =
                getStringFromAPI(R.string.cash_flow_management_48, R.string.choose_province)
            tvCategory.text = getStringFromAPI(R.string.search_bar_7, R.string.all)
        }

        tvPerform.setOnClickListener {
            // The values are whatever the controls last set, whether they came from the arguments
            // or from the user's edits.
            mResponse?.invoke(mBusiness, mIndustry, mBusinessType, mProvinceId)
            dismiss()
        }

        rgBusiness.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbAllBusiness -> {
                    mBusiness = 0
                    tvScope.text = getStringFromAPI(R.string.search_bar_7, R.string.all)
                }
                R.id.rbBusinessFollow -> {
                    mBusiness = 1
                    tvScope.text = getStringFromAPI(R.string.search_bar_26, R.string.business_follow)
                }
            }
        }

        rgBusinessType.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbAllBusinessType -> {
                    mBusinessType = 0
                    tvType.text = getStringFromAPI(R.string.search_bar_7, R.string.all)
                }
                R.id.rbMostFollow -> {
                    mBusinessType = 1
                    tvType.text =
                        getStringFromAPI(R.string.search_bar_27, R.string.most_follows_business)
                }
                R.id.rbMostProduct -> {
                    mBusinessType = 2
                    tvType.text =
                        getStringFromAPI(R.string.search_bar_28, R.string.most_product_business)
                }
            }
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for request 111 that carries a Topic under "category" changes
        // the industry. A result without that extra leaves it unchanged, and any other result goes
        // to super.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<Topic>("category")?.let {
                mIndustry = it
                tvCategory.text = it.catName
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * The callback is kept in a field rather than in the bundle. The bundle should carry
         * "business", "industry", "business-type" and "provinceId", since setState reads those
         * keys.
         */
        fun newsInstance(
            bundle: Bundle,
            res: (business: Int, industry: Topic?, type: Int, provinceId: Int) -> Unit
        ): BusinessFilterDialog {
            val dialog = BusinessFilterDialog()
            dialog.arguments = bundle
            dialog.mResponse = res
            return dialog
        }
    }
}
