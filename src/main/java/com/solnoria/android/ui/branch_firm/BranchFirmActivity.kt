/*
 * Activity with a title bar, a back button and a tab strip that swaps tab fragments through
 * FragmentHelper, and that stacks a business detail screen on top when an EventBus event arrives.
 * init sets the title and back action, then setupTabLayout creates the helper, adds the tab,
 * attaches the selection listener and selects the first tab once the layout has run. The activity
 * is registered on the default EventBus from onCreate until onDestroy, and in that span
 * onReceiveAddFragment adds fragments to flRoot.
 */
package com.solnoria.android.ui.branch_firm

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import solnoria.com.core_app.common.activity.BaseActivityTab
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.data.model.seller.Shop
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.branch_firm.tabs.my_page.MyPageFragment
import com.solnoria.android.ui.detai_business.DetailBusinessFragment
import com.google.android.material.tabs.TabLayout

import kotlinx.android.synthetic.main.activity_branch_firm.*
import kotlinx.android.synthetic.main.item_tab_seller.*
import kotlinx.android.synthetic.main.item_tab_seller.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BranchFirmActivity : BaseActivityTab(), FragmentHelper.FragmentAction {

    override fun getToolbar(): ViewGroup? = null
    override fun setFragmentManager(): FragmentManager = supportFragmentManager
    /**
     * Tab fragments go into this container, while fragments opened by events go into flRoot.
     */
    override var containerId: Int = R.id.container
    override fun getLayoutId() = R.layout.activity_branch_firm
    private lateinit var fragmentHelper: FragmentHelper
    /**
     * The list order matches the tab positions that onTabSelected passes to showFragment.
     */
    override fun initFragment(): ArrayList<BaseFragment> {

        return arrayListOf<BaseFragment>().apply {
            add(MyPageFragment())
            add(MyPageFragment())
            add(MyPageFragment())
        }
    }

    override fun init() {
        tv_title_menu.asyncText(getStringFromAPI(R.string.subpage_1))
        img_back.setOnClickListener { finish() }
        setupTabLayout()
    }

    private fun createTab(title: String, hasCount: Boolean = false): TabLayout.Tab {
        // Inflated with a null parent, so the tab's custom view takes no layout params from the
        // tab strip.
        val viewItem = LayoutInflater.from(this).inflate(R.layout.item_tab_seller, null)
        viewItem.tvName.text = title
        if (hasCount) {
            viewItem.tvCount.visible()
            viewItem.tvCount.text = "10"
        }
        val newTab = tlSeller.newTab()
        newTab.customView = viewItem
        return newTab
    }

    private fun setupTabLayout() {
        // Must be assigned before any tab selection reaches the listener, since fragmentHelper is
        // lateinit and onTabSelected uses it.
        fragmentHelper = FragmentHelper(this as FragmentHelper.FragmentAction, true)

        tlSeller.addTab(createTab(getStringFromAPI(R.string.subpage_2)))

        tlSeller.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                makeViewSelected(false)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // tab may be null, so the position is unwrapped with value() before indexing the
                // fragments.
                fragmentHelper.showFragment(tab?.position.value())
                makeViewSelected(true)
            }
        })
        // Deferred with post until the tab strip has been laid out; getTabAt(0) cannot be null
        // here because one tab was added just above.
        tlSeller.post {
            val tab = tlSeller.getTabAt(0)!!
            // The selected style is set directly rather than left to the listener, which is only
            // attached after the tab was added.
            makeViewSelected(true)
            tab.select()
        }
    }

    /**
     * Styles the tvName found by the activity-level synthetic lookup, not the view of a given tab.
     */
    private fun makeViewSelected(isSelected: Boolean) {
        tvName.setTextColor(ContextCompat.getColor(this, if (isSelected) R.color.black else R.color.text_color_gray))
        // Selected text is black at 16sp; otherwise it is gray at 14sp.
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isSelected) 16f else 14f)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered after super so the activity is created before events are delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, since it changes fragments, and only for events posted as
     * Pair<String, Shop>.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveAddFragment(p: Pair<String, Shop>) {
        // Only the "event_open_branch_page" key does anything; every other key is ignored.
        when (p.first) {

            "event_open_branch_page" -> {
                // userId is force-unwrapped, so a Shop without a userId throws here.
                addFragment(DetailBusinessFragment.newInstance(p.second.userId!!))
            }

        }
    }

    private fun addFragment(fragment: BaseFragment) {
        fragment.apply {
            // These flags are set before the transaction commits, so the fragment has them when it
            // is added.
            isCurrentScreen = true
            isNoAnimation = false
            isInLeft = false
        }
        // add, not replace, keeps the tab content beneath; the class simple name is both tag and
        // back stack entry, so Back removes this fragment.
        supportFragmentManager.beginTransaction().add(R.id.flRoot, fragment, fragment.javaClass.simpleName)
            .addToBackStack(fragment.javaClass.simpleName).commit()
    }
}
