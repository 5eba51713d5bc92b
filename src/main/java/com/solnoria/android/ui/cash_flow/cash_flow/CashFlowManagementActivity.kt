/*
 * Hosts four cash-flow pages in a ViewPager2 under a horizontal RecyclerView tab strip, and keeps
 * the two in step both ways: a tab tap moves the pager through tabListener, and a page change
 * moves the tab highlight through viewpagerCallback. The Intent built by newInstance carries the
 * toolbar title, the starting tab and the operator flag. Public register and unregister methods
 * let a scrolling view tie the app bar elevation to its scroll position by swapping state list
 * animators. onDestroy clears the shared isOperator and APP_ID values and detaches the page
 * callback.
 */
package com.solnoria.android.ui.cash_flow.cash_flow

import android.animation.AnimatorInflater
import android.content.Context
import android.content.Intent

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import solnoria.com.core_app.api.APP_ID
import solnoria.com.core_app.api.isOperator
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.ViewPagerFragmentAdapter
import com.solnoria.android.ui.cash_flow.cash_flow.account.AccountFragment
import com.solnoria.android.ui.cash_flow.cash_flow.available_income.AvailableIncomeFragment
import com.solnoria.android.ui.cash_flow.cash_flow.history.HistoryFragment
import com.solnoria.android.ui.cash_flow.cash_flow.provisional_income.ProvisionalIncomeFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

class CashFlowManagementActivity : BaseActivity() {

    companion object {
        const val BUNDLE_APP_NAME = "bundle_app_name"
        const val BUNDLE_POSITION_TAB = "bundle_position_tab"
        const val BUNDLE_IS_OPERATOR = "bundle_is_operator"

        /**
         * positionTab defaults to 0, the first page; isOperator defaults to false.
         */
        fun newInstance(context: Context, appName: String, positionTab: Int = 0, isOperator: Boolean = false): Intent {
            return Intent(context, CashFlowManagementActivity::class.java).apply {
                putExtra(BUNDLE_APP_NAME, appName)
                putExtra(BUNDLE_POSITION_TAB, positionTab)
                putExtra(BUNDLE_IS_OPERATOR, isOperator)
            }
        }
    }

    /**
     * Setting currentItem fires viewpagerCallback, which reselects the same tab. Both paths
     * therefore end with one highlighted tab.
     */
    private val tabListener = object : TabAdapter.Listener {
        override fun onItemSelected(position: Int) {
            findViewById<RecyclerView>(R.id.rvTabs).smoothScrollToPosition(position)
            findViewById<ViewPager2>(R.id.viewPager).currentItem = position
        }
    }

    private val tabAdapter by lazy {  TabAdapter(this, tabListener) }

    private val viewPagerAdapter by lazy { ViewPagerFragmentAdapter(this) }

