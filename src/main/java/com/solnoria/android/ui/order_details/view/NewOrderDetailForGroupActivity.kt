/*
 * Shows one group order's details as a single RecyclerView list made of sections, each filled by a
 * LiveData from OrderDetailViewModel. init reads the order id, group id and product type from the
 * intent. It then builds the binders and sections, subscribes to the view model and only then
 * requests data. The raw OrderDetail is kept for the click handlers and mapped by the view model
 * into per-section models that the observers push into the sections. Product type 0 adds receiver
 * and transport sections, type 3 adds a buyer section, and other types add neither. Reloads come
 * from pull-to-refresh, status-change responses and EventBus notifications for this orderId; the
 * EventBus registration lasts from onCreate to onDestroy.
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
import com.solnoria.android.ui.order_details.binder.info_buyer.ItemBuyerBinder
import com.solnoria.android.ui.order_details.binder.info_receiver.ItemReceiverBinder
import com.solnoria.android.ui.order_details.binder.info_transport.ItemTransportBinder
import com.solnoria.android.ui.order_details.binder.payment_method.ItemPaymentBinder
import com.solnoria.android.ui.order_details.binder.product.ItemProductBinder
import com.solnoria.android.ui.order_details.binder.purchase.ItemGroupPurchaseBinder
import com.solnoria.android.ui.order_details.binder.shop.ItemShopBinder
import com.solnoria.android.ui.order_details.view.dialog.DetailCommissionDialog
import com.solnoria.android.ui.shop_backend.order_detail.OrderDetailViewModel
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelTotal
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewOrderDetailForGroupActivity :
    BaseActivityViewModel<OrderDetailViewModel>(),
    ItemProductBinder.ClickItemListener,
    ItemShopBinder.ClickItemListener,
    ItemTransportBinder.ClickItemListener {

    /**
     * Holds the last OrderDetail delivered by the orderDetail observer. clickShopPage and
     * openDetailTransport read it, so they need a result to have arrived first, because reading an
     * unset lateinit property throws.
     */
    private lateinit var data: OrderDetail
    /**
     * The sections are created in setUpRecyclerView, and the observers in observe call setItem on
     * them. setUpRecyclerView must therefore run before any LiveData delivers.
     */
    private lateinit var dataOrderData: ItemSection<OrderData>
    private lateinit var dataReceiver: ItemSection<ReceiverInfo>
    private lateinit var dataBuyer: ItemSection<BuyerInfo>
    private lateinit var dataPayment: ItemSection<PaymentInfo>
    private lateinit var dataTransport: ItemSection<TransportInfo>
    private lateinit var dataShop: ItemSection<OrderSeller>
    private lateinit var dataProduct: ListSection<OrderProductWrapper>
    private lateinit var dataTotal: ItemSection<ModelTotal>

    /**
     * Binders are registered with the adapter only when their matching section is added. Receiver,
     * buyer and transport binders can stay unregistered for some product types.
     */
    private lateinit var binderOrderData: ItemOthersOrderDataBinder
    private lateinit var binderReceiver: ItemReceiverBinder
    private lateinit var binderBuyer: ItemBuyerBinder
    private lateinit var binderPayment: ItemPaymentBinder
    private lateinit var binderTransport: ItemTransportBinder
    private lateinit var binderShop: ItemShopBinder
    private lateinit var binderProduct: ItemProductBinder
    private lateinit var binderPurchase: ItemGroupPurchaseBinder


    private lateinit var mAdapter: MultiViewAdapter

    private var orderId: Int = 0
    private var groupId: Int = 0
    /**
     * Stays -1 until init overwrites it from the intent. A missing extra becomes 0 there, which
     * selects the receiver/transport layout.
     */
    private var proType = -1

    override fun getLayoutId(): Int = R.layout.activity_order_details_new

    override fun getClassViewModel(): Class<OrderDetailViewModel> = OrderDetailViewModel::class.java

    override fun getToolbar(): ViewGroup {
        return findViewById<ConstraintLayout>(R.id.toolbar_detail_order)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * The order matters: the sections must exist before observe can deliver into them, and the
     * observers must be attached before callAPI fires the request.
     */
    override fun init() {
        orderId = intent.getIntExtra("bundle_order_id", 0)
        groupId = intent.getIntExtra("group_id", 0)
        proType = intent.getIntExtra("type-product", 0)
        setUpHeader()
        setUpRecyclerView()
        observe()
        callAPI()
    }

    private fun callAPI() {
        // Every reload goes through here and re-requests the whole order with the same order,
        // group and product type.
        viewModel.getOrderDetailGroup(orderId, groupId, proType.value())
    }

    private fun observe() {
        // Stores the raw detail for the click handlers, then asks the view model to map it for the
        // GROUP order type. The section observers below apply whatever models it posts.
        viewModel.orderDetail().observe(this) {
            data = it
            viewModel.mapDataNew(TypeOrder.GROUP)
        }

        viewModel.modelNewOrderData().observe(this) {
            dataOrderData.setItem(it)
        }

        viewModel.modeOrderReceiver().observe(this) {
            dataReceiver.setItem(it)
        }

        viewModel.modeOrderBuyer().observe(this) {
            dataBuyer.setItem(it)
        }

        viewModel.modelOrderPayment().observe(this) {
            dataPayment.setItem(it)
        }

        viewModel.modelOrderTransport().observe(this) {
            dataTransport.setItem(it)
        }

        viewModel.modelOrderShop().observe(this) {
            dataShop.setItem(it)
        }

        viewModel.modelOrderProduct().observe(this) {
            // Products are the only list section; set replaces the whole list rather than
            // appending, so a reload does not duplicate rows.
            dataProduct.set(it)
        }

        viewModel.modelNewOrderTotal().observe(this) {
            dataTotal.setItem(it)
        }
        // Any status-change response, whatever its content, triggers a full reload of the order.
        viewModel.responseChangeStatus().observe(this) {
            callAPI()
        }
    }

    private fun setUpRecyclerView() {
        binderOrderData = ItemOthersOrderDataBinder()
        binderReceiver = ItemReceiverBinder()
        binderBuyer = ItemBuyerBinder()
        binderPayment = ItemPaymentBinder()
        binderTransport = ItemTransportBinder()
        binderShop = ItemShopBinder()
        // The product binder receives this activity as its click listener through its constructor,
        // which is why it is not wired with setClickListener below.
        binderProduct = ItemProductBinder(this, proType.value(), this)
        binderPurchase = ItemGroupPurchaseBinder(this, proType)

        mAdapter = MultiViewAdapter()
        dataOrderData = ItemSection()
        dataReceiver = ItemSection()
        dataBuyer = ItemSection()
        dataPayment = ItemSection()
        dataTransport = ItemSection()
        dataShop = ItemSection()
        dataProduct = ListSection()
        dataTotal = ItemSection()

        // Sections render in the order they are added. For proType 0 the list is order data,
        // receiver, payment, transport, shop, products and total. For proType 3 it is order data,
        // buyer, payment, shop, products and total.
        mAdapter.apply {
            registerItemBinders(binderOrderData)
            if (proType == 0) {
                registerItemBinders(binderReceiver)
            } else if (proType == 3) {
                registerItemBinders(binderBuyer)
            }
            registerItemBinders(binderPayment)
            if (proType == 0) {
                registerItemBinders(binderTransport)
            }
            registerItemBinders(binderShop)
            registerItemBinders(binderProduct)
            registerItemBinders(binderPurchase)

            addSection(dataOrderData)
            if (proType == 0) {
                addSection(dataReceiver)
            } else if (proType == 3) {
                addSection(dataBuyer)
            }
            addSection(dataPayment)
            if (proType == 0) {
                addSection(dataTransport)
            }
            addSection(dataShop)
            addSection(dataProduct)
            addSection(dataTotal)
        }

        // Only the transport and shop binders are wired here. The transport listener is set even
        // when that binder was not registered for the current product type.
        binderTransport.setClickListener(this)
        binderShop.setClickListener(this)

        val rvOrderDetail = findViewById<RecyclerView>(R.id.rvOrderDetail)
        rvOrderDetail.layoutManager = LinearLayoutManager(this)
        rvOrderDetail.adapter = mAdapter

        // Pull-to-refresh only refires the request. The spinner is started and stopped through
        // showLoading and hideLoading, not by this listener.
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

    override fun showDetailsCommission(product: OrderProductWrapper) {
        // The dialog's static isShow flag stops repeated taps from stacking a second commission
        // dialog.
        if (DetailCommissionDialog.isShow) return
        DetailCommissionDialog.newInstance(
            this,
            viewModel.getDetailCommission(product, TypeOrder.GROUP, proType.value())
        ).showDialog(supportFragmentManager)
    }

    override fun showDetailsProduct(product: OrderProductWrapper) {
        // For type 0, afId and deposit_id are turned into null when they are 0. For example, afId
        // 0 is passed as null and afId 17 as "17". Type 3 opens the discount code screen instead,
        // and any other type does nothing on tap.
        if (proType.value() == 0) {
            Navigator.openNewDetailProductWithAfId(
                this,
                product.orderProduct?.proId.value().toLong(),
                if (product.afId.value() == 0) null else product.afId.value()
                    .toString(),
                null,
                if (product.deposit_id.value() == 0) null else product.deposit_id.value(),
                proType.value()

            )
        } else if (proType.value() == 3) {
            Navigator.openDetailDiscountCode(this, product.orderProduct?.proId.value().toLong(), 2)
        }
    }

    /**
     * Opens a one-to-one chat using the tapped seller's user id, shop name and logo.
     */
    override fun clickChatShop(seller: OrderSeller?) {
        DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
            this, seller?.shopUserId?.toLong().value(),
            seller?.shopName.value(),
            seller?.shopLogo.value(), null, 1, RoleData(0)
        )
    }

    /**
     * Ignores the seller argument and uses the seller from the last loaded OrderDetail to open
     * that shop's store tab.
     */
    override fun clickShopPage(seller: OrderSeller?) {
        Navigator.openPage(
            this,
            data.orderSeller?.shopUserId.value(),
            1, PageActivity.SELECTEDTAB.STORE_TAB
        )
    }

    /**
     * Builds the transport details from the stored OrderDetail, so the screen reflects the most
     * recent load.
     */
    override fun openDetailTransport() {
        Navigator.openDetailTransportActivity(this, viewModel.mapDetailTransport(data))
    }

    /**
     * Loading is shown only through the pull-to-refresh spinner, so a request started without a
     * pull still shows it.
     */
    override fun showLoading() {
        findViewById<SwipeRefreshLayout>(R.id.srlReload).isRefreshing = true
    }

    override fun hideLoading() {
        findViewById<SwipeRefreshLayout>(R.id.srlReload).isRefreshing = false
    }

    /**
     * Unregisters only when registered, matching the registration done in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * MAIN delivery puts the vibration and reload on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotify(notificationItem: NotificationItem) {
        // A null or non-numeric modelId parses to null and never matches. For example, "1234"
        // reloads order 1234, while "abc" is ignored.
        if (notificationItem.modelId?.toIntOrNull() == orderId) {
            UIUtils.vibratorDevice(this)
            callAPI()
        }
    }
}
