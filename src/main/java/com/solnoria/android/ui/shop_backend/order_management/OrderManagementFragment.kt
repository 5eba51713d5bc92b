/*
 * Shows a paged list of orders for a shop, user or group, configured from the argument bundle that
 * newInstance writes. initEventAndData reads those arguments, builds the recycler with three item
 * binders, subscribes to the view model's order list and then requests the first page. Each result
 * replaces the list when page is 1 and is appended otherwise, and after each result page is
 * incremented. Scrolling, retry, pull-to-refresh and the filter dialog all lead back to callAPI
 * with the current page. Tapping an item opens a detail screen chosen by orderType.
 */
package com.solnoria.android.ui.shop_backend.order_management

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.shop_backend.order_management.OrderData
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.shop_backend.order_management.binders.ItemOrderDiscountCodeBinder
import com.solnoria.android.ui.shop_backend.order_management.binders.ItemOrderProductBinder
import com.solnoria.android.ui.shop_backend.order_management.binders.ItemOrderServiceBinder
import com.solnoria.android.ui.shop_backend.order_management.dialog.FilterOrderDialog
import com.solnoria.android.ui.shop_backend.order_management.midle_model.SearchModel
import kotlinx.android.synthetic.main.fragment_order_management.*

class OrderManagementFragment : BaseFragmentViewModel<OrderManagementViewModel>() {

    // Stays null unless the bundle holds "type-product", and is passed to the API and filter
    // dialog as is.
    private var proType: Int? = null
    private var userId: Int? = null
    private var groupId: Int? = null
    private var orderUser: Int? = null
    private var isForUser = false
    private var isBuyer = false
    private lateinit var mAdapter: RecyclerAdapter
    private lateinit var dataOrder: DataListManager<OrderData>
    private lateinit var infiniteLoadingHelper: InfiniteLoadingHelper
    // Next page to request: it starts at 1, grows by one after each result and goes back to 1 in
    // reloadPage.
    private var page = 1


    // Readable from outside but replaced only from the bundle or by a changed filter in the search
    // dialog.
    var searchModel: SearchModel? = null
        private set

    override fun initEventAndData(view: View) {
        // Becomes 0 when the key is missing, and null only when there are no arguments at all.
        userId = arguments?.getInt("user_id", 0)

        // The key is checked first so that proType stays null instead of becoming the default 0.
        if (arguments?.containsKey("type-product").value(false)) {
            proType = arguments?.getInt("type-product").value()
        }

        isForUser = arguments?.getBoolean("bundle_is_for_user", false).value(false)

        isBuyer = arguments?.getBoolean("is_buyer", false).value(false)

        if (arguments?.containsKey("order_user").value(false)) {
            orderUser = arguments?.getInt("order_user")
        }

        if (arguments?.containsKey("group_id").value(false)) {
            groupId = arguments?.getInt("group_id", 0)
        }

        if (arguments?.containsKey("bundle_search_data").value(false)) {
            searchModel = arguments?.getParcelable("bundle_search_data")
        }

        // The order type is stored as its ordinal under the enum's qualified class name
        orderType = arguments?.let {
            // -1 means the key is absent, which yields null and falls back to SHOP through the
            // elvis; a stored 1, for example, selects values()[1].
            val type = it.getInt(TypeOrder::class.qualifiedName, -1)
            if (type == -1) {
                null
            } else {
                TypeOrder.values()[type]
            }
        } ?: TypeOrder.SHOP


        // Must run before the observer and callAPI, because both use the lateinit dataOrder and
        // infiniteLoadingHelper it creates.
        setUpRecyclerView()

        // With page 1 the list is replaced, otherwise results are appended; res.next decides
        // whether the loading footer stays visible, so after a reload the list is replaced and
        // page moves to 2.
        viewModel.listOrders().observe(this, Observer { res ->
            if (page == 1) dataOrder.set(res.data)
            else dataOrder.addAll(res.data!!)
            infiniteLoadingHelper.showLoading(res.next.value())
            page++
        })

        btnSearch.setOnClickListener {
            FilterOrderDialog.newInstance(proType, searchModel, orderType) { model ->
                if (searchModel == null || searchModel?.isDiff(model).value(false)) {
                    searchModel = model
                    reloadPage()
                }
            }.showDialog(childFragmentManager)
        }

        srReload.setOnRefreshListener { reloadPage() }

        // First request, which asks for page 1 because page starts at 1.
        callAPI()
    }

    private fun callAPI() {
        // Sends the fragment's current fields; a null userId is turned into its default by
        // value().
        viewModel.getListOrders(
            orderType,
            userId.value(),
            proType,
            page,
            searchModel,
            groupId,
            orderUser
        )
    }

