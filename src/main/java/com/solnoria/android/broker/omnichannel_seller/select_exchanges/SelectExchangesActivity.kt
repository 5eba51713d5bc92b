/*
 * Shows a paged, searchable list of exchanges (ItemEcommerce) for consigning goods, with a
 * horizontal strip above it showing the exchanges the user has chosen. init reads the shop IDs
 * from the intent, wires the click and search events, builds both adapters, starts observing the
 * view model's consignEcommerce results and then requests page 1. Selection is tracked in four
 * places at once: map keyed by userId, selectUserIds, draftSelected and sectionSelected. The add
 * and remove helpers change all four together, and each first-page response rebuilds map and
 * selectUserIds from sectionSelected. Done sends the shop IDs and selected user IDs to the view
 * model.
 */
package com.solnoria.android.broker.omnichannel_seller.select_exchanges

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.cash_flow.ItemEcommerce
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.resources_app.R.string.solnoria_key_0
import solnoria.com.resources_app.R.string.broker_47
import solnoria.com.resources_app.R.string.broker_48
import solnoria.com.resources_app.R.string.broker_79
import solnoria.com.resources_app.R.string.choose_exchange_consign_goods
import solnoria.com.resources_app.R.string.choose_exchange_consign_goods_success
import solnoria.com.resources_app.R.string.select_number_exchange

import com.solnoria.android.broker.R
import com.solnoria.android.broker.shop_management.BrokerShopViewModel

import kotlinx.android.synthetic.main.activity_select_exchanges.*

