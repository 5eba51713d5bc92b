/*
 * Fragment that shows only a fixed recruitment placeholder text in the shared recruit layout, with
 * BusinessPolicyViewModel as its view model.
 */
package com.solnoria.android.ui.detai_business.tab_recruit

import android.view.View

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.ul.FontTextView

import com.solnoria.android.R

class BusinessRecruitFragment : BaseFragmentViewModel<BusinessPolicyViewModel>() {
    override fun getClassViewModel(): Class<BusinessPolicyViewModel> {
        return BusinessPolicyViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_business_recruit
    }

    override fun initEventAndData(view: View) {
        // The text is set on each initialisation; the assertion throws if tvIntro is not found.
        getView()?.findViewById<FontTextView>(R.id.tvIntro)!!.text = "Chưa có thông tin tuyển dụng"
    }
}
