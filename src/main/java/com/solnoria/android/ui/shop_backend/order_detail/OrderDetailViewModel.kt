/*
 * Loads one order's detail from several backends into a single shared orderDetail LiveData and
 * turns it into the display models of an order-detail screen. A load call (getOrderDetail,
 * getOrderDetailCtv, getOrderDetailGroup, getOrderDetailConsignment or getOrderDetailBroker) must
 * deliver first. Then mapData or mapDataNew reads orderDetail's current value and, depending on
 * the TypeOrder passed in, publishes headers, totals, commissions and contact blocks to their own
 * LiveData. The public functions that take an OrderDetail or product wrapper as an argument build
 * and return models directly and leave every LiveData untouched. TypeOrder ordinals are used as
 * type codes in several returned models.
 */
package com.solnoria.android.ui.shop_backend.order_detail

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.broker.BrokerRevenue
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.data.model.shop_backend.order_management.AffInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.OrderProductWrapper
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.AmountBasedCommission
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.BuyerInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.CancelOrderInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.CancelOrderProduct
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.CommissionDeposit
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.CommissionDetailBroker
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.CommissionDetailExchange
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.CommissionLevel
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.CommissionReceive
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.DetailCancelOrder
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.DetailCommission
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.DetailTransportInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.OrderData
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.OrderService
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.PaymentInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.PersonBasedCommission
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.Product
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.PurchaseBasedCommission
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.ReasonCancel
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.ReceiverInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.TransportInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderDetail
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderSeller
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderTransport
import solnoria.com.core_app.navigation.BrokerDynamicFeature
import solnoria.com.core_app.navigation.getNetworkBoundResourceDynamicFeature
import solnoria.com.core_app.utils.formatAddress
import solnoria.com.core_app.utils.formatAffDiscountRate
import solnoria.com.core_app.utils.formatProQuantity
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.branch_firm.page_controller.consign.order.OrderConsignRepository
import com.solnoria.android.ui.browser.utils.DateUtils
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelActivateCode
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelHeader
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelOrderData
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelTotal
import com.solnoria.android.ui.shop_backend.order_management.OrderManagementRepository
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.toFormatCurrencyReduce

/**
 * Each piece of screen state is a private MutableLiveData paired with a same-named accessor
 * function. Loads write into orderDetail, and the mapping functions read from it and write into
 * the other holders.
 */
class OrderDetailViewModel : BaseViewModel() {

    /**
     * Both repositories are created inline, so each view model instance gets its own repository
     * objects.
     */
    private val orderManagementRepository: OrderManagementRepository = OrderManagementRepository()
    private val orderConsignRepository: OrderConsignRepository = OrderConsignRepository()

    /**
     * Every load method writes here. If two loads are in flight, the one that delivers last is the
     * value that mapData or mapDataNew will see.
     */
    private val orderDetail = MutableLiveData<OrderDetail>()
    fun orderDetail(): MutableLiveData<OrderDetail> = orderDetail


    /**
     * The header and activate-code holders are filled only by mapData. headerActivateCode and
     * modelActivateCode are touched only for TypeOrder.USER.
     */
    private val headerProduct = MutableLiveData<ModelHeader>()
    fun headerProduct(): MutableLiveData<ModelHeader> = headerProduct

    /**
     * Set to null by mapData when a USER order has no activate-code block to show.
     */
    private val headerActivateCode = MutableLiveData<ModelHeader>()
    fun headerActivateCode(): MutableLiveData<ModelHeader> = headerActivateCode

    private val modelOrderData = MutableLiveData<ModelOrderData>()
    fun modelOrderData(): MutableLiveData<ModelOrderData> = modelOrderData

    /**
     * Holds the same productWrappers list reference as the loaded OrderDetail, not a copy made
     * here.
     */
    private val modelListProduct = MutableLiveData<List<OrderProductWrapper>>()
    fun modelListProduct(): MutableLiveData<List<OrderProductWrapper>> = modelListProduct

    private val modelActivateCode = MutableLiveData<ModelActivateCode>()
    fun modelActivateCode(): MutableLiveData<ModelActivateCode> = modelActivateCode

    private val modelOrderTotal = MutableLiveData<ModelTotal>()
    fun modelOrderTotal(): MutableLiveData<ModelTotal> = modelOrderTotal

    /**
     * Receives whatever changeOrderStatus's repository call emits. It is typed Any, so observers
     * have to inspect the payload themselves.
     */
    private val responseChangeStatus = MutableLiveData<Any>()
    fun responseChangeStatus(): MutableLiveData<Any> = responseChangeStatus

    private val responseAddCard = MutableLiveData<Int?>()
    fun responseAddCard(): MutableLiveData<Int?> = responseAddCard


    /**
     * Exposed under the name responseReasonCancel and filled by getReasonCancel.
     */
    private val reasonCancel = MutableLiveData<List<ReasonCancel>>()
    fun responseReasonCancel(): MutableLiveData<List<ReasonCancel>> = reasonCancel


    /**
     * The holders from here down are the models of the newer layout, published together by one
     * mapDataNew call.
     */
    private val modelNewOrderData = MutableLiveData<OrderData>()
    fun modelNewOrderData(): MutableLiveData<OrderData> = modelNewOrderData
    private val modelOrderReceiver = MutableLiveData<ReceiverInfo>()
    fun modeOrderReceiver(): MutableLiveData<ReceiverInfo> = modelOrderReceiver

    private val modelOrderBuyer = MutableLiveData<BuyerInfo>()
    fun modeOrderBuyer(): MutableLiveData<BuyerInfo> = modelOrderBuyer

    private val modelOrderPayment = MutableLiveData<PaymentInfo>()
    fun modelOrderPayment(): MutableLiveData<PaymentInfo> = modelOrderPayment

    private val modelOrderTransport = MutableLiveData<TransportInfo>()
    fun modelOrderTransport(): MutableLiveData<TransportInfo> = modelOrderTransport

    private val modelOrderShop = MutableLiveData<OrderSeller>()
    fun modelOrderShop(): MutableLiveData<OrderSeller> = modelOrderShop

