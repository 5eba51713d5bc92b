/*
 * Hosts the affiliate store tabs in a child container and switches between them by position.
 * initFragment builds the page list, whose first entry depends on the current affiliate type.
 * fragmentHelper, created in initEventAndData, shows a page by index when showTabAt is called or a
 * CheckItem is clicked.
 */
package com.solnoria.android.affiliate.distributor.tab_store

import android.view.View
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import com.solnoria.android.Solnoria
import com.solnoria.android.affiliate.R
import java.util.ArrayList

class StoreAffFragment : BaseFragment(), FragmentHelper.FragmentAction,
    BaseListener.ItemClick<CheckItem> {

    override var containerId = R.id.frameLayout
    private lateinit var fragmentHelper: FragmentHelper

    override fun getLayoutId(): Int {
        return R.layout.fragment_store_aff
    }

    /**
     * Positions shift with the type: for type 1 the list is the Solnoria store, then the business
     * store, so position 1 is the business tab. For any other type, or when affUser is null, the
     * business store alone sits at position 0.
     */
    override fun initFragment(): ArrayList<BaseFragment> {
        val mListFragmentDistributorProfile = ArrayList<BaseFragment>()
        val typeAff = Solnoria.getInstance().affUser?.type_affiliate
        // The Solnoria store tab is only shown for affiliate type 1
        if (typeAff == 1)
            mListFragmentDistributorProfile.add(StoreSolnoriaFragment.newInstance())
        mListFragmentDistributorProfile.add(StoreBusinessFragment.newsInstance())
        return mListFragmentDistributorProfile
    }

    override fun setFragmentManager(): FragmentManager {
        return childFragmentManager
    }

    override fun initEventAndData(view: View) {
        fragmentHelper = FragmentHelper(this, true)
    }

    companion object {

        fun newInstance() = StoreAffFragment()
    }

    fun showTabAt(position: Int) {
        fragmentHelper.showFragment(position);
    }

    /**
     * Only the click's position is used; the CheckItem itself is ignored.
     */
    override fun onItemClick(data: CheckItem, position: Int) {
        fragmentHelper.showFragment(position);
    }

    override fun onDestroy() {
        super.onDestroy()
        fragmentHelper.remove()
    }
}
