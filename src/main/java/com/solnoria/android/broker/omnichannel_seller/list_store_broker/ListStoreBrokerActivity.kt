/*
 * Shows a paged, searchable list of omnichannel-seller shops and lets the user pick one or several
 * of them to send goods to. On init the recycler view and click handlers are set up, the send
 * button starts disabled, the first page is requested through the view model, and its shop list is
 * observed. Each response either replaces the list (when `page` is 1), shows the empty state, or
 * appends to it, and `page` moves forward only while the server reports a next page. Row clicks
 * from `StoreBrokerBinder` add or remove user ids in `selectedIds`, which decides whether the send
 * button is enabled and is passed to the exchange-selection screen.
 */
package com.solnoria.android.broker.omnichannel_seller.list_store_broker

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BrokerConstant
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.broker.BrokerRole
import solnoria.com.core_app.data.model.broker.ShopBroker
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.R
import com.solnoria.android.broker.omnichannel_seller.list_exchange.ListExchangeActivity
import com.solnoria.android.broker.omnichannel_seller.select_exchanges.SelectExchangesActivity
import com.solnoria.android.broker.shop_management.BrokerShopViewModel
import com.solnoria.android.utils.toPx
import kotlinx.android.synthetic.main.activity_list_store.*

class ListStoreBrokerActivity : BaseActivityViewModel<BrokerShopViewModel>() {

    // Number of the next page to request. It is reset to 1 by a new search and raised by one after
    // each response that has a next page.
    private var page = 1
    private val toolbar_normal_new by bindView<ViewGroup>(R.id.toolbar_normal_new)
    private val sectionStore by lazy { ListSection<ShopBroker>() }
    private val sectionEmpty by lazy {
        object : InfiniteEmpty() {
        }
    }
    private val sectionLoadMore by lazy {
        object : InfiniteLoadingHelper(findViewById(R.id.rvStore) as RecyclerView) {
            /**
             * The helper's page argument is not used. `callAPI` reads the `page` field, which
             * `observe` has already moved forward.
             */
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            override fun onTryAgain(className: String) {
                callAPI()
            }

        }
    }
    // User ids of the checked shops, in the order they were checked, sent as the selected-shop
    // extra.
    private val selectedIds = ArrayList<Int>()

    override fun getClassViewModel(): Class<BrokerShopViewModel> {
        return BrokerShopViewModel::class.java
    }

    override fun getToolbar(): ViewGroup {
        return toolbar_normal_new
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_list_store
    }

    override fun init() {

        setRecyclerView()
        // Handlers are attached before `disable`, because `setOnClickListener` makes the view
        // clickable. Calling `disable` afterwards leaves the send button inert until a shop is
        // checked.
        event()
        disable(tvSendGoods as FontTextView)
        // The first request is sent before `observe`. LiveData still gives the latest value to an
        // observer once it becomes active.
        callAPI()
        observe()

    }

    private fun event() {

        findViewById<View>(com.solnoria.android.R.id.ivBack).setOpacityClick {
            onBackPressed()
        }
        findViewById<TextView>(com.solnoria.android.R.id.tvTitle).text = getStringFromAPI(
            solnoria.com.resources_app.R.string.broker_12,
            solnoria.com.resources_app.R.string.list_of_shops
        )

        (tvSendGoods as FontTextView).setOnClickListener {
            navigateSelectExchange()
        }

        (edtSearch as FontEditText).addOnChangeDelay(800) {
            // After 800 ms without typing, the list goes back to page 1. The next response then
            // replaces the rows instead of appending to them.
            page = 1
            callAPI()
        }

    }

    private fun setRecyclerView() {

        rvStore.layoutManager = LinearLayoutManager(this)
        val adapter = MultiViewAdapter()
        adapter.registerItemBinders(StoreBrokerBinder(object : StoreBrokerBinder.ClickListener {
            override fun sendGoods(shop: ShopBroker) {
                // Sending from a single row replaces the whole selection with that one shop's id.
                selectedIds.clear()
                selectedIds.add(shop.userId.value())
                navigateSelectExchange()
            }

            override fun unSelectShop(shop: ShopBroker) {
                selectedIds.remove(shop.userId.value())
                setEnableButtonSendGoods()
            }

            override fun selectShop(shop: ShopBroker) {
                selectedIds.add(shop.userId.value())
                setEnableButtonSendGoods()
            }

            override fun showExchangeSelling(shop: ShopBroker) {
                val intent = Intent(this@ListStoreBrokerActivity, ListExchangeActivity::class.java)
                intent.putExtra("bundle_exchange_selling", shop)
                intent.putExtra("bundle_type_role", BrokerRole.OMNICHANNEL_SELLER.value)
                startActivity(intent)
            }

        }))
        adapter.addSection(sectionStore)
        adapter.setInfiniteEmpty(sectionEmpty)
        adapter.setInfiniteLoadingHelper(sectionLoadMore)
        // Multiple selection lets several rows be toggled at once through `toggleItemSelection` in
        // the binder.
        adapter.setSelectionMode(Mode.MULTIPLE)
        rvStore.adapter = adapter

    }

    private fun observe() {
        viewModel.listShop.observe(this) {
            // For example, a first-page response with two shops and a next page fills the list,
            // sets `page` to 2 and keeps the loader visible. The following load then takes the
            // append branch.
            if (page == 1 && it.hasData()) {
                sectionEmpty.showEmpty(false)
                sectionStore.set(it.data)
            } else if (page == 1) {
                sectionStore.clear()
                sectionEmpty.showEmpty(true)
            } else {
                // Later pages are appended. A null data list becomes whatever `value()` gives for
                // it.
                sectionStore.addAll(it.data.value())

            }
            val hasNext = it.hasNext()
            if (hasNext) {
                page++
            }
            // Hiding the loader when there is no next page stops further `onLoadNextPage` calls.
            sectionLoadMore.showLoading(hasNext)
        }

    }

     fun callAPI() {
        // The search box text is sent as typed. An empty box sends an empty string.
        viewModel.getOperatorsShop(
            page,
            edtSearch.text.toString(),
            null,
            null,
            BrokerConstant.ROLE.OMNICHANNEL_SELLER.value
        )
    }

    // Gray rounded background with dark text, and the view no longer reacts to clicks.
    private fun disable(tv: TextView) {
        tv.background = DrawableUtils.getShapeDrawableColor(
            getColor(com.solnoria.android.R.color.gray_42),
            8.toPx()
        )
        tv.setTextColor(getColor(com.solnoria.android.R.color.primary_color_dark))
        tv.isClickable = false

    }

    private fun enable(tv: TextView) {
        tv.background = DrawableUtils.getShapeDrawableColor(
            getColor(com.solnoria.android.R.color.theme_primary),
            8.toPx()
        )
        tv.setTextColor(getColor(com.solnoria.android.R.color.white))
        tv.isClickable = true

    }

    // Runs after every check or uncheck, so the button state follows whether `selectedIds` is
    // empty.
    private fun setEnableButtonSendGoods() {
        if (selectedIds.isEmpty()) {
            disable(tvSendGoods as FontTextView)
        } else {
            enable(tvSendGoods as FontTextView)
        }
    }

    private fun navigateSelectExchange() {
        startActivity(
            Intent(
                this,
                SelectExchangesActivity::class.java
            ).putIntegerArrayListExtra("bundle_selected_shop_id", selectedIds)
        )
    }
}
