/*
 * Shows one group's image list inside R.id.container. init reads the group id from the launching
 * intent and wires the back button. It then builds a FragmentHelper on this activity and shows
 * index 0. initFragment builds its single ListImagesFragment from groupId, so groupId has to be
 * read first.
 */
package com.solnoria.android.group.detail.image

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.utils.value
import com.solnoria.android.group.R
import com.solnoria.android.ui.tab_detail.TabType
import com.solnoria.android.ui.tab_detail.images.ListImagesFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_group_image.*

class GroupImageActivity: BaseActivityViewModel<EmptyViewModel>(), FragmentHelper.FragmentAction{
    private var fragmentHelper: FragmentHelper? = null
    private var groupId: Int? = null
    private var toolbar: ViewGroup? = null
    override var containerId: Int = R.id.container

    override fun getToolbar(): ViewGroup? = toolbar
    override fun getClassViewModel(): Class<EmptyViewModel> = EmptyViewModel::class.java
    override fun getLayoutId(): Int = R.layout.activity_group_image

    // The list holds exactly one fragment, so 0 is the only index that showFragment can be given.
    // The Int id is widened to Long for newInstance.
    override fun initFragment(): ArrayList<BaseFragment> = arrayListOf(ListImagesFragment.newInstance(groupId.value().toLong(), TabType.GROUP)
    )

    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    override fun init() {
        // A missing "group_id" extra gives 0, and groupId stays null only when intent itself is
        // null.
        groupId = intent?.getIntExtra("group_id", 0)

        ivBack.setOnClickListener {
            onBackPressed()
        }

        fragmentHelper = FragmentHelper(this, true).apply {
            showFragment(0)
        }
        tlMain.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })

    }

}
