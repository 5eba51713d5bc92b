/*
 * Shows one order's details as a single sectioned list, with the layout depending on the affiliate
 * order type. init reads the order id and optional type from the intent, builds the adapter
 * sections, subscribes to the view model's LiveData, then requests the detail. When the response
 * arrives, the view model maps it into per-section LiveData, and each observer fills its own
 * section. A reload happens on pull-to-refresh, on a status-change response, and on an EventBus
 * notification whose model id matches this order. The EventBus subscription lasts from onCreate to
 * onDestroy.
 */
package com.solnoria.android.ui.order_details.view

import android.os.Bundle
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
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
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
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
import com.solnoria.android.ui.order_details.binder.purchase.ItemCtvPurchaseBinder
import com.solnoria.android.ui.order_details.binder.shop.ItemShopBinder
import com.solnoria.android.ui.order_details.view.dialog.DetailCommissionDialog
import com.solnoria.android.ui.shop_backend.order_detail.OrderDetailViewModel
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelTotal
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder

import kotlin.text.toIntOrNull

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The binder listener interfaces let the list rows call back into the overrides below for product
 * details, commission, shop chat, shop page and transport details.
 */
class NewOrderDetailForCtvActivity : BaseActivityViewModel<OrderDetailViewModel>(),
    ItemProductBinder.ClickItemListener,
    ItemShopBinder.ClickItemListener, ItemTransportBinder.ClickItemListener {
    private lateinit var mAdapter: MultiViewAdapter
    /**
     * Stays 0 when the intent has no order id; the request and onNotify's matching both use this
     * value.
     */
    private var orderId = 0
    /**
     * Stays null when the intent lacks the extra. Null, like any value other than 2 or 3, matches
     * neither branch in setUpRecyclerView, so no buyer, receiver or transport section is shown.
     */
    private var affOrderType: Int? = null
    private lateinit var binderOrderData: ItemOthersOrderDataBinder
    private lateinit var binderReceiver: ItemReceiverBinder
    private lateinit var binderBuyer: ItemBuyerBinder
    private lateinit var binderPayment: ItemPaymentBinder
    private lateinit var binderTransport: ItemTransportBinder
    private lateinit var binderShop: ItemShopBinder
    private lateinit var binderProduct: ItemProductBinder
    private lateinit var binderPurchase: ItemCtvPurchaseBinder
    private lateinit var binderCommission: ItemCommissionReceiveBinder

    /**
     * These sections are created in setUpRecyclerView, and the observers in observe write into
     * them. init therefore has to build the list before observing, or the first emission would
     * touch uninitialized properties.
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
    /**
     * Holds the latest raw response. clickShopPage and openDetailTransport read it, so they depend
     * on at least one orderDetail emission having arrived.
     */
    private lateinit var data: OrderDetail

    override fun getClassViewModel(): Class<OrderDetailViewModel> {
        return OrderDetailViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_details_new
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here lets onNotify receive notifications while the screen exists; onDestroy
        // removes the registration.
        EventBus.getDefault().register(this)
    }

    /**
     * The order matters: the header and list must exist before observers fire, and observers must
     * be attached before callAPI so that no result is missed.
     */
    override fun init() {
        orderId = intent.getIntExtra("bundle_order_id", 0)
        // Reading the type only when present keeps "absent" (null) distinct from an explicit
        // value.
        if (intent.hasExtra("bundle_aff_order_type"))
            affOrderType = intent.getIntExtra("bundle_aff_order_type", 0)
        setUpHeader()
        setUpRecyclerView()
        observe()
        callAPI()
    }

    private fun callAPI() {
        // Also sends the affiliate type of the app-wide current affiliate user, read from the
        // Solnoria singleton at call time.
        viewModel.getOrderDetailCtv(orderId, affOrderType.value(), Solnoria.getInstance().affUser?.type_affiliate.value())
    }

    private fun observe() {
        // Saves the response first, so the click handlers see it, then asks the view model to
        // split it into the per-section LiveData observed below.
        viewModel.orderDetail().observe(this, Observer {
            data = it
            viewModel.mapDataNew(TypeOrder.CTV)
        })
        viewModel.modelNewOrderData().observe(this, Observer {
            dataOrderData.setItem(it)
        })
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
            dataProduct.set(it)
        })
        viewModel.modelNewOrderTotal().observe(this, Observer {
            dataTotal.setItem(it)
        })
        viewModel.modelNewOrderTotal().observe(this, Observer {
            dataTotal.setItem(it)
        })
        viewModel.modelNewOrderCommission().observe(this, Observer {
            dataCommission.setItem(it)
        })
        // Any status-change response reloads the whole order, so every section reflects the new
        // state.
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
        // The product binder receives this activity as its listener at construction, while the
        // transport and shop binders get theirs through setClickListener further down.
        binderProduct = ItemProductBinder(this, affOrderType.value(), this, false, true)
        binderPurchase = ItemCtvPurchaseBinder(this, affOrderType.value())
        binderCommission = ItemCommissionReceiveBinder()

        mAdapter = MultiViewAdapter().apply {
            dataOrderData = ItemSection()
            dataReceiver = ItemSection()
            dataBuyer = ItemSection()
            dataPayment = ItemSection()
            dataTransport = ItemSection()
            dataShop = ItemSection()
            dataProduct = ListSection()
            dataTotal = ItemSection()
            dataCommission = ItemSection()

            // Binder registration and section insertion follow the same conditions, so every added
            // section has a registered binder. For type 3 the list order is order data, receiver,
            // payment, transport, shop, products, total, commission. For type 2 it is order data,
            // buyer, payment, shop, products, total, commission.
            registerItemBinders(
                binderOrderData
            )
            when (affOrderType) {
                2 -> {
                    registerItemBinders(binderBuyer)
                }
                3 -> {
                    registerItemBinders(binderReceiver)
                }
            }
            registerItemBinders(
                binderPayment
            )
            if (affOrderType == 3) {
                registerItemBinders(
                    binderTransport
                )
            }

            registerItemBinders(
                binderShop,
                binderProduct,
                binderPurchase,
                binderCommission
            )

            // Sections appear on screen in the order they are added here.
            addSection(dataOrderData)
            when (affOrderType) {
                2 -> {
                    addSection(dataBuyer)
                }
                3 -> {
                    addSection(dataReceiver)
                }
            }

            addSection(dataPayment)
            if (affOrderType == 3)
                addSection(dataTransport)
            addSection(dataShop)
            addSection(dataProduct)
            addSection(dataTotal)
            addSection(dataCommission)
        }

        // Only these two binders are given the activity as a listener here; the product and
        // purchase binders received it through their constructors.
        binderTransport.setClickListener(this)
        binderShop.setClickListener(this)

        findViewById<RecyclerView>(R.id.rvOrderDetail).apply {
            layoutManager = LinearLayoutManager(this@NewOrderDetailForCtvActivity)
            adapter = mAdapter
        }

        // A swipe re-runs the request; showLoading and hideLoading drive this same layout's
        // spinner, so the indicator also tracks programmatic reloads.
        findViewById<SwipeRefreshLayout>(R.id.srlReload).apply {
            setOnRefreshListener {
                callAPI()
            }
        }
    }

    override fun getToolbar(): ViewGroup? {
        return findViewById<ConstraintLayout>(R.id.toolbar_detail_order)
    }

    private fun setUpHeader() {
        findViewById<FontTextView>(R.id.tvTitle).apply {
            text = getString(R.string.order_detail)
        }
        findViewById<AppCompatImageView>(R.id.ivBack).apply {
            setOnClickListener {
                onBackPressed()
            }
        }
    }

    override fun showDetailsCommission(product: OrderProductWrapper) {
        // The dialog's shared isShow flag stops a second commission dialog from opening while one
        // is already visible.
        if (DetailCommissionDialog.isShow) return
        DetailCommissionDialog.newInstance(
            this,
            viewModel.getDetailCommission(product, TypeOrder.CTV, affOrderType.value())
        )
            .showDialog(this.supportFragmentManager)
    }

    override fun showDetailsProduct(product: OrderProductWrapper) {
        // Type 3 opens the product page, mapping an afId or deposit_id of 0 to null. Type 2 opens
        // the discount-code page for the product id. Any other type does nothing.
        if (affOrderType.value() == 3) {
            Navigator.openNewDetailProductWithAfId(
                this, product.orderProduct?.proId.value().toLong(),
                if (product.afId.value() == 0) null else product.afId.value().toString(),
                null,
                if (product.deposit_id.value() == 0) null else product.deposit_id.value(),
                affOrderType.value()
            )

        } else if (affOrderType.value() == 2) {
            Navigator.openDetailDiscountCode(
                this, product.orderProduct?.proId.value().toLong(),
                2
            )
        }
    }

    override fun clickChatShop(seller: OrderSeller?) {
        // Opens a one-to-one chat with the seller using the seller's user id, name and logo.
        DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
            this,
            seller?.shopUserId?.toLong().value(),
            seller?.shopName.value(),
            seller?.shopLogo.value(), null, 1, RoleData(0)
        )
    }

    override fun clickShopPage(seller: OrderSeller?) {
        // The shop id comes from the stored response's seller, not from the seller argument passed
        // by the binder.
        Navigator.openPage(
            this, data.orderSeller?.shopUserId.value(), 1, PageActivity.SELECTEDTAB.STORE_TAB
        )
    }

    override fun openDetailTransport() {
        // The view model turns the stored response into the transport screen's input.
        Navigator.openDetailTransportActivity(this, viewModel.mapDetailTransport(data))
    }

    override fun showLoading() {
        findViewById<SwipeRefreshLayout>(R.id.srlReload).isRefreshing = true
    }

    override fun hideLoading() {
        findViewById<SwipeRefreshLayout>(R.id.srlReload).isRefreshing = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotify(notificationItem: NotificationItem) {
        // modelId is parsed as an int; a missing or non-numeric id gives null, which never equals
        // orderId. For example, modelId "42" with orderId 42 vibrates the device and reloads,
        // while "abc" is ignored.
        val isCondition = notificationItem.modelId?.toIntOrNull() == orderId
        if (isCondition) {
            UIUtils.vibratorDevice(this)
            callAPI()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check avoids unregistering an object that is not registered with
        // EventBus.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }
}