    private val modelOrderProduct = MutableLiveData<List<OrderProductWrapper>>()
    fun modelOrderProduct(): MutableLiveData<List<OrderProductWrapper>> = modelOrderProduct

    private val modelNewOrderTotal = MutableLiveData<ModelTotal>()
    fun modelNewOrderTotal(): MutableLiveData<ModelTotal> = modelNewOrderTotal

    private val modelNewOrderCommission = MutableLiveData<CommissionReceive>()
    fun modelNewOrderCommission(): MutableLiveData<CommissionReceive> = modelNewOrderCommission

    private val modelNewOrderService = MutableLiveData<OrderService>()
    fun modelNewOrderService(): MutableLiveData<OrderService> = modelNewOrderService

    fun getOrderDetail(
        userId: Int?,
        orderId: Int,
        proType: Int?
    ) {
        // builderRepository.execute subscribes to the repository stream and pushes its result into
        // orderDetail. It returns a disposable.
        val d = builderRepository.execute(
            orderManagementRepository.getOrderDetail(userId, orderId, proType),
            orderDetail
        )
        // The disposable is tracked in compositeDisposable, which holds the subscription for the
        // view model's lifetime.
        compositeDisposable.add(d)
    }

    /**
     * Variant for the affiliate view of an order. It writes into the same orderDetail holder, so
     * the later mapping code cannot tell which load produced the value.
     */
    fun getOrderDetailCtv(
        orderId: Int,
        affOrderType: Int,
        typeAffiliate: Int
    ) {

        val d = builderRepository.execute(
            orderManagementRepository.getOrderDetailCtv(
                orderId, affOrderType, typeAffiliate
            ),
            orderDetail
        )
        compositeDisposable.add(d)
    }

    /**
     * Group-order variant. It also feeds orderDetail, and callers map it later with
     * TypeOrder.GROUP.
     */
    fun getOrderDetailGroup(
        orderId: Int,
        groupId: Int,
        proType: Int
    ) {
        val d = builderRepository.execute(
            orderManagementRepository.getOrderDetailGroup(
                orderId, groupId, proType
            ),
            orderDetail
        )
        compositeDisposable.add(d)
    }

    /**
     * Consignment orders come from OrderConsignRepository, but the result lands in the same
     * orderDetail holder.
     */
    fun getOrderDetailConsignment(consignOrderId: Int,) {
        val d = builderRepository.execute(
            orderConsignRepository.getOrder(consignOrderId),
            orderDetail
        )
        compositeDisposable.add(d)
    }

    @SuppressLint("CheckResult")
    fun getOrderDetailBroker(orderId: Int, proType: Int, typeRole: String? = null, appOwner: String? = null) {
        // Resolves the broker repository method getOrderDetailOperator by name. The parameter type
        // array (int, int, String, String) must match the value array in count and order.
        // Integer.TYPE denotes a primitive int parameter, not java.lang.Integer.
        val getOrder = getNetworkBoundResourceDynamicFeature<OrderDetail>(
            BrokerDynamicFeature.BrokerRepository, "getOrderDetailOperator", arrayOf(Integer.TYPE, Integer.TYPE, String::class.java, String::class.java), arrayOf(orderId, proType, typeRole, appOwner)
        )
        // When the feature or method cannot be resolved, getOrder is null and this load does
        // nothing. Unlike the other loads, no disposable is added to compositeDisposable here.
        getOrder?.let { netBound ->
            builderRepository.executeNoLiveData(netBound) { it ->
                if (it is OrderDetail) {
                    // postValue is used because this callback is not a LiveData setter on a known
                    // thread. postValue can be called from any thread and delivers the value
                    // later, so reading orderDetail.value right after this call may still return
                    // the old order.
                    orderDetail.postValue(it)
                }
            }
        }
    }

    /**
     * The result goes to responseChangeStatus, not to orderDetail. To show the new status, the
     * screen has to trigger another load.
     */
    fun changeOrderStatus(
        userId: Int?,
        orderId: Int,
        newStatus: String,
        reasonCancel: String?,
        type: Int?
    ) {
        val d = builderRepository.execute(
            orderManagementRepository.changeOrderStatus(
                userId,
                orderId,
                newStatus,
                reasonCancel,
                type
            ),
            responseChangeStatus
        )
        compositeDisposable.add(d)
    }


    /**
     * Fills the list of cancel reasons for the given type code.
     */
    fun getReasonCancel(
        type: Int
    ) {
        val d = builderRepository.execute(
            orderManagementRepository.getReasonCancelOrder(type), reasonCancel
        )
        compositeDisposable.add(d)
    }

