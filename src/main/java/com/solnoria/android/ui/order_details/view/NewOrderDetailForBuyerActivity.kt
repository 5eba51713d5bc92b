/*
 * Shows a buyer's order detail as one RecyclerView built from MultiViewAdapter sections, each
 * filled by its own view-model LiveData. init reads the order id and product type from the intent,
 * builds the header, registers binders and sections in display order, subscribes to the view
 * model, and only then requests data. The product type (0 or 3) decides which receiver, buyer and
 * transport sections exist. Button, binder and EventBus callbacks either navigate away or trigger
 * a status change, payment, review or notification that ends in callAPI, which reloads every
 * section. The raw OrderDetail kept in data is shared by the click handlers, so they rely on the
 * first orderDetail response having arrived.
 */
package com.solnoria.android.ui.order_details.view

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.api.EventBusRx
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.chatv2.RoleData
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.data.model.shop_backend.order_management.OrderProductWrapper
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.BuyerInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.OrderData
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.OrderService
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.PaymentInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.ReasonCancel
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.ReceiverInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.TransportInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderDetail
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderSeller
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.main.cart.CartActivity
import com.solnoria.android.ui.main.cart.PaymentExtension
import com.solnoria.android.ui.order_details.binder.code_order.ItemBuyerOrderDataBinder
import com.solnoria.android.ui.order_details.binder.code_order.ItemWarningOrderBinder
import com.solnoria.android.ui.order_details.binder.info_buyer.ItemBuyerBinder
import com.solnoria.android.ui.order_details.binder.info_receiver.ItemReceiverBinder
import com.solnoria.android.ui.order_details.binder.info_transport.ItemTransportBinder
import com.solnoria.android.ui.order_details.binder.payment_method.ItemPaymentBinder
import com.solnoria.android.ui.order_details.binder.product.ItemProductBinder
import com.solnoria.android.ui.order_details.binder.purchase.ItemBuyerPurchaseBinder
import com.solnoria.android.ui.order_details.binder.service.ItemUseServiceBinder
import com.solnoria.android.ui.order_details.binder.shop.ItemShopBinder
import com.solnoria.android.ui.order_details.view.custom.BuyerButtonsView
import com.solnoria.android.ui.order_details.view.dialog.DetailWarningDialog
import com.solnoria.android.ui.order_details.view.dialog.ReasonCancelDialog
import com.solnoria.android.ui.shop_backend.order_detail.OrderDetailViewModel
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelTotal
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import java.io.Serializable
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the click interfaces of the shop, transport, product and service binders and of the
 * buyer button bar, so every user action on the page is handled in this class.
 */
