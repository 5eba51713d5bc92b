/*
 * Shows the manager's point-reward screen as a tab activity. Its one initial fragment is a
 * PointRewardFragment, and openActivity starts it with no extras. init sets up the back icon and
 * creates the FragmentHelper that both pushFragment and onBackPressed rely on, so fragments pushed
 * later stack above the first one. A back press hides the keyboard, and the helper gets to pop
 * before the default back handling runs.
 */
package com.solnoria.android.ui.point_reward.manager

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.activity.BaseActivityTab
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.fragment.FragmentHelper.FragmentAction
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.point_reward.manager.fragments.PointRewardFragment

class ManagerPointRewardActivity : BaseActivityTab(), FragmentAction {
    override var containerId: Int = im.ene.toro.R.id.container

    companion object {
        fun openActivity(context: Context) {
            val intent = Intent(context, ManagerPointRewardActivity::class.java)
            context.startActivity(intent)
        }
    }

    private var fragmentHelper: FragmentHelper? = null

    override fun getLayoutId(): Int = R.layout.activity_manager_point_reward

    /**
     * With no toolbar view returned, the title and back icon are found by id in this layout.
     */
    override fun getToolbar(): ViewGroup? = null

    override fun init() {
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatImageView>(R.id.ivBack).setImageResource(R.drawable.icon_back_white)
        // The helper is only created here, so pushFragment does nothing before init runs because
        // of the safe call.
        fragmentHelper = FragmentHelper(this, true)
    }

    override fun initFragment(): ArrayList<BaseFragment> {
        return arrayListOf(PointRewardFragment())
    }

    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    override fun onBackPressed() {
        // The keyboard is hidden before popping, so a dismissed fragment can't leave the keyboard
        // open over the next screen.
        UIUtils.hideKeyboard(this)
        // Let the fragment stack handle back first; finish only when nothing was popped
        if (!fragmentHelper?.popFragment().value()) {
            super.onBackPressed()
        }
    }

    /**
     * Fragments pushed here stack above PointRewardFragment and are popped one per back press.
     */
    fun pushFragment(fragment: BaseFragment) {
        fragmentHelper?.pushFragment(fragment)
    }

    /**
     * Looks up tvTitle on every call rather than caching it, so fragments can retitle the screen
     * at any time.
     */
    fun setToolbar(title: String) {
        findViewById<FontTextView>(R.id.tvTitle).text = title
    }
}
