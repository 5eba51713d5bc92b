/*
 * Hosts a tabbed entertainment screen in which tab i of the TabLayout always shows fragments[i],
 * switched through FragmentHelper on the child fragment manager. The fragment registers with
 * EventBus during setup and unregisters in onDestroy. In between, string-keyed Pair and Triple
 * events from the child tabs select tabs, toggle the loading bar, or open ad details and links,
 * while count events set or increment the toolbar's notification and chat badges. Toolbar views,
 * the plus button and the scroll-to-top button belong to the hosting activity and are looked up on
 * every use.
 */
package com.solnoria.android.ui.main.entertainment

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.event.EventCountBadgeChat
import solnoria.com.core_app.event.EventCountNotification
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.entertainment.base.container.EntertainmentContainerFragment
import com.solnoria.android.ui.main.entertainment.for_you.ForYouFragment
import com.solnoria.android.ui.main.entertainment.lottery.LotteryFragment
import com.solnoria.android.ui.main.entertainment.market.EntertainmentMarketFragment
import com.solnoria.android.ui.main.entertainment.online_bank.OnlineBankFragment
import com.solnoria.android.ui.main.entertainment.online_booking.OnlineBookingFragment
import com.solnoria.android.ui.main.entertainment.online_newspaper.OnlineNewspaperFragment
import com.solnoria.android.ui.main.entertainment.online_tv.OnlineTVFragment
import com.solnoria.android.ui.main.entertainment.shopping.ShoppingFragment
import com.solnoria.android.ui.main.entertainment.sport.SportFragment
import com.solnoria.android.ui.main.entertainment.suggestion.SuggestionFragment
import com.solnoria.android.ui.main.entertainment.whether.WhetherFragment
import com.solnoria.android.ui.search.SearchActivity
import solnoria.com.core_app.utils.clearAllFragments
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_entertainment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.net.URLEncoder

