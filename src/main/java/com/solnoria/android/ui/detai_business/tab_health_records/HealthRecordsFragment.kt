package com.solnoria.android.ui.detai_business.tab_health_records

import android.view.View

import solnoria.com.core_app.common.fragment.BaseFragment

import com.solnoria.android.R

/**
 * The health-records tab of a business page. The page gives it no data, so it shows the plain tab
 * layout the other information-less tabs use.
 */
class HealthRecordsFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_business_recruit
    }

    override fun initEventAndData(view: View) {
    }
}
