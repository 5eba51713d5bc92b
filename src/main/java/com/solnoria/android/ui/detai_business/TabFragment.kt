/*
 * Minimal tab fragment built on BaseFragmentTab that supplies the fragment_tab layout.
 */
package com.solnoria.android.ui.detai_business

import android.view.View
import solnoria.com.core_app.common.fragment.BaseFragmentTab
import com.solnoria.android.R

class TabFragment : BaseFragmentTab() {

    override fun getLayoutId(): Int = R.layout.fragment_tab

    override fun initEventAndData(view: View) {
        TODO("not implemented")
    }

}