    /**
     * Builds the models for the older layout from orderDetail's current value. If no load has
     * delivered yet, the let block is skipped and nothing is published. It assigns through .value,
     * so it has to run on the main thread, which holds when it is called from an observer of
     * orderDetail.
     */
    fun mapData(typeOrder: TypeOrder) {
        orderDetail.value?.let {
            // Timestamps are scaled by 1000 (for example 1500 becomes 1500000), so the model holds
            // them in the larger unit. The receiver is dropped (null) when proType is 3.
            // dateCancel stays null when the order has none, instead of being scaled.
            modelOrderData.value =
                ModelOrderData(
                    orderId = it.orderId.value(),
                    dateBuy = it.date.value() * 1000,
                    dateCancel = if (it.dateCancel != null) it.dateCancel.value() * 1000 else null,
                    dateChangeStatus = it.dateChangeStatus.value() * 1000,
                    orderAffiliate = it.affiliate,
                    paymentMethod = it.paymentMethod.value(),
                    paymentStatus = it.paymentStatus.value(),
                    shippingMethod = it.shippingMethod.value(),
                    orderStatus = it.orderStatus.value(),
                    orderReceiver = if (it.proType.value() == 3) null else it.receiver,
                    orderBuyer = it.buyer,
                    orderSeller = it.orderSeller,
                    orderSoldBy = it.orderSoldBy,
                    proType = it.proType
                )


            // proType 3 selects the coupon header string. Every other value, including null, gets
            // the product header.
            headerProduct.value =
                if (it.proType != null && it.proType == 3) ModelHeader(getStringMultiLanguage(R.string.shop_management_order_detail_coupon_12).value())
                else ModelHeader(getStringMultiLanguage(R.string.shop_management_order_detail_product_20).value())
            modelListProduct.value = it.productWrappers
            // Mã kích hoạt / dịch vụ
            if (typeOrder == TypeOrder.USER) {
                // Only USER orders reach this block. proType 3 with status "03" or "02", or
                // proType 2 with status "04", produce an activate-code block. The two proType 3
                // cases differ in their status text and in showQR (false for "03", true for "02").
                if (it.proType != null && it.proType == 3 && it.orderStatus == "03") {
                    headerActivateCode.value =
                        ModelHeader(getStringMultiLanguage(R.string.shop_management_order_detail_coupon_39).value())
                    modelActivateCode.value = ModelActivateCode(
                        orderId = it.orderId.value(),
                        code = it.sCode.value(),
                        status = getStringMultiLanguage(R.string.shop_management_order_detail_coupon_36).value(),
                        showQR = false,
                        proType = 3
                    )
                } else if (it.proType != null && it.proType == 3 && it.orderStatus == "02") {
                    headerActivateCode.value =
                        ModelHeader(getStringMultiLanguage(R.string.shop_management_order_detail_coupon_39).value())
                    modelActivateCode.value = ModelActivateCode(
                        orderId = it.orderId.value(),
                        code = it.sCode.value(),
                        status = getStringMultiLanguage(R.string.shop_management_order_detail_coupon_40).value(),
                        showQR = true,
                        proType = 3
                    )
                } else if (it.proType != null && it.proType == 2 && it.orderStatus == "04") {
                    // For proType 2, the code shown is serviceCode instead of sCode.
                    headerActivateCode.value =
                        ModelHeader(getStringMultiLanguage(R.string.shop_management_order_detail_coupon_39).value())
                    modelActivateCode.value = ModelActivateCode(
                        orderId = it.orderId.value(),
                        code = it.serviceCode.value(),
                        status = getStringMultiLanguage(R.string.shop_management_order_detail_coupon_40).value(),
                        showQR = true,
                        proType = 2
                    )
                } else {
                    // Clearing both holders makes sure a block from an earlier mapping does not
                    // stay on screen for an order without one.
                    headerActivateCode.value = null
                    modelActivateCode.value = null
                }
            }


            // Totals are computed from the same OrderDetail snapshot as the fields above.
            modelOrderTotal.value = mapOrderTotalData(it, typeOrder)

        }
    }

    /**
     * Totals for the older layout. The product total is always noShipping + voucher + points. The
     * final total depends on the viewer role: for example, noShipping 90,000 with aff 8,000 gives
     * 82,000 for SHOP. Fields a role does not set stay null in ModelTotal.
     */
    private fun mapOrderTotalData(
        orderDetail: OrderDetail,
        typeOrder: TypeOrder
    ): ModelTotal {
        // Example: noShipping 90,000, voucher 10,000 and points 5,000 give a product total of
        // 105,000, whatever the role.
        val totalPrice =
            orderDetail.orderTotalNoShippingFee.value() + orderDetail.totalPriceVoucher.value() + orderDetail.totalPriceUsePoint.value()
        var totalValue: Double? = null
        var shippingValue: Double? = null
        var affValue: Double? = null
        var voucherValue: Double? = null
        var transactionFee: Double? = null
        var totalPriceBroker: Double? = null
        var ownerCommission: Double? = null
        var isShowOperatorRevenue = false
        // Roles not listed here, such as DIRECT_SALES, fall into the empty else branch. All their
        // nullable parts stay null, and total comes from a null through value().
        when (typeOrder) {
            // Consignment receivers and affiliates see the total net of affiliate commission, with
            // no transaction fee.
            TypeOrder.CONSIGN_RECEIVER, TypeOrder.CTV -> {
                totalValue =
                    orderDetail.orderTotalNoShippingFee.value() - orderDetail.totalPriceAff.value()
                shippingValue = orderDetail.shipFee.value()
                affValue = orderDetail.totalPriceAff.value()
                voucherValue = orderDetail.totalPriceVoucher.value()
            }
            // Same as CTV, plus the transaction fee.
            TypeOrder.SHOP -> {
                totalValue =
                    orderDetail.orderTotalNoShippingFee.value() - orderDetail.totalPriceAff.value()
                shippingValue = orderDetail.shipFee.value()
                affValue = orderDetail.totalPriceAff.value()
                voucherValue = orderDetail.totalPriceVoucher.value()
                transactionFee = orderDetail.totalPriceTransactionFee
            }
            // Adds the owner commission and broker total. The broker revenue list is flagged as
            // viewable only when it has entries.
            TypeOrder.EXCHANGE -> {
                totalValue =
                    orderDetail.orderTotalNoShippingFee.value() - orderDetail.totalPriceAff.value()
                shippingValue = orderDetail.shipFee.value()
                affValue = orderDetail.totalPriceAff.value()
                voucherValue = orderDetail.totalPriceVoucher.value()
                transactionFee = orderDetail.totalPriceTransactionFee
                isShowOperatorRevenue = orderDetail.listBrokerRevenue.isNotNullAndEmpty()
                ownerCommission = orderDetail.totalPriceOwnerCommission
                totalPriceBroker = orderDetail.totalBrokerCommission
            }
            // Broker view: the broker total and revenue flag, but no transaction fee or owner
            // commission.
            TypeOrder.BROKER -> {
                totalValue =
                    orderDetail.orderTotalNoShippingFee.value() - orderDetail.totalPriceAff.value()
                shippingValue = orderDetail.shipFee.value()
                affValue = orderDetail.totalPriceAff.value()
                voucherValue = orderDetail.totalPriceVoucher.value()
                totalPriceBroker = orderDetail.totalBrokerCommission
                isShowOperatorRevenue = orderDetail.listBrokerRevenue.isNotNullAndEmpty()
            }
            // Buyers and groups see the order total as delivered, with no affiliate deduction.
            TypeOrder.USER, TypeOrder.GROUP -> {
                totalValue = orderDetail.orderTotal.value()
                shippingValue = orderDetail.shipFee.value()
                voucherValue = orderDetail.totalPriceVoucher.value()
            }
            else -> {
            }
        }


        // The broker revenue list is copied into a new mutable list, so later edits to the model
        // do not change the OrderDetail's list. A null list stays null.
        return ModelTotal(
            totalProduct = totalPrice,
            shipFee = shippingValue,
            ctvFee = affValue,
            totalDiscount = voucherValue,
            usePoint = orderDetail.usePoint,
            ratioPoint = orderDetail.ratioPoint,
            totalPriceUsePoint = orderDetail.totalPriceUsePoint,
            total = totalValue.value(),
            canViewListBrokerRevenue = isShowOperatorRevenue,
            totalPriceTransactionUse = transactionFee,
            totalCommission = totalPriceBroker,
            listBrokerRevenue = orderDetail.listBrokerRevenue?.toMutableList(),
            totalPriceOwnerCommission = ownerCommission
        )
    }

