/*
 * Shows the detail of one exchange-type broker order as a RecyclerView of sections. init reads the
 * order id, user id and product type from the intent. It then builds the binders and sections,
 * subscribes to the view model's LiveData, and requests the order. When the order detail arrives,
 * it is stored and the view model is asked to map it into models for each section, and each
 * observer fills its own section. Pull-to-refresh, a change-status response and a matching
 * EventBus notification all run the same request again. The product type (0 or 3) decides which
 * sections are shown.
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
import com.solnoria.android.ui.order_details.binder.purchase.ItemExchangePurchaseBinder
import com.solnoria.android.ui.order_details.binder.shop.ItemShopBinder
import com.solnoria.android.ui.order_details.view.dialog.CommissionExchangeDialog
import com.solnoria.android.ui.order_details.view.dialog.DetailCommissionDialog
import com.solnoria.android.ui.shop_backend.order_detail.OrderDetailViewModel
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelTotal
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receives product, shop, transport and commission clicks from the binders, because
 * setUpRecyclerView passes this activity to them as their listener.
 */
class NewOrderDetailForExchangeActivity : BaseActivityViewModel<OrderDetailViewModel>(), ItemProductBinder.ClickItemListener, ItemShopBinder.ClickItemListener, ItemTransportBinder.ClickItemListener, ItemCommissionReceiveBinder.ClickItemListener {

    private val toolbarNormalNew by bindView<ViewGroup>(solnoria.com.splitapp.ktshanoi.R.id.toolbar_detail_order)
    private val ivBack by bindView<View>(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
    private val tvTitle by bindView<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)
    private val rvOrderDetail by bindView<RecyclerView>(solnoria.com.splitapp.ktshanoi.R.id.rvOrderDetail)
    private val srlReload by bindView<SwipeRefreshLayout>(solnoria.com.splitapp.ktshanoi.R.id.srlReload)

    /**
     * Stays 0 if the intent has no "bundle_order_id" extra, and that 0 is also what onNotify
     * compares against.
     */
    private var orderId = 0
    private var userId = 0
    /**
     * Declared nullable, but init always assigns it from getIntExtra, so after init it holds the
     * extra or 3.
     */
    private var proType: Int? = null

    /**
     * Assigned only by the orderDetail observer; clickShopPage and openDetailTransport read it, so
     * they need a finished load before they are called.
     */
    private lateinit var data: OrderDetail

    private lateinit var binderOrderData: ItemOthersOrderDataBinder
    private lateinit var binderReceiver: ItemReceiverBinder
    private lateinit var binderBuyer: ItemBuyerBinder
    private lateinit var binderPayment: ItemPaymentBinder
    private lateinit var binderTransport: ItemTransportBinder
    private lateinit var binderShop: ItemShopBinder
    private lateinit var binderProduct: ItemProductBinder
    private lateinit var binderCommission: ItemCommissionReceiveBinder
    private lateinit var binderPurchase: ItemExchangePurchaseBinder


    /**
     * Created in setUpRecyclerView, which init runs before observe, so the observers always find
     * these sections initialised.
     */
    private lateinit var dataBuyer: ItemSection<BuyerInfo>
    private lateinit var dataReceiver: ItemSection<ReceiverInfo>
    private lateinit var dataShop: ItemSection<OrderSeller>
    private lateinit var dataPayment: ItemSection<PaymentInfo>
    private lateinit var dataTransport: ItemSection<TransportInfo>
    private lateinit var dataProduct: ListSection<OrderProductWrapper>
    private lateinit var dataTotal: ItemSection<ModelTotal>
    private lateinit var dataCommission: ItemSection<CommissionReceive>
    private lateinit var dataOrderData: ItemSection<OrderData>

    private lateinit var mAdapter: MultiViewAdapter

    override fun getToolbar(): ViewGroup {
        return toolbarNormalNew
    }


    override fun getClassViewModel(): Class<OrderDetailViewModel> {
        return OrderDetailViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_details_new
    }

