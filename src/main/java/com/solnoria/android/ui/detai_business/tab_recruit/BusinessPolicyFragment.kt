/*
 * Fragment that shows only a fixed policy-tab placeholder text in the shared recruit layout,
 * backed by BusinessPolicyViewModel.
 */
package com.solnoria.android.ui.detai_business.tab_recruit

import android.view.View

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.ul.FontTextView

import com.solnoria.android.R

class BusinessPolicyFragment : BaseFragmentViewModel<BusinessPolicyViewModel>() {
    override fun getClassViewModel(): Class<BusinessPolicyViewModel> {
        return BusinessPolicyViewModel::class.java
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_business_recruit
    }

    override fun initEventAndData(view: View) {
        // Uses getView() rather than the view parameter; the assertion throws if either lookup
        // yields null.
        getView()?.findViewById<FontTextView>(R.id.tvIntro)!!.text = "Chưa có thông tin"
    }
}