    /**
     * Newer-layout counterpart of mapData. It reads orderDetail's current value, does nothing if
     * no load has delivered yet, and must run on the main thread because it assigns through
     * .value.
     */
    fun mapDataNew(typeOrder: TypeOrder) {
        // Only dateBuy is scaled by 1000. Payment and expected-delivery dates are passed through
        // unscaled.
        orderDetail.value?.let { orderDetail ->
            modelNewOrderData.value =
                OrderData(
                    id = "${orderDetail.orderId}",
                    dateBuy = 1000 * orderDetail.date.value(),
                    datePayment = orderDetail.paymentDate.value(),
                    dateExpectedDelivery = orderDetail.expectedDeliveryTime.value(),
                    status = orderDetail.orderStatus.value(),
                    isExpiredReview = orderDetail.isExpiredReview.value(),
                    isReview = orderDetail.isReview.value()
                )


            // The address string is built by formatAddress from the receiver's street, ward,
            // district and province. A missing receiver still yields a ReceiverInfo, built from
            // null-safe reads.
            modelOrderReceiver.value = ReceiverInfo(
                userId = orderDetail.receiver?.useId.value(),
                name = orderDetail.receiver?.name.value(),
                phone = orderDetail.receiver?.phone.value(),
                address = "".formatAddress(
                    address = orderDetail.receiver?.address.value(),
                    ward = orderDetail.receiver?.ward?.name.value(),
                    district = orderDetail.receiver?.addressDetail?.district.value(),
                    province = orderDetail.receiver?.addressDetail?.province.value()
                )
            )

            modelOrderBuyer.value = BuyerInfo(
                userId = orderDetail.buyer?.userId.value(),
                name = orderDetail.buyer?.fullName.value(),
                phone = orderDetail.buyer?.phone.value(),
                email = orderDetail.buyer?.email.value()
            )

            // The payment and shipping codes are turned into display names through DataFactory
            // lookups.
            modelOrderPayment.value = PaymentInfo(
                name = DataFactory.getPaymentMethod(orderDetail.paymentMethod.value()),
                bankCode = orderDetail.bankCode.value()
            )

            // transport is the first transport record, or an empty OrderTransport when there is
            // none.
            modelOrderTransport.value = TransportInfo(
                id = orderDetail.shippingMethod.value(),
                name = DataFactory.getTransporter(orderDetail.shippingMethod.value()),
                transport = getOrderTransport(orderDetail)
            )

            modelOrderShop.value = orderDetail.orderSeller
            modelOrderProduct.value = orderDetail.productWrappers
            // Totals and commission come from the same snapshot, so they are consistent with the
            // blocks above.
            modelNewOrderTotal.value = mapOrderTotalDataNew(orderDetail, typeOrder)
            // The current user's id is read at mapping time. It decides which affiliate or broker
            // shares count as the viewer's revenue in mapOrderCommission.
            modelNewOrderCommission.value = mapOrderCommission(
                Solnoria.instance.userID, orderDetail, typeOrder
            )
            modelNewOrderService.value = mapOrderService()
        }
    }