    /**
     * The order of these calls matters: the views and sections must exist before observers write
     * to them, and the request comes last so no result arrives unobserved.
     */
    override fun init() {


        orderId = intent.getIntExtra("bundle_order_id", 0)
        userId = intent.getIntExtra("user_id", 0)
        // Defaults to 3 when the extra is missing; any value other than 0 or 3 registers neither
        // the receiver nor the buyer section.
        proType = intent.getIntExtra("type-product", 3)

        setUpHeader()
        setUpRecyclerView()
        observe()
        callAPI()

    }

    private fun callAPI() {
        viewModel.getOrderDetailBroker(orderId, proType.value(), null, null)
    }

    private fun observe() {



        viewModel.orderDetail().observe(this, Observer {
            // Keeps the raw detail for later click handlers, then asks the view model to split it
            // for an exchange order; the observers below receive the split models.
            data = it!!
            viewModel.mapDataNew(TypeOrder.EXCHANGE)
        })



        // Each observer below replaces the whole content of one section, and the adapter shows the
        // new rows.
        viewModel.modelNewOrderData().observe(this, Observer {
            dataOrderData.setItem(it)
        })

        // Receiver, buyer and transport items are still set even when their section was not added
        // to the adapter for this product type, so those updates stay off screen.
        viewModel.modeOrderReceiver().observe(this, Observer {
            dataReceiver.setItem(it)
        })

        viewModel.modeOrderBuyer().observe(this, Observer {
            dataBuyer.setItem(it)
        })

        viewModel.modelOrderPayment().observe(this, Observer {
            dataPayment.setItem(it)
        })

        viewModel.modelOrderTransport().observe(this, Observer {
            dataTransport.setItem(it)
        })

        viewModel.modelOrderShop().observe(this, Observer {
            dataShop.setItem(it)
        })

        viewModel.modelOrderProduct().observe(this, Observer {
            // Replaces the full product list rather than appending, so a reload never duplicates
            // rows.
            dataProduct.set(it)
        })

        viewModel.modelNewOrderTotal().observe(this, Observer {
            dataTotal.setItem(it)
        })

        viewModel.modelNewOrderCommission().observe(this, Observer {
            dataCommission.setItem(it)
        })

        // Any change-status response, whatever it holds, reloads the entire order detail.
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
        // The product and purchase binders depend on the product type, so proType must already be
        // read from the intent.
        binderProduct = ItemProductBinder(this, proType.value(), this)
        binderPurchase = ItemExchangePurchaseBinder(this, proType.value())
        binderCommission = ItemCommissionReceiveBinder(this)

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

        // Sections are added in display order. For type 0: order data, receiver, payment,
        // transport, shop, products, total, commission. For type 3: order data, buyer, payment,
        // shop, products, total, commission.
        mAdapter.apply {
            registerItemBinders(binderOrderData)

            // receiver for type 0, buyer for type 3
            if (proType == 0) {
                registerItemBinders(binderReceiver)
            } else if (proType == 3)
                registerItemBinders(binderBuyer)

            registerItemBinders(binderPayment)

            if (proType == 0)
                registerItemBinders(binderTransport)

            registerItemBinders(binderShop)
            registerItemBinders(binderProduct)
            registerItemBinders(binderPurchase)
            registerItemBinders(binderCommission)

            addSection(dataOrderData)

            if (proType == 0) {
                addSection(dataReceiver)
            } else if (proType == 3)
                addSection(dataBuyer)

            addSection(dataPayment)

            if (proType == 0)
                addSection(dataTransport)

            addSection(dataShop)
            addSection(dataProduct)
            addSection(dataTotal)
            addSection(dataCommission)
        }

        // Only these three binders get the listener here; the product and commission binders also
        // received this activity through their constructors.
        binderTransport.setClickListener(this)
        binderShop.setClickListener(this)
        binderCommission.setClickListener(this)


        rvOrderDetail.layoutManager = LinearLayoutManager(this)
        rvOrderDetail.adapter = mAdapter

        // The swipe only starts the request; showLoading and hideLoading drive the spinner while
        // it runs.
        srlReload.setOnRefreshListener {
            callAPI()
        }
    }


