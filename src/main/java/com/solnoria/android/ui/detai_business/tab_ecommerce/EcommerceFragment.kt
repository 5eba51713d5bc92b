/*
 * Shows a shop's market listings as tabs, one for each market kind the server response marks as
 * enabled. initEventAndData reads the shop id, starts observing the view model's showTab data and
 * requests it. Each response rebuilds the tabs and a fresh fragment list built with that shop id.
 * Selecting a tab recolors its text and switches the child fragment through fragmentHelper, and
 * shareType maps the shown fragment's market type to a number.
 */
package com.solnoria.android.ui.detai_business.tab_ecommerce

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_ecommerce.model.ShowTabResponse
import com.solnoria.android.ui.ecommerce.fragments.BaseMarketFragment
import com.solnoria.android.ui.ecommerce.fragments.GroupMarketFragment
import com.solnoria.android.ui.main.group.products.MarketType
import com.google.android.material.tabs.TabLayout

class EcommerceFragment : BaseFragmentViewModel<EcommerceViewModel>() {
    override fun getClassViewModel(): Class<EcommerceViewModel> {
        return EcommerceViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ecommerce
    }

    /**
     * Taken from the "user_id" argument; Bundle.getInt gives 0 if the key is absent, and the field
     * stays null when there are no arguments.
     */
    private var shopUserId: Int? = null
    override fun initEventAndData(view: View) {
        arguments?.let {
            shopUserId = it.getInt("user_id")
        }
        // The observer is registered before the first request; reloadPage can be called again
        // later to refetch.
        observe()
        reloadPage()
    }

    private fun observe() {
        viewModel.showTab.observe(this, Observer { response ->
            val listFrag = ArrayList<BaseFragment>()
            val listTab = ArrayList<String>()
            // Tabs and fragments are appended in the same order (ecommerce, consign, broker), so
            // tab position i matches fragment i; a disabled kind drops out of both lists.
            if (response?.ecommerce.value(false)) {
                listFrag.add(GroupMarketFragment.newInstance(MarketType.ECOMMERCE, null, shopUserId))
                listTab.add(response?.titleEcommerce.value())
            }
            if (response?.deposit.value(false)) {
                listFrag.add(GroupMarketFragment.newInstance(MarketType.CONSIGN, null, shopUserId))
                listTab.add(response?.titleDeposit.value())
            }
            if (response?.broker.value(false)) {
                listFrag.add(GroupMarketFragment.newInstance(MarketType.BROKER, null, shopUserId))
                listTab.add(response?.titleBroker.value())
            }
            setView(listTab, listFrag)
        })
    }

    /**
     * Latest tab response held by the view model, null until one has arrived.
     */
    val showTab: ShowTabResponse?
        get() = viewModel.showTab.value


    private fun setView(listTab: List<String>, listFragment: ArrayList<BaseFragment>) {
        // Tabs are cleared first because this runs again on every new response.
        requireView().findViewById<TabLayout>(R.id.tabLayout).removeAllTabs()
        listTab.forEach { title ->
            requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(
                    requireView().findViewById<TabLayout>(R.id.tabLayout).newTab()
                            .apply {
                                setCustomView(R.layout.tab_item_ecommerce_fragment)
                                text = title
                            })
        }

        // Clearing keeps one more listener from stacking up on each response.
        requireView().findViewById<TabLayout>(R.id.tabLayout).clearOnTabSelectedListeners()
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    revertTabStyle(it)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    highLightCurrentTab(it)
                    fragmentHelper?.showFragment(tab.position.value())
                }
            }
        })
        // Rebuilt on each response so it works on this call's fragment list inside R.id.container
        // of the child fragment manager.
        fragmentHelper = FragmentHelper(object : FragmentHelper.FragmentAction {
            override var containerId: Int = R.id.container

            override fun initFragment(): ArrayList<BaseFragment> {
                return listFragment
            }

            override fun setFragmentManager(): FragmentManager {
                return childFragmentManager
            }
        }, true)
        // TabLayout already selects the first tab added to an empty layout, so select() here only
        // reaches the empty onTabReselected; the highlight and showFragment(0) below are therefore
        // called directly.
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.let { highLightCurrentTab(it) }
        // With one tab or none the bar is hidden, since there is nothing to switch between.
        if (requireView().findViewById<TabLayout>(R.id.tabLayout).tabCount <= 1) {
            requireView().findViewById<View>(R.id.tabLayout).gone()
        } else {
            requireView().findViewById<View>(R.id.tabLayout).visibility = View.VISIBLE
        }
        fragmentHelper?.showFragment(0)
    }

    override fun reloadPage() {
        viewModel.getTab(shopUserId.value(0))
    }

    private var fragmentHelper: FragmentHelper? = null
    private fun highLightCurrentTab(item: TabLayout.Tab) {
        val customView = item.customView
        // Colors the view with id text1 inside the custom tab layout, which TabLayout fills with
        // the tab text; if that view is missing, the safe calls skip it.
        customView?.findViewById<FontTextView>(android.R.id.text1)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_color_solnoria))
    }

    private fun revertTabStyle(item: TabLayout.Tab) {
        val customView = item.customView
        customView?.findViewById<FontTextView>(android.R.id.text1)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_15))
    }

    companion object {
        /**
         * Stores the id under "user_id", the same key initEventAndData reads.
         */
        fun newInstance(shopUserId: Int): EcommerceFragment {
            val fragment = EcommerceFragment()
            val bundle = Bundle()
            bundle.putInt("user_id", shopUserId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Based on the fragment currently shown: ECOMMERCE gives 96, CONSIGN gives 93, and BROKER, any
     * other type or a fragment that is not a BaseMarketFragment gives null.
     */
    val shareType: Int?
        get() {
            val type = (fragmentHelper?.currentFragment as? BaseMarketFragment<*>)?.marketType
            return when (type) {
                MarketType.ECOMMERCE -> {
                    96
                }
                MarketType.CONSIGN -> {
                    93
                }
                MarketType.BROKER -> {
                    null
                }
                else -> null
            }
        }
}
