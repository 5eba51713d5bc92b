/*
 * Shows a paged list of shop brokers that the view model fetches. The list reloads from page one
 * on a delayed search, on a confirmed filter result and on swipe-to-refresh. The activity keeps a
 * single page counter: reload resets it to 1, each response that reports more data advances it,
 * and every request, including load-more and retry, sends its current value. The observer decides
 * whether a response replaces the list, empties it or is appended to it, according to the page
 * counter.
 */
package com.solnoria.android.broker.omnichannel_seller.active_store

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.data.model.broker.BrokerRole
import solnoria.com.core_app.data.model.broker.ShopBroker
import solnoria.com.core_app.ul.SearchView
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.R
import com.solnoria.android.broker.broker_management.filter.BrokerFilterActivity

class ActiveStoreActivity : BaseActivityViewModel<ActiveStoreViewModel>() {

    /**
     * Read from the intent, then forwarded both to the API request and to the filter screen.
     */
    private var appOwner: String? = null

    /**
     * Set from the filter screen's result. Its userId narrows the query, and null is passed when
     * no broker has been chosen.
     */
    private var parentBroker: Broker? = null

    /**
     * Forwarded to the API request. The filter screen is always sent RESOURCE_OPERATOR instead of
     * this value.
     */
    private var typeRole: String? = null

    private val toolbar_normal_new: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal_new)
    private val ivBack: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
    private val tvTitle: TextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)
    /**
     * The page that the next request will ask for. Only reload resets it, and only a response with
     * hasNext increments it.
     */
    private var page = 1
    private val sectionShopBroker: ListSection<ShopBroker> by lazy {
        ListSection<ShopBroker>()
    }
    /**
     * Shown only when the first page comes back with no data.
     */
    private val sectionEmpty: InfiniteEmpty by lazy {
        object : InfiniteEmpty() {

        }
    }
    private val sectionLoadMore: InfiniteLoadingHelper by lazy {
        object : InfiniteLoadingHelper(findViewById<RecyclerView>(R.id.rvShopBroker)) {
            /**
             * The helper's page argument is ignored. callAPI sends the field page, which the
             * observer has already advanced.
             */
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            override fun onTryAgain(className: String?) {
                callAPI()
            }
        }
    }

    override fun getToolbar(): ViewGroup = toolbar_normal_new

    /**
     * The extras are read before reload, so the first request already carries appOwner and
     * typeRole.
     */
    override fun init() {
        appOwner = intent.getStringExtra("bundle_app_owner")
        typeRole = intent.getStringExtra("bundle_type_role")
        setToolbar()
        setView()
        setRecyclerView()
        observe()
        reload()

    }

    private fun setToolbar() {
        ivBack.setOnClickListener {
            onBackPressed()
        }
        tvTitle.text = getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_store_1)
    }

    private fun setView() {
        // Each delayed search callback restarts the list from page 1 with the current search text.
        findViewById<SearchView>(R.id.searchView).setOnDelay(
            400L,
            { reload() }
        )
        findViewById<SearchView>(R.id.searchView).setFilterClick {
            val intent = Intent(this, BrokerFilterActivity::class.java)
                .putExtra("bundle_broker", parentBroker)
                .putExtra("bundle_type_role", BrokerRole.RESOURCE_OPERATOR.value)
                .putExtra("bundle_app_owner", appOwner)
            // Only a RESULT_OK result replaces parentBroker and reloads. A result without the
            // extra clears the parent filter.
            startActivityForResult(intent) {
                if (it.resultCode == Activity.RESULT_OK) {
                    parentBroker = it.data?.getParcelableExtra("bundle_broker")
                    reload()
                }
            }
        }
        findViewById<SwipeRefreshLayout>(R.id.srReload).setOnRefreshListener {
            reload()
        }
    }

    private fun observe() {
        viewModel.listShop.observe(this, Observer {
            // Example: page 1 returns 20 items with hasNext true, so the list is replaced, the
            // empty view is hidden, page becomes 2 and the loader row is shown. The next response
            // is appended, and if hasNext is false, page stays at 2 and the loader is hidden.
            if (page == 1 && it.hasData()) {
                sectionEmpty.showEmpty(false)
                sectionShopBroker.set(it.data)
            } else if (page == 1) {
                sectionShopBroker.clear()
                sectionEmpty.showEmpty(true)
            } else {
                sectionShopBroker.addAll(it.data.value())
            }
            val hasNext = it.hasNext()
            if (hasNext) {
                ++page
            }
            sectionLoadMore.showLoading(hasNext)
        })
    }

    private fun setRecyclerView() {
        findViewById<RecyclerView>(R.id.rvShopBroker).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvShopBroker).adapter = MultiViewAdapter().apply {
            // Tapping an item currently does nothing.
            registerItemBinders(ShopBrokerBinder(object : ShopBrokerClickListener {
                override fun onItemClick(item: ShopBroker) {
                }

            }))
            addSection(sectionShopBroker)
            setInfiniteEmpty(sectionEmpty)
            setInfiniteLoadingHelper(sectionLoadMore)
        }
    }


    /**
     * The load-more row is hidden before the request so that it reappears only when a response
     * reports another page.
     */
    private fun reload() {
        page = 1
        sectionLoadMore.showLoading(false)
        callAPI()
    }


    /**
     * Sends the current page, the search text, the parent broker's id (or null), appOwner and
     * typeRole.
     */
    private fun callAPI() {
        viewModel.getOperatorsShop(
            page,
            findViewById<SearchView>(R.id.searchView).getText(),

            parentBroker?.userId ,
            appOwner,
            typeRole
        )
    }

    /**
     * The swipe-refresh spinner doubles as the screen's loading indicator.
     */
    override fun showLoading() {
        findViewById<SwipeRefreshLayout>(R.id.srReload).isRefreshing = true
    }

    override fun hideLoading() {
        findViewById<SwipeRefreshLayout>(R.id.srReload).isRefreshing = false
    }

    override fun getClassViewModel() = ActiveStoreViewModel::class.java

    override fun getLayoutId() = R.layout.activity_broker_shop
}