class SelectExchangesActivity : BaseActivityViewModel<BrokerShopViewModel>() {
    override fun getClassViewModel() = BrokerShopViewModel::class.java
    override fun getLayoutId() = R.layout.activity_select_exchanges
    // Next page to request: reset to 1 by a search and raised in observe only when the response
    // reports another page.
    private var page = 1
    private lateinit var binderExchange: SelectableExchangeBinder
    private lateinit var binderSelected: SelectedExchangeBinder
    // Lookup of currently selected items by userId, used to decide whether a tap in the list adds
    // or removes an item.
    private val map: HashMap<Int, ItemEcommerce> = hashMapOf()
    // Filled from the first-page response.
    var limitEcommerce = 0
    override fun getToolbar(): ViewGroup? = toolbarNormalNew
    private val toolbarNormalNew: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal_new)

    override fun init() {
        // Must run before callAPI, since callAPI reads the lateinit selectShopIds and would throw
        // if it were unset.
        selectShopIds = intent.getIntegerArrayListExtra("bundle_selected_shop_id").value()
        event()
        setRecyclerView()
        // Observing is set up before the first request so that page 1's response is handled.
        observe()
        callAPI()
    }

    private fun event() {
        findViewById<View>(solnoria.com.splitapp.ktshanoi.R.id.ivBack).setOpacityClick { onBackPressed() }
        findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvTitle).text =
            getStringFromAPI(broker_47, choose_exchange_consign_goods)
        tvDone.setOnClickListener {
            // The trailing lambda shows a toast and closes the screen 500 ms later.
            viewModel.chooseEcommerceConsign(selectShopIds, selectUserIds) {
                Toast.makeText(
                    this,
                    getStringFromAPI(broker_79, choose_exchange_consign_goods_success),
                    Toast.LENGTH_SHORT
                ).show()
                delay(500) {
                    finish()
                }
            }
        }
        // Search is debounced by 800 ms, and resetting page to 1 makes observe replace the list
        // instead of appending to it.
        edtSearch.addOnChangeDelay(delay = 800L, onDelay = {
            page = 1
            callAPI()
        })
    }

    // region RecylerView
    private fun setRecyclerView() {
        binderExchange = SelectableExchangeBinder(this) { component, position ->
            sectionExchanges.toggleItemSelection(position)
            if (map.containsKey(component.userId)) {
                // Passes false, so the binder's own count is not decremented here; only removal
                // from the strip passes true.
                removeItemEcommerce(component, false)
                setVisibleListSelected()
            } else {
                addItemEcommerce(component)
                setVisibleListSelected()
            }
        }
        binderSelected = SelectedExchangeBinder { itemServer ->
            removeItemEcommerce(itemServer, true)
            setVisibleListSelected()
            // Finds every row in the main list with the same userId and toggles it, so the list
            // row is deselected when its chip is removed; errors are only printed, and the
            // subscription is held by the view model's disposable.
            viewModel.compositeDisposable.add(sectionExchanges.dataList.searchAllIndex { it.userId == itemServer.userId }
                .subscribe({ index ->
                    sectionExchanges.toggleItemSelection(index)
                }, { error ->
                    error.printStackTrace()
                }))
        }
        rvExchanges.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MultiViewAdapter().apply {
                // Allows several exchange rows to be selected at once.
                setSelectionMode(Mode.MULTIPLE)
                registerItemBinders(binderExchange)
                addSection(sectionExchanges)
                setInfiniteEmpty(sectionEmpty)
                setInfiniteLoadingHelper(sectionLoadMore)
            }
        }
        rvSelected.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = MultiViewAdapter().apply {
                registerItemBinders(binderSelected)
                addSection(sectionSelected)
            }
        }
    }

    // Items the user picked on this screen, kept so that updateDataSelected can append them again
    // after the server's selected list replaces sectionSelected.
    private var draftSelected: ArrayList<ItemEcommerce> = arrayListOf()
    private fun addItemEcommerce(component: ItemEcommerce) {
        map[component.userId.value()] = component
        sectionSelected.add(component)
        draftSelected.add(component)
        selectUserIds.add(component.userId.value())
    }

    private fun removeItemEcommerce(component: ItemEcommerce, reduceCount: Boolean = false) {
        // Falls back to the passed item when map has no entry for its userId.
        val selected = map.remove(component.userId) ?: component
        sectionSelected.remove(selected)
        draftSelected.remove(selected)
        selectUserIds.remove(component.userId.value())
        if (reduceCount) binderExchange.removeItemEcommerce()
    }

    private fun setVisibleListSelected() {
        if (sectionSelected.dataList.isEmpty()) {
            rvSelected.gone()
            tvSelectedCount.gone()
        } else {
            rvSelected.visible()
            tvSelectedCount.visible()
            // Fills the solnoria_key_0 placeholder with the strip's size, for example 3 chosen
            // items give "3".
            tvSelectedCount.text = getStringFromAPI(
                broker_48, select_number_exchange
            ).replaceKeyContent(
                getString(solnoria_key_0) to sectionSelected.size().toString()
            )
        }
    }


    // endregion RecylerView

    // region Section
    private lateinit var selectShopIds: List<Int>
    private var selectUserIds: ArrayList<Int> = arrayListOf()
    val sectionSelected by lazy { ListSection<ItemEcommerce>() }
    private val sectionExchanges by lazy { ListSection<ItemEcommerce>() }
    private val sectionEmpty by lazy { EmptySection() }
    private val sectionLoadMore by lazy { LoadMoreSection(rvExchanges) }

    // Both the next-page request and the retry call callAPI with the current page.
    private inner class LoadMoreSection(view: View) : InfiniteLoadingHelper(view as RecyclerView) {
        override fun onLoadNextPage(position: Int) {
            callAPI()
        }

        override fun onTryAgain(tag: String?) {
            callAPI()
        }
    }

    class EmptySection : InfiniteEmpty() {
    }
    // endregion


    // region API & Response

    private fun observe() {
        viewModel.consignEcommerce.observe(this) { response ->
            if (page == 1 && response.hasData()) {
                sectionEmpty.showEmpty(false)
                sectionExchanges.set(response.data)
                limitEcommerce = response.limitEcommerce.value()
                if (response.hasDataSelected()) {
                    val dataSelected = response.dataServerSelected.value()
                    dataSelected.forEach { it.selectedServer = true }
                    updateDataSelected(dataSelected)
                }
            } else if (page == 1) {
                sectionExchanges.clear()
                sectionSelected.clear()
                val dataSelected = response.dataServerSelected.value()
                dataSelected.forEach { it.selectedServer = true }
                updateDataSelected(dataSelected)
                sectionEmpty.showEmpty(true)
            } else sectionExchanges.addAll(response.data.value())
            response.hasNext().let {
                // page advances only when more data exists, and the loading row is shown only in
                // that case.
                if (it) page++
                sectionLoadMore.showLoading(it)
            }
        }
    }

    private fun updateDataSelected(dataSelected: List<ItemEcommerce>) {
        sectionSelected.set(dataSelected)
        // For example, 2 server-selected items plus 1 draft item give a strip of 3, and the binder
        // is told 3.
        sectionSelected.addAll(draftSelected)
        binderExchange.selectItemEcommerce(sectionSelected.size())
        setVisibleListSelected()
        rvExchanges.scrollToPosition(0)
        // map and selectUserIds are rebuilt from the strip so that all selection state matches
        // what is shown.
        map.clear()
        selectUserIds.clear()
        sectionSelected.dataList.forEach {
            map[it.userId.value()] = it
            selectUserIds.add(it.userId.value())
        }
    }

    // Requests the current page for the search text and shop IDs; the result arrives through
    // consignEcommerce in observe.
    fun callAPI() =
        viewModel.getListEcommerceConsign(page, edtSearch.text.toString(), selectShopIds)
    // endregion
}
