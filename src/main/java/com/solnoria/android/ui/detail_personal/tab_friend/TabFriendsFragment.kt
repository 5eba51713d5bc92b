/*
 * Builds a friends pager for one user or shop from the bundle written by newInstance. Each page is
 * a ListUserFragment built from the same id and is_my_shop flag plus an integer code. Its tab is
 * added immediately after the page, keeping tab and page indexes aligned. The page set depends on
 * is_my_shop and login state. With is_my_shop true the codes are 5, 0, 1, 2, 4 (five tabs). If it
 * is false and the user is logged in they are 5, 3, 0, 1. If it is false and no one is logged in
 * they are 5, 0, 1.
 */
package com.solnoria.android.ui.detail_personal.tab_friend

import android.os.Bundle
import android.view.View
import solnoria.com.core_app.common.fragment.BaseFragmentTab
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.detail_personal.tab_friend.all_friend_tab.ListUserFragment
import com.solnoria.android.ui.detail_personal.tab_friend.all_friend_tab.PersonalFriendsViewModel
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_tab_friends.*

class TabFriendsFragment : BaseFragmentViewModel<PersonalFriendsViewModel>() {
    override fun getClassViewModel(): Class<PersonalFriendsViewModel> {
        return PersonalFriendsViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_friends
    }

    // Filled page by page in initEventAndData before it is handed to the pager.
    var friendRequestTabAdapter: FriendTabAdapter? = null
    override fun initEventAndData(view: View) {
        friendRequestTabAdapter = FriendTabAdapter(childFragmentManager)
        // The cast throws ClassCastException if newInstance does not return a BaseFragmentTab.
        // requireArguments throws if the fragment was not created through newInstance.
        friendRequestTabAdapter?.addFragment(
            ListUserFragment.newInstance(
                requireArguments().getLong("id"),
                requireArguments().getBoolean("is_my_shop"),
                5
            ) as BaseFragmentTab
        )
        // The tab is added right after its page so that tab position N is page N, which
        // onTabSelected depends on.
        tablayoutFriend.addTab(
            tablayoutFriend.newTab().setText(getStringFromAPI(R.string.personal_page_friend_1))
        )
        // getBoolean returns false for a missing key, so a bundle without is_my_shop takes this
        // branch when logged in.
        if (requireArguments().getBoolean("is_my_shop") == false && Solnoria.isLogged()) {
            friendRequestTabAdapter?.addFragment(
                ListUserFragment.newInstance(
                    requireArguments().getLong("id"),
                    requireArguments().getBoolean("is_my_shop"),
                    3
                ) as BaseFragmentTab
            )

            tablayoutFriend.addTab(
                tablayoutFriend.newTab().setText(getStringFromAPI(R.string.personal_page_friend_2))
            )
        }

        friendRequestTabAdapter?.addFragment(
            ListUserFragment.newInstance(
                requireArguments().getLong("id"),
                requireArguments().getBoolean("is_my_shop"),
                0
            ) as BaseFragmentTab
        )
        tablayoutFriend.addTab(
            tablayoutFriend.newTab().setText(getStringFromAPI(R.string.personal_page_friend_3))
        )
        friendRequestTabAdapter?.addFragment(
            ListUserFragment.newInstance(
                requireArguments().getLong("id"),
                requireArguments().getBoolean("is_my_shop"),
                1
            ) as BaseFragmentTab
        )
        tablayoutFriend.addTab(
            tablayoutFriend.newTab().setText(getStringFromAPI(R.string.personal_page_friend_4))
        )
        // This block and the next use the same condition but stay separate. Their order fixes code
        // 2 before code 4 in both the pages and the tabs.
        if (requireArguments().getBoolean("is_my_shop")) {
            friendRequestTabAdapter?.addFragment(
                ListUserFragment.newInstance(
                    requireArguments().getLong("id"),
                    requireArguments().getBoolean("is_my_shop"),
                    2
                ) as BaseFragmentTab
            )
            tablayoutFriend.addTab(
                tablayoutFriend.newTab().setText(getStringFromAPI(R.string.shop_page_general_72))
            )
        }
        if (requireArguments().getBoolean("is_my_shop")) {
            friendRequestTabAdapter?.addFragment(
                ListUserFragment.newInstance(
                    requireArguments().getLong("id"),
                    requireArguments().getBoolean("is_my_shop"),
                    4
                ) as BaseFragmentTab
            )
            tablayoutFriend.addTab(
                tablayoutFriend.newTab().setText(getStringFromAPI(R.string.personal_page_friend_14))
            )
        }

        // The adapter is attached only after every page has been added, so the pager sees the
        // final page count.
        tabViewPager.adapter =
            friendRequestTabAdapter
        // Lock swiping so pages change only through tab selection
        tabViewPager.beginFakeDrag()
        tabViewPager.setSwipePagingEnabled(false)

        tablayoutFriend.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Selection is the only route between pages once swiping is locked. A null tab
                // would throw.
                tabViewPager.setCurrentItem(tab!!.position)
            }
        })
    }


    companion object {
        /**
         * The keys written here must match the ones initEventAndData reads: id and is_my_shop. The
         * owner is also stored as a Parcelable under shop_owner.
         */
        fun newInstance(id: Long, owner: Owner, isMyShop: Boolean): TabFriendsFragment {
            val fragment = TabFriendsFragment()
            val bundle = Bundle()
            bundle.putLong("id", id)
            bundle.putBoolean("is_my_shop", isMyShop)
            bundle.putParcelable("shop_owner", owner)
            fragment.arguments = bundle
            return fragment
        }
    }
}
