/*
 * Shows a seller the details of one order as a sectioned RecyclerView list and sends the seller's
 * confirm and cancel actions back through OrderDetailViewModel. init reads the ids from the
 * intent, builds the binders and sections, subscribes to the view model's LiveData and then
 * requests the order detail and the cancel reasons. Each LiveData observer fills one section, and
 * a status change or a matching EventBus notification requests everything again. The raw
 * OrderDetail is kept in data for chat and navigation, so those actions depend on the first detail
 * response having arrived.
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
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.ReasonCancel
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.ReceiverInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.TransportInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderDetail
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderSeller
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.order_details.binder.code_order.ItemSellerOrderDataBinder
import com.solnoria.android.ui.order_details.binder.info_buyer.ItemBuyerBinder
import com.solnoria.android.ui.order_details.binder.info_receiver.ItemReceiverBinder
import com.solnoria.android.ui.order_details.binder.info_transport.ItemTransportBinder
import com.solnoria.android.ui.order_details.binder.payment_method.ItemPaymentBinder
import com.solnoria.android.ui.order_details.binder.product.ItemProductBinder
import com.solnoria.android.ui.order_details.binder.purchase.ItemSellerPurchaseBinder
import com.solnoria.android.ui.order_details.binder.shop.ItemShopBinder
import com.solnoria.android.ui.order_details.view.custom.SellerButtonsView
import com.solnoria.android.ui.order_details.view.dialog.DetailCommissionDialog
import com.solnoria.android.ui.order_details.view.dialog.ReasonCancelDialog
import com.solnoria.android.ui.shop_backend.order_detail.OrderDetailViewModel
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelTotal
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the click listeners of the product, receiver, transport, shop and buyer binders and
 * of SellerButtonsView, so those views call back into this activity.
 */
