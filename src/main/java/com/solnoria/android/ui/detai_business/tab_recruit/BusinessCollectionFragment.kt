/*
 * Fragment that shows only a fixed collection-tab placeholder text, reusing the shared recruit
 * layout and BusinessPolicyViewModel.
 */
package com.solnoria.android.ui.detai_business.tab_recruit

import android.view.View

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.ul.FontTextView

import com.solnoria.android.R

class BusinessCollectionFragment : BaseFragmentViewModel<BusinessPolicyViewModel>() {
    override fun getClassViewModel(): Class<BusinessPolicyViewModel> {
        return BusinessPolicyViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_business_recruit
    }

    override fun initEventAndData(view: View) {
        // The non-null assertion throws if the fragment has no view yet or the layout lacks
        // tvIntro.
        getView()?.findViewById<FontTextView>(R.id.tvIntro)!!.text = "Chưa có thông tin thư viên bộ sưu tập"
    }
}