@LayoutHeaderID(layoutId = R.layout.toolbar_entertainment)
class EntertainmentFragment : BaseFragmentViewModel<EntertainmentViewModel>(),
    FragmentHelper.FragmentAction {

    /**
     * Filled only by setupTabLayout, in the same order as the tabs, so an index into this list is
     * also a tab position.
     */
    private lateinit var fragments: ArrayList<EntertainmentContainerFragment<*>>
    /**
     * Null until setupTabLayout runs, which is why every use goes through a safe call.
     */
    private var fragmentHelper: FragmentHelper? = null
    override fun getLayoutId(): Int = R.layout.fragment_entertainment
    override var containerId: Int = R.id.container

    /**
     * The same list object is returned, only cast, so it stays in step with the tab order.
     */
    @Suppress("UNCHECKED_CAST")
    override fun initFragment(): ArrayList<BaseFragment> = fragments as ArrayList<BaseFragment>
    override fun setFragmentManager(): FragmentManager = childFragmentManager
    /**
     * Set true only after the login check succeeds, so setUserVisibleHint never shows the plus
     * button to a logged-out user.
     */
    private var visiblePlusButton = false

    override fun initEventAndData(view: View) {

        // Must run before the sticky lookups and posts below are expected to reach the
        // subscribers, and it is undone in onDestroy.
        EventBus.getDefault().register(this)
        // Sticky events replay the last posted count, so badges reflect counts posted before this
        // fragment existed; a count of 0 hides the badge with INVISIBLE, while 3 shows "3".
        EventBus.getDefault().getStickyEvent(EventCountNotification::class.java)?.apply {
            val tvCountNotification =
                activityMe?.getToolbar()?.findViewById<AppCompatTextView>(R.id.tvCountNotification)
            tvCountNotification?.setVisibility(if (count < 1) View.INVISIBLE else View.VISIBLE)
            tvCountNotification?.asyncText("$count")
        }

        EventBus.getDefault().getStickyEvent(EventCountBadgeChat::class.java)?.apply {
            val tvNumberChat =
                activityMe?.getToolbar()?.findViewById<TextView>(R.id.tvNumberChat)
            tvNumberChat?.setVisibility(if (count < 1) View.INVISIBLE else View.VISIBLE)
            tvNumberChat?.asyncText("$count")
        }

        // Clears old child fragments when the list already holds fragments from an earlier setup,
        // so the rebuilt tabs start from an empty container.
        setFragmentManager().apply {
            if (fragments.isNotEmpty()) this.clearAllFragments()
        }
        setupTabLayout()

        // The plus button is wired only for logged-in users, and its click is broadcast as a plain
        // string event for other subscribers to handle.
        Solnoria.getInstance().isLogin {
            if (it) {
                imageViewPlus?.visible()
                imageViewPlus?.setOpacityClick {
                    EventBus.getDefault().post("event_entertainment_plus")
                }
                visiblePlusButton = true
            }
        }
        // Does nothing when the current child is not an EntertainmentContainerFragment.
        buttonToTop?.setOnClickListener {
            (fragmentHelper?.getCurrentFragment() as? EntertainmentContainerFragment<*>)?.scrollToTop()
        }

    }

    /**
     * Each addTab is paired with the add that follows it, so reordering one without the other
     * makes tabs show the wrong content; for example, the fourth tab, sport, shows fragments[3].
     */
    private fun setupTabLayout() {
        fragments = arrayListOf()
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.for_you)))
        fragments.add(ForYouFragment.newInstance())
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.golden_page)))
        fragments.add(SuggestionFragment.newInstance())
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.online_newspaper)))
        fragments.add(OnlineNewspaperFragment.newInstance())
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.sport)))
        fragments.add(SportFragment.newInstance())
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.market)))
        fragments.add(EntertainmentMarketFragment.newInstance())
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.online_tv)))
        fragments.add(OnlineTVFragment.newInstance())
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.weather)))
        fragments.add(WhetherFragment.newInstance())
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.online_booking)))
        fragments.add(OnlineBookingFragment.newInstance())
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.shopping)))
        fragments.add(ShoppingFragment.newInstance())
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.lottery_result)))
        fragments.add(LotteryFragment.newInstance())
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.online_bank)))
        fragments.add(OnlineBankFragment.newInstance())
        // Built only after the list and tabs exist, since this fragment is passed in and its
        // initFragment returns that list.
        fragmentHelper = FragmentHelper(this, true)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Re-selecting the current tab does nothing, because only onTabSelected reacts.
                if (tab == null) return
                fragmentHelper?.showFragment(tab.position.value())
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })

    }

    /**
     * The plus and top buttons live in the activity, so they are hidden with GONE whenever this
     * page is not the visible one, and the hint is passed on to the current child.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        fragmentHelper?.getCurrentFragment()?.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (visiblePlusButton) imageViewPlus?.visible()
            buttonToTop?.visible()
        } else {
            if (visiblePlusButton) imageViewPlus?.gone()
            buttonToTop?.gone()
        }

    }

    companion object {
        /**
         * Sets darkBottomNavigation on each new instance before it is attached.
         */
        fun newInstance() = EntertainmentFragment().apply {
            this.darkBottomNavigation = true
        }
    }

    override fun setUpToolbar() {
        super.setUpToolbar()
        val etSearch = (activity as? MainActivity)?.getToolbar()
            ?.findViewById<TextView>(R.id.etSearch)
        val tvCountNotification =
            activityMe?.getToolbar()?.findViewById<View>(R.id.tvCountNotification) as TextView
        // Logged-in users go to the chat screen; everyone else goes to the welcome screen.
        toolBarView?.findViewById<View>(R.id.ivChat)?.apply {
            setVisibility(true)
            setOnClickListener {
                if (Solnoria.isLogged())
                    DynamicFeatureChat.ChatNavigator.openScreenChatV2(requireContext())
                else
                    Navigator.openWelcomeFromChat(requireContext())
            }
        }
        // Opening notifications clears and hides the badge, so the next non-reset count event
        // starts again from 1.
        activityMe?.getToolbar()?.findViewById<View>(R.id.ivNotification)?.setOnClickListener {
            Solnoria.getInstance().checkLogin(activity) {
                Navigator.openNotifications(requireContext())
                tvCountNotification.setText("")
                tvCountNotification.invisible()
            }
        }
        // Uses request code 127, the same code as the YouTube search below.
        activityMe?.getToolbar()?.findViewById<View>(R.id.ivBrowser)?.setOnClickListener {
            startActivityForResult(
                Intent(
                    context,
                    ChatWebviewActivity::class.java
                ),
                127
            )
        }

        // Tapping the search box opens the separate search screen.
        activityMe?.getToolbar()?.findViewById<ConstraintLayout>(R.id.rootSearch)?.apply {
            this.setTextForViews()
            setOnClickListener {
                startActivity(Intent(context, SearchActivity::class.java))
            }
        }
        (activityMe as MainActivity).setupToolbar()
        (activityMe as MainActivity).getToolbar()?.visible()

        etSearch?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // The query is form-encoded, so "cat video" is sent as search_query=cat+video.
                EditorInfo.IME_ACTION_SEARCH -> openYoutubeBrowser(etSearch?.text.toString())
            }
            // Returning true for every action consumes the editor's default handling, even for
            // actions other than search.
            true
        }
    }

    /**
     * Opens the YouTube results page for the typed text in the in-app web view, tagged with
     * type_link "youtube".
     */
    private fun openYoutubeBrowser(textSearch: String){
        startActivityForResult(
            Intent(
                context,
                ChatWebviewActivity::class.java
            ).putExtra("type_link", "youtube")
                .putExtra("url", "https://www.youtube.com/results?search_query=${URLEncoder.encode(textSearch, "UTF-8")}"),
            127
        )
    }

    /**
     * EventBus matches events by their erased class, so every Pair event reaches each Pair
     * subscriber here; the string key decides which one acts, and the others ignore it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLoadMore(pair: Pair<String, Boolean>) {
        when (pair.first) {
            "event_entertainment_load_more" -> {
                if (pair.second)
                    pbLoading.visible()
                else
                    pbLoading.gone()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickViewAll(pair: Pair<String, Int>) {
        when (pair.first) {
            "event_entertainment_view_all" -> {
                val fragment = fragments.firstOrNull {
                    it.getParentIdCate() == pair.second
                }
                if (fragment != null)
                    tabLayout.getTabAt(fragments.indexOf(fragment))?.select()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickDetailCate(triple: Triple<String, Int, Int>) {
        when (triple.first) {
            "event_entertainment_detail_click_cate" -> {
                val fragment = fragments.firstOrNull {
                    it.getParentIdCate() == triple.second
                }
                if (fragment != null) {
                    fragment.setCateId(triple.third)
                    tabLayout.getTabAt(fragments.indexOf(fragment))?.select()
                }
            }
        }
    }

    /**
     * The Data object is passed unchanged to the ad shop detail screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickItem(pair: Pair<String, Data>) {
        when (pair.first) {
            "event_entertainment_click_ad" -> {
                Navigator.openAdShopDetail(requireContext(), pair.second)
            }
        }
    }

    /**
     * Opens the item's link in the web view without a type_link extra, unlike the YouTube search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenLink(pair: Pair<String, Data>) {
        when (pair.first) {
            "event_entertainment_open_link" -> {
                startActivity(
                    Intent(context, ChatWebviewActivity::class.java)
                        .putExtra("url", pair.second.link)
                )
            }
        }
    }

    /**
     * Resolved again on each access, and null when the host activity is not MainActivity.
     */
    private val imageViewPlus
        get() = (activityMe as? MainActivity)?.imageViewPlus
    private val buttonToTop
        get() = (activityMe as? MainActivity)?.buttonToTop

    override fun getClassViewModel(): Class<EntertainmentViewModel> = EntertainmentViewModel::class.java
    /**
     * Unregistering here means events stop arriving only when the fragment is destroyed, not when
     * its view goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun countNotification(event: EventCountNotification) {
        val tvCountNotification =
            activityMe?.getToolbar()?.findViewById<AppCompatTextView>(R.id.tvCountNotification)
        if (event.isReset) {
            tvCountNotification?.setVisibility(if (event.count < 1) View.INVISIBLE else View.VISIBLE)
            tvCountNotification?.asyncText("${event.count}")
        } else {
            // A hidden badge counts from zero; otherwise increment the shown number
            val currentCount =
                if (tvCountNotification == null || tvCountNotification.visibility == View.INVISIBLE)
                    0
                else
                    tvCountNotification.text.toString().toIntOrNull().value()
            tvCountNotification?.asyncText("${currentCount + 1}")
            tvCountNotification?.visible()

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun countBadgeChat(event: EventCountBadgeChat) {
        val tvNumberChat =
            activityMe?.getToolbar()?.findViewById<TextView>(R.id.tvNumberChat)
        if (event.isReset) {
            tvNumberChat?.setVisibility(if (event.count < 1) View.INVISIBLE else View.VISIBLE)
            tvNumberChat?.asyncText("${event.count}")
        }
    }
}
