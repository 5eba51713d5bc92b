/*
 * Shows the details of one consignment order from the receiver's side as a sectioned RecyclerView
 * list. On init it reads the order id and product type from the intent, builds binders and
 * sections, subscribes to OrderDetailViewModel and then requests the order. The fetched
 * OrderDetail is stored and handed back to the view model for mapping into per-section LiveData,
 * and each observer writes its model into the matching section. The product type decides which
 * sections appear (receiver and transport for 0, buyer for 3) and where product taps navigate.
 * Pull-to-refresh, a status-change response and EventBus notifications for this order all re-run
 * the same request.
 */
package com.solnoria.android.ui.order_details.view

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.chatv2.RoleData
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.data.model.shop_backend.order_management.OrderProductWrapper
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.BuyerInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.CommissionReceive
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.OrderData
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.PaymentInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.ReceiverInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.TransportInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderDetail
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderSeller
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.order_details.binder.code_order.ItemOthersOrderDataBinder
import com.solnoria.android.ui.order_details.binder.detail_commission.ItemCommissionReceiveBinder
import com.solnoria.android.ui.order_details.binder.info_buyer.ItemBuyerBinder
import com.solnoria.android.ui.order_details.binder.info_receiver.ItemReceiverBinder
import com.solnoria.android.ui.order_details.binder.info_transport.ItemTransportBinder
import com.solnoria.android.ui.order_details.binder.payment_method.ItemPaymentBinder
import com.solnoria.android.ui.order_details.binder.product.ItemProductBinder
import com.solnoria.android.ui.order_details.binder.purchase.ItemConsignReceiverPurchaseBinder
import com.solnoria.android.ui.order_details.binder.shop.ItemShopBinder
import com.solnoria.android.ui.order_details.view.dialog.DetailCommissionDialog
import com.solnoria.android.ui.shop_backend.order_detail.OrderDetailViewModel
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelTotal
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click listener for the product, shop and transport binders, so taps inside list rows
 * call back into the navigation methods below.
 */
