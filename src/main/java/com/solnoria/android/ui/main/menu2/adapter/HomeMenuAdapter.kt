/*
 * Shows the home menu as a RecyclerView of blocks and picks a layout for each item by whether it
 * carries an account balance. An item with no balance becomes a block that holds a nested
 * RecyclerView. That nested list is a two-column grid when gridMenu has entries, or a vertical
 * list when only listMenu does. An item with a balance becomes a cash-flow row that shows the
 * formatted amount. The single HomeMenuListener given to the constructor is passed to both nested
 * adapters and called by the cash-flow row, so all three kinds of click reach the same receiver.
 */
package com.solnoria.android.ui.main.menu2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.menu.HomeMenu
import solnoria.com.core_app.data.model.menu.Menu
import solnoria.com.core_app.data.model.menu.SubMenu
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toFormatCurrencyWithDot
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingItemDecoration
import com.solnoria.android.utils.toPx
import kotlinx.android.synthetic.main.menu_recyclerview.view.rvList

class HomeMenuAdapter(
    inflater: LayoutInflater,
    var listener: HomeMenuListener
) : BaseAdapter<HomeMenu, BaseHolder<HomeMenu>>(
    inflater
) {
    /**
     * These view type ids are returned by getItemViewType and matched in onCreateViewHolder, so
     * the two places must stay in sync.
     */
    companion object {
        private const val VIEW_TYPE__MENU = 0
        private const val VIEW_TYPE__CAST_FLOW = 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only the null check on accountBalance decides the type, so an item with both a balance
        // and menus is drawn as a cash-flow row and its menus are not shown.
        return if (getItem(position).accountBalance == null) VIEW_TYPE__MENU else VIEW_TYPE__CAST_FLOW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<HomeMenu> {
        return when (viewType) {
            VIEW_TYPE__MENU -> {
                val v = inflater.inflate(R.layout.menu_recyclerview, parent, false)
                HomeMenuBlockVH(v)
            }

            VIEW_TYPE__CAST_FLOW -> {
                val v = inflater.inflate(R.layout.layout_item_home_cash_flow, parent, false)
                CashFlowViewModel(v)
            }

            else -> {
                // Reached only if getItemViewType returns a value other than the two constants.
                throw IllegalArgumentException("Unsupported view type")
            }
        }
    }

    inner class HomeMenuBlockVH(itemView: View) :
        BaseHolder<HomeMenu>(itemView) {
        /**
         * There is one decoration instance per holder, so bind can remove it by reference before
         * adding it again.
         */
        private val itemDecoration = SpacingItemDecoration(12.toPx(), 2)
        /**
         * Each holder owns its nested adapters and keeps them across binds; when the holder is
         * recycled for another block, only their data source changes.
         */
        private var homeGridMenuAdapter: HomeGridMenuAdapter? = HomeGridMenuAdapter(LayoutInflater.from(itemView.context),listener)
        private var homeListMenuAdapter: HomeListMenuAdapter? = HomeListMenuAdapter(LayoutInflater.from(itemView.context),listener)

        override fun bind(data: HomeMenu, position: Int) {
            with(containerView!!) {
                // Removing the decoration first stops a recycled holder from gaining an extra copy
                // on every rebind in the grid branch, which would make the spacing grow.
                rvList.removeItemDecoration(itemDecoration)
                // The grid takes precedence, so when both gridMenu and listMenu have entries only
                // the grid is shown. When neither has entries, rvList keeps the layout manager,
                // adapter and data from its previous bind.
                if (data.gridMenu.isNotNullAndEmpty()) {
                    rvList.layoutManager = GridLayoutManager(this@HomeMenuBlockVH.itemView.context, 2)
                    rvList.adapter = homeGridMenuAdapter
                    rvList.addItemDecoration(itemDecoration)
                    // Nested scrolling is turned off so the inner list does not scroll on its own
                    // inside the outer list.
                    rvList.isNestedScrollingEnabled = false
                    homeGridMenuAdapter?.setDataSource(data.gridMenu.value())
                }else if (data.listMenu.isNotNullAndEmpty()){
                    rvList.layoutManager = LinearLayoutManager(this@HomeMenuBlockVH.itemView.context, RecyclerView.VERTICAL, false)
                    rvList.adapter = homeListMenuAdapter
                    rvList.isNestedScrollingEnabled = false
                    homeListMenuAdapter?.setDataSource(data.listMenu.value())
                    containerView!!.rvList.setBackgroundColor(ContextCompat.getColor(itemView.context,R.color.color_timeline_video_item))
                } else {}

            }
        }
    }



    inner class CashFlowViewModel(itemView: View) :
        BaseHolder<HomeMenu>(itemView) {

        init {
            itemView.setOnClickListener {
                // The item is looked up at click time through bindingAdapterPosition rather than
                // captured in bind, so the amount comes from the data currently at this row's
                // position.
                listener.onCashFlowClick(getItem(bindingAdapterPosition).accountBalance?.accountBalance.value())
            }
        }

        override fun bind(data: HomeMenu, position: Int) {
            itemView.findViewById<FontTextView>(R.id.tvCash).text =
                data.accountBalance?.accountBalance?.toFormatCurrencyWithDot()
            // The title is not read directly from resources; it is fetched from LanguageAppManager
            // using the resource string as the key.
            itemView.findViewById<FontTextView>(R.id.tvTitleCash).text = LanguageAppManager.getInstance()
                .getTextWithKey(R.string.menu_20.getString())
        }
    }

    interface HomeMenuListener {
        fun onMenuClick(menu: Menu)
        fun onSubMenuClick(subMenu: SubMenu)
        fun onCashFlowClick(amount: Long)
    }
}
