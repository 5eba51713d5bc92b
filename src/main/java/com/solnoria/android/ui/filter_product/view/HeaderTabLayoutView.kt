/*
 * A filter header that links two tab strips and a row of checkable text items to callbacks
 * supplied by the caller. After inflation, init labels and styles the type tabs and the
 * filter-mode tabs, then attaches the selection listeners. Picking a type tab reports a
 * TypeProduct. Picking a filter-mode tab reports a FilterMode and may remove or restore the
 * voucher type tab through setUIType. Tapping a property item reports a FilterProperties. Each tab
 * keeps its enum value as a string in contentDescription, which the listeners parse back. Events
 * that arrive before a callback is set are dropped, and clear detaches only the tab listeners.
 */
package com.solnoria.android.ui.filter_product.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView

import solnoria.com.core_app.api.request.FilterMode
import solnoria.com.core_app.api.request.FilterProperties
import solnoria.com.core_app.api.request.TypeProduct
import solnoria.com.core_app.ul.CustomFontHelper
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.getColor

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_ecommerce.model.ShowTabResponse
import com.solnoria.android.ui.filter_product.ModeScreen
import com.google.android.material.tabs.TabLayout

import java.lang.ref.WeakReference

import kotlinx.android.extensions.LayoutContainer

class HeaderTabLayoutView : LinearLayout, LayoutContainer {
    /**
     * Returns the view itself, so LayoutContainer lookups search this header's own children.
     */
    override val containerView: View?
        get() = this

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Each callback is nullable and invoked with a safe call, so an unset callback silently
     * ignores its event.
     */
    private var callBackTypeSelected: ((TypeProduct?) -> Unit)? = null
    private var callBackFilterModeSelected: ((FilterMode?) -> Unit)? = null
    private var callBackFilterPropertiesSelected: ((FilterProperties?) -> Unit)? = null


    /**
     * Runs init only once the children exist, because init looks up tlType and the property items
     * by id.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        init()
    }

    /**
     * All three property items share one click listener, which tells them apart by view id.
     */
    private fun init() {
        setTabLayout()
        findViewById<CheckedTextView>(R.id.rbPromotion)?.setOnClickListener(checkRadioButtonListener)
        findViewById<CheckedTextView>(R.id.rbFavourite)?.setOnClickListener(checkRadioButtonListener)
        findViewById<CheckedTextView>(R.id.rbSelling)?.setOnClickListener(checkRadioButtonListener)
    }

    /**
     * Labels only the first three tabs that exist; a missing tab is skipped by the safe call.
     */
    private fun setTabLayout() {
        // Each tab's contentDescription holds the TypeProduct value it stands for
        findViewById<TabLayout>(R.id.tlType).getTabAt(0)?.apply {
            contentDescription = TypeProduct.PRODUCT.value.toString()
            text = getStringMultiLanguage(R.string.common_18)
        }
        findViewById<TabLayout>(R.id.tlType).getTabAt(1)?.apply {
            contentDescription = TypeProduct.COUPON.value.toString()
            text = getStringMultiLanguage(R.string.common_19)
        }
        findViewById<TabLayout>(R.id.tlType).getTabAt(2)?.apply {
            contentDescription = TypeProduct.VOUCHER.value.toString()
            text = getStringMultiLanguage(R.string.common_20)
        }

        // Styles tab 0 as selected (semibold, primary) and every other tab as unselected (regular,
        // accent dark).
        val count = findViewById<TabLayout>(R.id.tlType).tabCount
        if (count > 0) {
            for (i in 0 until count) {
                setTabTextFont(findViewById<TabLayout>(R.id.tlType).getTabAt(i), if (i == 0) R.font.sf_semibold else R.font.sf_regular, if (i == 0) R.color.theme_primary else R.color.theme_accent_dark)
            }
        }

        val countTabMode = findViewById<TabLayout>(R.id.tlFilterMode).tabCount
        if (countTabMode > 0) {
            for (i in 0 until countTabMode) {
                setTabTextFont(findViewById<TabLayout>(R.id.tlFilterMode).getTabAt(i), if (i == 0) R.font.sf_semibold else R.font.sf_regular, if (i == 0) R.color.theme_primary else R.color.theme_accent_dark)
            }
        }

        findViewById<TabLayout>(R.id.tlType)?.addOnTabSelectedListener(typeSelectedSelectedListener)

        findViewById<TabLayout>(R.id.tlFilterMode)?.addOnTabSelectedListener(filterModeSelectedListener)
    }

