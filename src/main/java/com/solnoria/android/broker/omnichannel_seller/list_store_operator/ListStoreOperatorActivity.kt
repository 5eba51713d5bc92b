/*
 * Shows a paged, searchable list of shop brokers, loaded through OperatorStoreViewModel and shown
 * in a MultiViewAdapter. init reads the intent extras, wires the views, observes listShop and then
 * calls reload. The searchView delay callback, a successful filter result and pull-to-refresh all
 * call reload, which resets page to 1 and requests again. The load-more helper calls callAPI with
 * the current page. The observer replaces or appends rows and advances page, so page is shared
 * state between it and every request. Tapping a row opens ListExchangeActivity for that shop.
 */
package com.solnoria.android.broker.omnichannel_seller.list_store_operator

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.data.model.broker.BrokerRole
import solnoria.com.core_app.data.model.broker.ShopBroker
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import com.solnoria.android.broker.R
import com.solnoria.android.broker.broker_management.filter.BrokerFilterActivity
import com.solnoria.android.broker.omnichannel_seller.list_exchange.ListExchangeActivity
import kotlinx.android.synthetic.main.activity_broker_shop.*

class ListStoreOperatorActivity : BaseActivityViewModel<OperatorStoreViewModel>() {
    private val toolbar_normal_new: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal_new)
    private val ivBack: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
    private val tvTitle: TextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)

    // Filter
    var parentBroker: Broker? = null
    // Read from intent extras in init and passed unchanged to every request; null when the extra
    // is missing.
    private var appOwner: String? = null
    private var typeRole: String? = null

    // Page sent by the next callAPI call. Only reload sets it back to 1, and only the observer
    // moves it forward, when a response reports a next page.
    private var page = 1
    private val sectionShopBroker: ListSection<ShopBroker> by lazy {
        ListSection<ShopBroker>()
    }
    private val sectionEmpty: InfiniteEmpty by lazy {
        object : InfiniteEmpty() {}
    }
    private val sectionLoadMore by lazy {
        // Both callbacks ignore their arguments and call callAPI, so they request whatever page
        // the observer last stored.
        object : InfiniteLoadingHelper(rvShopBroker) {
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            override fun onTryAgain(className: String) {
                callAPI()
            }
        }
    }


    // The extras must be read before reload, because callAPI uses them. The adapter and observer
    // are also set up before the first request so that its response has somewhere to go.
    override fun init() {
        appOwner = intent.getStringExtra("bundle_app_owner")
        typeRole = intent.getStringExtra("bundle_type_role")
        setToolbar()
        setView()
        setRecyclerView()
        observe()
        reload()
    }

    override fun getClassViewModel(): Class<OperatorStoreViewModel> {
        return OperatorStoreViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_broker_shop
    }

    override fun getToolbar(): ViewGroup {
        return toolbar_normal_new
    }

    private fun setToolbar() {
        ivBack.setOnClickListener { onBackPressed() }
        tvTitle.text = solnoria.com.resources_app.R.string.broker_store_1.getStringMultiLanguage()
    }

    private fun setView() {
        searchView.setOnDelay(400) {
            reload()
        }
        searchView.setFilterClick {
            // Opens the filter with the current parentBroker and the resource-operator role. The
            // trailing lambda handles the result.
            startActivityForResult(Intent(
                    this, BrokerFilterActivity::class.java
            ).putExtra("bundle_broker", parentBroker)
                    .putExtra("bundle_type_role", BrokerRole.RESOURCE_OPERATOR.value))

            {
                // Any other result code keeps the previous filter. On RESULT_OK, parentBroker
                // becomes whatever the filter returns, which may be null, and the list restarts.
                if (it.resultCode == Activity.RESULT_OK) {
                    parentBroker = it.data?.getParcelableExtra<Broker?>("bundle_broker")
                    reload()
                }
            }
        }
        srReload.setOnRefreshListener {
            reload()
        }
    }

    private fun observe() {
        viewModel.listShop.observe(this, Observer {
            // Page 1 with data replaces the section and hides the empty view. Page 1 without data
            // clears the rows and shows the empty view. Later pages only append, and value() is
            // applied to the data first.
            if (page == 1 && it.hasData()) {
                sectionEmpty.showEmpty(false) // <=> showHasData
                sectionShopBroker.set(it.data)
            } else if (page == 1) {
                sectionShopBroker.clear()
                sectionEmpty.showEmpty(true) // <=> showEmptyData
            } else {
                sectionShopBroker.addAll(it.data.value())
            }
            // Example: after page 1 comes back with hasNext true, page becomes 2 and the footer
            // shows, so the next load asks for page 2. When hasNext is false, page stays put and
            // the footer hides.
            val hasNext = it.hasNext()
            if (hasNext) page++
            sectionLoadMore.showLoading(hasNext)
        })
    }

    private fun setRecyclerView() {
        rvShopBroker.layoutManager = LinearLayoutManager(this)

        rvShopBroker.adapter = MultiViewAdapter().apply {
            registerItemBinders(
                    StoreOperatorBinder(
                            object : ShopBrokerClickListener {
                                override fun onItemClick(shop: ShopBroker) {
                                    // Builds the title from an API string, replacing the
                                    // solnoria_key_0 key with shop.totalAppOwner, or 0 when that
                                    // is null.
                                    val title = replaceKeyContent(
                                            getStringFromAPI(
                                                    solnoria.com.resources_app.R.string.broker_72,
                                                    solnoria.com.resources_app.R.string.title_count_exchange_selling
                                            ),
                                            getString(com.solnoria.android.R.string.solnoria_key_0) to "${shop.totalAppOwner ?: 0}"
                                    )
                                    val intent = Intent(this@ListStoreOperatorActivity, ListExchangeActivity::class.java)
                                    intent.putExtra("title", title)
                                    intent.putExtra("bundle_exchange_selling", shop)
                                    intent.putExtra("bundle_type_role", BrokerRole.RESOURCE_OPERATOR.value)
                                    startActivity(intent)
                                }
                            })
            )
            // The rows section, the empty view and the load-more footer are all registered on the
            // same adapter that holds the binder.
            addSection(sectionShopBroker)
            setInfiniteEmpty(sectionEmpty)
            setInfiniteLoadingHelper(sectionLoadMore)
        }
    }

    // The footer is hidden until the page-1 response decides again whether more pages exist.
    fun reload() {
        page = 1
        sectionLoadMore.showLoading(false)
        callAPI()
    }

    fun callAPI() {
        // parentId is the filtered broker's userId, or null when no filter has been chosen.
        viewModel.getOperatorsShop(page, searchView.getText(), parentId = parentBroker?.userId, appOwnerId = appOwner, typeRole = typeRole)
    }

    // The refresh spinner stands for both showLoading and hideLoading.
    override fun showLoading() {
        srReload.isRefreshing = true
    }

    override fun hideLoading() {
        srReload.isRefreshing = false
    }

}
