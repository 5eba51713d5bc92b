/*
 * Shows one order's detail to the buyer as a single vertical list, with a cancel button and a chat
 * shortcut to the shop. init reads the order id and product type from the intent, builds the list,
 * starts observing the view model, then requests the detail. Each detail response updates the
 * status, title and cancel button, then asks the view model to map the data; its separate LiveData
 * outputs each fill one section of the shared adapter. Status changes and matching EventBus
 * notifications both trigger a fresh request, so the screen reloads instead of patching rows in
 * place.
 */
package com.solnoria.android.ui.order

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.api.EventBusRx
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.data.model.shop_backend.order_management.OrderProductWrapper
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.shop_backend.order_detail.CancelOrderDialog
import com.solnoria.android.ui.shop_backend.order_detail.OrderDetailViewModel
import com.solnoria.android.ui.shop_backend.order_detail.binders.ItemOrderActivateCodeBinder
import com.solnoria.android.ui.shop_backend.order_detail.binders.ItemOrderHeaderBinder
import com.solnoria.android.ui.shop_backend.order_detail.binders.ItemOrderProductBinder
import com.solnoria.android.ui.shop_backend.order_detail.binders.ItemOrderTotalBinderForUser
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelActivateCode
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelHeader
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelOrderData
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelTotal
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import kotlinx.android.synthetic.main.activity_order_detail_user.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderDetailForUserActivity : BaseActivityViewModel<OrderDetailViewModel>() {

    private lateinit var mAdapter : RecyclerAdapter
    /**
     * Falls back to 0 when the intent has no id; sent with every detail request and compared
     * against incoming notifications.
     */
    var orderId: Int = 0
    /**
     * Always assigned in init, to 0 when the extra is absent; only the value 3 changes behaviour
     * here, by hiding the cancel button.
     */
    private var proType: Int? = null
    /**
     * Written by each detail response before setUpBottom reads it.
     */
    private var orderStatus: String? = null

    private lateinit var dataOrderData: DataItemManager<ModelOrderData>
    private lateinit var binderOrderData: ItemOrderDataForUserBinder

    private lateinit var dataHeaderActivateCode: DataItemManager<ModelHeader>
    private lateinit var dataActivateCode: DataItemManager<ModelActivateCode>
    private lateinit var binderActivateCode: ItemOrderActivateCodeBinder

    private lateinit var dataOrderTotal: DataItemManager<ModelTotal>
    private lateinit var binderOrderTotal: ItemOrderTotalBinderForUser

    private lateinit var dataHeaderProduct: DataItemManager<ModelHeader>
    private lateinit var dataOrderProducts: DataListManager<OrderProductWrapper>
    private lateinit var binderHeader: ItemOrderHeaderBinder
    private lateinit var binderOrderProduct: ItemOrderProductBinder



    /**
     * setUpRecyclerView must run before observe, because the observers write into its lateinit
     * data managers. callAPI comes last so that the response finds its observers already attached.
     */
    override fun init() {

        orderId = intent.getIntExtra("bundle_order_id", 0)
        proType = intent.getIntExtra("type-product", 0)

        setUpHeader()
        setUpRecyclerView()
        observe()
        setUpHeader()
        // An EventBusRx event with code 999 sends the user through Navigator.logOut.
        EventBusRx.subscribe(999, this){
            Navigator.logOut(this)
        }
        callAPI()
    }

    private fun setUpHeader() {

        img_back.setOnClickListener {
            onBackPressed()
        }
    }

    private fun observe() {

        // The title is chosen from the response's proType, for example 3 gives the coupon title
        // and 1 the product title. The cancel check instead uses the proType from the intent.
        viewModel.orderDetail().observe(this, Observer {
            orderStatus = it.orderStatus
            setUpBottom()
            tv_title_menu.text = when {
                it.proType == 2 -> getStringMultiLanguage(R.string.shop_management_order_detail_service_1)
                it.proType == 3 -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_1)
                else -> getStringMultiLanguage(R.string.shop_management_order_detail_product_1)
            }
            // Produces the section models that the observers below receive.
            viewModel.mapData(TypeOrder.USER)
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

        // A null header removes the row, so the activation-code section disappears when the order
        // has none.
        viewModel.headerActivateCode().observe(this, Observer {
            if(it != null){
                dataHeaderActivateCode.setItem(it)
            }else{
                dataHeaderActivateCode.removeItem()
            }
        })

        viewModel.modelActivateCode().observe(this, Observer {
            if(it != null){
                dataActivateCode.setItem(it)
            }else{
                dataActivateCode.removeItem()
            }

        })

        viewModel.modelOrderTotal().observe(this, Observer {
            dataOrderTotal.setItem(it)
        })

        // Any status-change response, such as the one sent after a cancel, reloads the whole
        // detail.
        viewModel.responseChangeStatus().observe(this, Observer { callAPI() })
    }

    private fun callAPI() {
        viewModel.getOrderDetail(null, orderId, proType)
    }

    private fun setUpBottom() {
        // Cancelling is offered only for statuses "01" and "03", and not for product type 3
        if(proType != 3 && orderStatus.value() in arrayOf("01", "03")){
            btnCancel.visible()
            btnCancel.setOnClickListener {
                // The dialog hands back the chosen reason, which is sent with status "99". The
                // reply then arrives through responseChangeStatus and reloads the screen.
                CancelOrderDialog(false){reasonCancel ->
                    viewModel.changeOrderStatus(null, orderId, "99", reasonCancel, null)
                }.showDialog(supportFragmentManager)
            }
        }else{
            btnCancel.gone()
        }
    }

    private fun setUpRecyclerView() {

        binderOrderData =
                ItemOrderDataForUserBinder {
                    // EventBus rejects a second registration of the same subscriber, so
                    // registering is guarded.
                    if(!EventBus.getDefault().isRegistered(this)){
                        EventBus.getDefault().register(this)
                    }
                    // Shop fields come from the order row; null values pass through value() before
                    // the chat room is opened.
                    DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(this@OrderDetailForUserActivity, it?.shopUserId?.toLong().value(), it?.shopName.value(), it?.shopLogo.value(), null, 1)
                }

        binderHeader = ItemOrderHeaderBinder()
        binderOrderProduct = ItemOrderProductBinder(this,TypeOrder.USER)
        binderActivateCode = ItemOrderActivateCodeBinder(this)
        binderOrderTotal = ItemOrderTotalBinderForUser()

        // A single adapter serves every section. The binders are registered for view creation, and
        // the order of addDataManager sets the section order: order data, product header,
        // products, activation header, activation code, total. binderHeader renders both header
        // managers.
        val dataManager = RecyclerAdapter()
        dataOrderData = DataItemManager(dataManager)
        dataHeaderProduct = DataItemManager(dataManager)
        dataHeaderActivateCode = DataItemManager(dataManager)
        dataOrderProducts = DataListManager(dataManager)
        dataActivateCode = DataItemManager(dataManager)
        dataOrderTotal = DataItemManager(dataManager)

        dataManager.apply {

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

            mAdapter = this
        }

        rvOrderDetail.apply {
            layoutManager = LinearLayoutManager(this@OrderDetailForUserActivity)
            adapter = mAdapter
        }

    }


    override fun getClassViewModel(): Class<OrderDetailViewModel> = OrderDetailViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_order_detail_user

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers for NotificationItem events so that onNotify can refresh this order.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotify(notificationItem: NotificationItem){
        // A null or non-numeric modelId becomes null and never matches. For example, "42" matches
        // only when orderId is 42.
        if(notificationItem.modelId?.toIntOrNull() == orderId){
            // The device vibrates and the detail reloads only for notifications about the order on
            // screen.
            UIUtils.vibratorDevice(this)
            callAPI()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so that notifications stop reaching a destroyed activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Supplies the toolbar view to the base activity.
     */
    override fun getToolbar(): ViewGroup = toolbar_normal
}
