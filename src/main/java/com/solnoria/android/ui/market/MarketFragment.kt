/*
 * Builds the market screen, a fragment that shows three child screens (product, coupon, discount
 * code) under a TabLayout and swaps them through a FragmentHelper on the child fragment manager.
 * The header holds search, notification, chat and browser buttons. An unread-notification badge is
 * fed both by view-model LiveData and by EventBus NotificationItem events. Collapsing the
 * AppBarLayout drives the MotionLayout header progress, the tab indicator alpha, the tab icons and
 * text, and whether the current child may swipe-refresh. initEventAndData registers with EventBus
 * and wires everything up, and hide undoes it. While this screen is visible, the host activity's
 * toolbar is hidden.
 */
package com.solnoria.android.ui.market

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentManager

import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.socket.CountMessageUnreadManager
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.detai_business.tab_discount_code.DiscountCodeFragment
import com.solnoria.android.ui.filter_product.FilterProductActivity
import com.solnoria.android.ui.filter_product.ModeScreen
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.market.fragments.CouponFragment
import com.solnoria.android.ui.market.fragments.ProductFragment
import com.solnoria.android.ui.notifications.NotificationsActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutHeaderID(layoutId = R.layout.toolbar_market)
class MarketFragment : BaseFragmentViewModel<MarketViewModel>(),
    FragmentHelper.FragmentAction,
    AppBarLayout.OnOffsetChangedListener {

    /**
     * Assigned in setUpFragments. onOffsetChanged and hide read it, so reaching them before
     * initEventAndData throws Kotlin's uninitialized-lateinit exception.
     */
    private lateinit var fragmentHelper: FragmentHelper

    override var containerId: Int = R.id.container
    private val layoutId: Int = R.layout.fragment_market

    /**
     * List order must match tab order: onTabSelected passes the tab position straight to
     * showFragment, so index 0 is products, 1 coupons and 2 discount codes. The discount fragment
     * receives a null id when no user is set.
     */
    override fun initFragment(): ArrayList<BaseFragment> {
        val list = arrayListOf<BaseFragment>()
        list.add(ProductFragment.newInstance())
        list.add(CouponFragment.newInstance())
        list.add(DiscountCodeFragment
                .newInstance(Solnoria.getInstance().user?.use_id?.toLong(),
                             DiscountCodeFragment.Type.SOLNORIA_ECOMMERCE))
        return list
    }

    override fun setFragmentManager(): FragmentManager {
        return childFragmentManager
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getClassViewModel(): Class<MarketViewModel> {
        return MarketViewModel::class.java
    }

    /**
     * setUpFragments runs before the offset listener is added, because onOffsetChanged calls
     * fragmentHelper.
     */
    override fun initEventAndData(view: View) {
        EventBus.getDefault().register(this)
        setUpFragments(view)
        setUpHeader()
        setTabLayout()
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener(this)

        viewModel.totalUnreadNotifications()
            .observe(this, {
                // Only a positive count updates and shows the badge; null or zero leaves it as it
                // was rather than hiding it.
                if (it != null && it > 0) {
                    this.view?.findViewById<TextView>(R.id.tvNumberNotification)
                            ?.asyncText("" + it)
                    this.view?.findViewById<TextView>(R.id.tvNumberNotification)
                            ?.visible()
                }
            })
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            requireView().findViewById<TabLayout>(R.id.tlMarket)
                .outlineAmbientShadowColor = getColor(R.color.transparent_black_30)
            requireView().findViewById<TabLayout>(R.id.tlMarket)
                .outlineSpotShadowColor = getColor(R.color.transparent_black_30)
        }

        // The unread total is requested only when hosted by MainActivity and that activity's
        // isClickNotification flag is false; any other host skips the request.
        val activity = activityMe as? MainActivity
        if (activity != null && !activity.isClickNotification) {
            viewModel.getAllTotalUnreadNotifications()
        }
    }

    /**
     * Passes this as the FragmentAction, so the helper builds its fragments from initFragment and
     * uses the manager from setFragmentManager.
     */
    private fun setUpFragments(view: View) {
        fragmentHelper = FragmentHelper(this, true)

        val count = this.view?.findViewById<TabLayout>(R.id.tlMarket)
            ?.tabCount.value()

        // Initial look: only tab 0 shows its icon and white text; every other tab hides its icon
        // and uses gray text. An empty TabLayout skips the loop.
        if (count > 0) {
            for (i in 0 until count) {
                if (i == 0) {
                    getIconTab(i)?.visible()
                    getTextViewTab(i)?.setTextColor(getColor(R.color.white))
                } else {
                    getIconTab(i)?.gone()
                    getTextViewTab(i)?.setTextColor(getColor(R.color.gray2))
                }
            }
        }

        this.view?.findViewById<TabLayout>(R.id.tlMarket)?.addOnTabSelectedListener(object :
                                                                                           TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            // Reverses onTabSelected's styling so exactly one tab looks active after a switch.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<View>(android.R.id.icon)?.gone()
                tab?.customView?.findViewById<FontTextView>(android.R.id.text1)
                    ?.setTextColor(getColor(R.color.gray2))
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<View>(android.R.id.icon)?.visible()
                tab?.customView?.findViewById<FontTextView>(android.R.id.text1)
                    ?.setTextColor(getColor(R.color.white))

                // A null tab falls back to whatever position value() yields for null.
                fragmentHelper.showFragment(tab?.position.value())
            }
        })
    }

    /**
     * Tears down in the reverse of setup: stops EventBus delivery, gives the activity its toolbar
     * back and removes the child fragments.
     */
    override fun hide() {
        super.hide()
        EventBus.getDefault().unregister(this)
        activityMe?.getToolbar()?.visible()
        fragmentHelper.remove()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When visible, setUpToolbar hides the activity toolbar and the MainActivity app bar is
        // kept from collapsing; when hidden, the toolbar is restored for other screens.
        if (isVisibleToUser) {
            setUpToolbar()
            (activityMe as? MainActivity)?.setEnableCollapseAppBar(false)
        } else {
            activityMe?.getToolbar()?.visible()
        }
    }

    override fun setUpToolbar() {
        super.setUpToolbar()
        activityMe?.getToolbar()?.gone()
    }

    override fun onResume() {
        super.onResume()
        // Hides the toolbar again on each resume, since other screens may have shown it.
        activityMe?.getToolbar()?.gone()
    }

    private fun setUpHeader() {
        view?.findViewById<FontTextView>(R.id.tvSearch)?.setTextColor(getColor(R.color.gray_7))

        view?.findViewById<FontTextView>(R.id.tvSearch)
            ?.asyncText(getStringMultiLanguage(R.string.ecommerce_1))

        view?.findViewById<AppCompatImageView>(R.id.ivSearch)?.setOnClickListener {
            FilterProductActivity.open(requireContext(), DiscountCodeFragment.Type.BUSINESS, ModeScreen.MARKET_SOLNORIA)
        }

        // Tapping the search text delegates to the icon, so both open the same filter screen.
        view?.findViewById<FontTextView>(R.id.tvSearch)?.setOnClickListener {
            view?.findViewById<AppCompatImageView>(R.id.ivSearch)?.performClick()
        }

        // The chat badge registration, the server count sync and the notification button are set
        // up only for a logged-in user; checkLogin still guards the click.
        if (Solnoria.isLogged()) {
            view?.findViewById<TextView>(R.id.tvNumberChat)
                ?.let {
                    CountMessageUnreadManager.getInstance()
                        .registerViewCountTotal(this.javaClass, it)
                }

            CountMessageUnreadManager.getInstance().asyncCountFromServer()

            requireView().findViewById<AppCompatImageView>(R.id.ivNotification)
                .setOnClickListener {
                    Solnoria.getInstance().checkLogin(requireActivity()) {
                        Navigator.openNotifications(requireContext())
                        // The badge is cleared and made INVISIBLE rather than GONE;
                        // onCountNotifications reads INVISIBLE as a count of zero.
                        view?.findViewById<TextView>(R.id.tvNumberNotification)?.text = ""
                        view?.findViewById<TextView>(R.id.tvNumberNotification)?.invisible()
                        (activityMe as? MainActivity)?.clearCountNotification()
                    }
                }
        }

        requireView().findViewById<AppCompatImageView>(R.id.ivChat).setOnClickListener {
            if (Solnoria.isLogged()) {
                DynamicFeatureChat.ChatNavigator.openScreenChatV2(requireContext())
            } else {
                Navigator.openWelcomeFromChat(requireContext())
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.ivBrowser).setOnClickListener {
            // Opens the web view with request code 127.
            startActivityForResult(Intent(requireContext(), ChatWebviewActivity::class.java), 127)
        }
    }

    private fun setTabLayout() {
        // Titles are set by fixed index; getTabAt returns null for a missing position, so absent
        // tabs are skipped.
        requireView().findViewById<TabLayout>(R.id.tlMarket).getTabAt(0)?.text =
            getStringMultiLanguage(R.string.common_18)
        requireView().findViewById<TabLayout>(R.id.tlMarket).getTabAt(1)?.text =
            getStringMultiLanguage(R.string.common_19)
        requireView().findViewById<TabLayout>(R.id.tlMarket).getTabAt(2)?.text =
            getStringMultiLanguage(R.string.common_20)
    }

    /**
     * Delivered on the main thread. Each event adds one to the badge, unless NotificationsActivity
     * is the activity currently shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCountNotifications(notificationItem: NotificationItem) {
        if (Solnoria.getInstance().getShowActivity() != NotificationsActivity::class.java.name) {
            // The count is parsed back from the badge text. Invisible gives 0, so the badge shows
            // "1"; text "4" becomes "5"; non-numeric text goes through toIntOrNull and value().
            val count =
                if (view?.findViewById<TextView>(R.id.tvNumberNotification)?.visibility
                    == View.INVISIBLE) {
                    0
                } else {
                    view?.findViewById<TextView>(R.id.tvNumberNotification)?.text.toString()
                            .toIntOrNull()
                            .value()
                }
            view?.findViewById<TextView>(R.id.tvNumberNotification)?.asyncText("" + (count + 1))
            view?.findViewById<TextView>(R.id.tvNumberNotification)?.visible()
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val scrollRange = (appBarLayout?.totalScrollRange ?: 0)
        // Fraction collapsed, 0 = expanded and 1 = fully collapsed. Example: range 200 and offset
        // -50 give 0.25.
        val percentScroll = Math.abs(verticalOffset).toFloat() / scrollRange
        // The two end states run the MotionLayout transitions; intermediate values set progress
        // directly so the header tracks the scroll.
        if (percentScroll == 0f || percentScroll == 1f) {
            if (percentScroll == 0f) {
                view?.findViewById<MotionLayout>(R.id.motionHeader)
                    ?.transitionToStart()
            } else if (percentScroll == 1f) {
                view?.findViewById<MotionLayout>(R.id.motionHeader)
                    ?.transitionToEnd()
            }
        } else {
            view?.findViewById<MotionLayout>(R.id.motionHeader)
                ?.progress = percentScroll
        }

        // Pull-to-refresh in the child is allowed only while the bar is fully expanded, so it
        // doesn't fight the collapse gesture.
        fragmentHelper.getCurrentFragment()
            ?.enableSwipeRefreshLayout(percentScroll == 0f)

        // The indicator fades as the bar collapses. Alpha is (1 - p) * 255, so p = 0.25 gives 191
        // and p = 1 gives 0.
        view?.findViewById<TabLayout>(R.id.tlMarket)?.setSelectedTabIndicatorColor(
            ColorUtils.setAlphaComponent(getColor(R.color.orange), ((1 - percentScroll) * 255).toInt()))

        changeIconAndTextTabs(percentScroll)
    }

    /**
     * Looks up views inside the tab's customView; a tab without a custom view, or a missing
     * position, yields null.
     */
    private fun getTextViewTab(position: Int): TextView? {
        return requireView().findViewById<TabLayout>(R.id.tlMarket).getTabAt(position)
            ?.customView?.findViewById(android.R.id.text1)
    }

    private fun getIconTab(position: Int): ImageView? {
        return requireView().findViewById<TabLayout>(R.id.tlMarket).getTabAt(position)
            ?.customView?.findViewById(android.R.id.icon)
    }

    /**
     * Restyles every tab for the current collapse fraction. Fully expanded hides the unselected
     * icons and uses the plain drawables. Any collapse shows all icons with selector drawables.
     */
    private fun changeIconAndTextTabs(percentScroll: Float) {
        val count = requireView().findViewById<TabLayout>(R.id.tlMarket).tabCount
        if (count > 0) {
            for (i in 0 until count) {
                val selected = requireView().findViewById<TabLayout>(R.id.tlMarket).getTabAt(i)?.isSelected
                                       .value()
                getIconTab(i)?.let {
                    if (percentScroll == 0f && !selected) it.gone() else it.visible()
                    it.setImageResource(getIconResource(i, percentScroll == 0f))
                }
                getTextViewTab(i)?.let {
                    if (percentScroll == 0f) {
                        it.alpha = 1f
                        it.visible()
                    } else if (percentScroll == 1f) {
                        it.gone()
                    } else {
                        it.visible()
                        // Text alpha is 0.5 - p, clamped at 0. For example, p = 0.25 gives 0.25,
                        // and any p of 0.5 or more gives 0. At p = 1 the text is GONE instead.
                        it.alpha = (1f - (0.5f + percentScroll)).let {
                            if (it < 0f) 0f else it
                        }
                    }
                }
            }
        }
    }

    /**
     * isStart is true only at full expansion. Positions 0 and 1 have their own drawables; any
     * other position falls to the discount or check drawable.
     */
    private fun getIconResource(position: Int, isStart: Boolean): Int {
        return if (isStart) {
            when (position) {
                0    -> R.drawable.icon_product_market
                1    -> R.drawable.icon_coupon_market
                else -> R.drawable.icon_check_market
            }
        } else {
            when (position) {
                0    -> R.drawable.tab_product_market_selector
                1    -> R.drawable.tab_coupon_market_selector
                else -> R.drawable.tab_discount_market_selector
            }
        }
    }

    companion object {
        fun newInstance(): MarketFragment {
            return MarketFragment()
        }
    }
}
