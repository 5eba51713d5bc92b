/*
 * Shows a friend-request screen whose pager pages come from FriendRequestTabAdapter. The two tab
 * labels are filled from getStringFromAPI strings. Because the pager swallows touches, the tab
 * listener is the only way to change pages. The back icon closes the activity.
 */
package com.solnoria.android.ui.detail_personal.tab_friend

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.R
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_friend_request.*

class FriendsRequestActivity : BaseActivityViewModel<FriendRequestActivityViewModel>() {
    private val layoutId: Int = R.layout.activity_friend_request
    // Created in init with the activity's fragment manager. It stays null until init runs.
    var friendRequestTabAdapter: FriendRequestTabAdapter? = null

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun init() {
        friendRequestTabAdapter = FriendRequestTabAdapter(supportFragmentManager)
        tabViewPager.adapter = friendRequestTabAdapter
        // getTabAt returns null for a missing index, so the safe call silently skips labelling
        // rather than crashing if the layout has fewer tabs.
        tablayoutFriend.getTabAt(0)?.text = getStringFromAPI(R.string.shop_management_sending_store_4)
        tablayoutFriend.getTabAt(1)?.text =
                getStringFromAPI(R.string.shop_management_receiving_store_3)
        // Consume all touches so the pager can only be switched through the tabs
        tabViewPager.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }
        })
        tablayoutFriend.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position is used directly as the pager index, so tab order must match
                // the adapter's page order. A null tab would throw here.
                tabViewPager.setCurrentItem(tab!!.position)
            }
        })

        ivBack.setOnClickListener {
            finish()
        }


    }

    override fun getClassViewModel(): Class<FriendRequestActivityViewModel> {
        return FriendRequestActivityViewModel::class.java
    }

    override fun getToolbar(): ViewGroup? {
        return null
    }

}
