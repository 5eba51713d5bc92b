/*
 * A help screen that shows the activity_help_partner layout under a toolbar. The toolbar title is
 * looked up through LanguageAppManager, the back icon triggers back navigation, and no view-model
 * data is used.
 */
package com.solnoria.android.affiliate.distributor

import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.bindView
import com.solnoria.android.affiliate.R

class HelpPartnerActivity : BaseActivityViewModel<EmptyViewModel>() {

    /**
     * These toolbar views are bound from the ktshanoi module's R ids, not from this module's R, so
     * the layout must contain views with those ids.
     */
    private val toolbar_normal: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)
    private val tv_title_menu: FontTextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val img_back: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.img_back)

    override fun getToolbar(): ViewGroup? = toolbar_normal

    override fun getLayoutId(): Int = R.layout.activity_help_partner

    override fun init() {
        setUpToolbar()
    }

    private fun setUpToolbar() {
        // The string resource value is used as a lookup key, and LanguageAppManager returns the
        // text shown as the title.
        tv_title_menu.text = LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.affiliate_1))
        img_back.setOnClickListener { onBackPressed() }
    }

    /**
     * EmptyViewModel satisfies the base class's view-model requirement, since this screen loads
     * nothing.
     */
    override fun getClassViewModel(): Class<EmptyViewModel> {
        return EmptyViewModel::class.java
    }
}
