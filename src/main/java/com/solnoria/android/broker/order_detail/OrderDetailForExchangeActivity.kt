/*
 * Shows one exchange order's details as a single scrolling list of sections. init reads the order
 * id, user id and product type from the launching intent, wires the back button, builds the
 * adapter and its section managers, subscribes to the view model, and then requests the order.
 * When the order arrives, the title is chosen from its product type and the view model is asked to
 * map it for the exchange view. The mapped pieces then arrive through separate observers, and each
 * fills its own section manager. A status-change response triggers a new request, so the list
 * reloads from the server.
 */
package com.solnoria.android.broker.order_detail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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

class OrderDetailForExchangeActivity : BaseActivityViewModel<OrderDetailViewModel>() {

    /**
     * Stays 0 when the intent has no "bundle_order_id" extra, and is sent as is in the detail
     * request.
     */
    private var orderId: Int = 0
    private var userId : Int = 0
    private var orderStatus: String? = null
    /**
     * Set from the "type-product" extra, defaulting to 3, and passed with the order id to the
     * request; the screen title is chosen from the returned order's own type, not from this value.
     */
    private var proType : Int? =null

    private val toolbarNormal: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)
    private val imgBack: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.img_back)
    private val tvTitleMenu: TextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)

    private val llAction: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.llAction)
    private val rvOrderDetail : RecyclerView by bindView(solnoria.com.splitapp.ktshanoi.R.id.rvOrderDetail)

    private lateinit var mAdapter : RecyclerAdapter
    private lateinit var binderOrderData : ItemOrderDataForShopBinder
    private lateinit var binderHeader : ItemOrderHeaderBinder
    private lateinit var binderOrderProduct : ItemOrderProductBinder
    private lateinit var binderActivateCode : ItemOrderActivateCodeBinder
    private lateinit var binderOrderTotal : ItemOrderTotalBinderForShop

    private lateinit var  dataOrderData : DataItemManager<ModelOrderData>
    private lateinit var  dataHeaderProduct :DataItemManager<ModelHeader>
    private lateinit var  dataOrderProducts : DataListManager<OrderProductWrapper>
    private lateinit var  dataHeaderActivateCode : DataItemManager<ModelHeader>
    private lateinit var  dataActivateCode : DataItemManager<ModelActivateCode>
    private lateinit var  dataOrderTotal : DataItemManager<ModelTotal>

    override fun getClassViewModel(): Class<OrderDetailViewModel> {
        return OrderDetailViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return com.solnoria.android.R.layout.activity_order_detail_shop
    }

    override fun getToolbar(): ViewGroup {
        return toolbarNormal
    }

    /**
     * setUpRecyclerView must run before observe, because every observer writes into the lateinit
     * section managers it creates. callAPI comes last so that results land in observers that are
     * already registered.
     */
    override fun init() {
        orderId = intent.getIntExtra("bundle_order_id", 0)
        userId  = intent.getIntExtra("user_id",0)
        proType = intent.getIntExtra("type-product",3)
        setUpHeader()
        setUpRecyclerView()
        observe()
        callAPI()
    }

    private fun setUpHeader() {
        imgBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun observe() {

        // The title maps product type 2 to service, 3 to discount code and any other value to
        // product. mapData runs after the title is set, and it feeds the section observers below.
        viewModel.orderDetail().observe(this, { order ->
            orderStatus = order.orderStatus
            setUpBottom()
            tvTitleMenu.text = when (order.proType) {
                2 -> getString(solnoria.com.resources_app.R.string.order_service_detail)
                3 -> getString(solnoria.com.resources_app.R.string.order_discount_code_detail)
                else -> getString(solnoria.com.resources_app.R.string.order_product_detail)
            }
            viewModel.mapData(TypeOrder.EXCHANGE)
        })
        viewModel.modelOrderData().observe(this, {
            dataOrderData.setItem(it)
        })

        viewModel.headerProduct().observe(this, {
            dataHeaderProduct.setItem(it)
        })
        viewModel.modelListProduct().observe(this, {
            dataOrderProducts.set(it)
        })
        // A null header removes the activate-code heading, so the section disappears instead of
        // keeping a stale row from an earlier load.
        viewModel.headerActivateCode().observe(this, {
            if (it != null) {
                dataHeaderActivateCode.setItem(it)
            } else {
                dataHeaderActivateCode.removeItem()
            }

        })
        // Null removes the row, which keeps it in step with its header above.
        viewModel.modelActivateCode().observe(this, {
            if (it != null) {
                dataActivateCode.setItem(it)
            } else {
                dataActivateCode.removeItem()
            }
        })
        viewModel.modelOrderTotal().observe(this, {
            dataOrderTotal.setItem(it)
        })

        // Any change-status response reloads the detail. That load re-runs the order observer, and
        // with it mapData, so every section is rebuilt.
        viewModel.responseChangeStatus().observe(this, {
            callAPI()
        })

    }
    private fun callAPI(){
        viewModel.getOrderDetailBroker(orderId,proType.value())
    }
    /**
     * The action bar is hidden on each order update, so this screen never shows order actions.
     */
    private fun setUpBottom() {
        llAction.gone()
    }

    private fun setUpRecyclerView() {
        binderOrderData = ItemOrderDataForShopBinder(
            {
                DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(this,
                    it?.userId.value().toLong(),
                    it?.fullName.value(),
                    "",null,1
                )
            }
        )
        binderHeader = ItemOrderHeaderBinder()
        // The product binder is built with CONSIGN_RECEIVER, while the order is mapped with
        // EXCHANGE in the observer.
        binderOrderProduct = ItemOrderProductBinder(this,TypeOrder.CONSIGN_RECEIVER)
        binderActivateCode = ItemOrderActivateCodeBinder(this)
        binderOrderTotal = ItemOrderTotalBinderForShop()

        // The managers are created with this adapter as their owner, and the binders let the
        // adapter render each model type. The addDataManager calls add the sections in this order:
        // order data, product header, products, activate-code header, activate code, then total.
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

            addDataManager(dataOrderData)
            addDataManager(dataHeaderProduct)
            addDataManager(dataOrderProducts)
            addDataManager(dataHeaderActivateCode)
            addDataManager(dataActivateCode)
            addDataManager(dataOrderTotal)
        }

        // The list is laid out vertically with the default LinearLayoutManager orientation.
        rvOrderDetail.layoutManager = LinearLayoutManager(rvOrderDetail.context)
        rvOrderDetail.adapter = mAdapter
    }

}
