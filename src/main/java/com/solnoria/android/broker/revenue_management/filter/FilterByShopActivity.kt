/*
 * Lets the user pick one shop or one broker as a filter and hands the choice back to the calling
 * screen. The "type" extra sets the mode: 1 means shops, any other value means brokers. The
 * toolbar, title, shared list, result key and API call all follow that mode. The view model's
 * paged LiveData fills the visible section, and loading more pages relies on the shared page
 * counter. Tapping a row updates selectedShop or selectedBroker and the label; accept returns that
 * value under the same extra key it was read from.
 */
package com.solnoria.android.broker.revenue_management.filter

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.data.model.broker.ShopBroker
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.broker.R
import com.solnoria.android.broker.revenue_management.SelectBrokerBinder
import com.solnoria.android.broker.revenue_management.SelectShopBinder
import com.solnoria.android.broker.shop_management.BrokerShopViewModel
import com.solnoria.android.utils.searchAllIndex
import com.solnoria.android.utils.toPx
import solnoria.com.resources_app.R as ResourcesR
import solnoria.com.splitapp.ktshanoi.R as AppR

class FilterByShopActivity : BaseActivityViewModel<BrokerShopViewModel>() {
    private val toolbarNormalNew: ViewGroup by bindView(AppR.id.toolbar_normal_new)
    private val ivBack: View by bindView(AppR.id.ivBack)
    private val tvTitle: TextView by bindView(AppR.id.tvTitle)
    override fun getToolbar(): ViewGroup = toolbarNormalNew

    var selectedBroker: Broker? = null
    private val bgReject: Drawable by lazy { DrawableUtils.getShapeDrawableColor(getColor(ResourcesR.color.color_ECEDEF), 6.toPx()) }
    private val bgAccept: Drawable by lazy { DrawableUtils.getShapeDrawableColor(getColor(ResourcesR.color.theme_primary), 6.toPx()) }
    private var brokerShopType: Int? = null
    private var brokerRole: String? = null
    private val brokerOwnerId = Solnoria.getInstance().getBrokerOwnerId()
    private var appOwner: String? = null
    var selectedShop: ShopBroker? = null

    /**
     * The label is filled before any data loads, so an incoming selection shows at once. The
     * sections are attached and the observers registered before callAPI, so the first page has
     * somewhere to go.
     */
    override fun init() {
        brokerShopType = intent.getIntExtra("type", 0)
        brokerRole = intent.getStringExtra("bundle_type_role")
        appOwner = intent.getStringExtra("bundle_app_owner")
        selectedShop = intent.getParcelableExtra<ShopBroker>("shop")
        selectedBroker = intent.getParcelableExtra<Broker>("bundle_broker")

        setToolbar()
        updateSelectedItem()
        setView()
        setRecyclerView()
        observe()
        callAPI()
    }

    private fun setToolbar() {
        ivBack.setOnClickListener { onBackPressed() }
        // A type of 1 gets the shop title (broker_income_6); every other type gets
        // broker_income_10.
        tvTitle.text = value(if (brokerShopType == 1) getStringMultiLanguage(ResourcesR.string.broker_income_6) else getStringMultiLanguage(ResourcesR.string.broker_income_10))
    }

    private fun setView() {
        findViewById<FontTextView>(R.id.tvAccept).let {
            it.background = bgAccept
            it.setOnClickListener {
                if (brokerShopType == 1) {
                    // The key matches the one read in init, so the caller can feed the last result
                    // back in. If nothing was picked, the extra holds null.
                    setResult(Activity.RESULT_OK, Intent().putExtra("shop", selectedShop as Parcelable?))
                } else {
                    setResult(Activity.RESULT_OK, Intent().putExtra("bundle_broker", selectedBroker as Parcelable?))
                }
                // Reject only goes back and sets no result, so the caller sees the platform
                // default, RESULT_CANCELED.
                onBackPressed()
            }
        }
        findViewById<FontTextView>(R.id.tvReject).let {
            it.background = bgReject
            it.setOnClickListener { onBackPressed() }
        }
    }

