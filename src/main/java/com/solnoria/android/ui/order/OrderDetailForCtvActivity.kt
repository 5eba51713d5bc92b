/*
 * Shows one order's detail for the TypeOrder.CTV flow as a single scrolling list. The order id and
 * optional type come from the launching intent and are sent to OrderDetailViewModel. Each LiveData
 * section the view model emits is pushed into its own data manager inside one RecyclerAdapter.
 * setUpRecyclerView must run before observe, because the observers write into managers that
 * setUpRecyclerView creates. A status-change response fetches the order again, and the whole
 * observer chain refreshes.
 */
package com.solnoria.android.ui.order

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.shop_backend.order_management.OrderProductWrapper
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_detail.OrderDetailViewModel
import com.solnoria.android.ui.shop_backend.order_detail.binders.ItemOrderActivateCodeBinder
import com.solnoria.android.ui.shop_backend.order_detail.binders.ItemOrderDataForShopBinder
import com.solnoria.android.ui.shop_backend.order_detail.binders.ItemOrderHeaderBinder
import com.solnoria.android.ui.shop_backend.order_detail.binders.ItemOrderProductBinder
import com.solnoria.android.ui.shop_backend.order_detail.binders.ItemOrderTotalBinderForShop
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelActivateCode
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelHeader
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelOrderData
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelTotal
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import kotlinx.android.synthetic.main.activity_order_detail_shop.*

class OrderDetailForCtvActivity : BaseActivityViewModel<OrderDetailViewModel>() {

    // Stays 0 when the launching intent has no "bundle_order_id" extra.
    private var orderId = 0
    // Left null unless the intent carries the extra, so a missing extra is not the same as an
    // explicit 0.
    private var affOrderType: Int? = null
    private var orderStatus: String? = null

    private lateinit var binderHeader: ItemOrderHeaderBinder
    private lateinit var binderOrderData: ItemOrderDataForShopBinder
    private lateinit var binderOrderProduct: ItemOrderProductBinder
    private lateinit var binderActivateCode: ItemOrderActivateCodeBinder
    private lateinit var binderOrderTotal: ItemOrderTotalBinderForShop
    // The adapter and every manager below are lateinit and built only in setUpRecyclerView;
    // touching them earlier throws UninitializedPropertyAccessException.
    private lateinit var mAdapter: RecyclerAdapter
    private lateinit var dataOrderProducts: DataListManager<OrderProductWrapper>
    private lateinit var dataOrderData: DataItemManager<ModelOrderData>
    private lateinit var dataOrderTotal: DataItemManager<ModelTotal>
    private lateinit var dataHeaderProduct: DataItemManager<ModelHeader>
    private lateinit var dataHeaderActivateCode: DataItemManager<ModelHeader>
    private lateinit var dataActivateCode: DataItemManager<ModelActivateCode>

    override fun init() {

        orderId = intent.getIntExtra("bundle_order_id", 0)
        if (intent.hasExtra("bundle_aff_order_type")) {
            affOrderType = intent.getIntExtra("bundle_aff_order_type", 0)
        }

        // Views and managers are prepared before observing, and observers are attached before the
        // first request, so no emission finds an uninitialised manager.
        setUpHeader()
        setUpRecyclerView()
        observe()
        callAPI()
    }

    private fun setUpHeader() {
        img_back.setOnClickListener {
            onBackPressed()
        }
    }

    private fun observe() {
        viewModel.orderDetail().observe(this, { orderDetail ->
            orderStatus = orderDetail.orderStatus
            // proType: 2 = service, 3 = coupon, anything else = product
            tv_title_menu.text = when (orderDetail.proType) {
                3 -> {
                    getStringMultiLanguage(R.string.shop_management_order_detail_coupon_1)
                }
                2 -> {
                    getStringMultiLanguage(R.string.shop_management_order_detail_service_1)
                }
                else -> {
                    getStringMultiLanguage(R.string.shop_management_order_detail_product_1)
                }
            }

            // Runs on every detail emission, including the reloads triggered by a status change,
            // so each section is rebuilt for the CTV order type.
            viewModel.mapData(TypeOrder.CTV)

        })

        viewModel.modelOrderData().observe(this, { modelOrder ->
            dataOrderData.setItem(modelOrder)
        })

        viewModel.headerProduct().observe(this, {
            dataHeaderProduct.setItem(it)
        })

        viewModel.modelListProduct().observe(this, { productModels ->
            dataOrderProducts.set(productModels.value())
        })

        // A null header removes the activation-code section header instead of leaving an old one
        // on screen.
        viewModel.headerActivateCode().observe(this, { modelHeader ->
            if (modelHeader != null)
                dataHeaderActivateCode.setItem(modelHeader)
            else dataHeaderActivateCode.removeItem()
        })

        // A null model removes the activation-code row, just as the header above is removed.
        viewModel.modelActivateCode().observe(this, { activateCode ->
            if (activateCode != null)
                dataActivateCode.setItem(activateCode)
            else dataActivateCode.removeItem()
        })

        viewModel.modelOrderTotal().observe(this, { modelTotal ->
            dataOrderTotal.setItem(modelTotal)
        })

        // The response content is ignored; any status change simply reloads the order from the
        // server.
        viewModel.responseChangeStatus().observe(this,{
            callAPI()
        })

    }

    private fun callAPI() {
        // The affiliate type comes from the app-wide affUser; the safe call means a missing user
        // hands null to value() instead of failing here.
        viewModel.getOrderDetailCtv(orderId,affOrderType.value(), Solnoria.getInstance().affUser?.type_affiliate.value())
    }

    private fun setUpRecyclerView() {

        // Tapping the buyer opens a one-to-one chat; the buyer's userId is converted to Long, and
        // a null buyer or id goes through value() rather than throwing.
        binderOrderData =
            ItemOrderDataForShopBinder { buyer ->
                DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
                    this, buyer?.userId?.toLong().value(), buyer?.fullName.value(), "",
                    null, 1
                )
            }
        binderHeader = ItemOrderHeaderBinder()
        binderOrderProduct = ItemOrderProductBinder(this,TypeOrder.CTV)
        binderActivateCode = ItemOrderActivateCodeBinder(this)
        binderOrderTotal =
            ItemOrderTotalBinderForShop()

        // Binders and managers are created inside apply so each manager is bound to this adapter
        // instance.
        mAdapter = RecyclerAdapter().apply {
            dataOrderData = DataItemManager(this)
            dataHeaderProduct = DataItemManager(this)
            dataHeaderActivateCode = DataItemManager(this)
            dataOrderProducts = DataListManager(this)
            dataActivateCode = DataItemManager(this)
            dataOrderTotal = DataItemManager(this)
            registerBinder(binderOrderData)
            registerBinder(binderHeader)
            registerBinder(binderOrderProduct)
            registerBinder(binderActivateCode)
            registerBinder(binderOrderTotal)
            // The order of addDataManager calls sets the on-screen section order: order data,
            // product header, product list, activation header, activation code, then total.
            addDataManager(dataOrderData)
            addDataManager(dataHeaderProduct)
            addDataManager(dataOrderProducts)
            addDataManager(dataHeaderActivateCode)
            addDataManager(dataActivateCode)
            addDataManager(dataOrderTotal)

        }

        rvOrderDetail.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

    }


    override fun getClassViewModel() = OrderDetailViewModel::class.java

    override fun getLayoutId() = R.layout.activity_order_detail_shop

    // The base activity uses this view as the toolbar; it comes from the synthetic binding of
    // activity_order_detail_shop.
    override fun getToolbar(): ViewGroup {
        return toolbar_normal
    }
}
