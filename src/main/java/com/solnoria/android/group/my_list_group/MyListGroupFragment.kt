/*
 * Hosts two ListGroupFragment lists, "owned" and "joined", in a child container and switches
 * between them when a tab is selected. It also puts an add action in the toolbar that starts
 * CreateGroupActivity. When that activity returns OK, the visible list is refreshed and a returned
 * nonzero id opens that group's detail screen. fragmentHelper is lateinit and only assigned in
 * initEventAndData, so the tab listener and onActivityResult depend on that step having run first.
 */
package com.solnoria.android.group.my_list_group

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setTint
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.group.creation.CreateGroupActivity
import com.solnoria.android.ui.main.MainActivity
import com.google.android.material.tabs.TabLayout

@LayoutHeaderID(layoutId = R.layout.toolbar_image_action)
class MyListGroupFragment : BaseFragmentViewModel<EmptyViewModel>(), FragmentHelper.FragmentAction {

  lateinit var fragmentHelper: FragmentHelper
  override fun getLayoutId(): Int {
    return com.solnoria.android.group.R.layout.fragment_my_list_groups
  }

  override var containerId: Int = com.solnoria.android.group.R.id.container
  override fun getClassViewModel(): Class<EmptyViewModel> {
    return EmptyViewModel::class.java
  }

  /**
   * The order matters: index 0 is "owned" and index 1 is "joined", matching tab positions 0 and 1,
   * which the tab listener passes to showFragment.
   */
  override fun initFragment(): ArrayList<BaseFragment> {
    return arrayListOf(
      ListGroupFragment.newInstance("owned"),
      ListGroupFragment.newInstance("joined")
    )
  }

  override fun setUpToolbar() {
    // The toolbar is set up only under MainActivity; in any other host nothing here runs,
    // including super.setUpToolbar.
    if (activity is MainActivity) {
      super.setUpToolbar()
      activityMe?.getToolbar()?.let {
        it.findViewById<ImageView>(solnoria.com.splitapp.ktshanoi.R.id.ivAction)?.let { ivAction ->
          ivAction.setImageDrawable(getDrawable(R.drawable.icon_add))
          ivAction.setTint(R.color.black)
          // The result comes back to this fragment's onActivityResult, which checks for the same
          // code.
          ivAction.setOnClickListener {
            // 160: request code for creating a group
            startActivityForResult(
              Intent(ivAction.context, CreateGroupActivity::class.java),
              160
            )
          }
        }
      }

      activityMe?.getToolbar()?.findViewById<View>(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
        ?.setOnClickListener {
          activityMe?.onBackPressed()
        }
      activityMe?.getToolbar()?.findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)?.text =
        R.string.group_39.getStringFromAPI()
    }
  }

  override fun setFragmentManager(): FragmentManager {
    return childFragmentManager
  }

  override fun initEventAndData(view: View) {
    // This must be assigned before any tab selection or activity result, since reading the
    // lateinit field earlier throws.
    fragmentHelper = FragmentHelper(this, true)
    // The double-bang throws if the inflated layout has no tlMain, and each statement looks the
    // view up again.
    this.view?.findViewById<TabLayout>(com.solnoria.android.group.R.id.tlMain)!!.getTabAt(0)?.text =
      R.string.group_46.getStringFromAPI()
    this.view?.findViewById<TabLayout>(com.solnoria.android.group.R.id.tlMain)!!.getTabAt(1)?.text =
      R.string.group_47.getStringFromAPI()
    this.view?.findViewById<TabLayout>(com.solnoria.android.group.R.id.tlMain)!!
      .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
          // The tab position is used directly as an index into the list from initFragment.
          fragmentHelper.showFragment(tab?.position.value())
        }
      })
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == 160) {
      if (resultCode == Activity.RESULT_OK) {
        (fragmentHelper.currentFragment as ListGroupFragment).onRefresh()
        // A missing extra defaults to 0, which opens nothing. For example, an id of 42 opens group
        // 42.
        data?.getIntExtra("id", 0)?.value()?.let {
          if (it != 0) {
            Navigator.openGroupDetail(requireContext(), it)
          }
        }
      }
    } else {
      // Any other request code falls through to the default handling.
      super.onActivityResult(requestCode, resultCode, data)
    }
  }
}
