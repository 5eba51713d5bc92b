/*
 * Shows the cart as two tabs, each a CartProductsFragment created with argument 0 or 2, and
 * switches between them through a FragmentHelper on the child fragment manager. initFragment
 * supplies the tab fragments. initEventAndData creates the helper, titles the tabs and selects the
 * starting tab from the "type-product" argument. Visibility changes and the delete action are
 * passed to whichever tab fragment is current.
 */
package com.solnoria.android.ui.main.cart

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.BaseFragmentTab
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.cart.fragments.CartProductsFragment
import com.google.android.material.tabs.TabLayout

@LayoutHeaderID(layoutId = R.layout.toolbar_cart)
class CartFragment : BaseFragmentTab(), FragmentHelper.FragmentAction {

    override fun getLayoutId(): Int = R.layout.fragment_cart

    companion object {
        fun newInstance(proType: Int) = CartFragment().apply {
            arguments = Bundle().apply {
                putInt("type-product", proType)
            }

        }
    }

    /**
     * Reloads the current tab's cart only when the fragment becomes visible, its view exists and
     * the helper has built its fragments. A hint that arrives before initEventAndData finds
     * managerFragments null and does nothing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view != null) {
            if (managerFragments?.buildFragments.isNotNullAndEmpty() == true) {
                (managerFragments?.currentFragment as? CartProductsFragment)?.getCart()
            }
        }
    }

    override var containerId: Int = R.id.container

    var managerFragments: FragmentHelper? = null

    override fun initEventAndData(view: View) {
        managerFragments = FragmentHelper(this, true)
        requireView().findViewById<TabLayout>(R.id.tlCart).getTabAt(0)?.text = getStringMultiLanguage(R.string.cart_2)
        requireView().findViewById<TabLayout>(R.id.tlCart).getTabAt(1)?.text = getStringMultiLanguage(R.string.cart_3)
        // The listener is added before the starting tab is selected, so a change of selection
        // reaches showFragment. Tab positions 0 and 1 index the list returned by initFragment.
        requireView().findViewById<TabLayout>(R.id.tlCart).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                managerFragments!!.showFragment(tab?.position.value())
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Any product type other than 0 opens the second tab
        requireView().findViewById<TabLayout>(R.id.tlCart)
            .getTabAt(if (arguments?.getInt("type-product", 0).value() == 0) 0 else 1)?.select()

    }

    override fun setFragmentManager(): FragmentManager = childFragmentManager

    override fun initFragment(): ArrayList<BaseFragment> {
        val list = ArrayList<BaseFragment>()
        // Order matters here: index 0 holds the type-0 list and index 1 the type-2 list, matching
        // the tab positions.
        list.add(CartProductsFragment.newInstance(0))
        list.add(CartProductsFragment.newInstance(2))
        return list
    }

    /**
     * Inside CartActivity, the activity already owns the toolbar and its delete icon, so this
     * setup is skipped. Elsewhere, the inherited toolbar's ivDelete calls removeShop.
     */
    override fun setUpToolbar() {
        if (activity is CartActivity) return
        super.setUpToolbar()
        activityMe?.getToolbar()?.findViewById<View>(R.id.ivDelete)
            ?.setOnClickListener { removeShop() }
    }

    /**
     * Clears products only in the tab that is currently shown. Nothing happens before the helper
     * exists, or when the current fragment is not a CartProductsFragment.
     */
    fun removeShop() {
        (managerFragments?.currentFragment as? CartProductsFragment)?.removeAllProductInShop()
    }
}