    /**
     * Totals for the newer layout. Unlike mapOrderTotalData, totalOrderAll is preferred whenever
     * it is non-null, even if it is 0. The nullable fee fields are passed through as they are
     * rather than unwrapped.
     */
    private fun mapOrderTotalDataNew(
        orderDetail: OrderDetail,
        typeOrder: TypeOrder
    ): ModelTotal {
        // totalPriceProduct wins when isNotNullAndZero holds for it. Otherwise the sum noShipping
        // + voucher + points is used (for example 90,000 + 10,000 + 5,000 = 105,000).
        val totalPrice =
            if (orderDetail.totalPriceProduct.isNotNullAndZero()) orderDetail.totalPriceProduct.value()
            else orderDetail.orderTotalNoShippingFee.value() + orderDetail.totalPriceVoucher.value() + orderDetail.totalPriceUsePoint.value()
        var totalValue: Double? = null
        var shippingValue: Double? = null
        var affValue: Double? = null
        var voucherValue: Double? = null
        var transactionFee: Double? = null
        var totalPriceBroker: Double? = null
        var ownerCommission: Double? = null
        var isShowOperatorRevenue = false
        var totalDepositProduct: Double? = null
        // DIRECT_SALES and any other unlisted role fall into the empty else branch and get only
        // the product total and point fields.
        when (typeOrder) {
            // Consignment receivers see the pre-shipping total with no deductions, plus the
            // deposit commission.
            TypeOrder.CONSIGN_RECEIVER -> {
                totalValue = orderDetail.orderTotalNoShippingFee.value()
                shippingValue = orderDetail.shipFee
                affValue = orderDetail.totalPriceAff
                voucherValue = orderDetail.totalPriceVoucher
                totalDepositProduct = orderDetail.totalDepositProduct
            }
            // Buyers see totalOrderAll, or orderTotal when totalOrderAll is null.
            TypeOrder.USER -> {
                totalValue =
                    if (orderDetail.totalOrderAll != null) orderDetail.totalOrderAll.value()
                    else orderDetail.orderTotal.value()
                shippingValue = orderDetail.shipFee
                voucherValue = orderDetail.totalPriceVoucher
            }
            // Fallback example: noShipping 90,000 − voucher 10,000 − aff 8,000 = 72,000.
            TypeOrder.SHOP -> {
                totalValue =
                    if (orderDetail.totalOrderAll != null) orderDetail.totalOrderAll.value()
                    else orderDetail.orderTotalNoShippingFee.value() - orderDetail.totalPriceVoucher.value() - orderDetail.totalPriceAff.value()
                shippingValue = orderDetail.shipFee
                affValue = orderDetail.totalPriceAff
                voucherValue = orderDetail.totalPriceVoucher
                transactionFee = orderDetail.totalPriceTransactionFee
                totalDepositProduct = orderDetail.totalDepositProduct
            }
            // The transaction fee is added on top. For example, totalOrderAll 100,000 with a fee
            // of 2,000 gives 102,000. When the fee is absent, value() is used for it.
            TypeOrder.EXCHANGE -> {
                totalValue =
                    if (orderDetail.totalOrderAll != null) orderDetail.totalOrderAll.value() + orderDetail.totalPriceTransactionFee.value()
                    else orderDetail.orderTotal.value() + orderDetail.totalPriceTransactionFee.value()
                shippingValue = orderDetail.shipFee
                affValue = orderDetail.totalPriceAff
                voucherValue = orderDetail.totalPriceVoucher
                transactionFee = orderDetail.totalPriceTransactionFee
                totalDepositProduct = orderDetail.totalDepositProduct
                isShowOperatorRevenue = orderDetail.listBrokerRevenue.isNotNullAndEmpty()
                ownerCommission = orderDetail.totalPriceOwnerCommission
                totalPriceBroker = orderDetail.totalBrokerCommission
            }
            // Same fallback formula as SHOP, but with broker commission and deposit instead of the
            // transaction fee.
            TypeOrder.BROKER -> {
                totalValue =
                    if (orderDetail.totalOrderAll != null) orderDetail.totalOrderAll.value()
                    else orderDetail.orderTotalNoShippingFee.value() - orderDetail.totalPriceVoucher.value() - orderDetail.totalPriceAff.value()
                shippingValue = orderDetail.shipFee
                affValue = orderDetail.totalPriceAff
                voucherValue = orderDetail.totalPriceVoucher
                totalPriceBroker = orderDetail.totalBrokerCommission
                isShowOperatorRevenue = orderDetail.listBrokerRevenue.isNotNullAndEmpty()
                totalDepositProduct = orderDetail.totalDepositProduct
            }
            // Same total as SHOP, without transaction fee, deposit or broker fields.
            TypeOrder.GROUP -> {
                totalValue =
                    if (orderDetail.totalOrderAll != null) orderDetail.totalOrderAll.value()
                    else orderDetail.orderTotalNoShippingFee.value() - orderDetail.totalPriceVoucher.value() - orderDetail.totalPriceAff.value()
                shippingValue = orderDetail.shipFee
                affValue = orderDetail.totalPriceAff
                voucherValue = orderDetail.totalPriceVoucher
            }

            // Affiliates see the pre-shipping total unchanged, like CONSIGN_RECEIVER.
            TypeOrder.CTV -> {
                totalValue = orderDetail.orderTotalNoShippingFee.value()
                shippingValue = orderDetail.shipFee
                affValue = orderDetail.totalPriceAff
                voucherValue = orderDetail.totalPriceVoucher
                totalDepositProduct = orderDetail.totalDepositProduct
            }

            else -> {
            }
        }

        // Besides the role-specific parts, every role gets the deposit flag and the normal-order
        // flag, which are computed from the product list.
        return ModelTotal(
            totalProduct = totalPrice,
            shipFee = shippingValue,
            ctvFee = affValue,
            totalDiscount = voucherValue,
            usePoint = orderDetail.usePoint,
            ratioPoint = orderDetail.ratioPoint,
            totalPriceUsePoint = orderDetail.totalPriceUsePoint,
            total = totalValue.value(),
            canViewListBrokerRevenue = isShowOperatorRevenue,
            totalPriceTransactionUse = transactionFee,
            totalCommission = totalPriceBroker,
            listBrokerRevenue = orderDetail.listBrokerRevenue?.toMutableList(),
            totalPriceOwnerCommission = ownerCommission,
            totalPriceDepositCommission = totalDepositProduct,
            isShowDepositCommission = showDepositCommission(orderDetail),
            isNormalOrder = checkNormalOrder(orderDetail)
        )
    }

    /**
     * An order counts as normal when it has no products, or when no product carries a
     * depositProduct or a non-empty affInfo. One such product is enough to make it not normal.
     */
    private fun checkNormalOrder(orderDetail: OrderDetail): Boolean {
        if (orderDetail.productWrappers.isNullOrEmpty()) return true
        for (product in orderDetail.productWrappers as ArrayList<OrderProductWrapper>) {
            if (product.depositProduct != null || product.affInfo.isNotNullAndEmpty()) return false
        }
        return true
    }

    /**
     * The order-level hasDepositProduct == 1 decides it first. Otherwise any product with a
     * deposit_id other than 0 turns the flag on, and an empty or null list gives false.
     */
    private fun showDepositCommission(orderDetail: OrderDetail): Boolean {
        if (orderDetail.hasDepositProduct == 1) return true
        if (orderDetail.productWrappers.isNullOrEmpty()) return false
        for (product in orderDetail.productWrappers as ArrayList<OrderProductWrapper>) {
            if (product.deposit_id.value() != 0) {
                return true
            }
        }
        return false
    }

