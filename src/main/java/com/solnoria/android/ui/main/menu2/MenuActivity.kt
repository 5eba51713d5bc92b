/*
 * Hosts the menu screen, whose overrides supply the layout, header toolbar, container id, initial
 * MenuFragment list and FragmentManager to the base class and to FragmentHelper. init creates the
 * helper, and later fragment pushes and back presses both go through it.
 */
package com.solnoria.android.ui.main.menu2

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.activity.BaseActivityTab
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

class MenuActivity : BaseActivityTab(), FragmentHelper.FragmentAction {
    companion object {
        fun startIntent(context: Context) {
            context.startActivity(Intent(context, MenuActivity::class.java))
        }
    }

    /**
     * Null until init runs. pushKeepOldFragment and onBackPressed use safe calls, so a push made
     * before then is dropped.
     */
    var managerFragments: FragmentHelper? = null

    /**
     * A new lazy is built and read on every call, so the header view is looked up each time rather
     * than cached.
     */
    override fun getToolbar(): ViewGroup = lazy {
            findViewById<Toolbar>(R.id.header)
        }.value

    override var containerId: Int = R.id.contentFrame

    override fun getLayoutId(): Int = R.layout.activity_page

    override fun init() {
        setUpFragments()
    }

    private fun setUpFragments() {
        // Passes this activity, which implements FragmentAction, as the source of the fragments
        // and manager the helper works with.
        managerFragments = FragmentHelper(this, true)
    }

    override fun initFragment(): ArrayList<BaseFragment> =
            arrayListOf(MenuFragment.newInstance())

    override fun setFragmentManager(): FragmentManager = supportFragmentManager

    private fun showMenu() {

    }

    /**
     * Adds the fragment on top of the helper's stack and does nothing while the helper is null.
     */
    fun pushKeepOldFragment(fragment: BaseFragment) {
        managerFragments?.pushFragment(fragment)
    }

    override fun onBackPressed() {
        // The default back handling, which finishes the activity, runs only when popping a
        // fragment off the helper does not report success.
        if (!managerFragments?.popFragment().value()) {
            super.onBackPressed()
        }
    }
}
