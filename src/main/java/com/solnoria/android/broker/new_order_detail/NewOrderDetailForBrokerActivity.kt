/*
 * Shows a broker's view of one order as a sectioned RecyclerView, driven by OrderDetailViewModel.
 * init reads the intent extras, sets up the header, builds the binders and sections, starts
 * observing, and then requests the order. When the raw OrderDetail arrives it is stored and mapped
 * for TypeOrder.BROKER, and each per-section LiveData writes its model into the matching section.
 * The order is fetched again on swipe-to-refresh, on any status-change response, and when an
 * EventBus NotificationItem names this orderId. proType decides which sections exist: 0 adds
 * receiver and transport, and 3 adds buyer.
 */
package com.solnoria.android.broker.new_order_detail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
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
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.bindView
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
import com.solnoria.android.ui.order_details.binder.purchase.ItemBrokerPurchaseBinder
import com.solnoria.android.ui.order_details.binder.shop.ItemShopBinder
import com.solnoria.android.ui.order_details.view.dialog.CommissionBrokerDialog
import com.solnoria.android.ui.order_details.view.dialog.DetailCommissionDialog
import com.solnoria.android.ui.shop_backend.order_detail.OrderDetailViewModel
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelTotal
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click listener for the product, shop, transport and commission binders, so row taps
 * come back here to open screens, dialogs or chat.
 */