    private fun setRecyclerView() {
        findViewById<RecyclerView>(R.id.rvShop).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MultiViewAdapter().apply {
                // Single mode lets only one row stay selected, so a new tap replaces the earlier
                // highlight.
                setSelectionMode(Mode.SINGLE)
                registerItemBinders(
                    SelectShopBinder { shop ->
                        selectedShop = shop
                        updateSelectedItem()
                    }
                )
                registerItemBinders(
                    SelectBrokerBinder { broker ->
                        selectedBroker = broker
                        updateSelectedItem()
                    }
                )
                // Both sections are always added; the line after the apply block hides the one the
                // current mode does not use.
                addSection(sectionShop)
                addSection(sectionBroker)
                setInfiniteEmpty(sectionEmpty)
                setInfiniteLoadingHelper(sectionLoadMore)
            }
        }
        // The unused section is hidden rather than left out, so both binders and sections keep the
        // same adapter layout in either mode.
        if (brokerShopType == 1) sectionBroker.hideSection() else sectionShop.hideSection()
    }

    private val sectionShop: ListSection<ShopBroker> by lazy { ListSection() }
    private val sectionBroker: ListSection<Broker> by lazy { ListSection() }
    private val sectionEmpty by lazy {
        object : InfiniteEmpty() {}
    }
    private val sectionLoadMore: InfiniteLoadingHelper by lazy {
        object : InfiniteLoadingHelper(findViewById<RecyclerView>(R.id.rvShop)) {
            /**
             * The adapter's page argument is ignored; callAPI reads the activity's own page field,
             * which the observers advance.
             */
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            /**
             * Retry calls the same page again, because page only grows after a successful response
             * that has a next page.
             */
            override fun onTryAgain(className: String) {
                callAPI()
            }
        }
    }
    /**
     * One counter serves whichever list is active. It starts at 1 and only the observers change
     * it.
     */
    private var page = 1

    fun callAPI() {
        // In shop mode, the presence of brokerRole picks the endpoint. With no role, shops come
        // from getListShopByExchange. With a role, getOperatorsShop also sends appOwner and the
        // role.
        if (brokerShopType == 1) {
            if (brokerRole == null) {
                viewModel.getListShopByExchange(page, null, selectedShop?.userId)
            } else if (brokerRole != null) {
                viewModel.getOperatorsShop(page, null, selectedShop?.userId, appOwner, brokerRole)
            }
        } else {
            viewModel.getOperators(null, null, selectedBroker?.userId, page)
        }
    }

    private fun observe() {
        viewModel.listShop.observe(this) { response: BasePagingResponse<List<ShopBroker>> ->
            if (page == 1) {
                if (response.hasData()) {
                    sectionEmpty.showEmpty(false)
                    // The response list is cast to ArrayList so a row with no id, named by
                    // broker_income_4, can be added at index 0. For example, 3 returned shops
                    // become 4 rows, with the real shops at indexes 1 to 3.
                    sectionShop.set((value(response.data) as ArrayList<ShopBroker>).apply {
                        add(0, ShopBroker().apply { shopName = value(getStringMultiLanguage(ResourcesR.string.broker_income_4)) })
                    })
                    // Each row whose id matches the incoming selection is toggled selected. The
                    // subscription is held by the view model's compositeDisposable.
                    viewModel.compositeDisposable.add(
                        sectionShop.data.searchAllIndex { shop -> value(shop.id) == value(selectedShop?.id) }
                            .subscribe { sectionShop.toggleItemSelection(it) }
                    )
                } else {
                    sectionEmpty.showEmpty(true)
                    sectionShop.clear()
                }
            } else {
                // Appended pages get no placeholder row and no re-selection pass.
                sectionShop.addAll(value(response.data))
            }
            // For example, if page 1 reports a next page, page becomes 2 and the loading footer
            // stays on; a last page leaves page as it is and hides the footer.
            response.hasNext().let {
                if (it) page++
                sectionLoadMore.showLoading(it)
            }
        }

        viewModel.brokers.observe(this) { response: BasePagingResponse<List<Broker>> ->
            if (page == 1) {
                if (response.hasData()) {
                    sectionEmpty.showEmpty(false)
                    // Works like the shop branch, with a placeholder Broker taking brokerName from
                    // broker_income_4. Matching here uses userId, not id.
                    sectionBroker.set((value(response.data) as ArrayList<Broker>).apply {
                        add(0, Broker().apply { brokerName = value(getStringMultiLanguage(ResourcesR.string.broker_income_4)) })
                    })
                    viewModel.compositeDisposable.add(
                        sectionBroker.data.searchAllIndex { broker -> value(broker.userId) == value(selectedBroker?.userId) }
                            .subscribe { sectionBroker.toggleItemSelection(it) }
                    )
                } else {
                    sectionEmpty.showEmpty(true)
                    sectionBroker.clear()
                }
            } else {
                sectionBroker.addAll(value(response.data))
            }
            response.hasNext().let {
                if (it) page++
                sectionLoadMore.showLoading(it)
            }
        }
    }

    /**
     * Fills the broker_income_7 format with the selected name. When nothing is selected, it uses
     * the common_43 text instead.
     */
    private fun updateSelectedItem() {
        if (brokerShopType == 1) {
            findViewById<FontTextView>(R.id.tvSelected).text = value(getStringMultiLanguage(ResourcesR.string.broker_income_7)?.formatStringMultiLanguage(selectedShop?.shopName ?: value(getStringMultiLanguage(ResourcesR.string.common_43))))
        } else
            findViewById<FontTextView>(R.id.tvSelected).text = value(getStringMultiLanguage(ResourcesR.string.broker_income_7)?.formatStringMultiLanguage(selectedBroker?.brokerName ?: value(getStringMultiLanguage(ResourcesR.string.common_43))))
    }

    override fun getClassViewModel() = BrokerShopViewModel::class.java
    override fun getLayoutId() = R.layout.activity_filter_by_shop
}
