/*
 * Shows an order service row as a two-tab pager, with an active-code fragment at index 0 and a
 * QR-code fragment at index 1, titled by a TabLayoutMediator. bindViewHolder wires each pager
 * once. The nested PagerAdapter builds both fragments up front, and their callbacks report their
 * tab index through the binder's listener.
 */
package com.solnoria.android.ui.order_details.binder.service

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.OrderService
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.R
import com.solnoria.android.ui.order_details.view.ActiveCodeFragment
import com.solnoria.android.ui.order_details.view.QRCodeFragment
import com.solnoria.android.ui.shop_backend.order_detail.OrderDetailViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ItemUseServiceBinder(private val activity: BaseActivity) : ItemBinder<OrderService, ItemViewHolder<OrderService>>() {

    /**
     * Read only when a fragment callback fires, so it can be set after binding; while it is null,
     * those callbacks do nothing.
     */
    private var listener: ClickItemListener? = null

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<OrderService> {
        val view = inflate(parent, R.layout.item_use_service)
        return ItemViewHolder<OrderService>(view)
    }

    override fun bindViewHolder(holder: ItemViewHolder<OrderService>?, item: OrderService?) {
        if (holder == null || item == null) return
        // Each pager gets its own PagerAdapter and tab mediator on its first bind only.
        val viewPager = holder.containerView?.findViewById<ViewPager2>(R.id.vpService)!!
        // A pager that already has an adapter is left as it is, so rebinding a recycled holder to
        // another item changes neither the tabs nor the fragments.
        if (viewPager.adapter != null) return
        viewPager.adapter = PagerAdapter(activity as FragmentActivity)
        // Titles follow the fragment order in PagerAdapter: position 0 gets the active-code text
        // and position 1 the QR-code text.
        val listTitle = listOf(getStringFromAPI(R.string.shop_management_order_detail_106, R.string.active_code),
                getStringFromAPI(R.string.shop_management_order_detail_107, R.string.qr_code))
        // autoRefresh is false, so the tabs are not rebuilt when the adapter reports changes;
        // smoothScroll is true, so tapping a tab animates the page change.
        TabLayoutMediator(holder.containerView?.findViewById<TabLayout>(R.id.tlService)!!,
                holder.containerView?.findViewById<ViewPager2>(R.id.vpService)!!, false, true) { tab, position ->
            tab.text = listTitle[position]
        }.attach()
    }

    override fun canBindData(item: Any): Boolean = item is OrderService

    fun setClickListener(listener: ClickItemListener) {
        this.listener = listener
    }

    inner class PagerAdapter(activity: androidx.fragment.app.FragmentActivity) :
            FragmentStateAdapter(activity) {

        /**
         * Both fragments are created once per adapter, and createFragment hands back these same
         * instances rather than new ones.
         */
        private var fragments: List<BaseFragmentViewModel<OrderDetailViewModel>> = listOf(ActiveCodeFragment.newInstance(activity as BaseActivity) {
            listener?.clickUseService(0)
        }, QRCodeFragment.newInstance {
            listener?.clickUseService(1)
        })

        fun getFragment(position: Int): Fragment = fragments[position]

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment = fragments[position]
    }

    interface ClickItemListener {

        fun clickUseService(indexTab: Int)
    }
}
