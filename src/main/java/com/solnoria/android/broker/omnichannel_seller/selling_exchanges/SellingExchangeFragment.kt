/*
 * Shows a searchable, paged list of e-commerce items for a broker role and sends taps on item
 * actions to the matching broker screens. The role arrives as an argument ordinal, and
 * initEventAndData restores it, wires the search box, builds the adapter and asks for the first
 * page. callAPI sends the current page, search text and role to the view model, and observe
 * renders each answer by replacing or appending items and advancing the page counter. Search and
 * the infinite-loading helper both re-enter through callAPI, so page is the only record of which
 * page is requested next.
 */
package com.solnoria.android.broker.omnichannel_seller.selling_exchanges

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BrokerConstant
import solnoria.com.core_app.api.APP_ID
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.common.ul.SearchTextWatcher
import solnoria.com.core_app.data.model.broker.BrokerRole
import solnoria.com.core_app.data.model.cash_flow.ItemEcommerce
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.BrokerNavigator
import com.solnoria.android.broker.R
import com.solnoria.android.broker.goods_management.BrokerGoodsManagementActivity
import com.solnoria.android.broker.income_management.BrokerIncomeActivity
import com.solnoria.android.broker.omnichannel_seller.active_store.ActiveStoreActivity
import com.solnoria.android.broker.orders_management.BrokerOrderActivity
import com.solnoria.android.broker.revenue_management.BrokerRevenueActivity
import com.solnoria.android.ui.main.group.statistical.binders.Type
import com.solnoria.android.ui.statistical.GroupStatisticalActivity

class SellingExchangeFragment : BaseFragmentViewModel<SellingExchangeViewModel>() {

