/*
 * Hosts a contacts screen with two tabs, phone book first and friend list second, on the history
 * screen's layout with an empty view model.
 */
package com.solnoria.chatv2.ui.contact

import android.view.View
import androidx.fragment.app.Fragment
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.contact.friendlist.FriendListFragment
import com.solnoria.chatv2.ui.contact.phonebook.PhoneBookFragment
import com.solnoria.chatv2.ui.historychat.ThreadViewPagerAdapter
import com.solnoria.chatv2.utils.setupWithViewPager
import kotlinx.android.synthetic.main.fragment_history.*
import kotlin.jvm.JvmStatic

class ContactFragment : BaseFragmentViewModel<EmptyViewModel>() {

    override fun getLayoutId() = R.layout.fragment_history

    override fun initEventAndData(view: View) {
        // Order matters: the titles passed to setupWithViewPager are matched to these pages by
        // position.
        val list = arrayListOf<Fragment>(PhoneBookFragment.newInstance(), FriendListFragment.newInstance(false))
        viewPager.adapter = ThreadViewPagerAdapter(this, list)
        // Swiping is turned off, so pages change only through the tab layout.
        viewPager.isUserInputEnabled = false
        tabLayout.setupWithViewPager(viewPager, listOf(getStringFromAPI(R.string.chat_header_contacts_2), getStringFromAPI(R.string.chat_header_search_8)))
    }

    override fun getClassViewModel() = EmptyViewModel::class.java

    companion object {
        /**
         * JvmStatic lets Java callers write ContactFragment.newInstance() without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(): ContactFragment {
            return ContactFragment()
        }
    }
}