class NewOrderDetailForBuyerActivity : BaseActivityViewModel<OrderDetailViewModel>()
    , ItemShopBinder.ClickItemListener, ItemTransportBinder.ClickItemListener,
    ItemProductBinder.ClickItemListener, BuyerButtonsView.ClickItemListener, ItemUseServiceBinder.ClickItemListener {

    /**
     * Sections are added in setUpRecyclerView in display order; showHideWarningSection and
     * validServiceSection later remove or append sections on this same adapter.
     */
    private lateinit var mAdapter: MultiViewAdapter

    /**
     * Falls back to 0 when the intent has no "bundle_order_id"; it is also matched against
     * incoming notification ids in onNotify.
     */
    private var orderId: Int = 0     // orderId được truyền vào
    /**
     * Set by init from getIntExtra with default 0, so it is non-null after init; 0 selects the
     * product layout and 3 the discount-code layout (see the companion constants).
     */
    private var proType: Int? = null    // Kiểu order product, discount_code
    /**
     * Assigned only in the orderDetail observer; the click handlers and the service observer that
     * read it assume that first response has already arrived.
     */
    private lateinit var data: OrderDetail      // Object chứa đựng data chi tiết order trả về từ server
    /**
     * Filled by the responseReasonCancel observer, which callAPI only feeds when proType is 0 or
     * 3; it is then handed to ReasonCancelDialog.
     */
    private lateinit var listReason: ArrayList<ReasonCancel>

    /********************************* LIST OBJECT CỦA MULTI-VIEWTYPE *************************************/
    private lateinit var binderWarning: ItemWarningOrderBinder
    private lateinit var binderOrderData: ItemBuyerOrderDataBinder
    private lateinit var binderReceiver: ItemReceiverBinder
    private lateinit var binderBuyer: ItemBuyerBinder
    private lateinit var binderPayment: ItemPaymentBinder
    private lateinit var binderTransport: ItemTransportBinder
    private lateinit var binderShop: ItemShopBinder
    private lateinit var binderProduct: ItemProductBinder
    private lateinit var binderPurchase: ItemBuyerPurchaseBinder
    private lateinit var binderService: ItemUseServiceBinder

    /**
     * Each ItemSection holds a single model shown by its matching binder; dataProduct is a
     * ListSection because an order can contain many product rows.
     */
    private lateinit var dataWarning: ItemSection<String>
    private lateinit var dataOrderData: ItemSection<OrderData>
    private lateinit var dataReceiver: ItemSection<ReceiverInfo>
    private lateinit var dataBuyer: ItemSection<BuyerInfo>
    private lateinit var dataPayment: ItemSection<PaymentInfo>
    private lateinit var dataTransport: ItemSection<TransportInfo>
    private lateinit var dataShop: ItemSection<OrderSeller>
    private lateinit var dataProduct: ListSection<OrderProductWrapper>
    private lateinit var dataTotal: ItemSection<ModelTotal>
    private lateinit var dataService: ItemSection<OrderService>

    override fun getLayoutId(): Int {
        return R.layout.activity_order_details_new
    }

    override fun getToolbar(): ViewGroup {
        return findViewById<ConstraintLayout>(R.id.toolbar_detail_order)
    }

    /**
     * Registering here pairs with the guarded unregister in onDestroy; while registered, onNotify
     * receives NotificationItem events on the main thread.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * Order matters: sections must exist before observe, because the observers call setItem on
     * them, and callAPI runs last so responses land in sections that are already attached.
     */
    override fun init() {
        orderId = intent.getIntExtra("bundle_order_id", 0)
        // A missing "type-product" extra yields 0, so the page falls back to the product layout.
        proType = intent.getIntExtra("type-product", 0)

        findViewById<BuyerButtonsView>(R.id.buyerButtonsView).visible()
        setUpHeader()
        setUpRecyclerView()
        observe()
        // An EventBusRx event with id 999 sends the user through Navigator.logOut.
        EventBusRx.subscribe(999, this) {
            Navigator.logOut(this)
        }
        callAPI()
    }

    /**
     * Central reload path used by swipe-to-refresh, status changes, notifications, reviews and
     * repayment; the order detail is always re-requested, but cancel reasons only for types 0 and
     * 3.
     */
    private fun callAPI() {
        viewModel.getOrderDetail(null, orderId, proType)
        if (proType == TYPE_CANCEL_REASON_FOR_PRODUCT) {
            viewModel.getReasonCancel(TYPE_CANCEL_REASON_FOR_PRODUCT)
        } else if (proType == TYPE_CANCEL_REASON_FOR_DISCOUNT_CODE) {
            viewModel.getReasonCancel(TYPE_CANCEL_REASON_FOR_DISCOUNT_CODE)

        }
    }

    private fun observe() {
        // Stores the raw detail first, then asks the view model to split it for the USER role; the
        // split pieces come back through the model observers below.
        viewModel.orderDetail().observe(this, Observer {
            data = it
            viewModel.mapDataNew(TypeOrder.USER)
        })

        viewModel.responseReasonCancel().observe(this, Observer {
            // The cast requires the view model to emit an ArrayList; any other List type would
            // throw here.
            listReason = it as ArrayList<ReasonCancel>
        })

        viewModel.modelNewOrderData().observe(this, Observer {
            dataOrderData.setItem(it)
            // The button bar is rebuilt on every order-data emission, so its buttons follow the
            // latest status after each reload.
            findViewById<BuyerButtonsView>(R.id.buyerButtonsView).updateLayout(it, proType.value())
            showHideWarningSection(it.status)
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
        viewModel.modelOrderShop().observe(this,  Observer {
            dataShop.setItem(it)
        })
        viewModel.modelOrderProduct().observe(this, Observer {
            dataProduct.set(it)
        })
        viewModel.modelNewOrderTotal().observe(this, Observer {
            dataTotal.setItem(it)
        })

        viewModel.responseAddCard().observe(this, Observer {
            startActivity(Intent(this, CartActivity::class.java)
                .putExtra("type-product", proType as Serializable?))
        })
        viewModel.modelNewOrderService().observe(this, Observer {
            // Reads data.orderStatus; this is populated because mapDataNew, which produces this
            // emission, is only triggered after data has been assigned.
            validServiceSection(it, data.orderStatus.value())
        })
        viewModel.responseChangeStatus().observe(this, Observer {
            // After any status change the whole order is reloaded and the list scrolls back to the
            // top, so the updated status header is visible.
            callAPI()
            findViewById<RecyclerView>(R.id.rvOrderDetail).scrollToPosition(0)
        })
    }

    /**
     * Binder registration and section order mirror each other and follow the on-screen order. With
     * proType 0 the list is warning, order data, receiver, payment, transport, shop, products,
     * total and service. With proType 3 the buyer section replaces the receiver section, and there
     * is no transport section.
     */
    private fun setUpRecyclerView() {
        binderWarning = ItemWarningOrderBinder()
        binderOrderData = ItemBuyerOrderDataBinder()
        binderReceiver = ItemReceiverBinder()
        binderBuyer = ItemBuyerBinder()
        binderPayment = ItemPaymentBinder()
        binderTransport = ItemTransportBinder()
        binderShop = ItemShopBinder()
        // The product binder receives the product type and this activity as listener through its
        // constructor, which is why it has no setClickListener call below.
        binderProduct = ItemProductBinder(this, proType.value(), this, true)
        binderPurchase = ItemBuyerPurchaseBinder(this, proType.value(),)
        binderService = ItemUseServiceBinder(this)

        mAdapter = MultiViewAdapter()

        dataWarning = ItemSection()
        dataOrderData = ItemSection()
        dataReceiver = ItemSection()
        dataBuyer = ItemSection()
        dataPayment = ItemSection()
        dataTransport = ItemSection()
        dataShop = ItemSection()
        dataProduct = ListSection()
        dataTotal = ItemSection()
        dataService = ItemSection()

        // Warning
        mAdapter.registerItemBinders(binderWarning)
        // Data order
        mAdapter.registerItemBinders(binderOrderData)
        // Người nhận
        if (proType == TYPE_CANCEL_REASON_FOR_PRODUCT) {
            mAdapter.registerItemBinders(binderReceiver)
        } else if (proType == TYPE_CANCEL_REASON_FOR_DISCOUNT_CODE) {
            mAdapter.registerItemBinders(binderBuyer)
        }
        // Phương thức thanh toán
        mAdapter.registerItemBinders(binderPayment)
        // Phương thức vận chuyển
        if (proType == TYPE_CANCEL_REASON_FOR_PRODUCT) {
            mAdapter.registerItemBinders(binderTransport)
        }
        // Đơn vị cung cấp
        mAdapter.registerItemBinders(binderShop)
        // List product
        mAdapter.registerItemBinders(binderProduct)
        // Quá trình mua hàng
        mAdapter.registerItemBinders(binderPurchase)
        // Use service
        mAdapter.registerItemBinders(binderService)

        // Warning
        mAdapter.addSection(dataWarning)
        // Data order
        mAdapter.addSection(dataOrderData)
        // Người nhận
        if (proType == TYPE_CANCEL_REASON_FOR_PRODUCT) {
            mAdapter.addSection(dataReceiver)
        } else if (proType == TYPE_CANCEL_REASON_FOR_DISCOUNT_CODE) {
            mAdapter.addSection(dataBuyer)
        }
        // Phương thức thanh toán
        mAdapter.addSection(dataPayment)
        // Phương thức vận chuyển
        if (proType == TYPE_CANCEL_REASON_FOR_PRODUCT) {
            mAdapter.addSection(dataTransport)
        }
        // Đơn vị cung cấp
        mAdapter.addSection(dataShop)
        // List product
        mAdapter.addSection(dataProduct)
        // Total
        mAdapter.addSection(dataTotal)
        // Service
        mAdapter.addSection(dataService)

        // Only these binders and the button bar get the activity as listener here; the others
        // either have no listener or received it in their constructor.
        binderTransport.setClickListener(this)
        binderShop.setClickListener(this)
        binderService.setClickListener(this)
        findViewById<BuyerButtonsView>(R.id.buyerButtonsView).setClickListener(this)

        findViewById<RecyclerView>(R.id.rvOrderDetail).apply {
            layoutManager = LinearLayoutManager(this@NewOrderDetailForBuyerActivity)
            adapter = mAdapter
        }

        findViewById<SwipeRefreshLayout>(R.id.srlReload).apply {
            // Pulling to refresh triggers a full callAPI; the spinner is then driven by
            // showLoading and hideLoading.
            setOnRefreshListener { callAPI() }
        }
    }

    private fun setUpHeader() {
        findViewById<FontTextView>(R.id.tvTitle)
                .text = getStringFromAPI(R.string.shop_management_order_detail_1, R.string.order_detail)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
    }

    /**
     * Status "96" puts a fixed key string into the warning section; any other status removes that
     * section from the adapter entirely.
     */
    private fun showHideWarningSection(status: String?) {
        when (status) {
            "96" -> {
                dataWarning.setItem("warning_detail_order")
            }
            else -> {
                mAdapter.removeSection(dataWarning)
            }
        }
    }

    /**
     * The service section created in setUpRecyclerView is filled only when proType is 2 and the
     * status is "93" or "94". For example, proType 0 with status "93" does nothing, and the
     * section stays empty.
     */
    private fun validServiceSection(service: OrderService, status: String?) {
        when {
            proType == 2 && (status == "93"
                    || status == "94") -> {
                dataService.setItem(service)
            }
        }
    }

    /**
     * Nullable seller fields are collapsed with value() so the chat call always gets non-null
     * arguments, even when orderSeller is null.
     */
    override fun clickChatShop(orderSeller: OrderSeller?) {
        DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
            this,
            orderSeller?.shopUserId?.toLong().value(),
            orderSeller?.shopName.value(),
            orderSeller?.shopLogo.value(),
            null,
            1,
            RoleData(0))
    }

    /**
     * Opens the store tab using data.orderSeller rather than the orderSeller parameter.
     */
    override fun clickShopPage(orderSeller: OrderSeller?) {
        Navigator.openPage(
            context = this,
            idUser = data.orderSeller?.shopUserId.value(),
            type = 1,
            indexSelectedVideoTab = PageActivity.SELECTEDTAB.STORE_TAB
        )
    }

    override fun clickReceiveOrder() {
        // Requests status "98" for this order; the responseChangeStatus observer then reloads the
        // page.
        viewModel.changeOrderStatus(null, orderId, "98", null, null)
    }

    /**
     * A complaint opens the same peer-to-peer chat with the shop as clickChatShop.
     */
    override fun clickComplain() {
        clickChatShop(data.orderSeller)
    }

    override fun clickDetailCancelOrder() {
        Navigator.openDetailCancelOrderActivity(this, viewModel.mapDetailCancelOrder(data))
    }

    /**
     * The isShow guard prevents stacking a second reason dialog when the button is tapped
     * repeatedly.
     */
    override fun clickCancelOrder() {
        if (ReasonCancelDialog.isShow) {
            return
        }
        // type stays -1 for any proType other than 0 or 3 (e.g. 2), and in that case no dialog
        // opens.
        var type = -1
        if (proType.value() == TYPE_CANCEL_REASON_FOR_PRODUCT) {
            type = TYPE_CANCEL_REASON_FOR_PRODUCT
        } else if (proType.value() == TYPE_CANCEL_REASON_FOR_DISCOUNT_CODE) {
            type = TYPE_CANCEL_REASON_FOR_DISCOUNT_CODE
        }

        if (type != -1 && ::listReason.isInitialized) {
            ReasonCancelDialog.newInstance(
                    type,
                    listReason) {
                // The chosen reason and the type are sent with status "99"; the result comes back
                // through responseChangeStatus.
                viewModel.changeOrderStatus(null, orderId, "99", it, type)
            }.showDialog(supportFragmentManager)
        }
    }

    override fun clickUseDiscountCode() {
        // discountType 1 opens the shop's store tab, 2 opens the product list for the discount
        // code, and any other value does nothing.
        when (data.discountType) {
            1 -> {
                // Open shop page
                Navigator.openPage(
                    context = this,
                    idUser = data.orderSeller?.shopUserId.value(),
                    type = 1,
                    indexSelectedVideoTab = PageActivity.SELECTEDTAB.STORE_TAB
                )
            }
            2 -> {
                // Open list product of discount code
                Navigator.openListProductOfDiscountCode(
                    context = this,
                    businessDiscountCode = viewModel.mapBusinessDiscountCode(data),
                    userId = data.orderSeller?.shopUserId.value().toLong()
                )
            }
        }
    }

    /**
     * The no-argument variant shows a notice dialog telling the buyer to contact the seller, while
     * the indexed variant below only shows a toast.
     */
    override fun clickUseService() {
        DetailWarningDialog(
                this,
                getStringFromAPI(R.string.menu_38, R.string.notify_title),
                getStringFromAPI(R.string.shop_management_order_detail_112,
                        R.string.contact_seller_support_service),
                getStringFromAPI(R.string.common_13, R.string.confirm)
        ).show()
    }

    override fun clickUseService(index: Int) {
        Toast.makeText(this, "Click use service success", Toast.LENGTH_SHORT).show()
    }

    override fun clickRepurchase() {
        // Repurchasing a product order does nothing here; a discount-code order always shows a
        // failure dialog about the expired code.
        when (proType) {
            TYPE_CANCEL_REASON_FOR_PRODUCT -> {
            }
            TYPE_CANCEL_REASON_FOR_DISCOUNT_CODE -> {
                DetailWarningDialog(
                        this,
                        getStringFromAPI(R.string.shop_management_order_21, R.string.failure),
                        getStringFromAPI(R.string.shop_management_order_detail_109,
                                R.string.discount_code_has_expired),
                        getStringFromAPI(R.string.common_13, R.string.confirm)
                ).show()
            }
        }
    }

    /**
     * Zero ids become null before navigation. For example, afId 0 passes null while afId 15 passes
     * "15", and deposit_id 0 likewise passes null.
     */
    override fun showDetailsProduct(product: OrderProductWrapper) {
        if (proType.value() == TYPE_CANCEL_REASON_FOR_PRODUCT) {
            Navigator.openNewDetailProductWithAfId(this,
                    product.orderProduct?.proId.value().toLong(),
                    if (product.afId.value() == 0) null else product.afId.value().toString(),
                    null,
                    if (product.deposit_id.value() == 0) null else product.deposit_id.value(),
                    proType.value())
        } else if (proType.value() == TYPE_CANCEL_REASON_FOR_DISCOUNT_CODE) {
            Navigator.openDetailDiscountCode(this, product.orderProduct?.proId.value().toLong(),
                    2)
        }
    }

    override fun showDetailsCommission(product: OrderProductWrapper) {
    }

    override fun openDetailTransport() {
        // The view model maps the stored OrderDetail into the data expected by the transport
        // detail screen.
        Navigator.openDetailTransportActivity(this, viewModel.mapDetailTransport(data))
    }

    /**
     * Only notifications whose modelId parses to this orderId cause a vibration and a reload. For
     * example, "123" matches order 123, while a non-numeric id parses to null and never matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotify(notificationItem: NotificationItem) {
        if (notificationItem.modelId?.toIntOrNull() == orderId) {
            UIUtils.vibratorDevice(this)
            callAPI()
        }
    }

    override fun clickReview() {
        // Uses the LiveData's current value instead of data, so nothing happens if no detail has
        // loaded yet; the rating screen's callback reloads the order.
        viewModel.orderDetail().value?.let {
            Navigator.createRatingOrderActivity(this@NewOrderDetailForBuyerActivity, it) {
                callAPI()
            }
        }

    }

    override fun clickSeeReview() {
        Navigator.viewRatingOrderActivity(this, orderId)
    }

    /**
     * Product orders pay with paymentMethod; every other type pays with typePay and the package
     * fields. The view model's disposables, error and loading holders are passed as
     * WeakReferences, and the outcome arrives in onRepayResult.
     */
    override fun clickRepayment() {
        viewModel.orderDetail().value?.let {
            if (proType == TYPE_CANCEL_REASON_FOR_PRODUCT) {
                PaymentExtension.payOrderProduct(this,
                        WeakReference(viewModel.compositeDisposable),
                        WeakReference(viewModel.error),
                        WeakReference(viewModel.loading),
                        orderId = it.orderId.value(), bankCode =  it.bankCode.value(),
                        paymentMethod = it.paymentMethod.value(), payResult = ::onRepayResult)
            } else {
                PaymentExtension.payOrderDiscountCode(this,
                        WeakReference(viewModel.compositeDisposable),
                        WeakReference(viewModel.error),
                        WeakReference(viewModel.loading),
                        orderId = it.orderId.value(), bankCode =  it.bankCode.value(),
                        typePay = it.typePay.value(), packageId = it._package.value(),
                        packageName = it.name_package.value(), payResult = ::onRepayResult)
            }
        }
    }

    /**
     * A successful payment reloads the order so the new status shows; a failure only shows a
     * toast.
     */
    private fun onRepayResult(success: Boolean) {
        if (success) {
            callAPI()
        } else {
            Toast.makeText(this@NewOrderDetailForBuyerActivity, "Thanh toán thất bại", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The pull-to-refresh spinner doubles as the loading indicator for every view-model request.
     */
    override fun showLoading() {
        findViewById<SwipeRefreshLayout>(R.id.srlReload).isRefreshing = true
    }

    override fun hideLoading() {
        findViewById<SwipeRefreshLayout>(R.id.srlReload).isRefreshing = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check keeps unregister from running on an instance that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun getClassViewModel(): Class<OrderDetailViewModel> = OrderDetailViewModel::class.java

    /**
     * Besides cancel-reason types, these values choose the layout, the reload requests, the repay
     * path and the product navigation throughout the class.
     */
    companion object {
        const val TYPE_CANCEL_REASON_FOR_PRODUCT = 0
        const val TYPE_CANCEL_REASON_FOR_DISCOUNT_CODE = 3
    }
}
