/*
 * init starts the chat service, builds a ViewPager2 of four fragments with tab titles joined by
 * TabLayoutMediator, and observes two unread counts from the view model. Only the count for the
 * inbox in BaseApplication.chatFrom reaches the badge on the first tab; countTabP2P mirrors that
 * badge so upCountTabP2P can add to it locally. Choosing an inbox posts FromRole on EventBus and
 * asks for the count again.
 */
package com.solnoria.chatv2.ui

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.EventBus
import solnoria.com.core_app.data.model.chatv2.base.ChatConstant
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.startChatService
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.call.log.OPHistoryCallFragment
import com.solnoria.chatv2.call.utils.CallNavigator
import com.solnoria.chatv2.ui.contact.ContactFragment
import com.solnoria.chatv2.ui.dialog.ChooseRoleViewModel
import com.solnoria.chatv2.ui.historychat.group.ThreadGroupFragment
import com.solnoria.chatv2.ui.historychat.p2p.ThreadP2PFragment
import com.solnoria.chatv2.utils.ChatNavigator

/**
 * The chat home: tabs for personal chats, groups, contacts and the call log, a search button and
 * a switch between the personal and the business inbox. The chats tab shows the unread count of
 * the current inbox.
 */
class ChatV2Activity : BaseActivityViewModel<ChooseRoleViewModel>() {

    /**
     * Last number shown on the chats badge.
     */
    private var countTabP2P = 0

    override fun getClassViewModel() = ChooseRoleViewModel::class.java

    override fun getLayoutId() = R.layout.activity_chat_v2

    override fun getToolbar(): ViewGroup? = findViewById(R.id.toolbarChatV2)

    override fun init() {
        startChatService()
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.chat_v2_title)
        val fragments = listOf<Fragment>(
            ThreadP2PFragment.newInstance(),
            ThreadGroupFragment.newInstance(),
            ContactFragment.newInstance(),
            OPHistoryCallFragment()
        )
        // Titles must stay in the same order as fragments; the mediator looks them up by position.
        val titles = listOf(R.string.chat_v2_tab_chats, R.string.chat_v2_tab_groups, R.string.chat_v2_tab_contacts, R.string.chat_v2_tab_calls)
        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragments.size

            override fun createFragment(position: Int) = fragments[position]
        }
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabLayout), viewPager) { tab, position ->
            tab.setText(titles[position])
        }.attach()
        findViewById<ImageView>(R.id.ivSearch).setOnClickListener { ChatNavigator.openSearch(this) }
        findViewById<ImageView>(R.id.ivRole).setOnClickListener {
            // The first choice switches to role 0, the second to role 1.
            CallNavigator.createDialogSelectUserRole(supportFragmentManager, getString(R.string.chat_v2_choose_inbox),
                { changeRole(0) }, { changeRole(1) })
        }
        // Both observers stay live; a count arriving for the inbox not selected at that moment is
        // ignored.
        viewModel.countUnreadMessagePersonal.observe(this) { if (BaseApplication.chatFrom == ChatConstant.FROM_PERSONAL) showCountTabP2P(it.total.value()) }
        viewModel.countUnreadMessageShop.observe(this) { if (BaseApplication.chatFrom == ChatConstant.FROM_BUSINESS) showCountTabP2P(it.total.value()) }
        reloadCountUnreadMessage()
    }

    private fun changeRole(role: Int) {
        EventBus.getDefault().post(ChatEvents.FromRole(role))
        reloadCountUnreadMessage()
    }

    fun reloadCountUnreadMessage() {
        // True asks for the business inbox, false for the personal one.
        viewModel.getCountUnreadMessage(BaseApplication.chatFrom == ChatConstant.FROM_BUSINESS)
    }

    fun upCountTabP2P() {
        // A badge of 3 becomes 4 with no server call; the next reload overwrites it.
        showCountTabP2P(countTabP2P + 1)
    }

    private fun showCountTabP2P(count: Int) {
        countTabP2P = count
        val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(0) ?: return
        // Zero or less removes the badge instead of showing 0.
        if (count > 0) tab.orCreateBadge.number = count else tab.removeBadge()
    }
}