    private val viewpagerCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            findViewById<RecyclerView>(R.id.rvTabs).smoothScrollToPosition(position)
            tabAdapter.setSelectedPosition(position)
        }
    }

    /**
     * The threshold is held in pixels, so it is compared directly against scrollY values.
     */
    private val appbarThreshold by lazy {  UIUtils.dpToPx(16) }

    /**
     * Both animators are loaded once on first use and then reused on every swap.
     */
    private val appbarElevationOnAnimator by lazy { AnimatorInflater.loadStateListAnimator(this, R.animator.appbar_elevation_on)}

    private val appbarElevationOffAnimator by lazy { AnimatorInflater.loadStateListAnimator(this, R.animator.appbar_elevation_off)}

    override fun getLayoutId(): Int = R.layout.activity_cash_flow_management

    override fun init() {
        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<MaterialToolbar>(R.id.toolbar).title =  intent.getStringExtra(BUNDLE_APP_NAME).value(getStringFromAPI(R.string.cash_flow_management_1, R.string.cash_flow_management))
        // isOperator is a shared top-level value, so it is set from the extra here and reset in
        // onDestroy.
        isOperator = intent.getBooleanExtra(BUNDLE_IS_OPERATOR, false)

        // The page order must match the label order in TabAdapter.section, because a tab index is
        // used directly as the page index.
        viewPagerAdapter.fragments.addAll(arrayListOf(
            AvailableIncomeFragment.newInstance(),
            ProvisionalIncomeFragment.newInstance(),
            HistoryFragment.newInstance(),
            AccountFragment.newInstance()
        ))

        findViewById<RecyclerView>(R.id.rvTabs).adapter = tabAdapter
        findViewById<ViewPager2>(R.id.viewPager).adapter = viewPagerAdapter
        findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(viewpagerCallback)
        // The jump is posted so that it runs after layout, and false skips the animation. For
        // example, positionTab 2 opens HistoryFragment, and the page callback moves the highlight
        // to tab 2.
        findViewById<ViewPager2>(R.id.viewPager).post { findViewById<ViewPager2>(R.id.viewPager)?.setCurrentItem(intent.getIntExtra(BUNDLE_POSITION_TAB, 0), false) }
    }

    /**
     * Resets the shared flags so that a later screen does not inherit this screen's operator or
     * app state.
     */
    override fun onDestroy() {
        super.onDestroy()
        isOperator = false
        APP_ID = null
        findViewById<ViewPager2>(R.id.viewPager).unregisterOnPageChangeCallback(viewpagerCallback)
    }

    fun moveToPositionTab(position: Int) {
        // Only indices inside the tab list are accepted; with four tabs, 0 to 3 move the pager,
        // while -1 or 4 are ignored.
        if(position > -1 && position < tabAdapter.section.data.size) findViewById<ViewPager2>(R.id.viewPager)?.setCurrentItem(position)
    }

    fun registerOnScrollChangeListener(scrollView: NestedScrollView) {
        // Sets the starting state from the current offset before any scroll event arrives.
        if(scrollView.scrollY > appbarThreshold) findViewById<AppBarLayout>(R.id.appbarLayout).stateListAnimator = appbarElevationOnAnimator
        else findViewById<AppBarLayout>(R.id.appbarLayout).stateListAnimator = appbarElevationOffAnimator
        // The animator is swapped only when the threshold is crossed. With 16dp at 2x density
        // (32px), scrolling from 20 to 40 turns elevation on, and scrolling from 40 to 10 turns it
        // off. A scrollY exactly equal to the threshold counts as not elevated.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if(scrollY > appbarThreshold) {
                if(oldScrollY <= appbarThreshold) {
                    findViewById<AppBarLayout>(R.id.appbarLayout).stateListAnimator = appbarElevationOnAnimator
                }
            } else {
                if(oldScrollY >= appbarThreshold) findViewById<AppBarLayout>(R.id.appbarLayout).stateListAnimator = appbarElevationOffAnimator
            }
        })
    }

    fun unregisterOnScrollChangeListener(scrollView: NestedScrollView) {
        // The cast picks the NestedScrollView overload of setOnScrollChangeListener, since a bare
        // null would match more than one overload.
        scrollView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
    }

    /**
     * A negative direction makes canScrollVertically test upward scrolling, which means "not at
     * the top".
     */
    private val SCROLL_DIRECTION_UP = -1

    fun registerOnScrollChangeListener(recyclerView: RecyclerView) {
        // Checks once right away, so the elevation matches the list position before the first
        // scroll.
        checkScrollRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(onScrollListener)
    }

    /**
     * One shared instance, so removeOnScrollListener in the unregister method removes exactly the
     * listener that was added.
     */
    private var onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            checkScrollRecyclerView(recyclerView)
        }
    }

    /**
     * The current elevation is used as the state. At the top of the list, the off animator is set
     * only if elevation is not already 0; otherwise, the on animator is set only if elevation is
     * 0. This avoids reassigning the animator on every onScrolled call.
     */
    fun checkScrollRecyclerView(recyclerView: RecyclerView) {
        if (!recyclerView.canScrollVertically(SCROLL_DIRECTION_UP)) {
            val isStateChecked = findViewById<AppBarLayout>(R.id.appbarLayout)?.elevation == 0f
            if(!isStateChecked) findViewById<AppBarLayout>(R.id.appbarLayout)?.stateListAnimator = appbarElevationOffAnimator
        } else {
            val isStateChecked = findViewById<AppBarLayout>(R.id.appbarLayout)?.elevation == 0f
            if(isStateChecked) findViewById<AppBarLayout>(R.id.appbarLayout)?.stateListAnimator = appbarElevationOnAnimator
        }
    }

    fun unregisterOnScrollChangeListener(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(onScrollListener)
    }
}