    /**
     * Computes the amount the viewer earns from the order, plus a per-role breakdown. USER,
     * DIRECT_SALES, SHOP and GROUP keep 0.0 and have no breakdown.
     */
    private fun mapOrderCommission(
        userId: Int,
        orderDetail: OrderDetail,
        typeOrder: TypeOrder
    ): CommissionReceive {
        // A missing or empty product list becomes an empty list, so the loops below simply do
        // nothing.
        val listProduct =
            if (orderDetail.productWrappers.isNotNullAndEmpty()) orderDetail.productWrappers as ArrayList<OrderProductWrapper> else ArrayList()

        var totalRevenue = 0.0

        var commissionBroker: CommissionDetailBroker? = null
        var commissionExchange: CommissionDetailExchange? = null

        when (typeOrder) {
            // The order-level affiliate total is used when isNotNullAndZero holds for it.
            // Otherwise only affInfo entries whose userId equals userId are summed. For example,
            // shares of 3,000 (this user) and 2,000 (someone else) give 3,000.
            TypeOrder.CTV -> {
                if (orderDetail.totalPriceAff.isNotNullAndZero()) {
                    totalRevenue = orderDetail.totalPriceAff.value()
                } else {
                    listProduct.forEach { product ->
                        product.affInfo?.forEach {
                            if (it.userId != null && it.userId == userId) totalRevenue += it.totalAffPrice.value()
                        }
                    }
                }
            }
            // The order-level deposit total wins when isNotNullAndZero holds for it. Otherwise the
            // consignOrder revenue of each product is summed, and products without a consignOrder
            // are skipped.
            TypeOrder.CONSIGN_RECEIVER -> {
                if (orderDetail.totalDepositProduct.isNotNullAndZero()) {
                    totalRevenue = orderDetail.totalDepositProduct.value()
                } else {
                    listProduct.forEach { product ->
                        product.consignOrder?.let {
                            totalRevenue += it.totalRevenue.value()
                        }
                    }
                }


            }
            // The owner commission is the viewer's amount here. The breakdown adds every broker's
            // revenue on top of it in getCommissionExchange.
            TypeOrder.EXCHANGE -> {
                totalRevenue = orderDetail.totalPriceOwnerCommission.value()

                val listBrokerRevenue: ArrayList<BrokerRevenue> =
                    (orderDetail.listBrokerRevenue as ArrayList<BrokerRevenue>?) ?: arrayListOf()
                commissionExchange =
                    getCommissionExchange(totalRevenue, listBrokerRevenue)
                orderDetail.operatorCommission?.let { commissionExchange.operatorCommission = it }
            }
            // The order-level broker commission wins when isNotNullAndZero holds for it. Otherwise
            // only list entries for this userId are summed. The breakdown is built from the whole
            // list either way.
            TypeOrder.BROKER -> {
                val listBrokerRevenue: ArrayList<BrokerRevenue> =
                    (orderDetail.listBrokerRevenue as ArrayList<BrokerRevenue>?) ?: arrayListOf()
                if (orderDetail.totalBrokerCommission.isNotNullAndZero()) {
                    totalRevenue = orderDetail.totalBrokerCommission.value()
                } else if (listBrokerRevenue.isNotNullAndEmpty()) {
                    listBrokerRevenue.forEach { brokerRevenue ->
                        if (brokerRevenue.userId != null && brokerRevenue.userId == userId) {
                            totalRevenue += brokerRevenue.totalPriceRevenue.value()
                        }
                    }
                }
                // Order-level ownerCommission, operatorCommission and brokerCommission replace the
                // defaults of the breakdown only when they are non-null.
                commissionBroker =
                    getCommissionBroker(listBrokerRevenue)
                orderDetail.ownerCommission?.let { commissionBroker.ownerCommission = it }
                orderDetail.operatorCommission?.let { commissionBroker.operatorCommission = it }
                orderDetail.brokerCommission?.let { commissionBroker.brokerCommission = it }
            }
            TypeOrder.USER,
            TypeOrder.DIRECT_SALES,
            TypeOrder.SHOP,
            TypeOrder.GROUP -> {
            }
        }
        // type is the TypeOrder ordinal, so reordering the enum changes the stored code.
        // isSellByBroker is false for an empty list and goes through value() when the list is
        // null.
        return CommissionReceive(
            type = typeOrder.ordinal,
            amount = totalRevenue,
            commissionDetailBroker = commissionBroker,
            commissionDetailExchange = commissionExchange,
            isSellByBroker = orderDetail.listBrokerRevenue?.isNotNullAndEmpty().value()
        )
    }



