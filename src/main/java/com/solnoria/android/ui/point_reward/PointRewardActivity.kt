/*
 * Hosts one point-reward settings screen, chosen by an enum ordinal in the launching intent,
 * inside a tabbed base activity. init decodes that ordinal into type and creates the
 * FragmentHelper. initFragment then builds the single starting fragment from type. pushFragment
 * and onBackPressed move through the fragment stack that the helper keeps.
 */
package com.solnoria.android.ui.point_reward

import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.activity.BaseActivityTab
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.point_reward.fragments.PRConfigPointToValueFragment
import com.solnoria.android.ui.point_reward.fragments.PRSettingFragment

class PointRewardActivity : BaseActivityTab(), FragmentHelper.FragmentAction {
    companion object {
        enum class TYPE {
            CONFIG_POINT,
            CONFIG_POINT_TO_VALUE
        }
    }

    override var containerId: Int = R.id.container

    private var type: TYPE? = null
    private var fragmentHelper: FragmentHelper? = null

    override fun getToolbar(): ViewGroup? {
        return findViewById<Toolbar>(R.id.header)
    }

    override fun init() {
        val intent: Intent? = intent
        if (intent != null) {
            // The extra is keyed by the enum's qualified name and holds its ordinal, with -1
            // meaning absent. For example, 1 selects CONFIG_POINT_TO_VALUE, so callers must pass a
            // valid ordinal.
            val typeInt = intent.getIntExtra(TYPE::class.qualifiedName, -1)
            type = if (typeInt != -1) TYPE.values()[typeInt] else null
        }
        fragmentHelper = FragmentHelper(this, true)
    }

    /**
     * Reads the type set in init and returns an empty list when no valid type arrived.
     */
    override fun initFragment(): ArrayList<BaseFragment> {
        return when (type) {
            TYPE.CONFIG_POINT -> arrayListOf<BaseFragment>(PRSettingFragment())
            TYPE.CONFIG_POINT_TO_VALUE -> arrayListOf<BaseFragment>(PRConfigPointToValueFragment())
            else -> ArrayList<BaseFragment>()
        }
    }
    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    override fun onBackPressed() {
            // Back first pops a pushed fragment. Only when nothing is popped does the activity
            // handle back itself.
            if (!fragmentHelper?.popFragment().value()) {
                super.onBackPressed()
            }
    }

    fun pushFragment(fragment: BaseFragment) {
        fragmentHelper?.pushFragment(fragment)
    }

    /**
     * The back icon calls onBackPressed, so it follows the same order: pop a fragment first, then
     * close.
     */
    fun setToolbar(title: String) {
        getToolbar()?.findViewById<ImageView>(R.id.img_back)?.setOnClickListener { onBackPressed() }
        getToolbar()?.findViewById<TextView>(R.id.tv_title_menu)?.text = title
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_point_reward
    }
}
