/*
 * Shows an order's details to a broker as one sectioned RecyclerView. init reads the order id and
 * product type from the intent, builds the adapter and its per-section data managers, registers
 * LiveData observers, then requests the detail through OrderDetailViewModel. Each detail emission
 * hides the action bar, sets the title from the product type and asks the view model to map data
 * for TypeOrder.BROKER, while separate observers push each section's model into its manager. A
 * status-change response triggers a fresh request, so the screen reloads after every change.
 */
package com.solnoria.android.broker.order_detail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.shop_backend.order_management.OrderProductWrapper
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.splitapp.ktshanoi.R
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

class OrderDetailForBrokerActivity : BaseActivityViewModel<OrderDetailViewModel>() {

    private val toolbar_normal: ViewGroup by bindView(R.id.toolbar_normal)
    private val img_back: View by bindView(R.id.img_back)
    private val tv_title_menu: TextView by bindView(R.id.tv_title_menu)
    private val llAction: ViewGroup by bindView(R.id.llAction)
    private val rvOrderDetail: RecyclerView by bindView(R.id.rvOrderDetail)

    /**
     * Both default to 0 when the intent lacks the extra, and orderId is sent on every request.
     */
    private var orderId = 0
    private var userId = 0
    private var orderStatus: String? = null
    private var proType: Int? = null

    private lateinit var binderOrderData: ItemOrderDataForShopBinder
    private lateinit var binderHeader: ItemOrderHeaderBinder
    private lateinit var binderOrderProduct: ItemOrderProductBinder
    private lateinit var binderActivateCode: ItemOrderActivateCodeBinder
    private lateinit var binderOrderTotal: ItemOrderTotalBinderForShop

    /**
     * Each manager owns one section of mAdapter: the item managers hold a single row each, and the
     * list manager holds the product rows.
     */
    private lateinit var mAdapter: RecyclerAdapter
    private lateinit var dataOrderData: DataItemManager<ModelOrderData>
    private lateinit var dataHeaderProduct: DataItemManager<ModelHeader>
    private lateinit var dataOrderProducts: DataListManager<OrderProductWrapper>
    private lateinit var dataHeaderActivateCode: DataItemManager<ModelHeader>
    private lateinit var dataActivateCode: DataItemManager<ModelActivateCode>
    private lateinit var dataOrderTotal: DataItemManager<ModelTotal>

    override fun getClassViewModel(): Class<OrderDetailViewModel> = OrderDetailViewModel::class.java

    override fun getLayoutId(): Int = com.solnoria.android.R.layout.activity_order_detail_shop

    override fun getToolbar(): ViewGroup = toolbar_normal

    override fun init() {
        val extras = intent
        orderId = extras.getIntExtra("bundle_order_id", 0)
        userId = extras.getIntExtra("user_id", 0)
        // A missing type-product extra falls back to 3, and that value is what
        // getOrderDetailBroker receives on every call.
        proType = extras.getIntExtra("type-product", 3)

        // Order matters here. The observers write into the lateinit managers, which only
        // setUpRecyclerView assigns, so swapping these calls risks
        // UninitializedPropertyAccessException. callAPI comes last so the observers are in place
        // before results arrive.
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
        viewModel.orderDetail().observe(this, Observer {
            // orderStatus is stored on each emission, but the bottom bar is hidden regardless of
            // its value.
            orderStatus = it.orderStatus
            setUpBottom()

            // Product type 2 is a service, 3 a discount code; everything else is a product
            tv_title_menu.text = when (it.proType) {
                2 -> getString(solnoria.com.resources_app.R.string.order_service_detail)
                3 -> getString(solnoria.com.resources_app.R.string.order_discount_code_detail)
                else -> getString(solnoria.com.resources_app.R.string.order_product_detail)
            }

            // Mapping is requested only after a detail arrives, once per emission.
            viewModel.mapData(TypeOrder.BROKER)
        })
        viewModel.modelOrderData().observe(this, Observer {
            dataOrderData.setItem(it)
        })
        viewModel.headerProduct().observe(this, Observer {
            dataHeaderProduct.setItem(it)
        })
        viewModel.modelListProduct().observe(this, Observer {
            dataOrderProducts.set(it)
        })
        viewModel.headerActivateCode().observe(this, Observer {
            // A null header removes the row, so the activate-code section disappears when the
            // order has none; the activate-code item below follows the same rule.
            if (it != null) {
                dataHeaderActivateCode.setItem(it)
            } else {
                dataHeaderActivateCode.removeItem()
            }
        })
        viewModel.modelActivateCode().observe(this, Observer {
            if (it != null) {
                dataActivateCode.setItem(it)
            } else {
                dataActivateCode.removeItem()
            }
        })
        viewModel.modelOrderTotal().observe(this, Observer {
            dataOrderTotal.setItem(it)
        })
        // Any status-change response reloads the whole detail rather than patching individual
        // rows.
        viewModel.responseChangeStatus().observe(this, Observer {
            callAPI()
        })
    }

    private fun callAPI() {
        viewModel.getOrderDetailBroker(orderId, proType.value())
    }

    private fun setUpBottom() {
        // The broker view never shows the action area, and it is hidden again on every detail
        // emission.
        llAction.gone()
    }

    private fun setUpRecyclerView() {
        binderOrderData = ItemOrderDataForShopBinder {
            // Opens a one-to-one chat with the row's user. The item may be null, hence the safe
            // calls, and the last three arguments are passed unchanged.
            DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(this, it?.userId.value().toLong(), it?.fullName.value(), "", null, 1)
        }
        binderHeader = ItemOrderHeaderBinder()
        // The product binder is configured with TypeOrder.CONSIGN_RECEIVER, while mapping uses
        // TypeOrder.BROKER.
        binderOrderProduct = ItemOrderProductBinder(this, TypeOrder.CONSIGN_RECEIVER)
        binderActivateCode = ItemOrderActivateCodeBinder(this)
        binderOrderTotal = ItemOrderTotalBinderForShop()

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

            // The add order sets the section order on screen: order data, product header,
            // products, activate-code header, activate code, then total.
            addDataManager(dataOrderData)
            addDataManager(dataHeaderProduct)
            addDataManager(dataOrderProducts)
            addDataManager(dataHeaderActivateCode)
            addDataManager(dataActivateCode)
            addDataManager(dataOrderTotal)
        }

        rvOrderDetail.layoutManager = LinearLayoutManager(rvOrderDetail.context)
        rvOrderDetail.adapter = mAdapter
    }
}
