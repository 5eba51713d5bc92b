/*
 * Shows one order's details to the shop and lets the shop move the order to another status. init
 * reads the order id, user id and product type from the intent, builds a RecyclerAdapter whose
 * data managers are fed by LiveData from OrderDetailViewModel, and then requests the detail. When
 * a detail arrives, the activity stores its status, rebuilds the bottom action buttons, sets the
 * title and calls mapData, whose row models reach the data managers through their observers. Every
 * status-change response sends the detail request again, so the screen refreshes after each
 * action.
 */
package com.solnoria.android.ui.shop_backend.order_detail

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.shop_backend.order_management.OrderProductWrapper
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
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
import com.solnoria.android.R

class OrderDetailForShopActivity :
    BaseActivityViewModel<OrderDetailViewModel>() {
    /**
     * On the JVM the getter is named shopUserId() rather than getUserId(), so Java callers and the
     * base class see it under that name.
     */
    @get:JvmName("shopUserId")
    var userId: Int = 0
    var orderId: Int = 0
    private lateinit var mAdapter: RecyclerAdapter
    private var proType: Int? = null // 0: product, 2: service, 3: coupon

    /**
     * Set from each detail response in observe and read by setUpBottom to choose which actions the
     * bottom bar offers.
     */
    private var orderStatus: String? = null

    private lateinit var binderOrderData: ItemOrderDataForShopBinder
    private lateinit var binderOrderTotal: ItemOrderTotalBinderForShop
    private lateinit var binderHeader: ItemOrderHeaderBinder
    private lateinit var binderOrderProduct: ItemOrderProductBinder
    private lateinit var binderActivateCode: ItemOrderActivateCodeBinder

    /**
     * These managers are not ready until setUpRecyclerView has run, so no observer may fire before
     * that.
     */
    private lateinit var dataOrderProducts: DataListManager<OrderProductWrapper>
    private lateinit var dataOrderData: DataItemManager<ModelOrderData>
    private lateinit var dataOrderTotal: DataItemManager<ModelTotal>
    private lateinit var dataActivateCode: DataItemManager<ModelActivateCode>
    private lateinit var dataHeaderProduct: DataItemManager<ModelHeader>
    private lateinit var dataHeaderActivateCode: DataItemManager<ModelHeader>

    override fun getToolbar(): ViewGroup? {
        return findViewById<Toolbar>(R.id.toolbar_normal)
    }

    override fun getClassViewModel(): Class<OrderDetailViewModel> {
        return OrderDetailViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_detail_shop
    }

    /**
     * The order of steps matters: the adapter and its managers must exist before observe registers
     * observers that write into them, and callAPI runs last so its results land in built managers.
     */
    override fun init() {
        orderId = intent.getIntExtra("bundle_order_id", 0)
        userId = intent.getIntExtra("user_id", 0)
        // A missing extra gives 3, which setUpBottom treats as the coupon case and hides both
        // action buttons.
        proType = intent.getIntExtra("type-product", 3)
        setUpHeader()
        setUpRecyclerView()
        observe()
        callAPI()
    }

    private fun setUpHeader() {
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener {
            onBackPressed()
        }
    }

    /** OBSERVE **/
    private fun observe() {
        // The title comes from the response's proType, but the buttons follow the proType taken
        // from the intent. For example, a response with proType 2 gets the service title even when
        // the intent value is 0.
        viewModel.orderDetail().observe(this) {
            orderStatus = it.orderStatus
            setUpBottom()
            findViewById<FontTextView>(R.id.tv_title_menu).text =
                when (it.proType) {
                    2 -> getStringMultiLanguage(R.string.shop_management_order_detail_service_1)
                    3 -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_1)
                    else -> getStringMultiLanguage(R.string.shop_management_order_detail_product_1)
                }
            // Runs only after the status and title are set, so each new detail rebuilds the row
            // models from the latest data.
            viewModel.mapData(TypeOrder.SHOP)
        }
        viewModel.modelOrderData().observe(this) {
            dataOrderData.setItem(it)
        }
        viewModel.headerProduct().observe(this) {
            dataHeaderProduct.setItem(it)
        }
        viewModel.modelListProduct().observe(this) {
            dataOrderProducts.set(it)
        }
        // A null value removes the header row rather than leaving an empty one, so the
        // activate-code section can vanish when a later detail has none.
        viewModel.headerActivateCode().observe(this) {
            if (it != null) {
                dataHeaderActivateCode.setItem(it)
            } else {
                dataHeaderActivateCode.removeItem()
            }
        }
        viewModel.modelActivateCode().observe(this) {
            if (it != null) {
                dataActivateCode.setItem(it)
            } else {
                dataActivateCode.removeItem()
            }
        }
        viewModel.modelOrderTotal().observe(this) {
            dataOrderTotal.setItem(it)
        }

        // Any response, whatever its content, refetches the order, and the new status then redraws
        // the bottom buttons.
        viewModel.responseChangeStatus().observe(this) {
            callAPI()
        }
    }

    /** CALL API **/
    private fun callAPI() {
        viewModel.getOrderDetail(userId, orderId, proType)
    }

    /**
     * Choosing the buttons works as follows: proType 3 hides both; otherwise status "01" gives the
     * new-order actions, "04" gives the confirmed-order actions, and any other status hides both.
     * For example, proType 0 with status "04" shows both buttons.
     */
    private fun setUpBottom() {
        // The action bar is shown on every detail, even when both of its buttons end up hidden.
        findViewById<LinearLayout>(R.id.llAction).visible()
        when (proType) {
            3 -> {
                findViewById<FontTextView>(R.id.btnPositive).gone()
                findViewById<FontTextView>(R.id.btnNegative).gone()
            }
            else -> {
                when (orderStatus.value()) {
                    "01" -> { // new order
                        setBottomStatusNew()
                    }
                    "04" -> { // confirmed order
                        setBottomStatusConfirmed()
                    }
                    else -> {
                        findViewById<FontTextView>(R.id.btnNegative).gone()
                        findViewById<FontTextView>(R.id.btnPositive).gone()
                    }
                }
            }
        }
    }

    /**
     * Each call replaces the click listeners, so repeated refreshes do not stack handlers. The
     * negative button sends "04", the status setUpBottom treats as confirmed.
     */
    private fun setBottomStatusNew() {
        findViewById<FontTextView>(R.id.btnNegative).visible()
        findViewById<FontTextView>(R.id.btnNegative).text = getStringMultiLanguage(R.string.shop_management_order_detail_service_39)
        findViewById<FontTextView>(R.id.btnNegative).setOnClickListener {
            viewModel.changeOrderStatus(userId, orderId, "04", null, null)
        }
        findViewById<FontTextView>(R.id.btnPositive).visible()
        findViewById<FontTextView>(R.id.btnPositive).text = getStringMultiLanguage(R.string.shop_management_order_detail_service_40)
        // The cancel path first goes through CancelOrderDialog, and its callback value is passed
        // as the fourth argument of changeOrderStatus with status "12".
        findViewById<FontTextView>(R.id.btnPositive).setOnClickListener {
            CancelOrderDialog(true) {
                viewModel.changeOrderStatus(userId, orderId, "12", it, null)
            }.showDialog(supportFragmentManager)
        }
    }

    /**
     * The negative button with status "98" is offered only when proType is 0. The positive button
     * sends "12" straight away with a null fourth argument, unlike the new-order path, which opens
     * the dialog first.
     */
    private fun setBottomStatusConfirmed() {
        if (proType == 0) {
            findViewById<FontTextView>(R.id.btnNegative).visible()
            findViewById<FontTextView>(R.id.btnNegative).text = getStringMultiLanguage(R.string.shop_management_order_detail_service_42)
            findViewById<FontTextView>(R.id.btnNegative).setOnClickListener {
                viewModel.changeOrderStatus(userId, orderId, "98", null, null)
            }
        } else {
            findViewById<FontTextView>(R.id.btnNegative).gone()
        }
        findViewById<FontTextView>(R.id.btnPositive).visible()
        findViewById<FontTextView>(R.id.btnPositive).text = getStringMultiLanguage(R.string.shop_management_order_detail_service_41)
        findViewById<FontTextView>(R.id.btnPositive).setOnClickListener {
            viewModel.changeOrderStatus(userId, orderId, "12", null, null)
        }
    }

    /**
     * All binders are registered before any data reaches the managers. The rows appear in the
     * order the managers are added: order data, product header, products, activate-code header,
     * activate code and total.
     */
    private fun setUpRecyclerView() {
        binderOrderData = ItemOrderDataForShopBinder {
            // Opens a one-to-one chat with the user of the clicked order row; that user id is
            // converted to Long and passed through value().
            DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(this@OrderDetailForShopActivity, it?.userId?.toLong().value(), "", "", null, 1)
        }
        binderHeader = ItemOrderHeaderBinder()
        binderOrderProduct = ItemOrderProductBinder(this, TypeOrder.SHOP)
        binderActivateCode = ItemOrderActivateCodeBinder(this)
        binderOrderTotal = ItemOrderTotalBinderForShop()

        mAdapter = RecyclerAdapter()

        dataOrderData = DataItemManager(mAdapter)
        dataHeaderProduct = DataItemManager(mAdapter)
        dataHeaderActivateCode = DataItemManager(mAdapter)
        dataOrderProducts = DataListManager(mAdapter)
        dataActivateCode = DataItemManager(mAdapter)
        dataOrderTotal = DataItemManager(mAdapter)

        mAdapter.registerBinder(binderOrderData)
        mAdapter.registerBinder(binderHeader)
        mAdapter.registerBinder(binderOrderProduct)
        mAdapter.registerBinder(binderActivateCode)
        mAdapter.registerBinder(binderOrderTotal)

        mAdapter.addDataManager(dataOrderData)
        mAdapter.addDataManager(dataHeaderProduct)
        mAdapter.addDataManager(dataOrderProducts)
        mAdapter.addDataManager(dataHeaderActivateCode)
        mAdapter.addDataManager(dataActivateCode)
        mAdapter.addDataManager(dataOrderTotal)

        // The layout manager must be set before the adapter can lay out the rows.
        findViewById<RecyclerView>(R.id.rvOrderDetail).layoutManager = LinearLayoutManager(findViewById<RecyclerView>(R.id.rvOrderDetail).context)
        findViewById<RecyclerView>(R.id.rvOrderDetail).adapter = mAdapter
    }
}
