/*
 * Hosts the three notification lists behind a TabLayout, one NotificationsListFragment per type,
 * switched through FragmentHelper. The types, titles and unread arrays share their indices, so tab
 * i, fragment i, title i and count i all refer to the same type. init builds the tabs and shows
 * the first list. It then observes the view model's unread totals and requests them, and
 * showUnread stores the counts and retitles every tab. handelCountNotification later moves a
 * single count.
 */
package com.solnoria.android.ui.notifications

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.data.model.notifications.TypeTabNotifications
import solnoria.com.core_app.data.model.notifications.UnreadNotification
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.google.android.material.tabs.TabLayout

/**
 * The notifications screen: one list per tab (social, shopping, system), each tab titled with its
 * unread count. NotificationsListFragment lowers a tab's count when a row is read.
 */
class NotificationsActivity : BaseActivityViewModel<NotificationsViewModel>(), FragmentHelper.FragmentAction {
    private val fragmentHelper: FragmentHelper by lazy { FragmentHelper(this, true) }
    /**
     * This order fixes the tab order: 0 is social, 1 is ecommerce and 2 is system, matching titles
     * and unread.
     */
    private val types = listOf(TypeTabNotifications.TYPE_SOCIAL, TypeTabNotifications.TYPE_ECOMMERCE, TypeTabNotifications.TYPE_SYSTEM)
    private val titles = listOf(R.string.notifications_tab_social, R.string.notifications_tab_ecommerce, R.string.notifications_tab_system)
    /**
     * Holds the unread count per tab, with the same indices as types. Its size of 3 matches the
     * three lists.
     */
    private val unread = IntArray(3)

    /**
     * The id of the view that FragmentHelper puts the lists into.
     */
    override var containerId: Int = R.id.container

    override fun getLayoutId(): Int = R.layout.activity_notifications

    override fun getToolbar(): ViewGroup? = null

    override fun getClassViewModel() = NotificationsViewModel::class.java

    override fun setFragmentManager(): FragmentManager = supportFragmentManager

    override fun initFragment(): ArrayList<BaseFragment> =
        ArrayList(types.map { NotificationsListFragment.newInstance(it.value) })

    override fun init() {
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        findViewById<FontTextView>(R.id.tvTitle).text = getString(R.string.notifications_title)
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        // The tabs are added before the listener is attached, so selecting the first added tab
        // does not reach showFragment. The explicit showFragment(0) below covers that case.
        titles.forEach { tabLayout.addTab(tabLayout.newTab().setText(it)) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                fragmentHelper.showFragment(tab?.position.value())
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        fragmentHelper.showFragment(0)
        viewModel.unreadNotifications().observe(this) { showUnread(it) }
        // Requests the totals that the observer above turns into tab titles.
        viewModel.getTotalUnreadNotifications()
    }

    private fun showUnread(counts: UnreadNotification?) {
        // value() turns a null response or field into an Int, so each tab gets a count.
        unread[0] = counts?.social.value()
        unread[1] = counts?.ecommerce.value()
        unread[2] = counts?.system.value()
        unread.indices.forEach { updateTab(it) }
    }

    /**
     * Moves the unread count of tab [index] up or down by one; -1 (an unknown tab) does nothing.
     */
    fun handelCountNotification(index: Int, increase: Boolean) {
        if (index !in unread.indices) return
        // A decrease stops at 0. A count of 0 decreased stays 0, and a count of 2 increased
        // becomes 3.
        unread[index] = if (increase) unread[index] + 1 else maxOf(0, unread[index] - 1)
        updateTab(index)
    }

    private fun updateTab(index: Int) {
        // For example, a title of Social with count 3 becomes "Social (3)", while a count of 0
        // shows the bare title.
        val title = getString(titles[index])
        // getTabAt gives null for a missing index, and then nothing changes.
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)?.text =
            if (unread[index] > 0) "$title (${unread[index]})" else title
    }
}
