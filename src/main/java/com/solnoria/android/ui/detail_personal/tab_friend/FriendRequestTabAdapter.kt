/*
 * Feeds a two-page pager in which page 0 is FriendRequestToMeFragment and page 1 is
 * MyRequestToFriendsFragment, each created fresh through newInstance when the pager asks for it.
 */
package com.solnoria.android.ui.detail_personal.tab_friend

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.solnoria.android.ui.detail_personal.tab_friend.friend_request_to_me.FriendRequestToMeFragment
import com.solnoria.android.ui.detail_personal.tab_friend.my_request_to_friend.MyRequestToFriendsFragment

class FriendRequestTabAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        val fragment: Fragment
        // Any position other than 0 or 1 falls back to the page-0 fragment.
        when (position) {
            0 -> fragment = FriendRequestToMeFragment.newInstance()
            1 -> fragment = MyRequestToFriendsFragment.newInstance()
            else -> fragment = FriendRequestToMeFragment.newInstance()
        }
        return fragment
    }

    override fun getCount(): Int {
        // Adding a tab means raising this count and adding a matching case in getItem.
        return 2
    }
}
