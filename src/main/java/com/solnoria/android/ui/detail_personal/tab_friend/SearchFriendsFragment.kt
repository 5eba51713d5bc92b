/*
 * Gives a fragment that only inflates fragment_search_friend and attaches a
 * MyRequestToFriendsViewModel. It sets up no events or data.
 */
package com.solnoria.android.ui.detail_personal.tab_friend

import android.view.View
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import com.solnoria.android.R
import com.solnoria.android.ui.detail_personal.tab_friend.my_request_to_friend.MyRequestToFriendsViewModel

class SearchFriendsFragment : BaseFragmentViewModel<MyRequestToFriendsViewModel>() {
    override fun initEventAndData(view: View) {
    }

    override fun getClassViewModel(): Class<MyRequestToFriendsViewModel> {
        return MyRequestToFriendsViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_friend
    }


    companion object {
        /**
         * Sets no arguments, so this fragment needs no bundle keys.
         */
        fun newInstance(): SearchFriendsFragment {
            return SearchFriendsFragment()
        }
    }

}
