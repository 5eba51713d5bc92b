/*
 * Shows the detail of one order inside a group: it reads the order id, group id and product type
 * from the intent, asks OrderDetailViewModel for the group order detail, and renders the result as
 * a sectioned RecyclerView. Each LiveData from the view model feeds exactly one adapter data
 * manager, so sections appear, update or disappear on their own as values arrive. When the main
 * order detail arrives, the title is chosen by product type and mapData(TypeOrder.USER) is called
 * on the view model. The activity registers on the default EventBus in onCreate and unregisters in
 * onDestroy; matching notifications and status-change responses both trigger a fresh load.
 */
package com.solnoria.android.ui.order

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.solnoria.android.R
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

class OrderDetailForGroupActivity : BaseActivityViewModel<OrderDetailViewModel>() {
    /**
     * Filled from intent extras in init; these initial values only matter before init runs.
     */
    private var orderId: Int = 0
    private var groupId = 0
    private var proType = -1

    private lateinit var mAdapter: RecyclerAdapter

    private lateinit var binderHeader: ItemOrderHeaderBinder
    private lateinit var binderActivateCode: ItemOrderActivateCodeBinder
    private lateinit var binderOrderProduct: ItemOrderProductBinder
    private lateinit var binderOrderData: ItemOrderDataForUserBinder
    private lateinit var binderOrderTotal: ItemOrderTotalBinderForUser

    private lateinit var dataActivateCode: DataItemManager<ModelActivateCode>
    private lateinit var dataHeaderActivateCode: DataItemManager<ModelHeader>
    private lateinit var dataHeaderProduct: DataItemManager<ModelHeader>
    private lateinit var dataOrderProducts: DataListManager<OrderProductWrapper>
    private lateinit var dataOrderData: DataItemManager<ModelOrderData>
    private lateinit var dataOrderTotal: DataItemManager<ModelTotal>

    override fun getToolbar() = toolbar_normal

    override fun getClassViewModel(): Class<OrderDetailViewModel> {
        return OrderDetailViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_detail_user
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * setUpRecyclerView must run before observe, because the observers write into the lateinit
     * data managers it creates; in the other order an early LiveData value would throw
     * UninitializedPropertyAccessException.
     */
    override fun init() {
        orderId = intent.getIntExtra("bundle_order_id", 0)
        groupId = intent.getIntExtra("group_id",0)
        proType = intent.getIntExtra("type-product", 0)

        setUpHeader()
        setUpRecyclerView()
        observe()
        setUpHeader()
        callAPI()
    }

    private fun setUpHeader() {
        img_back.setOnClickListener {
            onBackPressed()
        }
    }

    private fun observe() {
        getViewModel().orderDetail().observe(this, Observer {
            // Hides the cancel button each time a detail arrives, so it stays hidden after every
            // reload.
            setUpBottom()

            // 2 = service, 3 = coupon, anything else is shown as a product
            tv_title_menu.text = when (it.proType) {
                2 -> getStringMultiLanguage(R.string.shop_management_order_detail_service_1)
                3 -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_1)
                else -> getStringMultiLanguage(R.string.shop_management_order_detail_product_1)
            }
            // The title is set from the loaded order's own proType, not from the intent extra.
            getViewModel().mapData(TypeOrder.USER)
        })

        getViewModel().modelOrderData().observe(this, Observer {
            dataOrderData.setItem(it)
        })

        getViewModel().headerProduct().observe(this, Observer {
            dataHeaderProduct.setItem(it)
        })

        getViewModel().modelListProduct().observe(this, Observer {
            dataOrderProducts.set(it)
        })

        // A null header removes that row, so the activate-code section vanishes for orders that
        // have none.
        getViewModel().headerActivateCode().observe(this, Observer {
            if (it != null) {
                dataHeaderActivateCode.setItem(it)
            } else
                dataHeaderActivateCode.removeItem()
        })

        // Same null handling as the header above, so header and code can be shown or removed
        // independently.
        getViewModel().modelActivateCode().observe(this, Observer {
            if (it != null) {
                dataActivateCode.setItem(it)
            } else
                dataActivateCode.removeItem()
        })

        getViewModel().modelOrderTotal().observe(this, Observer {
            dataOrderTotal.setItem(it)
        })

        // Any status-change response, whatever its content, reloads the full detail.
        getViewModel().responseChangeStatus().observe(this, Observer {
            callAPI()
        })
    }

    private fun callAPI() {
        // Uses the three ids read in init; every reload path in this class funnels through here.
        getViewModel().getOrderDetailGroup(orderId,groupId,proType.value())
    }

    private fun setUpBottom() {
        btnCancel.gone()
    }

    private fun setUpRecyclerView() {
        // The click callback opens a one-to-one chat with the shop using its user id, name and
        // logo taken from the clicked order data.
        binderOrderData = ItemOrderDataForUserBinder {

            val invoiceShopUserID = it?.shopUserId
            val shopName = it?.shopName
            val avatar = it?.shopLogo

            // Registration is checked first because onCreate already registered; registering the
            // same subscriber twice makes EventBus throw.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }

            DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(this,invoiceShopUserID?.toLong().value(),shopName.value(),avatar.value(),null,1)
        }
        binderHeader = ItemOrderHeaderBinder()
        binderOrderProduct = ItemOrderProductBinder(this,TypeOrder.GROUP)
        binderActivateCode = ItemOrderActivateCodeBinder(this)
        binderOrderTotal = ItemOrderTotalBinderForUser()

        // Sections are laid out in the order the data managers are added: order data, product
        // header, products, activate-code header, activate code, total.
        mAdapter = RecyclerAdapter().also {
            dataOrderData = DataItemManager(it)
            dataHeaderProduct = DataItemManager(it)
            dataHeaderActivateCode = DataItemManager(it)
            dataOrderProducts = DataListManager(it)
            dataActivateCode = DataItemManager(it)
            dataOrderTotal = DataItemManager(it)

            it.registerBinder(binderOrderData)
            it.registerBinder(binderHeader)
            it.registerBinder(binderOrderProduct)
            it.registerBinder(binderActivateCode)
            it.registerBinder(binderOrderTotal)

            it.addDataManager(dataOrderData)
            it.addDataManager(dataHeaderProduct)
            it.addDataManager(dataOrderProducts)
            it.addDataManager(dataHeaderActivateCode)
            it.addDataManager(dataActivateCode)
            it.addDataManager(dataOrderTotal)
        }

        rvOrderDetail.apply {
            layoutManager = LinearLayoutManager(this@OrderDetailForGroupActivity)
            adapter = mAdapter
        }
    }

    /**
     * Delivered on the main thread, so calling UIUtils and reloading here touches views safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotify(notificationItem: NotificationItem) {
        // modelId is text; toIntOrNull gives null for non-numeric ids, which never equals orderId,
        // so those are ignored. For example modelId "42" with orderId 42 vibrates and reloads,
        // while "abc" does nothing.
        if (notificationItem.modelId?.toIntOrNull() == orderId) {
            UIUtils.vibratorDevice(this)
            callAPI()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering is guarded so it only runs when this activity is still a subscriber.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

}