    companion object {
        fun newInstance(brokerRole: BrokerRole?): SellingExchangeFragment {
            val fragment = SellingExchangeFragment()
            val bundle = Bundle()
            // The role is kept as its ordinal under the role class's qualified name, so reordering
            // the BrokerRole constants changes what a saved argument maps to.
            brokerRole?.let { bundle.putInt(BrokerRole::class.qualifiedName.value(), it.ordinal) }
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binderSelling: SellingExchangeBinder
    private var brokerRole: BrokerRole? = null
    /**
     * One-based page to request next; a new search sets it to 1, and it only advances when a
     * response reports a next page.
     */
    private var page: Int = 1
    private val sectionEmpty by lazy { object : InfiniteEmpty() {} }
    private val sectionSellingExchange by lazy { ListSection<ItemEcommerce>() }
    /**
     * Lazy so the RecyclerView lookup happens at first use in setRecyclerView, after the view
     * exists. Both callbacks ignore their arguments and request the fragment's own page value.
     */
    private val sectionLoadMore: InfiniteLoadingHelper by lazy {
        object : InfiniteLoadingHelper(view?.findViewById(R.id.rvSellingExchange)) {
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            override fun onTryAgain(className: String) {
                callAPI()
            }
        }
    }
    private val searchTextWatcher = object : SearchTextWatcher(300L) {
        override fun onSearch(key: String) {
            // Restarting at page 1 makes observe replace the list instead of appending to it.
            page = 1
            callAPI()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_selling_exchange

    override fun getClassViewModel(): Class<SellingExchangeViewModel> = SellingExchangeViewModel::class.java

    override fun initEventAndData(view: View) {
        APP_ID = null
        val idBrokerRole = arguments?.getInt(BrokerRole::class.qualifiedName, -1)
        // A missing argument or -1 leaves brokerRole null; any other value indexes
        // BrokerRole.values() directly.
        brokerRole = if (idBrokerRole == null || idBrokerRole == -1) null else BrokerRole.values()[idBrokerRole]
        requireView().findViewById<FontEditText>(R.id.txtSearch).addTextChangedListener(searchTextWatcher)
        setRecyclerView()
        observe()
        callAPI()
    }

    private fun setRecyclerView() {
        // The callback gets the string resource id of the tapped action. Each known id opens its
        // screen with the role value and the binder's appOwner, read at tap time, and unknown ids
        // do nothing. binderSelling can be used inside its own callback because the lambda only
        // runs after the assignment.
        binderSelling = SellingExchangeBinder(brokerRole) { titleId ->
            when (titleId) {
                solnoria.com.resources_app.R.string.broker_3 -> {
                    startActivity(Intent(requireContext(), BrokerIncomeActivity::class.java).apply {
                        putExtra("bundle_type_role", brokerRole?.value)
                        putExtra("bundle_app_owner", binderSelling.appOwner)
                    })
                }
                solnoria.com.resources_app.R.string.broker_4 -> {
                    startActivity(Intent(requireContext(), BrokerRevenueActivity::class.java).apply {
                        putExtra("bundle_type_role", brokerRole?.value)
                        putExtra("bundle_app_owner", binderSelling.appOwner)
                    })
                }
                solnoria.com.resources_app.R.string.broker_5 -> {
                    startActivity(Intent(requireContext(), BrokerOrderActivity::class.java).apply {
                        putExtra("bundle_type_role", brokerRole?.value)
                        putExtra("bundle_app_owner", binderSelling.appOwner)
                    })
                }
                solnoria.com.resources_app.R.string.broker_6 -> {
                    // Unlike the other routes, the statistics screen also gets Type.BROKER's
                    // ordinal under the Type class's qualified name.
                    startActivity(Intent(requireContext(), GroupStatisticalActivity::class.java).putExtra(Type::class.qualifiedName, Type.BROKER.ordinal).apply {
                        putExtra("bundle_type_role", brokerRole?.value)
                        putExtra("bundle_app_owner", binderSelling.appOwner)
                    })
                }
                solnoria.com.resources_app.R.string.broker_58 -> {
                    // The commission list opens through BrokerNavigator instead of an Intent and
                    // is given only appOwner, not the role.
                    BrokerNavigator.openListChildOperator(requireContext(), BrokerConstant.DataChildOperator.OMNI_SELLER_COMMISSION, appOwner = binderSelling.appOwner)
                }
                solnoria.com.resources_app.R.string.broker_59 -> {
                    startActivity(Intent(requireContext(), ActiveStoreActivity::class.java).apply {
                        putExtra("bundle_app_owner", binderSelling.appOwner)
                        putExtra("bundle_type_role", brokerRole?.value)
                    })
                }
                solnoria.com.resources_app.R.string.broker_60 -> {
                    startActivity(Intent(requireContext(), BrokerGoodsManagementActivity::class.java).apply {
                        putExtra("bundle_type_role", brokerRole?.value)
                        putExtra("bundle_app_owner", binderSelling.appOwner)
                    })
                }
            }
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvSellingExchange)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The load-more and empty views are attached to the adapter alongside the single item
        // section.
        recyclerView.adapter = MultiViewAdapter().apply {
            registerItemBinders(binderSelling)
            addSection(sectionSellingExchange)
            setInfiniteEmpty(sectionEmpty)
            setInfiniteLoadingHelper(sectionLoadMore)
            expansionMode = Mode.SINGLE
        }
    }

    /**
     * The search box is read at call time, so a load-more request keeps whatever filter is
     * currently typed.
     */
    internal fun callAPI() {
        val searchText = view?.findViewById<FontEditText>(R.id.txtSearch)?.text

        viewModel.getListEcommerce(
            page = page,
            search = searchText.toString().value(),
            typeRole = brokerRole?.value.value()
        )
    }

    private fun observe() {
        viewModel.ecommerceList.observe(this) { result ->
            val response = result.data
            // Example: page 1 returns items and a next page, so the list is set, scrolled to the
            // top and page becomes 2. The helper's next-page request then sends page 2, and those
            // items are appended.
            if (response.isNotNullAndEmpty().value()) {
                sectionEmpty.showEmpty(false)
                if (page == 1) {
                    sectionSellingExchange.set(response.value())
                    view?.findViewById<RecyclerView>(R.id.rvSellingExchange)?.scrollToPosition(0)
                } else {
                    sectionSellingExchange.addAll(response.value())
                    sectionLoadMore.markCurrentPageLoaded()
                }
                sectionLoadMore.showLoading(result.nextPage.isNotNullAndEmpty())
            } else if (page == 1) {
                sectionLoadMore.showLoading(false)
                sectionSellingExchange.clear()
                sectionEmpty.showEmpty(true)
            }
            if (result.hasNext()) {
                page++
            }
            // This last call sets the loader's visibility from hasNext, whichever branch ran
            // above.
            sectionLoadMore.showLoading(result.hasNext())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        APP_ID = null
        view?.findViewById<FontEditText>(R.id.txtSearch)?.removeTextChangedListener(searchTextWatcher)
    }
}