class NewOrderDetailForBrokerActivity :
    BaseActivityViewModel<OrderDetailViewModel>(),
    ItemProductBinder.ClickItemListener,
    ItemShopBinder.ClickItemListener,
    ItemTransportBinder.ClickItemListener,
    ItemCommissionReceiveBinder.ClickItemListener {

    /**
     * Views come through bindView with ids from the solnoria.com.splitapp.ktshanoi R class, not
     * the app's own R, so those ids must exist in activity_order_details_new.
     */
    private val toolbarNormalNew: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_detail_order)
    private val ivBack: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
    private val tvTitle: TextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)
    private val rvOrderDetail: RecyclerView by bindView(solnoria.com.splitapp.ktshanoi.R.id.rvOrderDetail)
    private val srlReload: SwipeRefreshLayout by bindView(solnoria.com.splitapp.ktshanoi.R.id.srlReload)

    /**
     * All binders, sections and the adapter are created in setUpRecyclerView, which init calls
     * before observe, so observers always find them initialized.
     */
    private lateinit var binderOrderData: ItemOthersOrderDataBinder
    private lateinit var binderReceiver: ItemReceiverBinder
    private lateinit var binderBuyer: ItemBuyerBinder
    private lateinit var binderPayment: ItemPaymentBinder
    private lateinit var binderTransport: ItemTransportBinder
    private lateinit var binderShop: ItemShopBinder
    private lateinit var binderProduct: ItemProductBinder
    private lateinit var binderTotal: ItemBrokerPurchaseBinder
    private lateinit var binderCommission: ItemCommissionReceiveBinder
    private lateinit var mAdapter: MultiViewAdapter
    private lateinit var dataOrderData: ItemSection<OrderData>
    private lateinit var dataReceiver: ItemSection<ReceiverInfo>
    private lateinit var dataBuyer: ItemSection<BuyerInfo>
    private lateinit var dataPayment: ItemSection<PaymentInfo>
    private lateinit var dataTransport: ItemSection<TransportInfo>
    private lateinit var dataShop: ItemSection<OrderSeller>
    private lateinit var dataProduct: ListSection<OrderProductWrapper>
    private lateinit var dataTotal: ItemSection<ModelTotal>
    private lateinit var dataCommission: ItemSection<CommissionReceive>

    /**
     * Assigned only when orderDetail emits; openDetailTransport and clickShopPage read it, so the
     * first response must have arrived before those taps.
     */
    private lateinit var data: OrderDetail
    private var orderId: Int = 0
    /**
     * getIntExtra returns a non-null Int, so this is 0 when the extra is missing and the screen
     * then takes the proType 0 layout.
     */
    private var proType : Int? = 0
    private var userId : Int = 0
    private var appOwner: String? = null
    private var brokerRole: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_order_details_new
    }

    override fun getToolbar(): ViewGroup {
        return toolbarNormalNew
    }

    override fun getClassViewModel() = OrderDetailViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so onNotify receives events for the whole
        // life of the activity.
        EventBus.getDefault().register(this)
    }

    override fun init() {
        // Missing int extras default to 0, so an intent without bundle_order_id requests order 0,
        // and notifications match only a modelId of 0.
        brokerRole = intent.getStringExtra("bundle_type_role")
        appOwner = intent.getStringExtra("bundle_app_owner")
        orderId = intent.getIntExtra("bundle_order_id",0)
        userId = intent.getIntExtra("user_id", 0)
        proType = intent.getIntExtra("type-product",0)

        // Order matters: sections must exist before observe can write into them, and observe is
        // wired before the first request is made.
        setUpHeader()
        setUpRecyclerView()
        observe()
        callAPI()
    }

    //region Binder Pattern


    private fun callAPI(){
        // The single fetch path, shared by init, swipe refresh, status-change responses and
        // matching notifications.
        viewModel.getOrderDetailBroker(orderId, value(proType), brokerRole, appOwner)
    }

    override fun openDetailTransport() {
        // Converts the stored OrderDetail into the transport screen's model, so it needs a loaded
        // order.
        Navigator.openDetailTransportActivity(this,viewModel.mapDetailTransport(data))
    }

    private fun observe() {
        // Two stages: the raw detail is kept for later clicks, then mapped for the broker type.
        // The LiveData observed below carry the models the sections render.
        viewModel.orderDetail().observe(this, Observer {
            data = it
            viewModel.mapDataNew(TypeOrder.BROKER)
        })
        viewModel.modelNewOrderData().observe(this, Observer {
            dataOrderData.item = it
        })
        viewModel.modeOrderReceiver().observe(this, Observer {
            dataReceiver.item = it
        })
        viewModel.modeOrderBuyer().observe(this, Observer {
            dataBuyer.item = it
        })
        viewModel.modelOrderPayment().observe(this, Observer {
            dataPayment.item = it
        })
        viewModel.modelOrderTransport().observe(this, Observer {
            dataTransport.item = it
        })
        viewModel.modelOrderShop().observe(this, Observer {
            dataShop.item = it
        })
        // Products go into a ListSection, so each emission replaces the whole list. The other
        // sections hold one item, which is overwritten.
        viewModel.modelOrderProduct().observe(this, Observer {
            dataProduct.set(it)
        })
        viewModel.modelNewOrderTotal().observe(this, Observer {
            dataTotal.item = it
        })
        viewModel.modelNewOrderCommission().observe(this, Observer {
            dataCommission.item = it
        })
        // Any status-change response reloads the whole order, whatever the response contains.
        viewModel.responseChangeStatus().observe(this, Observer {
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
        binderProduct = ItemProductBinder(this, value(proType), this)
        binderTotal = ItemBrokerPurchaseBinder(this,value(proType))
        binderCommission = ItemCommissionReceiveBinder(this,brokerRole)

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

        mAdapter.registerItemBinders(binderOrderData)
        // Binder registration and section order must match the proType branches below. Example:
        // proType 3 gives order data, buyer, payment, shop, product, total, commission. proType 0
        // gives receiver instead of buyer and adds transport after payment. Other values get
        // neither section.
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
        mAdapter.registerItemBinders(binderTotal)
        mAdapter.registerItemBinders(binderCommission)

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

        // Only these three binders get a listener here; the product binder received this activity
        // through its constructor.
        binderTransport.setClickListener(this)
        binderShop.setClickListener(this)
        binderCommission.setClickListener(this)

        rvOrderDetail.layoutManager = LinearLayoutManager(this)
        rvOrderDetail.adapter = mAdapter
        // Pulling down refetches; showLoading and hideLoading drive this same spinner.
        srlReload.setOnRefreshListener {
            callAPI()
        }
    }

    private fun setUpHeader() {
        tvTitle.text = getString(R.string.order_detail)
        ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    //endregion


    override fun clickChatShop(orderSeller: OrderSeller?) {
        //begin chat to seller
        DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(this,
            value(orderSeller?.shopUserId?.toLong()),
            value(orderSeller?.shopName),
            value(orderSeller?.shopLogo),
            null, 1,
            RoleData(0))
    }

    override fun clickShopPage(orderSeller: OrderSeller?) {
        // Uses the stored data.orderSeller rather than the orderSeller argument, and opens the
        // page on its store tab.
        Navigator.openPage(this,value(data.orderSeller?.shopUserId),1, PageActivity.SELECTEDTAB.STORE_TAB)
    }

    override fun showDetailsCommission(product : OrderProductWrapper) {
        // A static isShow flag stops repeated taps from stacking a second dialog.
        if (DetailCommissionDialog.isShow) return
        // The commission breakdown is built by the view model from the product, the broker order
        // type and the current proType.
        DetailCommissionDialog.newInstance(this, viewModel.getDetailCommission(product, TypeOrder.BROKER,  value(proType)))
                .showDialog(supportFragmentManager)
    }

    /**
     * proType 0 opens product detail, and 3 opens discount-code detail. Any other value does
     * nothing.
     */
    override fun showDetailsProduct(product : OrderProductWrapper) {
        when {
            // A zero afId or deposit_id is passed as null. Example: afId 0 gives null, and afId 15
            // gives "15".
            value(proType) == 0 -> Navigator.openNewDetailProductWithAfId(this, value(product.orderProduct?.proId).toLong(),
                    if(value(product.afId) == 0) null else value(product.afId).toString(), null, if(value(product.deposit_id) == 0) null else value(product.deposit_id), value(proType))
            value(proType) == 3 -> Navigator.openDetailDiscountCode(this,value(product.orderProduct?.proId).toLong(), 2)
        }
    }

    /**
     * Delivered on the main thread, so the UI can be touched and the reload started directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotify(notificationItem: NotificationItem) {
        // modelId is a string; a non-numeric value parses to null and never equals orderId. A
        // match vibrates the device and reloads.
        if (notificationItem.modelId?.toIntOrNull() == orderId) {
            UIUtils.vibratorDevice(this)
            callAPI()
        }
    }

    //Show and hide loading for swiperefresh
    override fun showLoading() {
        // Loading is shown through the swipe-refresh spinner rather than a separate indicator.
        srlReload.isRefreshing = true
    }

    override fun hideLoading() {
        srlReload.isRefreshing = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only if still registered, so EventBus is never asked to remove a subscriber
        // it does not hold.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    override fun showDetailCommissionExchange() {

    }

    override fun showDetailCommissionBroker() {
        // Same static isShow guard as the detail commission dialog.
        if (CommissionBrokerDialog.isShow)
            return
        // Opens only when the commission section has an item and that item has broker detail;
        // otherwise the tap does nothing.
        dataCommission.item?.commissionDetailBroker?.also {
            CommissionBrokerDialog.newInstance(it)
                .showDialog(supportFragmentManager)
        }
    }


}