    //================================== RECYCLER VIEW =======================================================
    private lateinit var binderOrderDiscountCode: ItemOrderDiscountCodeBinder
    private lateinit var binderOrderProduct: ItemOrderProductBinder
    private lateinit var binderOrderService: ItemOrderServiceBinder

    private fun setUpRecyclerView() {
        // Each binder opens the detail screen with a fixed proType: services use 2, products 0 and
        // discount codes 3.
        binderOrderService =
            ItemOrderServiceBinder(requireContext()) { id: Int ->
                openOrderDetailActivity(
                    orderId = id,
                    userId = userId,
                    proType = 2,
                    groupId = groupId
                )
            }
        binderOrderProduct =
            ItemOrderProductBinder(
                requireContext(),
                isBuyer = isBuyer
            ) { id: Int ->
                openOrderDetailActivity(
                    orderId = id,
                    userId = userId,
                    proType = 0,
                    groupId = groupId
                )
            }
        binderOrderDiscountCode =
            ItemOrderDiscountCodeBinder(requireContext()) { id: Int ->
                openOrderDetailActivity(
                    orderId = id,
                    userId = userId,
                    proType = 3,
                    groupId = groupId
                )
            }

        mAdapter = RecyclerAdapter().apply {
            // Created inside apply so the manager is bound to this adapter before it is
            // registered.
            dataOrder = DataListManager(this)
            registerBinder(binderOrderProduct)
            registerBinder(binderOrderService)
            registerBinder(binderOrderDiscountCode)
            addDataManager(dataOrder)
        }

        rvOrders.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

        // Both callbacks ignore their argument and rely on the fragment's own page counter.
        infiniteLoadingHelper = object : InfiniteLoadingHelper() {
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            override fun onTryAgain(className: String) {
                callAPI()
            }
        }

        // The listener is attached only when the helper provides one.
        if (infiniteLoadingHelper.scrollListener != null) {
            rvOrders.addOnScrollListener(infiniteLoadingHelper.scrollListener!!)
        }
        mAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
    }

    //====================================== LOGIC ===========================================================

    private var orderType: TypeOrder = TypeOrder.SHOP


    companion object {

        /**@param proType (Bundle - optional)
         * @param orderType (Bundle - mandatory)
         * @param userId (Bundle - optional)
         * @param groupId (Bundle - optional)
         * @param searchModel (Bundle - optional)
         * @param orderUser (Bundle - optional)
         * @param isBuyer (Bundle - optional)
         * **/
        fun newInstance(
            proType: Int?, orderType: TypeOrder, userId: Int?, groupId: Int?,
            orderUser: Int?, searchModel: SearchModel?, isBuyer: Boolean?
        ): OrderManagementFragment {
            // Optional values are written only when non-null, so the containsKey checks in
            // initEventAndData leave missing ones null.
            val f = OrderManagementFragment()
            Bundle().apply {
                if (proType != null) putInt("type-product", proType)
                // Uses the same qualified-name key that initEventAndData reads, and stores the
                // ordinal rather than the enum.
                putInt(TypeOrder::class.qualifiedName.value(), orderType.ordinal)
                if (userId != null) putInt("user_id", userId)
                if (groupId != null) putInt("group_id", groupId)
                if (orderUser != null) putInt("order_user", orderUser)
                if (searchModel != null) putParcelable("bundle_search_data", searchModel)
                if (isBuyer != null) putBoolean("is_buyer", isBuyer)
            }.let { f.arguments = it }
            return f
        }
    }

    private fun openOrderDetailActivity(orderId: Int, userId: Int?, proType: Int, groupId: Int?) {
        // SHOP passes userId (its default when null), USER passes neither id, GROUP passes
        // groupId, and any other type does nothing.
        when (orderType) {
            TypeOrder.SHOP -> Navigator.openOrderDetailForShop(
                context = requireContext(),
                userId = userId.value(),
                orderId = orderId,
                proType = proType
            )
            TypeOrder.USER -> Navigator.openOrderDetailForUser(
                context = requireContext(),
                orderId = orderId,
                proType = proType
            )
            TypeOrder.GROUP -> Navigator.openOrderDetailForGroup(
                context = requireContext(),
                orderId = orderId,
                groupId = groupId.value(),
                proType = proType
            )
            else -> {
            }
        }
    }

    // Sets page to 1 so the next result replaces the list, and hides the footer before requesting
    // again.
    override fun reloadPage() {
        page = 1
        infiniteLoadingHelper.showLoading(false)
        callAPI()
    }

    // The base class's loading state is shown through the swipe-refresh spinner.
    override fun showLoading() {
        srReload.isRefreshing = true
    }

    override fun hideLoading() {
        srReload.isRefreshing = false
    }

    // Tells the base class which view model type to create for this fragment.
    override fun getClassViewModel(): Class<OrderManagementViewModel> =
        OrderManagementViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_order_management
}
