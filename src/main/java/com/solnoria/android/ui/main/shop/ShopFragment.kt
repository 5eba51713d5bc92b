/*
 * Shop tab fragment that gives its body layout and, through the annotation, the main toolbar
 * header; it sets up no events or data.
 */
package com.solnoria.android.ui.main.shop

import android.view.View
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.fragment.BaseFragmentTab
import com.solnoria.android.R

@LayoutHeaderID(layoutId = R.layout.toolbar_main)
class ShopFragment : BaseFragmentTab() {

    companion object {
        /**
         * Lets Java callers write ShopFragment.newInstance() without going through Companion.
         */
        @JvmStatic
        fun newInstance() =
                ShopFragment()
    }

    override fun getLayoutId()= R.layout.fragment_shop


    override fun initEventAndData(view: View) {

    }

}