    /**
     * Builds the three-part commission view for one product line: purchase-based pricing, the
     * commissioned person and the amount. Which person is shown depends on whether the product has
     * affiliates, a deposit, or neither. Affiliates are checked first, so a product with both is
     * treated as an affiliate product.
     */
    fun getDetailCommission(
        product: OrderProductWrapper,
        typeOrder: TypeOrder,
        proType: Int
    ): DetailCommission {
        val purchaseBasedCommission =
            mapPurchaseBasedCommission(product)
        val listCommissionLevel = arrayListOf<CommissionLevel>()

        // Buyers get only the purchase-based part. The person and amount parts are null, and the
        // type code is the USER ordinal.
        if (typeOrder == TypeOrder.USER) {
            return DetailCommission(
                typeOrder.ordinal,
                proType,
                purchaseBasedCommission,
                null,
                null
            )
        }

        var isShowOperatorRevenue = false
        var amt = 0.0
        var fullName = ""
        val typePerson: Int
        val typeAmountBased: Int

        // When more than one affiliate has isSale == 1, the last one's trimmed name is kept.
        if (product.affInfo.isNotNullAndEmpty()) {
            (product.affInfo as ArrayList<AffInfo>).forEach { aff ->
                if (aff.isSale == 1) {
                    fullName = aff.useFullName.value().trim()
                }
                // An affiliate viewer counts only the shares whose userId matches the signed-in
                // user.
                if (typeOrder == TypeOrder.CTV) {
                    if (aff.userId != null && aff.userId == Solnoria.instance.userID) amt += aff.totalAffPrice.value()
                }
                // The seller side, broker, exchange, group and consignment viewers count every
                // affiliate's share. For example, shares of 3,000 and 2,000 give 5,000.
                if (typeOrder == TypeOrder.SHOP || typeOrder == TypeOrder.BROKER || typeOrder == TypeOrder.EXCHANGE || typeOrder == TypeOrder.GROUP || typeOrder == TypeOrder.CONSIGN_RECEIVER) {
                    amt += aff.totalAffPrice.value()
                }
                // Per-level rows are kept for every role except BROKER, GROUP and
                // CONSIGN_RECEIVER. Those roles get an empty level list.
                if (typeOrder != TypeOrder.BROKER && typeOrder != TypeOrder.GROUP && typeOrder != TypeOrder.CONSIGN_RECEIVER) {
                    listCommissionLevel.add(aff.mapCommissionLevel())
                }
            }

            // With affiliates, the person is always of the CTV kind, whatever the viewer role.
            typePerson = TypeOrder.CTV.ordinal

            typeAmountBased = when (typeOrder) {
                TypeOrder.CONSIGN_RECEIVER -> TypeOrder.CONSIGN_RECEIVER.ordinal
                TypeOrder.GROUP -> TypeOrder.GROUP.ordinal
                TypeOrder.SHOP -> TypeOrder.SHOP.ordinal
                TypeOrder.EXCHANGE -> TypeOrder.EXCHANGE.ordinal
                TypeOrder.BROKER -> TypeOrder.BROKER.ordinal
                else -> TypeOrder.CTV.ordinal
            }

            // Only the affiliate branch turns on the operator revenue flag.
            isShowOperatorRevenue = true
        } else if (product.depositProduct != null) {
            // The amount stays 0.0 unless isNotNullAndZero holds for the consignment revenue.
            fullName = product.depositProduct?.shopReceiveInfo?.name.value()
            if (product.consignOrder?.totalRevenue.isNotNullAndZero()) {
                amt = product.consignOrder?.totalRevenue.value()
            }

            typePerson = TypeOrder.CONSIGN_RECEIVER.ordinal

            // Roles not listed, including DIRECT_SALES, map to the CONSIGN_RECEIVER code here. In
            // the affiliate branch they map to CTV instead.
            typeAmountBased = when (typeOrder) {
                TypeOrder.CTV -> TypeOrder.CTV.ordinal
                TypeOrder.GROUP -> TypeOrder.GROUP.ordinal
                TypeOrder.SHOP -> TypeOrder.SHOP.ordinal
                TypeOrder.EXCHANGE -> TypeOrder.EXCHANGE.ordinal
                TypeOrder.BROKER -> TypeOrder.BROKER.ordinal
                else -> TypeOrder.CONSIGN_RECEIVER.ordinal
            }
        } else {
            // No affiliate or consignment: direct sale without a commissioned person
            typeAmountBased = TypeOrder.DIRECT_SALES.ordinal
            // -1 marks the absence of a person kind. fullName stays empty, amt stays 0.0 and the
            // level list is empty.
            typePerson = -1
        }

        // typePerson and typeAmountBased are enum ordinals or -1, so the model depends on
        // TypeOrder's declaration order.
        val personBasedCommission = PersonBasedCommission(
            fullName,
            typePerson,
            listCommissionLevel
        )
        val amountBasedCommission =
            AmountBasedCommission(typeAmountBased, amt, isShowOperatorRevenue)

        // The first argument is typeAmountBased, not the viewer's own ordinal, except in the early
        // USER return above.
        return DetailCommission(
            typeAmountBased,
            proType,
            purchaseBasedCommission,
            personBasedCommission,
            amountBasedCommission
        )
    }

    /**
     * Builds the display strings for one product line. A discount rate is preferred over a
     * discount amount, and a price rate over a price amount. Exactly one string of each pair is
     * set, so each elvis below picks the one that was filled.
     */
    private fun mapPurchaseBasedCommission(
        product: OrderProductWrapper
    ): PurchaseBasedCommission {
        var percent: String? = null
        var moneyReduce: String? = null
        var reducedPriceStr: String? = null
        var reducedPerProductStr: String? = null
        // For example, a rate of 10 is shown through formatAffDiscountRate, while a rate of 0 or
        // null falls back to the formatted discount amount.
        if (product.affDiscountRate.isNotNullAndZero()) {
            percent = product.affDiscountRate.toString().formatAffDiscountRate()
        } else {
            moneyReduce = product.affDiscountAmt.value().toFormatCurrency().toFormatCurrencyReduce()
        }
        // The same rate-first rule applies to the product price reduction.
        if (product.proPriceRate.isNotNullAndZero()) {
            reducedPerProductStr = product.proPriceRate.toString().formatAffDiscountRate()
        } else {
            reducedPriceStr = product.proPriceAmt.value().toFormatCurrency()
        }
        // The argument order must match PurchaseBasedCommission's constructor. Several
        // neighbouring arguments are plain strings, so swapping two of them would still compile.
        return PurchaseBasedCommission(
            product.orderProduct?.proImageFull.value(),
            product.orderProduct?.proImagePath.value(),
            product.orderProduct?.proName.value(),
            product.dpProduct?.dpSize.value(),
            product.dpProduct?.dpColor.value(),
            product.dpProduct?.dpMaterial.value(),
            product.dpProduct?.dpImage.value(),
            product.proPriceOrigin.value().toFormatCurrency(),
            product.quantity.toString().value().formatProQuantity(),
            reducedPerProductStr ?: reducedPriceStr,
            percent ?: moneyReduce,
            product.total.value().toFormatCurrency()
        )


    }

    /**
     * The level's commission fee is the affiliate's totalAffPrice, the same figure that is summed
     * into amt in getDetailCommission.
     */
    private fun AffInfo.mapCommissionLevel(): CommissionLevel {
        val data = CommissionLevel()
        data.useFullName = this.useFullName
        data.level = this.level
        data.commissionFee = this.totalAffPrice
        return data
    }

    /**
     * The displayed broker name is the trimmed name of the last entry with isSale == 1, or an
     * empty string when no entry has it. The list itself is passed through unchanged.
     */
    private fun getCommissionBroker(list: ArrayList<BrokerRevenue>): CommissionDetailBroker {
        var nameBroker = ""

        list.forEach {
            if (it.isSale == 1) {
                nameBroker = it.userFullName.value().trim()
            }
        }
        return CommissionDetailBroker(nameBroker, list)
    }

    /**
     * The total is the exchange fee plus every broker's revenue. For example, 20,000 + (5,000 +
     * 3,000) gives 28,000 with a broker part of 8,000.
     */
    private fun getCommissionExchange(
        feeExchange: Double,
        list: ArrayList<BrokerRevenue>
    ): CommissionDetailExchange {
        var feeBroker = 0.0
        list.forEach {
            feeBroker += it.totalPriceRevenue.value()
        }
        val totalRevene = feeExchange + feeBroker
        return CommissionDetailExchange(totalRevene, feeExchange, feeBroker, list)
    }

