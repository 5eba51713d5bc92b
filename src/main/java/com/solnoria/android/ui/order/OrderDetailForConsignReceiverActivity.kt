/*
 * Shows a consignment order's details to the receiving side as one scrolling list. init reads the
 * order id from the intent, builds the adapter with one binder per row kind and one data manager
 * per section, subscribes to the view model and then requests the order. When the order arrives,
 * its observer sets the title from the product type, hides the action bar and asks the view model
 * to split the order into section models. Those models arrive through their own LiveData and fill
 * the matching data managers, and a status-change response reloads the same order.
 */
package com.solnoria.android.ui.order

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

import com.solnoria.android.R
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

class OrderDetailForConsignReceiverActivity :
    BaseActivityViewModel<OrderDetailViewModel>() {
    private var orderStatus: String? = null
    private var proType: Int? = null
    private lateinit var mAdapter: RecyclerAdapter
    /**
     * Stays 0 when the intent has no "bundle_order_id" extra, and callAPI sends it unchanged.
     */
    private var orderId = 0
    private var userId = 0

    /**
     * Each manager owns one section of the shared adapter; item managers hold one row that can be
     * replaced or removed, while the list manager holds the product rows.
     */
    private lateinit var dataOrderData: DataItemManager<ModelOrderData>
    private lateinit var binderOrderData: ItemOrderDataForShopBinder
    private lateinit var dataHeaderProduct: DataItemManager<ModelHeader>
    private lateinit var binderHeader: ItemOrderHeaderBinder
    private lateinit var dataOrderProducts: DataListManager<OrderProductWrapper>
    private lateinit var binderOrderProduct: ItemOrderProductBinder
    private lateinit var dataHeaderActivateCode: DataItemManager<ModelHeader>
    private lateinit var dataActivateCode: DataItemManager<ModelActivateCode>
    private lateinit var binderActivateCode: ItemOrderActivateCodeBinder
    private lateinit var dataOrderTotal: DataItemManager<ModelTotal>
    private lateinit var binderOrderTotal: ItemOrderTotalBinderForShop

    override fun getToolbar(): ViewGroup? {
        return findViewById<Toolbar>(R.id.toolbar_normal)
    }

    override fun getClassViewModel(): Class<OrderDetailViewModel> {
        return OrderDetailViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_detail_shop
    }

    override fun init() {
        orderId = intent.getIntExtra("bundle_order_id", 0)
        userId = intent.getIntExtra("user_id", 0)
        // Falls back to 3 when the extra is missing; the title below uses the loaded order's
        // proType, not this field.
        proType = intent.getIntExtra("type-product", 3)
        setUpHeader()
        // Must run before observe, because the observers write into the lateinit managers and
        // would throw if a value arrived before they were created.
        setUpRecyclerView()
        observe()
        callAPI()
    }

    private fun setUpHeader() {
        (findViewById<AppCompatImageView>(R.id.img_back)).setOnClickListener {
            onBackPressed()
        }
    }

    private fun observe() {
        getViewModel().orderDetail().observe(this) {
            orderStatus = it.orderStatus
            setUpBottom()
            (findViewById<FontTextView>(R.id.tv_title_menu)).text = when (it.proType) {
                0 -> getStringMultiLanguage(R.string.shop_management_order_detail_product_1)
                2 -> getStringMultiLanguage(R.string.shop_management_order_detail_service_1)
                3 -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_1)
                else -> getStringMultiLanguage(R.string.shop_management_order_detail_product_1)
            }
            // Runs after orderStatus is stored; it produces the section models that the observers
            // below pass into the data managers.
            getViewModel().mapData(TypeOrder.CONSIGN_RECEIVER)

        }

        getViewModel().modelOrderData().observe(this) {
            dataOrderData.setItem(it)
        }
        getViewModel().headerProduct().observe(this) {
            dataHeaderProduct.setItem(it)
        }
        getViewModel().modelListProduct().observe(this) {
            dataOrderProducts.set(it)
        }

        //observe Activate Code
        getViewModel().headerActivateCode().observe(this) {
            // A null header removes the row, so the activate-code section disappears instead of
            // showing stale content from an earlier load.
            it?.let {
                dataHeaderActivateCode.setItem(it)
            } ?: kotlin.run {
                dataHeaderActivateCode.removeItem()
            }
        }
        getViewModel().modelActivateCode().observe(this) {
            it?.let {
                dataActivateCode.setItem(it)
            } ?: kotlin.run {
                dataActivateCode.removeItem()
            }
        }
        getViewModel().modelOrderTotal().observe(this) {
            dataOrderTotal.setItem(it)
        }
        //Observe API change status
        getViewModel().responseChangeStatus().observe(this) {
            callAPI()
        }

    }

    private fun callAPI() {
        getViewModel().getOrderDetailConsignment(orderId)
    }


    private fun setUpBottom() {
        // Runs on every order load, so the action bar stays hidden on this screen no matter what
        // the order status is.
        findViewById<LinearLayout>(R.id.llAction).gone()
    }

    private fun setUpRecyclerView() {
        // Tapping the order-data row opens a one-to-one chat with the order's user; the nullable
        // id and name go through value() before they are passed on.
        binderOrderData = ItemOrderDataForShopBinder {
            DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
                this,
                it?.userId?.toLong().value(),
                it?.fullName.value(),
                "",
                null,
                1
            )
        }
        binderHeader = ItemOrderHeaderBinder()
        binderOrderProduct = ItemOrderProductBinder(
            context = this, typeOrder = TypeOrder.CONSIGN_RECEIVER
        )
        binderActivateCode = ItemOrderActivateCodeBinder(this)
        binderOrderTotal = ItemOrderTotalBinderForShop()

        mAdapter = RecyclerAdapter()
        dataOrderData = DataItemManager(mAdapter)
        dataHeaderProduct = DataItemManager(mAdapter)
        dataHeaderActivateCode = DataItemManager(mAdapter)
        dataOrderProducts = DataListManager(mAdapter)
        dataActivateCode = DataItemManager(mAdapter)
        dataOrderTotal = DataItemManager(mAdapter)

        // Binders must be registered so the adapter can find a view for each model type its
        // managers supply.
        mAdapter.registerBinder(binderOrderData)
        mAdapter.registerBinder(binderHeader)
        mAdapter.registerBinder(binderOrderProduct)
        mAdapter.registerBinder(binderActivateCode)
        mAdapter.registerBinder(binderOrderTotal)

        // The order of these calls sets the section order on screen: order data, product header,
        // products, activate-code header, activate code, total. It does not follow the order in
        // which the managers were created.
        mAdapter.addDataManager(dataOrderData)
        mAdapter.addDataManager(dataHeaderProduct)
        mAdapter.addDataManager(dataOrderProducts)
        mAdapter.addDataManager(dataHeaderActivateCode)
        mAdapter.addDataManager(dataActivateCode)
        mAdapter.addDataManager(dataOrderTotal)

        findViewById<RecyclerView>(R.id.rvOrderDetail)
            .apply {
                layoutManager = LinearLayoutManager(context)
                adapter = mAdapter
            }
    }

}
