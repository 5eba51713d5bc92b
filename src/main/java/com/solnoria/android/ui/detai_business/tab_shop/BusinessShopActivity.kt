/*
 * Hosts the shop screen by setting the toolbar title and back button, then placing a
 * BusinessShopFragment into the container view for the shop id passed in the intent. It keeps no
 * state of its own and uses an empty view model.
 */
package com.solnoria.android.ui.detai_business.tab_shop

import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.ul.FontTextView

import com.solnoria.android.R

class BusinessShopActivity : BaseActivityViewModel<EmptyViewModel>() {
    override fun getToolbar(): ViewGroup? {
        return findViewById<Toolbar>(R.id.toolbar_normal)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_business_shop
    }

    override fun getClassViewModel(): Class<EmptyViewModel> {
        return EmptyViewModel::class.java
    }

    override fun init() {
        findViewById<FontTextView>(R.id.tv_title_menu).text = getString(R.string.tab_store)
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener { onBackPressed() }
        // Replacing rather than adding leaves at most one fragment in container; a missing "id"
        // extra yields 0.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, BusinessShopFragment.newInstance(intent.getLongExtra("id", 0)))
            .commit()
    }
}
