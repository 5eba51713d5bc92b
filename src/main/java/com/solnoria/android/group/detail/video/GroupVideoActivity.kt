/*
 * Shows one group's videos in a screen with a back button and a tab bar. init reads the group id
 * from the launching intent, hooks the back button and creates a FragmentHelper that shows
 * fragment 0. That fragment comes from initFragment, which builds a ListVideosFragment for the
 * group. The fragment gets this activity's onDarkModeChange lambda, so it decides when the
 * activity's tab bar, header and background switch between light and dark colors.
 */
package com.solnoria.android.group.detail.video

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import com.solnoria.android.group.R
import com.solnoria.android.ui.tab_detail.TabType
import com.solnoria.android.ui.tab_detail.videos.ListVideosFragment
import com.solnoria.android.utils.changeDarkMode
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_group_video.*

class GroupVideoActivity : BaseActivityViewModel<EmptyViewModel>(), FragmentHelper.FragmentAction {

    override fun initFragment(): ArrayList<BaseFragment> {
        return arrayListOf(
                ListVideosFragment.newInstance(groupId?.toLong().value(), TabType.GROUP).apply {
                    onDarkModeChange = this@GroupVideoActivity.onDarkModeChange

                }

        )
    }

    override fun getClassViewModel(): Class<EmptyViewModel> =
        EmptyViewModel::class.java
    override fun getLayoutId(): Int =
        R.layout.activity_group_video
    override var containerId: Int = R.id.container
    override fun setFragmentManager(): FragmentManager = supportFragmentManager
    override fun getToolbar(): ViewGroup? = null

    private var fragmentHelper: FragmentHelper? = null
    private var groupId: Int? = null

    override fun init() {
        // When the extra is absent, getIntExtra returns the default 0, so groupId is null only if
        // there is no intent.
        groupId = intent?.getIntExtra("group_id", 0)

        ivBack.setOnClickListener {
            onBackPressed()
        }
        fragmentHelper = FragmentHelper(this, true)
        // Index 0 is the only valid index, because initFragment returns a one-element list.
        fragmentHelper?.showFragment(0)
        tlMain.getTabAt(0)?.text = getStringFromAPI(R.string.post_news_personal_8, R.string.video)
        tlMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
            }
        })
    }

    // Each color is chosen by the flag: true picks the dark variant. For example, true gives gray2
    // for unselected tab text, white for selected tab text and pink for the indicator.
    private val onDarkModeChange: ((Boolean) -> Unit) = {
        tlMain.setTabTextColors(
                ContextCompat.getColor(this, if (it) R.color.gray2 else R.color.gray1),
                ContextCompat.getColor(this, if (it) R.color.white else R.color.black)
        )
        tlMain.setSelectedTabIndicatorColor(ContextCompat.getColor(this, if (it) R.color.pink else R.color.black))
        clMain.setBackgroundColor(ContextCompat.getColor(this, if (it) R.color.color_dark_mode_background else R.color.white))

        changeDarkMode(layoutHeader, it)
        vToolbar.setBackgroundColor(ContextCompat.getColor(this, if (it) R.color.white_10 else R.color.gray_3))
        vTab.setBackgroundColor(ContextCompat.getColor(this, if (it) R.color.white_10 else R.color.gray_3))
    }

}
