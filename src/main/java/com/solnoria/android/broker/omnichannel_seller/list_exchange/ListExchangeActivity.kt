/*
 * Shows a paged, searchable list of brokers for one shop, loaded through OperatorStoreViewModel.
 * init reads the shop, role and title from the intent, builds the list, wires the controls,
 * subscribes to results and requests the first page. Every result on viewModel.brokers is either
 * placed in the list or appended to it, depending on the shared page counter. The observer
 * advances that counter. A search edit resets it to 1, so the next result replaces the list
 * instead of extending it.
 */
package com.solnoria.android.broker.omnichannel_seller.list_exchange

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
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.data.model.broker.ShopBroker
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.R
import com.solnoria.android.broker.omnichannel_seller.list_store_operator.OperatorStoreViewModel

class ListExchangeActivity : BaseActivityViewModel<OperatorStoreViewModel>() {

    private val toolbarNormalNew by bindView<ViewGroup>(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal_new)
    private lateinit var shop: ShopBroker
    private var titleScreen: String? = null
    private var brokerRole: String? = null
    /**
     * Next page to request. It starts at 1 and only the observer moves it forward, when a response
     * reports more data.
     */
    private var page = 1

    override fun getToolbar(): ViewGroup? {
        return toolbarNormalNew
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_selling
    }

    override fun getClassViewModel(): Class<OperatorStoreViewModel> {
        return OperatorStoreViewModel::class.java
    }

    override fun init() {
        // Falls back to an empty ShopBroker so that shop is always initialized before callAPI
        // reads its userId.
        shop = intent.getParcelableExtra("bundle_exchange_selling") ?: ShopBroker()
        brokerRole = intent.getStringExtra("bundle_type_role")
        titleScreen = (intent.getStringExtra("title") ?: "")
        // The list is set up before the first request so that results have sections to land in.
        setRecyclerView()
        event()
        observe()
        callAPI()
    }

    private fun event() {
        findViewById<View>(solnoria.com.splitapp.ktshanoi.R.id.ivBack).setOpacityClick{
            onBackPressed()
        }
        val tvTitle = findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)
        // When the title extra is missing or empty, the shop name is shown instead.
        if (titleScreen.isNotNullAndEmpty())
            tvTitle.text = titleScreen
        else
            tvTitle.text = shop.shopName
        // Waits 400 ms after typing stops, then restarts from page 1 so the observer replaces the
        // old results.
        findViewById<FontEditText>(R.id.edtSearch).addOnChangeDelay(400) {
            page = 1
            callAPI()
        }
    }

    private val sectionStore by lazy { ListSection<Broker>() }

    @Suppress("SpellCheckingInspection")
    private val sectionEmpty by lazy {
        object : InfiniteEmpty() {}
    }

    private val sectionLoadMore by lazy {
        object : InfiniteLoadingHelper(findViewById<RecyclerView>(R.id.rvExchange)) {
            /**
             * The helper's page argument is ignored; callAPI sends the activity's own page
             * counter.
             */
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            /**
             * Retrying resends the current page unchanged.
             */
            override fun onTryAgain(className: String?) {
                callAPI()
            }
        }
    }

    private fun setRecyclerView() {
        findViewById<RecyclerView>(R.id.rvExchange).apply {
            layoutManager = LinearLayoutManager(this@ListExchangeActivity)
            adapter = MultiViewAdapter().apply {
                registerItemBinders(ExchangeBinder(brokerRole))
                addSection(sectionStore)
                setInfiniteLoadingHelper(sectionLoadMore)
                setInfiniteEmpty(sectionEmpty)
                // Lets the adapter hold several selected rows at once.
                setSelectionMode(Mode.MULTIPLE)
            }
        }
    }

    private fun observe() {
        viewModel.brokers.observe(this) {
            // On page 1, a result with data replaces the list and hides the empty view; a result
            // without data clears the list and shows it. On any later page, the result is
            // appended.
            if (page == 1 && it.hasData()) {
                sectionEmpty.showEmpty(false)
                sectionStore.set(it.data.value())
            } else if (page == 1) {
                sectionEmpty.showEmpty(true)
                sectionStore.clear()
            } else sectionStore.addAll(it.data.value())
            // For example, if page 1 reports more data, page becomes 2 and the loading footer
            // stays visible, so scrolling requests page 2. If there is no more data, the footer is
            // hidden and page is left as it is.
            val hasNext = it.hasNext()
            if (hasNext) page++
            sectionLoadMore.showLoading(hasNext)
        }
    }

    /**
     * Reads the search text at call time, so loading more pages keeps the current filter.
     */
    private fun callAPI() {
        viewModel.getAppChildOperators(
            shop.userId,
            BrokerConstant.ROLE.SHOP.value,
            findViewById<FontEditText>(R.id.edtSearch).text.toString(),
            brokerRole,
            page
        )
    }

}