    /**
     * Returns a fresh model without touching any LiveData. transports is left at
     * DetailTransportInfo's default when the order has no transport records.
     */
    fun mapDetailTransport(
        orderDetail: OrderDetail
    ): DetailTransportInfo {
        val detailTransport = DetailTransportInfo()
        detailTransport.shipmentCode = orderDetail.shipmentCode.value()
        detailTransport.shippingMethod =
            DataFactory.getTransporter(orderDetail.shippingMethod.value())
        // A copy of the list is stored, so changes to the model do not affect the order's list.
        if (orderDetail.transportInfo.isNotNullAndEmpty()) {
            detailTransport.transports = orderDetail.transportInfo?.toMutableList()
        }
        return detailTransport
    }

    /**
     * Returns the first transport record. The null and empty cases are handled by the first
     * branch, which returns an empty OrderTransport.
     */
    private fun getOrderTransport(orderDetail: OrderDetail): OrderTransport {
        return if (orderDetail.transportInfo.isNullOrEmpty()) {
            OrderTransport()
        } else {
            orderDetail.transportInfo!![0]
        }
    }


    /**
     * Builds the cancellation view from the given order. Only status "12", "95" or "99" fills
     * requireBy. Any other status leaves it as an empty string.
     */
    fun mapDetailCancelOrder(
        orderDetails: OrderDetail
    ): DetailCancelOrder {
        var requireBy = ""
        // Each status chooses a different pair of string resources for getStringFromAPI.
        when (orderDetails.orderStatus) {
            "12" -> {
                requireBy =
                    getStringFromAPI(R.string.shop_management_order_detail_68, R.string.seller)
            }
            "95" -> {
                requireBy = getStringFromAPI(
                    R.string.shop_management_order_detail_121,
                    R.string.tab_system
                )
            }
            "99" -> {
                requireBy =
                    getStringFromAPI(R.string.shop_management_order_detail_67, R.string.buyer)
            }
        }

        val cancelOrderInfo = CancelOrderInfo()
        cancelOrderInfo.requireBy = requireBy
        // dateCancel is scaled by 1000 before formatting, in the same way as the timestamps in
        // mapData.
        cancelOrderInfo.requireTime =
            (orderDetails.dateCancel.value() * 1000).toDateString("dd/MM/yyyy HH:mm")
        cancelOrderInfo.reason = orderDetails.cancelReason.value()
        cancelOrderInfo.paymentMethod =
            DataFactory.getPaymentMethod(orderDetails.paymentMethod.value())

        val listCancelProduct = arrayListOf<CancelOrderProduct>()

        val listProduct = orderDetails.productWrappers
        // Each line's proPrice is the line total, not the unit price. Lines without orderProduct
        // or dpProduct get nulls in those fields.
        if (listProduct.isNotNullAndEmpty()) {
            listProduct!!.forEach {
                val data = CancelOrderProduct()
                data.dpProId = it.dpProId
                data.quantity = it.quantity
                data.proPrice = it.total

                data.proId = it.orderProduct?.proId
                data.proName = it.orderProduct?.proName
                data.proImageFull = it.orderProduct?.proImageFull
                data.proImagePath = it.orderProduct?.proImagePath
                data.dpSize = it.dpProduct?.dpSize
                data.dpColor = it.dpProduct?.dpColor
                data.dpMaterial = it.dpProduct?.dpMaterial
                data.dpImage = it.dpProduct?.dpImage
                data.priceRank = it.priceRank
                data.endTime = it.endTime

                listCancelProduct.add(data)
            }
        }
        // A missing seller becomes an empty OrderSeller, so the returned model always has one.
        val orderSeller = orderDetails.orderSeller ?: OrderSeller()
        val proType = orderDetails.proType.value()
        // The sales statement is shown only when the affiliate total is above 0.
        val isShowStatementsSales = orderDetails.totalPriceAff.value() > 0

        return DetailCancelOrder(
            orderSeller,
            listCancelProduct,
            cancelOrderInfo,
            proType,
            isShowStatementsSales
        )
    }

    private fun mapOrderService(
    ): OrderService {
        return OrderService("#SPX09788574835", "SPX09788574835", "#SPX09788574835")
    }

    /**
     * The voucher id comes from the order. The start and end times come from the first product
     * wrapper, parsed to milliseconds by DateUtils.
     */
    fun mapBusinessDiscountCode(orderDetail: OrderDetail): BusinessDiscountCode {
        return BusinessDiscountCode().apply {
            this.id = orderDetail.voucherId
            this.startSecond = DateUtils.parseTimeInMillis(orderDetail.productWrappers?.get(0)?.startTime)
            this.endSecond = DateUtils.parseTimeInMillis(orderDetail.productWrappers?.get(0)?.endTime)
        }
    }

    /**
     * Builds the deposit commission view. The name is taken from the first product that has a
     * depositProduct. Only products with a deposit_id other than 0 are listed, each priced from
     * its consignment revenue.
     */
    fun getCommissionDeposit(
        totalRevenue: Double,
        list: ArrayList<OrderProductWrapper>
    ): CommissionDeposit {
        val data = CommissionDeposit()
        data.total = totalRevenue
        var listProductCommission = arrayListOf<Product>()
        list.forEach {
            // The name is filled only while it is still null or empty, so the first usable name is
            // kept. A null or empty name from an earlier product lets a later product fill it.
            if (data.depositFullName.isNullOrEmpty() && it.depositProduct != null) {
                data.depositFullName = it.depositProduct?.shopReceiveInfo?.name
            }
            // A product's price is null when it has no consignOrder or no revenue.
            if (it.deposit_id.value() != 0) {
                listProductCommission.add(
                    Product(
                        name = it.orderProduct?.proName.value().trim(),
                        quantity = it.quantity.value(),
                        price = it.consignOrder?.totalRevenue?.toFormatCurrency()
                    )
                )
            }
            // The same list object is assigned on every iteration. An empty input list leaves
            // product at CommissionDeposit's default.
            data.product = listProductCommission
        }
        return data
    }



}
