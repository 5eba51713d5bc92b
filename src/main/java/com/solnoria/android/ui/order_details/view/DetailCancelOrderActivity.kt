/*
 * Shows the details of a cancelled order, built from a DetailCancelOrder parcel passed in the
 * intent. init reads the parcel into data and then fills a single RecyclerView through a
 * MultiViewAdapter. The list holds a header with the request time, the shop, the cancelled
 * products and the cancel info, plus a reason row when a reason exists. Every section and binder
 * is a lateinit field, so setUpRecyclerView must run before setData and validReason. The activity
 * is the click listener for the shop and product rows, and sends taps to chat, the shop page, or a
 * product or discount-code detail screen.
 */
package com.solnoria.android.ui.order_details.view

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.chatv2.RoleData
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.CancelOrderInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.CancelOrderProduct
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.DetailCancelOrder
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.HeaderCancelDetail
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderSeller
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.order_details.binder.detail_cancel.ItemHeaderDetailCancelBinder
import com.solnoria.android.ui.order_details.binder.detail_cancel.ItemInfoDetailCancelBinder
import com.solnoria.android.ui.order_details.binder.detail_cancel.ItemInfoReasonCancelBinder
import com.solnoria.android.ui.order_details.binder.product.ItemCancelOrderProductBinder
import com.solnoria.android.ui.order_details.binder.shop.ItemShopBinder
import com.solnoria.android.ui.shop_backend.order_detail.OrderDetailViewModel