    /**
     * The refresh spinner doubles as the loading indicator for every request, including the first
     * one in init.
     */
    override fun showLoading() {
        srlReload.isRefreshing = true
    }

    override fun hideLoading() {
        srlReload.isRefreshing = false
    }


    private fun setUpHeader() {
        tvTitle.text = getString(R.string.order_detail)
        ivBack.setOnClickListener {
            onBackPressed()
        }
    }



    /**
     * Delivered on the main thread so the vibration and the reload can touch UI state. Events for
     * other orders are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotify(notificationItem: NotificationItem) {
        // modelId is parsed as text: "125" with orderId 125 vibrates and reloads, while null or
        // "abc" parses to null and never matches.
        if (notificationItem.modelId?.toIntOrNull() == orderId) {
            UIUtils.vibratorDevice(this)
            callAPI()
        }
    }

    /**
     * No broker commission detail is shown from this screen.
     */
    override fun showDetailCommissionBroker() {

    }

    override fun showDetailsCommission(product: OrderProductWrapper) {

        // The static isShow flag stops a second dialog from stacking when the row is tapped twice
        // quickly.
        if (DetailCommissionDialog.isShow)
            return

        var detailcommisson = viewModel.getDetailCommission(product, TypeOrder.EXCHANGE, proType.value())

        DetailCommissionDialog.newInstance(this, detailcommisson).showDialog(supportFragmentManager)
    }

    override fun showDetailsProduct(product: OrderProductWrapper) {
        // Type 0 opens the product page, and type 3 opens the discount-code page. Any other type
        // ignores the tap.
        when (proType.value()) {
            0 -> {
                // An afId or deposit_id of 0 is passed as null, for example afId 0 becomes null
                // and afId 42 becomes "42".
                Navigator.openNewDetailProductWithAfId(
                    this,
                    product.orderProduct?.proId.value().toLong(),
                    if (product.afId.value() == 0) null else product.afId.value().toString(),
                    null, if (product.deposit_id.value() == 0) null else product.deposit_id.value(),
                    proType.value()
                )
            }

            3 -> {
                // Falls back to id 0 when the product or its proId is missing.
                Navigator.openDetailDiscountCode(this, product.orderProduct?.proId?.toLong() ?: 0, 3)
            }
        }
    }

    /**
     * Opens a one-to-one chat using the seller's user id, name and logo; a null seller still
     * reaches the call through the safe calls and value().
     */
    override fun clickChatShop(seller: OrderSeller?) {
        DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
            this,
            seller?.shopUserId.value().toLong(),
            seller?.shopName.value(),
            seller?.shopLogo.value(),
            null,
            1,
            RoleData(1)
        )
    }

    /**
     * Takes the shop user id from the loaded order, not from the seller argument, so data must
     * have been loaded first.
     */
    override fun clickShopPage(seller: OrderSeller?) {
        Navigator.openPage(this,
            data.orderSeller?.shopUserId.value(),
            1,
            PageActivity.SELECTEDTAB.STORE_TAB
        )
    }

    /**
     * The view model converts the stored order into the transport screen's input, so this also
     * requires a completed load.
     */
    override fun openDetailTransport() {
        Navigator.openDetailTransportActivity(this, viewModel.mapDetailTransport(data))
    }

    /**
     * The registration check keeps the unregister call from running for an instance that is not
     * registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * Registration lasts from creation to destruction, so notifications that arrive while the
     * screen is in the background still trigger a reload.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun showDetailCommissionExchange() {


        // Same guard against stacked dialogs as in showDetailsCommission, using this dialog's own
        // flag.
        if (CommissionExchangeDialog.isShow)
            return

        // Reads from the commission section's current item, so nothing opens before the commission
        // model arrives or when it has no exchange detail.
        dataCommission.item?.commissionDetailExchange?.let {
            CommissionExchangeDialog.newInstance(it).showDialog(supportFragmentManager)
        }

    }
}