class NewOrderDetailForSellerActivity : BaseActivityViewModel<OrderDetailViewModel>(),
	ItemProductBinder.ClickItemListener ,ItemReceiverBinder.ClickItemListener,
	ItemTransportBinder.ClickItemListener,ItemShopBinder.ClickItemListener,
	SellerButtonsView.ClickItemListener,ItemBuyerBinder.ClickItemListener {

	/**
	 * Set from intent extras in init; all three stay 0 when an extra is missing.
	 */
	private var orderId: Int = 0
	private var userId: Int = 0
	private var groupId: Int = 0
	/**
	 * Read with default 0 in init, so after init it holds a number. proType.value() is still used
	 * where an Int is needed.
	 */
	private var proType : Int? = null
	override fun getClassViewModel(): Class<OrderDetailViewModel> {
		return OrderDetailViewModel::class.java
	}

	override fun getLayoutId(): Int {
		return R.layout.activity_order_details_new
	}

	override fun getToolbar(): ViewGroup? {
		return findViewById<ConstraintLayout>(R.id.toolbar_detail_order)
	}

	private lateinit var binderOrderData : ItemSellerOrderDataBinder
	private lateinit var binderReceiver : ItemReceiverBinder
	private lateinit var binderBuyer : ItemBuyerBinder
	private lateinit var binderPayment : ItemPaymentBinder
	private lateinit var binderTransport : ItemTransportBinder
	private lateinit var binderShop : ItemShopBinder
	private lateinit var binderProduct : ItemProductBinder
	private lateinit var binderPurchase : ItemSellerPurchaseBinder
	private lateinit var mAdapter : MultiViewAdapter

	private lateinit var dataOrderData : ItemSection<OrderData>
	private lateinit var dataReceiver : ItemSection<ReceiverInfo>
	private lateinit var dataBuyer : ItemSection<BuyerInfo>
	private lateinit var dataPayment : ItemSection<PaymentInfo>
	private lateinit var dataTransport : ItemSection<TransportInfo>
	private lateinit var dataShop : ItemSection<OrderSeller>
	private lateinit var dataProduct : ListSection<OrderProductWrapper>
	private lateinit var dataTotal : ItemSection<ModelTotal>

	/**
	 * Assigned only when responseReasonCancel emits; clickCancelOrder checks isInitialized before
	 * it uses the list.
	 */
	private lateinit var listReason : ArrayList<ReasonCancel>
	/**
	 * Assigned only by the orderDetail observer. Reading it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var data: OrderDetail

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Registers here and unregisters in onDestroy so that onNotify receives NotificationItem
		// events only while the activity exists.
		EventBus.getDefault().register(this);
	}

	override fun init() {
		orderId = intent.getIntExtra("bundle_order_id", 0)
		userId = intent.getIntExtra("user_id", 0)
		groupId = intent.getIntExtra("group_id", 0)
		proType = intent.getIntExtra("type-product", 0)

		// The buttons view is made visible before the first response. updateLayout later adjusts
		// it to the order data.
		findViewById<SellerButtonsView>(R.id.sellerButtonsView).visible()
		setUpHeader()
		setUpRecyclerView()
		// Observers are attached before callAPI so that the first responses are delivered to them.
		observe()
		callAPI()
	}

	private fun callAPI(){
		viewModel.getOrderDetail(userId, orderId, proType)
		viewModel.getReasonCancel(TYPE_CANCEL_REASON_FOR_PRODUCT)
	}

	private fun observe(){
		viewModel.apply {
			orderDetail().observe(this@NewOrderDetailForSellerActivity) {
				data = it
				// mapDataNew is called only after data has been stored, so the click handlers that
				// read data can use the same order.
				viewModel.mapDataNew(TypeOrder.SHOP)
			}

			responseReasonCancel().observe(this@NewOrderDetailForSellerActivity) {
				// The unchecked cast assumes the view model emits an ArrayList. Another List type
				// would throw ClassCastException.
				listReason = it as ArrayList<ReasonCancel>
			}

			modelNewOrderData().observe(this@NewOrderDetailForSellerActivity) {
				dataOrderData.setItem(it)
				// The same OrderData drives both the order section and the seller buttons.
				findViewById<SellerButtonsView>(R.id.sellerButtonsView).updateLayout(it)
			}

			modeOrderReceiver().observe(this@NewOrderDetailForSellerActivity) {
				dataReceiver.setItem(it)
			}

			modeOrderBuyer().observe(this@NewOrderDetailForSellerActivity){
				dataBuyer.setItem(it)
			}

			modelOrderPayment().observe(this@NewOrderDetailForSellerActivity) {
				dataPayment.setItem(it)
			}

			modelOrderTransport().observe(this@NewOrderDetailForSellerActivity) {
				dataTransport.setItem(it)
			}

			modelOrderShop().observe(this@NewOrderDetailForSellerActivity) {
				dataShop.setItem(it)
			}

			modelOrderProduct().observe(this@NewOrderDetailForSellerActivity) {
				// The product section takes a whole list, while the other sections hold one item
				// each.
				dataProduct.set(it)
			}

			modelNewOrderTotal().observe(this@NewOrderDetailForSellerActivity) {

				dataTotal.setItem(it)
			}

			responseChangeStatus().observe(this@NewOrderDetailForSellerActivity) {
				// A status change requests the detail and the reasons again. Scrolling to position
				// 0 brings the updated order header into view.
				callAPI()
				findViewById<RecyclerView>(R.id.rvOrderDetail).scrollToPosition(0)
			}

		}
	}

	private fun setUpRecyclerView() {

		binderOrderData = ItemSellerOrderDataBinder()
		binderReceiver = ItemReceiverBinder(true)
        binderBuyer = ItemBuyerBinder(true)
		binderPayment = ItemPaymentBinder()
		binderTransport = ItemTransportBinder()
		binderShop = ItemShopBinder(false)
		// The product binder gets this activity as its click listener, along with the product
		// type.
		binderProduct = ItemProductBinder(this ,proType.value() , this)
        binderPurchase = ItemSellerPurchaseBinder(this ,proType.value())


		mAdapter = MultiViewAdapter()

		dataOrderData = ItemSection()
		dataReceiver = ItemSection()
		dataBuyer = ItemSection()
		dataPayment = ItemSection()
		dataTransport = ItemSection()
		dataShop = ItemSection()
		dataProduct = ListSection()
		dataTotal = ItemSection()

		mAdapter.apply {

			registerItemBinders(binderOrderData)
            // The receiver binder is registered only for proType 0 and the buyer binder only for
            // proType 3. Any other value registers neither.
            when(proType){
                0 -> registerItemBinders(binderReceiver)
                3 -> registerItemBinders(binderBuyer)
            }


			registerItemBinders(binderPayment)
			// Transport info is registered only for proType 0. For example, proType 3 gives order
			// data, buyer, payment, shop, products and total.
			if(proType == 0)  registerItemBinders(binderTransport)
			registerItemBinders(binderShop)
			registerItemBinders(binderProduct)
			registerItemBinders(binderPurchase)


			// Sections are added in the same conditional order as the binders, and this order is
			// the top-to-bottom order on screen.
			addSection(dataOrderData)

            when(proType){
                0 -> addSection(dataReceiver)
                3 -> addSection(dataBuyer)
            }


			addSection(dataPayment)
			if(proType == 0)  addSection(dataTransport)
			addSection(dataShop)
			addSection(dataProduct)
			// No binder here takes ModelTotal as a constructor argument, so this section is
			// rendered by one of the registered binders, presumably binderPurchase.
			addSection(dataTotal)

		}
		// Listeners are attached to all four binders even when their section is not in the adapter
		// for this proType.
		binderTransport.setClickListener(this)
		binderReceiver.setClickListener(this)
        binderBuyer.setClickListener(this)
		binderShop.setClickListener(this)
		findViewById<SellerButtonsView>(R.id.sellerButtonsView).setClickListener(this)


		findViewById<RecyclerView>(R.id.rvOrderDetail).apply {
			layoutManager = LinearLayoutManager(this@NewOrderDetailForSellerActivity)
			adapter = mAdapter
		}

		// Pull to refresh calls callAPI. showLoading and hideLoading drive this same
		// SwipeRefreshLayout's spinner.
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

	// Opens a private chat with the buyer of this order
	override fun clickChatBuyer() {
		// The buyer fields fall back through value() when buyer is null, and the id is widened to
		// Long for the chat navigator.
		DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(this
			, data.buyer?.userId.value().toLong()
			, data.buyer?.fullName.value()
			, data.buyer?.avatar.value()
			, null
			, 0,
			RoleData(1)
		)
	}
	override fun openDetailTransport() {
		// The view model maps the stored OrderDetail into whatever the transport screen expects.
		Navigator.openDetailTransportActivity(this , viewModel.mapDetailTransport(data))

	}

	/**
	 * Delivered on the main thread because the handler vibrates and triggers a reload.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onNotify(item: NotificationItem) {
		// modelId is a String. A missing or non-numeric id gives null, which never equals orderId,
		// so the event is ignored.
		var check = item.modelId?.toIntOrNull() == orderId
		if (check) {
			UIUtils.vibratorDevice(this)
			callAPI()
		}
	}

	override fun showLoading() {
		findViewById<SwipeRefreshLayout>(R.id.srlReload).isRefreshing = true
	}

	override fun hideLoading() {
		findViewById<SwipeRefreshLayout>(R.id.srlReload).isRefreshing = false
	}

	override fun onDestroy() {
		super.onDestroy()
		// The isRegistered check avoids the error EventBus raises when unregistering a subscriber
		// that is not registered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	override fun clickCancelOrder() {
		// Uses a static flag on the dialog to stop a second cancel dialog from opening on repeated
		// taps.
		if(ReasonCancelDialog.isShow) return
		// If the reasons have not arrived yet, they are requested again and the tap does nothing.
		// The user must tap again after responseReasonCancel fills listReason.
		if (!::listReason.isInitialized) {
			viewModel.getReasonCancel(TYPE_CANCEL_REASON_FOR_PRODUCT)
			return
		}
		ReasonCancelDialog.newInstance(
			TYPE_CANCEL_REASON_FOR_PRODUCT ,
			listReason
		) {
			// Runs with the reason chosen in the dialog and sends status "12".
			// responseChangeStatus then reloads the screen.
			viewModel.changeOrderStatus(userId,orderId, "12", it, null)
		}.showDialog(supportFragmentManager)
	}

	override fun clickConfirmOrder() {

		// Confirming sends status "04" with no reason. The reload follows through
		// responseChangeStatus.
		viewModel.changeOrderStatus(userId,orderId, "04", null, null)

	}

	override fun showDetailsCommission(product: OrderProductWrapper) {

		if (DetailCommissionDialog.isShow) return
		// Ignores taps while a commission dialog is showing. The view model computes the
		// commission from the product, the shop order type and proType.
		DetailCommissionDialog.newInstance(this,viewModel.getDetailCommission(product ,TypeOrder.SHOP ,proType.value())).showDialog(
			supportFragmentManager)
	}

	override fun showDetailsProduct(product: OrderProductWrapper) {
		// Only proType 0 and 3 navigate; other values do nothing.
		when(proType.value()){
			0 -> {
				// An afId or deposit_id of 0 is passed as null. For example, afId 0 gives null,
				// and afId 57 gives "57".
				Navigator.openNewDetailProductWithAfId(this
					, product.orderProduct?.proId.value().toLong()
					, if(product.afId.value() == 0) null else product.afId.value().toString()
					,null, if(product.deposit_id.value() == 0) null else product.deposit_id.value()
					, proType.value())
			}
			3 -> {
				Navigator.openDetailDiscountCode(this
					,product.orderProduct?.proId.value().toLong()
					,3)
			}

		}
	}

    override fun clickDetailCancelOrder() {
        Navigator.openDetailCancelOrderActivity(this , viewModel.mapDetailCancelOrder(data))
     }

	override fun clickSeeReview() {
		Navigator.viewRatingOrderActivity(this,orderId)
	}

	override fun clickShopPage(seller: OrderSeller?) {
		// A null seller or shopUserId gives the value() default as the page user id. The page
		// opens on the store tab.
		Navigator.openPage(this, seller?.shopUserId.value() , 1 , PageActivity.SELECTEDTAB.STORE_TAB)
	}

	override fun clickChatShop(seller: OrderSeller?) {

	}

	companion object {
		/**
		 * The reason type used both to fetch cancel reasons and to build ReasonCancelDialog.
		 */
		const val TYPE_CANCEL_REASON_FOR_PRODUCT = 1
	}
}