class DetailCancelOrderActivity : BaseActivityViewModel<OrderDetailViewModel>(),
    ItemShopBinder.ClickItemListener, ItemCancelOrderProductBinder.ClickItemListener {

    /**
     * Filled only from the bundle_detail_cancel_order extra. The intent must carry it, because
     * setUpRecyclerView reads data right after and a lateinit read before assignment throws.
     */
    private lateinit var data: DetailCancelOrder

    private lateinit var mAdapter: MultiViewAdapter

    private lateinit var binderHeader: ItemHeaderDetailCancelBinder

    private lateinit var binderShop: ItemShopBinder

    private lateinit var binderProduct: ItemCancelOrderProductBinder

    private lateinit var binderInfo: ItemInfoDetailCancelBinder

    private lateinit var binderReason: ItemInfoReasonCancelBinder

    private lateinit var dataHeader: ItemSection<HeaderCancelDetail>

    private lateinit var dataShop: ItemSection<OrderSeller>

    private lateinit var dataProduct: ListSection<CancelOrderProduct>

    private lateinit var dataInfo: ItemSection<CancelOrderInfo>

    private lateinit var dataReason: ItemSection<String>


    override fun getClassViewModel(): Class<OrderDetailViewModel> = OrderDetailViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_detail_cancel_order

    override fun getToolbar(): ViewGroup = findViewById<ConstraintLayout>(R.id.toolbar_detail_order)

    override fun init() {
        if (this.intent.hasExtra("bundle_detail_cancel_order")) {
            data = intent.getParcelableExtra("bundle_detail_cancel_order")!!
        }
        setUpHeader()
        setUpRecyclerView()
        setData()
        validReason()
    }

    private fun setUpRecyclerView() {
        binderHeader = ItemHeaderDetailCancelBinder()
        // Chat visibility is worked out once, when the binder is built. proType and isCTV go to
        // the product binder, which gets this activity as both context and listener.
        binderShop = ItemShopBinder(validShowChat())
        binderProduct =
            ItemCancelOrderProductBinder(this, data.proType, data.isCTV, this)
        binderInfo = ItemInfoDetailCancelBinder()
        mAdapter = MultiViewAdapter()
        dataHeader = ItemSection()
        dataShop = ItemSection()
        dataProduct = ListSection()
        dataInfo = ItemSection()
        dataReason = ItemSection()
        // Binders are registered before their sections are added. Sections show in the order they
        // are added: header, shop, products, info. validReason appends the reason section later,
        // so it lands after info.
        mAdapter.registerItemBinders(binderHeader)
        mAdapter.registerItemBinders(binderShop)
        mAdapter.registerItemBinders(binderProduct)
        mAdapter.registerItemBinders(binderInfo)
        mAdapter.addSection(dataHeader)
        mAdapter.addSection(dataShop)
        mAdapter.addSection(dataProduct)
        mAdapter.addSection(dataInfo)
        binderShop.setClickListener(this)
        val rvCancelOrder = findViewById<RecyclerView>(R.id.rvCancelOrder)
        rvCancelOrder.layoutManager = LinearLayoutManager(this)
        rvCancelOrder.adapter = mAdapter
    }

    // Chat is hidden when the shop belongs to the signed-in user.
    private fun validShowChat(): Boolean {
        var block = false
        val shop = data.shop
        if (shop != null) {
            // If shop is null, or shopUserId is null, block stays false and chat is shown. Chat is
            // hidden only when the id equals the current userID.
            block = shop.shopUserId != null && shop.shopUserId == Solnoria.getInstance().userID
        }
        return !block
    }

    private fun setUpHeader() {
        findViewById<FontTextView>(R.id.tvTitle).text = getStringFromAPI(
            R.string.shop_management_order_detail_66,
            R.string.title_detail_cancel_order
        )
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
    }

    private fun setData() {
        dataHeader.setItem(HeaderCancelDetail(data.info.requireTime.value()))
        // shop is force-unwrapped here, so a null shop fails at this step even though
        // validShowChat allowed it.
        dataShop.setItem(data.shop!!)
        dataProduct.set(data.products)
        dataInfo.setItem(data.info)
    }

    private fun validReason() {
        // The reason binder and section are created only for a non-empty reason. Otherwise
        // binderReason stays uninitialized and nothing else reads it.
        if (data.info.reason.isNotNullAndEmpty()) {
            binderReason = ItemInfoReasonCancelBinder(data.products.size)
            mAdapter.registerItemBinders(binderReason)
            mAdapter.addSection(dataReason)
            dataReason.setItem(data.info.reason.value())
        }
    }

    override fun clickChatShop(seller: OrderSeller?) {
        // The seller's shopUserId is converted to Long for the P2P chat call. Name and logo go
        // through value() before they are passed on.
        DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
            this,
            seller?.shopUserId?.toLong().value(),
            seller?.shopName.value(), seller?.shopLogo.value(), null, 1, RoleData(0)
        )
    }

    override fun clickShopPage(seller: OrderSeller?) {
        Navigator.openPage(this, seller?.shopUserId.value(), 1, PageActivity.SELECTEDTAB.STORE_TAB)
    }

    override fun showDetailsProduct(product: CancelOrderProduct) {
        // Routing depends on isCTV. When it is true, proType 3 opens the product and 2 opens the
        // discount code. When it is false, 0 opens the product and 3 opens the discount code.
        // Every other combination does nothing, so isCTV=false with proType=2 ignores the tap.
        if (data.isCTV) {
            if (data.proType == 3) {
                openDetailProduct(product.proId.value().toLong())
            } else if (data.proType == 2) {
                openDetailDiscountCode(product.proId.value().toLong())
            }
        } else {
            if (data.proType == 0) {
                openDetailProduct(product.proId.value().toLong())
            } else if (data.proType == 3) {
                openDetailDiscountCode(product.proId.value().toLong())
            }
        }
    }

    private fun openDetailProduct(productId: Long) {
        Navigator.openDetailProduct(this, productId)
    }

    private fun openDetailDiscountCode(productId: Long) {
        Navigator.openDetailDiscountCode(this, productId, 2)
    }

    /**
     * Commission taps do nothing on this screen.
     */
    override fun showDetailsCommission(product: CancelOrderProduct) {

    }
}