class NewOrderDetailForConsignReceiverActivity : BaseActivityViewModel<OrderDetailViewModel>(),
    ItemProductBinder.ClickItemListener, ItemShopBinder.ClickItemListener,
    ItemTransportBinder.ClickItemListener {
    /**
     * Loading is shown with the pull-to-refresh spinner, so API loads and manual refreshes share
     * one indicator.
     */
    override fun showLoading() {
        findViewById<SwipeRefreshLayout>(R.id.srlReload).isRefreshing = true
    }

    override fun hideLoading() {
        findViewById<SwipeRefreshLayout>(R.id.srlReload).isRefreshing = false
    }

    /**
     * Stays 0 when the intent has no order id; it is used both for the request and for matching
     * incoming notifications.
     */
    private var orderId: Int = 0

    /**
     * Each ItemSection holds one model for one block of the list. All sections are created in
     * setUpRecyclerView, which must run before any observer writes into them.
     */
    private lateinit var dataOrderData: ItemSection<OrderData>

    private lateinit var dataReceiver: ItemSection<ReceiverInfo>

    private lateinit var dataBuyer: ItemSection<BuyerInfo>

    private lateinit var dataPayment: ItemSection<PaymentInfo>

    private lateinit var dataTransport: ItemSection<TransportInfo>

    private lateinit var dataShop: ItemSection<OrderSeller>

    private lateinit var dataProduct: ListSection<OrderProductWrapper>

    private lateinit var dataTotal: ItemSection<ModelTotal>

    private lateinit var dataCommission: ItemSection<CommissionReceive>

    private lateinit var mAdapter: MultiViewAdapter

    /**
     * Assigned only when the first order detail response arrives; clickShopPage and
     * openDetailTransport read it, so they rely on that response having arrived.
     */
    private lateinit var data: OrderDetail

    private lateinit var binderReceiver: ItemReceiverBinder

    private lateinit var binderBuyer: ItemBuyerBinder

    private lateinit var binderPayment: ItemPaymentBinder

    private lateinit var binderOrderData: ItemOthersOrderDataBinder

    private lateinit var binderTransport: ItemTransportBinder

    private lateinit var binderShop: ItemShopBinder

    private lateinit var binderProduct: ItemProductBinder

    private lateinit var binderPurchase: ItemConsignReceiverPurchaseBinder

    private lateinit var binderCommission: ItemCommissionReceiveBinder
    /**
     * Declared nullable, but init sets it from getIntExtra with a default of 0, so it is 0 when
     * the extra is missing.
     */
    private var proType: Int? = null

    private var userId: Int = 0

    override fun getToolbar(): ViewGroup {
        return findViewById<ConstraintLayout>(R.id.toolbar_detail_order)

    }


    /**
     * Registration here is paired with the unregister in onDestroy, so onNotify receives events
     * only while the activity exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun getClassViewModel(): Class<OrderDetailViewModel> {
        return OrderDetailViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_details_new
    }

    override fun init() {
        // Missing extras fall back to 0 through getIntExtra's default argument.
        orderId = intent.getIntExtra("bundle_order_id", 0)
        userId = intent.getIntExtra("user_id", 0)
        proType = intent.getIntExtra("type-product", 0)
        // Order matters: sections must exist before observers write into them, and the request
        // goes out last so its results land in a list that is ready.
        setUpHeader()
        setUpRecyclerView()
        observe()
        callAPI()
    }

    private fun callAPI() {
        // The response is not returned here; it arrives through the orderDetail LiveData observed
        // in observe().
        viewModel.getOrderDetailConsignment(orderId)
    }

    private fun observe() {
        // Loading takes two steps: the raw detail is kept for later navigation, then mapDataNew
        // with CONSIGN_RECEIVER produces the section models that the observers below receive.
        viewModel.orderDetail().observe(this, {
            data = it
            viewModel.mapDataNew(TypeOrder.CONSIGN_RECEIVER)
        })
        viewModel.modelNewOrderData().observe(this, {
            dataOrderData.setItem(it)
        })
        viewModel.modeOrderReceiver().observe(this, {
            dataReceiver.setItem(it)
        })
        viewModel.modeOrderBuyer().observe(this, {
            dataBuyer.setItem(it)
        })

        viewModel.modelOrderPayment().observe(this, {
            dataPayment.setItem(it)
        })

        viewModel.modelOrderTransport().observe(this, {
            dataTransport.setItem(it)
        })

        viewModel.modelOrderShop().observe(this, {
            dataShop.setItem(it)
        })
        viewModel.modelOrderProduct().observe(this, {
            // Products are the only multi-row block, so this section replaces its whole list
            // rather than setting a single item.
            dataProduct.set(it)
        })
        viewModel.modelNewOrderTotal().observe(this, {
            dataTotal.setItem(it)
        })

        viewModel.modelNewOrderCommission().observe(this, {
            dataCommission.setItem(it)
        })

        // Any status change response reloads the full detail, so every section shows the updated
        // order.
        viewModel.responseChangeStatus().observe(this, {
            callAPI()
        })
    }

    private fun setUpRecyclerView() {
        binderOrderData = ItemOthersOrderDataBinder()
        binderReceiver = ItemReceiverBinder()
        binderBuyer = ItemBuyerBinder()
        binderPayment = ItemPaymentBinder()
        binderTransport = ItemTransportBinder()
        binderShop = ItemShopBinder()
        // The product binder and the purchase binder get the product type, so their rows can
        // differ by type.
        binderProduct = ItemProductBinder(this, proType.value(), this)
        binderPurchase =
            ItemConsignReceiverPurchaseBinder(this, proType.value())
        binderCommission = ItemCommissionReceiveBinder()

        mAdapter = MultiViewAdapter()

        dataOrderData = ItemSection()
        dataReceiver = ItemSection()
        dataBuyer = ItemSection()
        dataPayment = ItemSection()
        dataTransport = ItemSection()
        dataShop = ItemSection()
        dataProduct = ListSection()
        dataTotal = ItemSection()
        dataCommission = ItemSection()
        // Binder registration and section adding below follow the same proType conditions; keep
        // both in step when changing which blocks are shown.
        mAdapter.registerItemBinders(binderOrderData)
        // For example, proType 0 adds receiver and later transport, 3 adds buyer with no
        // transport, and any other value adds neither.
        when (proType) {
            0 -> mAdapter.registerItemBinders(binderReceiver)
            3 -> mAdapter.registerItemBinders(binderBuyer)
        }
        mAdapter.registerItemBinders(binderPayment)

        if (proType == 0) {
            mAdapter.registerItemBinders(binderTransport)
        }

        mAdapter.registerItemBinders(binderShop)

        mAdapter.registerItemBinders(binderProduct)

        mAdapter.registerItemBinders(binderPurchase)

        mAdapter.registerItemBinders(binderCommission)

        // The order of addSection calls is the top-to-bottom order of blocks on screen.
        mAdapter.addSection(dataOrderData)
        when (proType) {
            0 -> mAdapter.addSection(dataReceiver)
            3 -> mAdapter.addSection(dataBuyer)
        }

        mAdapter.addSection(dataPayment)

        if (proType == 0) {
            mAdapter.addSection(dataTransport)
        }

        mAdapter.addSection(dataShop)

        mAdapter.addSection(dataProduct)

        mAdapter.addSection(dataTotal)

        mAdapter.addSection(dataCommission)

        // Only the transport and shop binders get the listener here; the product binder receives
        // the activity through its constructor.
        binderTransport.setClickListener(this)
        binderShop.setClickListener(this)

        findViewById<RecyclerView>(R.id.rvOrderDetail).apply {
            layoutManager = LinearLayoutManager(this@NewOrderDetailForConsignReceiverActivity)
            adapter = mAdapter
        }

        // A manual refresh sends the same request as the first load, and the observers overwrite
        // every section.
        findViewById<SwipeRefreshLayout>(R.id.srlReload).setOnRefreshListener {
            callAPI()
        }
    }

    private fun setUpHeader() {
        findViewById<FontTextView>(R.id.tvTitle).text = getString(R.string.order_detail)

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * The static isShow flag stops repeated taps from stacking a second commission dialog.
     */
    override fun showDetailsCommission(product: OrderProductWrapper) {
        if (DetailCommissionDialog.isShow) return
        val detailCommission = viewModel.getDetailCommission(product, TypeOrder.CONSIGN_RECEIVER, proType.value())
        DetailCommissionDialog.newInstance(this, detailCommission).showDialog(supportFragmentManager)
    }

    /**
     * Type 0 opens the regular product detail, and type 3 opens the discount code detail; other
     * types do nothing. An afId or deposit_id of 0 is passed as null, for example afId 0 gives
     * null and afId 42 gives "42".
     */
    override fun showDetailsProduct(product: OrderProductWrapper) {
        if (proType.value() == 0) {
            Navigator.openNewDetailProductWithAfId(
                this,
                product.orderProduct?.proId.value().toLong(),
                if (product.afId.value() == 0) null else product.afId.value().toString(),
                null,
                if (product.deposit_id.value() == 0) null else product.deposit_id.value(),
                proType.value()
            )
        } else if (proType.value() == 3) {
            // The trailing 3 matches the proType branch taken.
            Navigator.openDetailDiscountCode(
                this,
                product.orderProduct?.proId.value().toLong(),
                3
            )
        }
    }

    /**
     * The shop's user id is widened to Long for the chat call; when seller is null, each argument
     * passes through value() as a null.
     */
    override fun clickChatShop(seller: OrderSeller?) {
        val l: Long? = seller?.shopUserId?.toLong()
        DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
            this,
            l.value(),
            seller?.shopName.value(),
            seller?.shopLogo.value(),
            null,
            1, RoleData(
                1
            )
        )
    }

    /**
     * The seller argument is not used; the shop id comes from the stored order detail instead.
     */
    override fun clickShopPage(seller: OrderSeller?) {
        Navigator.openPage(
            this,
            data.orderSeller?.shopUserId.value(),
            1,
            PageActivity.SELECTEDTAB.STORE_TAB
        )
    }

    /**
     * Builds the transport detail from the stored OrderDetail, so it shows the state of the last
     * completed load.
     */
    override fun openDetailTransport() {
        Navigator.openDetailTransportActivity(this, viewModel.mapDetailTransport(data))
    }

    /**
     * Delivered on the main thread because it touches the UI and starts a reload. A modelId that
     * is not numeric parses to null and never matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotify(notificationItem: NotificationItem) {
        // Only notifications about the order on screen trigger a vibration and a reload; all
        // others are ignored.
        if (notificationItem.modelId?.toIntOrNull() == orderId) {
            UIUtils.vibratorDevice(this)

            callAPI()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Checks registration before unregistering, so the call is skipped if the subscriber is no
        // longer registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