    private val typeSelectedSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            setTabTextFont(tab, R.font.sf_semibold, R.color.theme_primary)
            // The hide or show decision below depends on tab position, not on the parsed
            // TypeProduct.
            val type = tab?.position.value()
            // A missing or non-numeric contentDescription becomes -1 before it reaches
            // TypeProduct.from.
            callBackTypeSelected?.invoke(TypeProduct.from(tab?.contentDescription?.toString()?.toIntOrNull().value(-1)))
            // The third tab hides the property row and its divider; any other position shows them
            // again.
            if (type == 2) {
                findViewById<LinearLayout>(R.id.rgFilterProperties).gone()
                findViewById<View>(R.id.lineProperties).gone()
            } else {
                findViewById<LinearLayout>(R.id.rgFilterProperties).visible()
                findViewById<View>(R.id.lineProperties).visible()
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        // Restores the unselected style, so only the newly selected tab looks active.
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            setTabTextFont(tab, R.font.sf_regular, R.color.theme_accent_dark)
        }
    }

    private val filterModeSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab == null) return
            setTabTextFont(tab, R.font.sf_semibold, R.color.theme_primary)
            // FilterMode.from may return null. In that case setUIType is skipped, but the callback
            // still receives the null.
            val filterMode = FilterMode.from(tab.contentDescription.toString().toIntOrNull().value(-1))
            if (filterMode != null) setUIType(filterMode)
            callBackFilterModeSelected?.invoke(filterMode)
        }


        override fun onTabUnselected(tab: TabLayout.Tab?) {
            setTabTextFont(tab, R.font.sf_regular, R.color.theme_accent_dark)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    /**
     * Makes the property items act like a radio group in which the checked item can also be
     * unchecked. For example, with Promotion checked, tapping Favourite unchecks Promotion, checks
     * Favourite and reports FAVOURITE. Tapping Favourite again reports ALL and unchecks it.
     */
    private val checkRadioButtonListener = OnClickListener { view ->
        if (view is CheckedTextView) {
            val childCount = findViewById<LinearLayout>(R.id.rgFilterProperties).childCount
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    val childView = findViewById<LinearLayout>(R.id.rgFilterProperties).getChildAt(i)
                    // Skips the tapped view so that its own state is decided by the toggle below.
                    if (childView.id != view.id && childView is CheckedTextView) {
                        childView.isChecked = false
                    }
                }
            }
            if (!view.isChecked) {
                view.isChecked = true
                // Any id that matches none of the three items reports ALL.
                callBackFilterPropertiesSelected?.invoke(when (view.id) {
                    solnoria.com.splitapp.ktshanoi.R.id.rbPromotion -> FilterProperties.PROMOTION
                    solnoria.com.splitapp.ktshanoi.R.id.rbFavourite -> FilterProperties.FAVOURITE
                    solnoria.com.splitapp.ktshanoi.R.id.rbSelling -> FilterProperties.SELLING
                    else -> FilterProperties.ALL
                }
                )
            } else {
                // The callback runs before the item is unchecked, so it sees the item still
                // checked.
                callBackFilterPropertiesSelected?.invoke(FilterProperties.ALL)
                view.isChecked = false
            }
        }
    }

    /**
     * Styles a tab only when it has a custom view containing android.R.id.text1. Tabs without one
     * keep their current look. The text size is always 16sp.
     */
    private fun setTabTextFont(tab: TabLayout.Tab?, fontID: Int, colorID: Int) {
        tab?.customView?.apply {
            val textView = findViewById<TextView?>(android.R.id.text1)
            if (textView != null) {
                CustomFontHelper.setCustomFont(WeakReference(textView), fontID, this@HeaderTabLayoutView.context)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.toFloat())
                textView.setTextColor(getColor(colorID))
            }
        }

    }

    /**
     * Passing nothing resets the callback to null, which turns the event off.
     */
    fun setCallBackFilterModeSelected(callBackFilterModeSelected: ((FilterMode?) -> Unit)? = null) {
        this.callBackFilterModeSelected = callBackFilterModeSelected
    }

    fun setCallBackTypeSelected(callBackTypeSelected: ((TypeProduct?) -> Unit)? = null) {
        this.callBackTypeSelected = callBackTypeSelected
    }

    fun setCallBackRBChooseCategory(callBackFilterPropertiesSelected: ((FilterProperties?) -> Unit)? = null) {
        this.callBackFilterPropertiesSelected = callBackFilterPropertiesSelected
    }

    /**
     * Only the tab listeners are removed; the property click listener stays attached.
     */
    fun clear() {
        findViewById<TabLayout>(R.id.tlType)?.removeOnTabSelectedListener(typeSelectedSelectedListener)
        findViewById<TabLayout>(R.id.tlFilterMode)?.removeOnTabSelectedListener(filterModeSelectedListener)
    }


    /**
     * Rebuilds the filter-mode tabs in a fixed order: ecommerce, deposit, broker. It selects the
     * first tab and returns that tab's mode. A null response, or a response that enables no tab,
     * returns SHOP_MARKET_TAB. For example, with only deposit and broker enabled, two tabs are
     * built, the strip is shown, and SHOP_DEPOSIT_TAB is returned.
     */
    fun showFilterModeTab(showTab: ShowTabResponse?): FilterMode? {
        return if (showTab != null) {
            findViewById<TabLayout>(R.id.tlFilterMode).removeAllTabs()
            if (showTab.ecommerce.value()) addFilterModeTab(showTab.titleEcommerce.value(), FilterMode.SHOP_MARKET_TAB)
            if (showTab.deposit.value()) addFilterModeTab(showTab.titleDeposit.value(), FilterMode.SHOP_DEPOSIT_TAB)
            if (showTab.broker.value()) addFilterModeTab(showTab.titleBroker.value(), FilterMode.MY_APP_CLONE)

            val countTab = findViewById<TabLayout>(R.id.tlFilterMode).tabCount
            if (countTab > 0) {
                for (i in 0 until countTab) {
                    setTabTextFont(findViewById<TabLayout>(R.id.tlFilterMode).getTabAt(i), if (i == 0) R.font.sf_semibold else R.font.sf_regular, if (i == 0) R.color.theme_primary else R.color.theme_accent_dark)
                }
            }
            // Shows the strip only when there is a real choice. A single tab hides it, overriding
            // the visible() call in addFilterModeTab.
            findViewById<TabLayout>(R.id.tlFilterMode).visibility = if (findViewById<TabLayout>(R.id.tlFilterMode).tabCount > 1) View.VISIBLE else View.GONE

            val firstTab = findViewById<TabLayout>(R.id.tlFilterMode).getTabAt(0)
            if (firstTab != null) {
                findViewById<TabLayout>(R.id.tlFilterMode).selectTab(firstTab)
                // Parses the stored value back, so an unmatched value may return null here.
                FilterMode.from(firstTab.contentDescription.toString().toIntOrNull().value(-1))
            } else FilterMode.SHOP_MARKET_TAB

        } else FilterMode.SHOP_MARKET_TAB
    }

    /**
     * Gives each tab the item_tab_market custom view, which setTabTextFont needs in order to style
     * the tab.
     */
    private fun addFilterModeTab(text: String?, filterMode: FilterMode) {
        findViewById<TabLayout>(R.id.tlFilterMode).newTab().apply {
            setCustomView(R.layout.item_tab_market)
            setText(text)
            contentDescription = filterMode.value.toString()
            findViewById<TabLayout>(R.id.tlFilterMode).addTab(this)
        }
        findViewById<TabLayout>(R.id.tlFilterMode).visible()
    }

    /**
     * Hides the filter-mode strip. Only PERSONAL_DEPOSIT_TAB shows it again, and it does so by
     * relabelling and retagging the first two existing tabs without adding any. If fewer tabs
     * exist, the missing ones are skipped.
     */
    fun setUIFilterMode(screen: ModeScreen) {
        findViewById<TabLayout>(R.id.tlFilterMode).gone()
        when (screen) {
            ModeScreen.PERSONAL_DEPOSIT_TAB -> {
                findViewById<TabLayout>(R.id.tlFilterMode).visible()
                findViewById<TabLayout>(R.id.tlFilterMode).getTabAt(0)?.apply {
                    setText(getStringFromAPI(R.string.menu_71, R.string.tab_aff_marketing))
                    contentDescription = FilterMode.PERSONAL_AFF_MARKETING_TAB.value.toString()
                }
                findViewById<TabLayout>(R.id.tlFilterMode).getTabAt(1)?.apply {
                    setText(getStringFromAPI(R.string.broker_52, R.string.product_broker))
                    contentDescription = FilterMode.PERSONAL_BROKER_TAB.value.toString()
                }
            }
            else -> findViewById<TabLayout>(R.id.tlFilterMode).gone()
        }
    }

    /**
     * Removes the voucher type tab for SHOP_DEPOSIT_TAB and restores it for every other mode. This
     * keeps tlType showing only the types that fit the current filter mode.
     */
    fun setUIType(filterMode: FilterMode) {
        if (filterMode == FilterMode.SHOP_DEPOSIT_TAB) {
            // The selected position is read before any removal, while it still refers to the
            // original tab order.
            val indexSelected = findViewById<TabLayout>(R.id.tlType).selectedTabPosition
            var check = false
            findViewById<TabLayout>(R.id.tlType).run {
                val count = tabCount
                if (count > 0) {
                    for (i in 0 until count) {
                        val tab = getTabAt(i)
                        // Finds the voucher tab by its stored value rather than by position. The
                        // loop stops at the first match.
                        if (tab?.contentDescription == TypeProduct.VOUCHER.value.toString()) {
                            // The type listener is detached around removeTab, so removing the tab
                            // does not report a type change or restyle tabs through it.
                            removeOnTabSelectedListener(typeSelectedSelectedListener)
                            removeTab(tab)
                            addOnTabSelectedListener(typeSelectedSelectedListener)
                            check = true
                            break
                        }
                    }
                }
            }
            // Handles the case where the removed voucher tab was the selection at position 2. The
            // first tab is then selected with the listener attached again, so its type is
            // reported.
            if (check && indexSelected == 2) {
                findViewById<TabLayout>(R.id.tlType).getTabAt(0)?.apply {
                    findViewById<TabLayout>(R.id.tlType).selectTab(this)
                }
            }

        } else {
            // Fewer than three tabs is taken to mean the voucher tab is absent. It is appended at
            // the end with the unselected style and is not selected.
            if (findViewById<TabLayout>(R.id.tlType).tabCount < 3) findViewById<TabLayout>(R.id.tlType).newTab().apply {
                setCustomView(R.layout.item_tab_market)
                setText(getStringMultiLanguage(R.string.common_20))
                contentDescription = TypeProduct.VOUCHER.value.toString()
                setTabTextFont(this, R.font.sf_regular, R.color.theme_accent_dark)
                findViewById<TabLayout>(R.id.tlType).addTab(this)
            }
        }
    }

}
