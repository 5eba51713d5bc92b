/*
 * Declares the relative endpoint paths and the Retrofit interface that the affiliate screens use
 * to reach the backend. The endpoints cover members and levels, discount codes and vouchers,
 * orders, statistics, income, bank accounts, withdrawals, domains and invitations. Each constant
 * is resolved against the Retrofit base URL. Each interface method maps its arguments onto query
 * strings, form fields, path segments or a serialized body. Every call returns a Flowable of
 * Response, so nothing is sent until a subscriber attaches, and the caller reads the HTTP status
 * and body itself. Several paths serve more than one method, and the HTTP verb or the parameters
 * select the server behaviour.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.data.model.affiliate.AffOrder
import solnoria.com.core_app.data.model.affiliate.AffOrderCheckout
import solnoria.com.core_app.data.model.affiliate.Balance
import solnoria.com.core_app.data.model.affiliate.Bank
import solnoria.com.core_app.data.model.affiliate.BankWithdrawAff
import solnoria.com.core_app.data.model.affiliate.BaseResponseMemberAffiliate
import solnoria.com.core_app.data.model.affiliate.BranchAff
import solnoria.com.core_app.data.model.affiliate.CommissionService
import solnoria.com.core_app.data.model.affiliate.ConfigDomain
import solnoria.com.core_app.data.model.affiliate.DiscountCode
import solnoria.com.core_app.data.model.affiliate.DiscountCodeDetail
import solnoria.com.core_app.data.model.affiliate.GetStoreResponse
import solnoria.com.core_app.data.model.affiliate.IncomeHistory
import solnoria.com.core_app.data.model.affiliate.IncomeSurplus
import solnoria.com.core_app.data.model.affiliate.InvitedUserAff
import solnoria.com.core_app.data.model.affiliate.MemberAffiliate
import solnoria.com.core_app.data.model.affiliate.OrderDetail
import solnoria.com.core_app.data.model.affiliate.PagingAffiliate
import solnoria.com.core_app.data.model.affiliate.PagingMemberAffiliate
import solnoria.com.core_app.data.model.affiliate.PagingOrderAffiliate
import solnoria.com.core_app.data.model.affiliate.QRCodeAff
import solnoria.com.core_app.data.model.affiliate.StatisticUser
import solnoria.com.core_app.data.model.affiliate.Statistical
import solnoria.com.core_app.data.model.affiliate.TransactionWithdraw
import solnoria.com.core_app.data.model.business_detail.model.BriefProduct
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.data.model.business_detail.model.DiscountCodeResponse
import solnoria.com.core_app.data.model.personal.ListFriendsReponse
import solnoria.com.core_app.data.model.post_discount.Discount
import solnoria.com.core_app.data.model.post_discount.PostDiscount
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderDetail as OrderDetailCtv

import io.reactivex.Flowable

import java.math.BigDecimal

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The paths have no leading slash, so Retrofit appends them to the base URL's path, which must end
 * in a slash. A leading slash would resolve the path from the host root and drop any path segment
 * of the base URL.
 */
const val GET_USER_BY_LEVEL = "user"
const val EDIT_LEVEL = "user/editlevel"
const val INVITE_MEMBER = "user/invite"
const val JOIN_CTV = "user/invitere"

/**
 * SEND_INVITE has the same value as INVITE_MEMBER. inviteAff POSTs to this path, while
 * getQRCodeInvite sends a GET to it.
 */
const val SEND_INVITE = "user/invite"

const val ADD_ORDER = "order"
const val ORDER_DETAIL = "static/order/{id}"
const val STATISTICAL = "static/total"
const val STATISTIC_USER = "static/user"
const val DETAIL_DISCOUNT_CODE = "service/{id}"
const val GET_DISCOUNT_CODE_DETAIL = "voucher/detail/{id}"

const val GET_VOUCHER_SAVED = "voucher/saved"
/**
 * ADD_VOUCHER is used both by postDiscount (POST with a body) and by getListDiscount (GET with
 * query parameters).
 */
const val ADD_VOUCHER = "voucher"
const val GET_PERSONAL_DISCOUNT_LIST = "voucher/personvoucher"
const val GET_NORMAL_MEMBER = "user/getnewuser"

const val GET_PRODUCT_SERVICE = "voucher/personproductaff"
const val COLLECT_VOUCHER = "voucher/collect-voucher"
const val DETAIL_VOUCHER = "voucher/{id}"

/**
 * PRODUCT_DISCOUNT has the same value as GET_PRODUCTS_OF_DISCOUNT. The interface reads only the
 * latter, so changing this constant alone moves no request.
 */
const val PRODUCT_DISCOUNT = "voucher/listproduct"

const val DISTRIBUTOR_HOME = "static"
const val GET_CTV_INFO = "static/childhome"
const val INCOME_SURPLUS = "money"
const val INCOME_CURRENT_AMOUNT = "money/subtotal"

const val GET_DISCOUNT_LIST = "voucher/serviceshop"
const val DISCOUNT_CODES = "service"

const val GET_SERVICE_SOLNORIA = "service/serviceazibai"
const val CONFIG_DOMAIN = "domain"
const val CHECK_DOMAIN_EXIST = "domain/check"

/**
 * GET_COMMISSION_BY_SERVICE and CONFIG_SERVICE hold the same path. getCommissionByService reads
 * from it with GET, and setConfigService writes to it with PUT. Both methods reference
 * GET_COMMISSION_BY_SERVICE, so editing only CONFIG_SERVICE changes neither request.
 */
const val GET_COMMISSION_BY_SERVICE = "service/configservice"
const val CONFIG_SERVICE = "service/configservice"
const val GET_PRODUCTS_OF_DISCOUNT = "voucher/listproduct"
const val GET_ORDER_DETAIL_CTV = "order/detail"

const val MY_PRODUCT = "voucher/product"
const val CONFIG_SERVICE_SOLNORIA = "service/configservicea"
const val LIST_BANK = "money/listbank"
const val AFF_BANK = "money/bank"
const val AFF_BANK_EDIT = "money/bank/{id}"
const val WITHDRAW = "money/transfer"
/**
 * verifySMS fills the {id_transaction} segment with a transaction id. A path built from an id that
 * the server does not know will not reach an existing transaction.
 */
const val OTP_WITHDRAW = "money/{id_transaction}"

const val LIST_INVITED = "user/listinvite"

const val UPDATE_INVITE = "user/editinvite/{id_invite}"
const val SUGGEST_INVITE = "user/listfriend"
/**
 * Here user_id is a path segment, whereas most other endpoints carry user_id as a query parameter.
 */
const val LIST_AFF = "user/listaffiliate-v2/{user_id}"

const val GET_DISCOUNT_SOLNORIA = "voucher/offers"

const val GET_MEMBERS = "user"


/**
 * Retrofit.create builds the implementation. Each Flowable is cold: subscribing sends the request,
 * and subscribing again sends another one. With the Response wrapper, the RxJava 2 call adapter
 * emits non-2xx replies as ordinary items, and only I/O or conversion failures reach onError. An
 * RxJava 2 call adapter factory must therefore be registered on the Retrofit instance.
 */
interface AffiliateAPI {


    @GET(GET_PRODUCT_SERVICE)
    fun getProductService(
        @Query("user_id") userId: Long,
        @Query("type") type: Int,
        @Query("person_id") personId: Int?,
        @Query("page") page: Int,
        @Query("search") search: String?,
        @Query("pro_quality") status: Int?,
        @Query("pro_saleoff") saleOff: Int?,
        @Query("price_from") priceFrom: Long?,
        @Query("price_to") priceTo: Long?
    ): Flowable<Response<BaseResponse<List<BriefProduct>>>>


    /**
     * Every argument is non-null, so every key is always sent. An empty search string still
     * appears as "search=".
     */
    @GET(GET_NORMAL_MEMBER)
    fun getNormalMember(
        @Query("user_type") userType: Int,
        @Query("search") search: String,
        @Query("page") page: Int,
        @Query("user_id") userId: Int,
        @Query("parent_id") parentId: Int
    ): Flowable<Response<PagingMemberAffiliate<List<MemberAffiliate>>>>

    /**
     * Argument names differ from the wire keys: discountType is sent as product_type and apply as
     * voucher_type. Unless a registered converter factory supplies a string converter, Retrofit
     * formats the BigDecimal prices with toString. Each null filter is dropped from the URL.
     */
    @GET(GET_PERSONAL_DISCOUNT_LIST)
    fun getPersonalDiscountCode(
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("person_id") personId: Long?,
        @Query("user_id") userId: Long,
        @Query("type") type: Int?,
        @Query("product_type") discountType: Int?,
        @Query("voucher_type") apply: Int?,
        @Query("price_from") priceFrom: BigDecimal?,
        @Query("price_to") priceTo: BigDecimal?,
        @Query("time_start") timeStart: String?,
        @Query("time_end") timeEnd: String?,
        @Query("search") search: String?
    ): Flowable<Response<BaseResponse<DiscountCodeResponse>>>


    /**
     * Takes the same filters as getPersonalDiscountCode plus give_type, but reads from
     * voucher/serviceshop. The reply is parsed into the same DiscountCodeResponse type.
     */
    @GET(GET_DISCOUNT_LIST)
    fun getShopDiscountCode(
            @Query("limit") limit: Int,
            @Query("page") page: Int,
            @Query("person_id") personId: Long?,
            @Query("user_id") userId: Long,
            @Query("give_type") giveType: Int?,
            @Query("type") type: Int?,
            @Query("product_type") discountType: Int?,
            @Query("voucher_type") apply: Int?,
            @Query("price_from") priceFrom: BigDecimal?,
            @Query("price_to") priceTo: BigDecimal?,
            @Query("time_start") timeStart: String?,
            @Query("time_end") timeEnd: String?,
            @Query("search") search: String?
    ): Flowable<Response<BaseResponse<DiscountCodeResponse>>>

    /**
     * giveType goes out as "type" and effectiveStatus as "voucher_status". All four values are
     * required. The reply uses the paging wrapper rather than BaseResponse.
     */
    @GET(GET_VOUCHER_SAVED)
    fun getVouchersSaved(
            @Query("limit") limit: Int,
            @Query("page") page: Int,
            @Query("type") giveType: Int,
            @Query("voucher_status") effectiveStatus: Int
    ): Flowable<Response<BasePagingResponse<List<BusinessDiscountCode>>>>

    @FormUrlEncoded
    @POST(COLLECT_VOUCHER)
    fun collectGivenVoucher(
            @Field("package_id") voucherId: Long
    ): Flowable<Response<BaseResponse<AffOrderCheckout>>>


    /**
     * The default limit of 10 applies only to Kotlin callers that leave it out, because Retrofit
     * itself receives whatever value the call site produces.
     */
    @GET(MY_PRODUCT)
    fun getMyProduct(
        @Query("user_id") id: Long,
        @Query("type_affiliate") typeAffiliate: Int,
        @Query("parent_id") parentID: Long,
        @Query("page") page: Int,
        @Query("search") keyword: String,
        @Query("limit") limit: Int = 10
    ): Flowable<Response<BasePagingResponse<List<Product>>>>

    /**
     * DISCOUNT_CODES is also read by getBusinessDiscountCode, getStoreData and getServices. Each
     * method parses the reply into a different type, so the server reply must fit the type that
     * the chosen method declares.
     */
    @GET(DISCOUNT_CODES)
    fun getProductServiceAff(@Query("user_id") userID: Long,
                             @Query("type_affiliate") typeAff: Int,
                             @Query("parent_id") parentID: Long,
                             @Query("type_service") typeService: Int,
                             @Query("page") page: Int
    ): Flowable<Response<BaseResponse<List<BusinessDiscountCode>>>>


    /**
     * The PostDiscount object is serialized into the request body by the registered converter
     * factory, so this request is not form-encoded.
     */
    @POST(ADD_VOUCHER)
    fun postDiscount(@Body request: PostDiscount): Flowable<Response<BaseResponse<Any>>>

    @GET(ADD_VOUCHER)
    fun getListDiscount(
            @Query("user_id") id: Long,
            @Query("type_affiliate") typeAffiliate: Int,
            @Query("parent_id") parentID: Long
    ): Flowable<Response<BaseResponse<List<Discount>>>>

    /**
     * Returns the same Balance type as getCtvInfo. This method keys on user_id, while getCtvInfo
     * takes Int ids and adds a child_id.
     */
    @GET(DISTRIBUTOR_HOME)
    fun getDistributorStatistic(
            @Query("user_id") userId: Long,
            @Query("type_affiliate") typeAffiliate: Int,
            @Query("parent_id") parentID: Long
    ): Flowable<Response<BaseResponse<Balance>>>

    @GET(GET_CTV_INFO)
    fun getCtvInfo(@Query("type_affiliate") typeAffiliate: Int,
                   @Query("parent_id") parentId: Int,
                   @Query("child_id") childId: Int
    ): Flowable<Response<BaseResponse<Balance>>>

    /**
     * getIncomeCurrentAmount parses into the same IncomeSurplus type, but it reads money/subtotal
     * and adds paging.
     */
    @GET(INCOME_SURPLUS)
    fun getIncomeSurplus(
            @Query("user_id") userId: Long,
            @Query("type_affiliate") typeAffiliate: Int,
            @Query("parent_id") parentID: Long
    ): Flowable<Response<BaseResponse<IncomeSurplus>>>

    /**
     * The limit argument defaults to 10 for Kotlin callers that leave it out. page has no default
     * and is always sent.
     */
    @GET(INCOME_CURRENT_AMOUNT)
    fun getIncomeCurrentAmount(
        @Query("user_id") userId: Long,
        @Query("type_affiliate") typeAffiliate: Int,
        @Query("parent_id") parentID: Long,
        @Query("page") page: Int,
        @Query("limit") limit: Int = 10
    ): Flowable<Response<BaseResponse<IncomeSurplus>>>

    @GET
    fun getIncomeHistory(
            @Url typeGet: String,
            @Query("user_id") userId: Long,
            @Query("type_affiliate") typeAffiliate: Int,
            @Query("parent_id") parentID: Long,
            @Query("page") page: Int): Flowable<Response<BaseResponse<List<IncomeHistory>>>>

    /**
     * Shares voucher/listproduct with getProductDiscount. This variant omits user_id when it is
     * null and parses the reply into BaseResponse instead of the paging wrapper.
     */
    @GET(GET_PRODUCTS_OF_DISCOUNT)
    fun getProductsOfDiscountCode(
            @Query("voucher_id") voucherId: Long,
            @Query("page") page: Int,
            @Query("user_id") userId: Long?): Flowable<Response<BaseResponse<List<BriefProduct>>>>

    /**
     * Sends a keyword and the affiliate context to the same path as getProductsOfDiscountCode. All
     * of its keys are always present.
     */
    @GET(GET_PRODUCTS_OF_DISCOUNT)
    fun getProductDiscount(
        @Query("user_id") id: Long,
        @Query("voucher_id") voucherId: Long,
        @Query("search") keyword: String,
        @Query("type_affiliate") typeAffiliate: Int,
        @Query("parent_id") parentID: Long,
        @Query("page") page: Int,
        @Query("limit") limit: Int = 10
    ): Flowable<Response<BasePagingResponse<List<Product>>>>

    /**
     * The prices, times and search are non-null, so they are always sent even when empty.
     * parent_id, get_type, product_type and voucher_type are dropped when null.
     */
    @GET(DISCOUNT_CODES)
    fun getBusinessDiscountCode(
            @Query("user_id") userID: Long,
            @Query("type_affiliate") typeAff: Int,
            @Query("page") page: Int,
            @Query("parent_id") parentID: Long?,
            @Query("type_service") typeService: Int,
            @Query("get_type") getType: Int?,
            @Query("product_type") discountType: Int?,
            @Query("voucher_type") apply: Int?,
            @Query("price_from") priceFrom: BigDecimal,
            @Query("price_to") priceTo: BigDecimal,
            @Query("time_start") timeStart: String,
            @Query("time_end") timeEnd: String,
            @Query("search") search: String
    ): Flowable<Response<BaseResponse<List<BusinessDiscountCode>>>>

    /**
     * Uses the same path as the other DISCOUNT_CODES readers, but parses the reply into a
     * GetStoreResponse object instead of a list.
     */
    @GET(DISCOUNT_CODES)
    fun getStoreData(
        @Query("user_id") userID: Long,
        @Query("type_affiliate") typeAff: Int,
        @Query("parent_id") parentID: Long,
        @Query("type_service") typeService: Int
    ): Flowable<Response<BaseResponse<GetStoreResponse>>>

    /**
     * Same endpoint as addOrderServiceSolnoria. This variant also sends discount_type, and sends
     * group_id only when it is non-null.
     */
    @POST(ADD_ORDER)
    @FormUrlEncoded
    fun addOrderDiscountCode(
            @Field("package_id") serviceID: Long,
            @Field("limit") quantity: Int,
            @Field("user_id") userID: Long,
            @Field("type_pay") paymentMethod: Int,
            @Field("user_affiliate_id") userAffiliateId: Long,
            @Field("type_affiliate") typeAffiliate: Int,
            @Field("discount_type") voucherType: Int,
            @Field("group_id") groupId: Int?,
            @Field("bank_code") bankCode: String
    ): Flowable<Response<BaseResponse<AffOrderCheckout>>>

    /**
     * Every field is non-null, so the form body always carries these seven keys, with quantity
     * under "limit".
     */
    @POST(ADD_ORDER)
    @FormUrlEncoded
    fun addOrderServiceSolnoria(
        @Field("package_id") serviceID: Long,
        @Field("limit") quantity: Int,
        @Field("user_id") userID: Long,
        @Field("type_pay") paymentMethod: Int,
        @Field("user_affiliate_id") userAffiliateId: Long,
        @Field("type_affiliate") typeAffiliate: Int,
        @Field("bank_code") bankCode: String
    ): Flowable<Response<BaseResponse<AffOrderCheckout>>>

    /**
     * The numeric id fills the {id} segment under static/order. The affiliate context travels as
     * query parameters.
     */
    @GET(ORDER_DETAIL)
    fun getOrderDetail(
        @Path("id") id: Int,
        @Query("type_affiliate") typeAffiliate: Int,
        @Query("parent_id") parentID: Long
    ): Flowable<Response<BaseResponse<OrderDetail>>>


    /**
     * The dates are sent exactly as the caller formats them, because nothing here checks their
     * format. type_get is omitted when null.
     */
    @GET(STATISTICAL)
    fun getStatistical(
            @Query("user_id") userId: Long,
            @Query("date_start") startDate: String,
            @Query("date_end") endData: String,
            @Query("type_get") type: Int?,
            @Query("type_affiliate") typeAffiliate: Int,
            @Query("parent_id") parentID: Long
    ): Flowable<Response<BaseResponse<Statistical>>>

    /**
     * The userId argument is sent under the key parent_id.
     */
    @GET(STATISTIC_USER)
    fun getStatisticUser(
            @Query("parent_id") userId: Long,
            @Query("type_affiliate") typeAffiliate: Int
    ): Flowable<Response<BaseResponse<StatisticUser>>>


    /**
     * The id fills service/{id}. parent_id is left out when null, while user_id and type_affiliate
     * are always sent.
     */
    @GET(DETAIL_DISCOUNT_CODE)
    fun getDetailService(
            @Path("id") id: Long,
            @Query("user_id") userId: Long,
            @Query("type_affiliate") typeAffiliate: Int,
            @Query("parent_id") parentID: Long?
    ): Flowable<Response<BaseResponse<DiscountCode>>>

    /**
     * Reads voucher/detail/{id}. person_id is omitted when null, and user_id and from are
     * required.
     */
    @GET(GET_DISCOUNT_CODE_DETAIL)
    fun getDetailDiscountCode(
            @Path("id") discountCodeId: Long,
            @Query("user_id") userId: Int,
            @Query("person_id") personId: Int?,
            @Query("from") from: Int
    ): Flowable<Response<BaseResponse<DiscountCodeDetail>>>

    /**
     * Reads voucher/{id} and returns a single Discount.
     */
    @GET(DETAIL_VOUCHER)
    fun getDetailDiscount(
            @Path("id") id: Long,
            @Query("type_affiliate") typeAffiliate: Int,
            @Query("parent_id") parentID: Long
    ): Flowable<Response<BaseResponse<Discount>>>


    /**
     * Paged only by page and limit. The reply is parsed as a plain list inside BaseResponse.
     */
    @GET(GET_SERVICE_SOLNORIA)
    fun getSolnoriaService(
            @Query("page") page: Int,
            @Query("limit") limit: Int
    ): Flowable<Response<BaseResponse<List<DiscountCode>>>>

    /**
     * Another DISCOUNT_CODES reader. It omits paging and parses the reply into a list of
     * DiscountCode.
     */
    @GET(DISCOUNT_CODES)
    fun getServices  (
            @Query("user_id") userId: Long,
            @Query("parent_id") parentID: Long,
            @Query("type_affiliate") typeAffiliate: Int,
            @Query("type_service") typeService: Int
    ): Flowable<Response<BaseResponse<List<DiscountCode>>>>


    /**
     * domain_type is the only parameter, and the reply is parsed into ConfigDomain.
     */
    @GET(CHECK_DOMAIN_EXIST)
    fun checkDomainExist(@Query("domain_type") domainType: Int): Flowable<Response<BaseResponse<ConfigDomain>>>

    /**
     * Form-encoded POST to the path that checkDomainExist queries under domain/check.
     */
    @POST(CONFIG_DOMAIN)
    @FormUrlEncoded
    fun setupDomain(
            @Field("domain") domain: String,
            @Field("domain_type") domainType: Int
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * A GET to the path that setConfigService writes with PUT.
     */
    @GET(GET_COMMISSION_BY_SERVICE)
    fun getCommissionByService(
            @Query("service_id") serviceID: Long,
            @Query("type_affiliate") typeAff: Int,
            @Query("parent_id") parentID: Long): Flowable<Response<BaseResponse<CommissionService>>>

    /**
     * Returns the OrderDetail from the shop_backend package, imported under the alias
     * OrderDetailCtv so that it does not clash with the affiliate OrderDetail.
     */
    @GET(GET_ORDER_DETAIL_CTV)
    fun getOrderDetailCtv(
            @Query("order_id") orderId: Int,
            @Query("type") affOrderType: Int,
            @Query("type_affiliate") typeAffiliate: Int): Flowable<Response<BaseResponse<OrderDetailCtv>>>

    /**
     * Only search, page, limit, type_affiliate and user_id are always sent. level, user_type and
     * parent_id are dropped when null.
     */
    @GET(GET_MEMBERS)
    fun getMembers(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("search") search: String,
        @Query("level") level: Int?,
        @Query("type_affiliate") afType: Int,
        @Query("user_id") userId: Long,
        @Query("user_type") userType: Int?,
        @Query("parent_id") parentID: Long?
    ): Flowable<Response<BaseResponseMemberAffiliate<List<MemberAffiliate>>>>

    @GET
    fun getUserByLevel(
            @Url filter: String,
            @Query("user_id") userId: Long,
            @Query("type_affiliate") typeAffiliate: Int,
            @Query("parent_id") parentID: Long,
            @Query("page") page: Int): Flowable<Response<PagingMemberAffiliate<List<MemberAffiliate>>>>

    /**
     * Form-encoded PUT carrying the user, the new level and the affiliate context.
     */
    @FormUrlEncoded
    @PUT(EDIT_LEVEL)
    fun editLevel(
            @Field("user_id") userId: Long,
            @Field("level") level: Int,
            @Field("type_affiliate") affType: Int,
            @Field("parent_id") parentID: Long): Flowable<Response<BaseResponse<Any>>>

    @PUT(CONFIG_SERVICE_SOLNORIA)
    fun setConfigServiceSolnoria(
        @Query("service_id") serviceID: Long,
        @Query("type_affiliate") typeAff: Int,
        @Query("parent_id") parentID: Long,
        @Query("price_aff_2") commission2: Int?,
        @Query("price_aff_3") commission3: Int?
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * Form-encoded PUT to the path that getCommissionByService reads with GET.
     */
    @PUT(GET_COMMISSION_BY_SERVICE)
    @FormUrlEncoded
    fun setConfigService(
            @Field("service_Mid") serviceId: Long,
            @Field("user_id") userId: Long,
            @Field("type_affiliate") affType: Int,
            @Field("parent_id") parentID: Long,
            @Field("price_aff") priceAff: Int
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * POSTs to user/invite, the same path that getQRCodeInvite reads with GET.
     */
    @FormUrlEncoded
    @POST(SEND_INVITE)
    fun inviteAff(@Field("parent_id") parentID: Long,
                  @Field("user_id") user_id: Long,
                  @Field("type_affiliate") affType: Int
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * parentId is an Int here, whereas most other methods take parent ids as Long.
     */
    @FormUrlEncoded
    @POST(JOIN_CTV)
    fun joinCtv(@Field("type_affiliate") typeAffiliate: Int,
                @Field("user_id") afUserId: Long,
                @Field("parent_id") parentId: Int,
                @Field("multiple") multiple: Int)
            : Flowable<Response<BaseResponse<Any>>>

    /**
     * Only page is always sent. Every other filter, including limit, is dropped when null.
     */
    @GET(GET_DISCOUNT_SOLNORIA)
    fun getSolnoriaDiscountCode(
            @Query("limit") limit: Int?,
            @Query("page") page: Int,
            @Query("give_type") giveType: Int?,
            @Query("best_sale") bestSale: Int?,
            @Query("product_type") discountType: Int?,
            @Query("voucher_type") apply: Int?,
            @Query("price_from") priceFrom: BigDecimal?,
            @Query("price_to") priceTo: BigDecimal?,
            @Query("time_start") timeStart: String?,
            @Query("time_end") timeEnd: String?,
            @Query("search") search: String?,
            @Query("current_id") currentId: Int?
    ): Flowable<Response<BasePagingResponse<List<BusinessDiscountCode>>>>


    /**
     * The userID argument is sent as parent_id.
     */
    @GET(INVITE_MEMBER)
    fun getQRCodeInvite(
            @Query("parent_id") userID: Long,
            @Query("type_affiliate") affType: Int
    ): Flowable<Response<BaseResponse<QRCodeAff>>>

    /**
     * userID fills the path, and the limit is sent as per_page. The defaults apply only to Kotlin
     * callers. For example, getListAffiliatePaging(5) requests
     * "user/listaffiliate-v2/5?level=0&page=1&per_page=10", and the null search is left out.
     */
    @GET(LIST_AFF)
    fun getListAffiliatePaging(
        @Path("user_id") userID: Int,
        @Query("level") level: Int? = 0,
        @Query("page") page: Int? = 1,
        @Query("per_page") limit: Int? = 10,
        @Query("search") search: String? = null
    ): Flowable<Response<PagingAffiliate<List<BranchAff>>>>

    /**
     * GET on money/bank. addBank POSTs to the same path.
     */
    @GET(AFF_BANK)
    fun getListBank(
        @Query("user_id") userId: Long,
        @Query("type_affiliate") typeAffiliate: Int,
        @Query("parent_id") parentID: Long,
        @Query("page") page: Int,
        @Query("limit") limit: Int = 10
    ): Flowable<Response<BaseResponse<List<Bank>>>>

    /**
     * Takes no parameters and returns plain strings inside BaseResponse.
     */
    @GET(LIST_BANK)
    fun getListBanksSimple(): Flowable<Response<BaseResponse<List<String>>>>

    /**
     * GET on money/transfer. withdraw POSTs to the same path.
     */
    @GET(WITHDRAW)
    fun getListBankWithdraw(
            @Query("user_id") userID: Long,
            @Query("parent_id") parentID: Long
    ): Flowable<Response<BaseResponse<BankWithdrawAff>>>

    /**
     * All four values are required, and the reply uses the paging wrapper.
     */
    @GET(LIST_INVITED)
    fun getListInvitedUser(
            @Query("user_id") userID: Long,
            @Query("parent_id") parentID: Long,
            @Query("page") page: Int,
            @Query("search") search: String
    ): Flowable<Response<BasePagingResponse<List<InvitedUserAff>>>>

    /**
     * This request mixes encodings: user_id goes into the URL query, while bank_id, money and
     * parent_id go into the form body. The amount is written as a string through Retrofit's string
     * conversion.
     */
    @POST(WITHDRAW)
    @FormUrlEncoded
    fun withdraw(@Query("user_id") userID: Long,
                 @Field("bank_id") bankID: Long,
                 @Field("money") amount: BigDecimal,
                 @Field("parent_id") parentID: Long
    ): Flowable<Response<BaseResponse<TransactionWithdraw>>>

    /**
     * Form-encoded PUT that fills the transaction path segment and sends the code and parent_id in
     * the body.
     */
    @PUT(OTP_WITHDRAW)
    @FormUrlEncoded
    fun verifySMS(@Path("id_transaction") transactionID: Long,
                  @Field("code") code: String,
                  @Field("parent_id") parentID: Long
    ): Flowable<Response<BaseResponse<Any>>>

    @GET
    fun getListOrder(
            @Url filter: String,
            @Query("user_id") userId: Long,
            @Query("type_affiliate") typeAffiliate: Int,
            @Query("parent_id") parentID: Long,
            @Query("page") page: Int): Flowable<Response<PagingOrderAffiliate<List<AffOrder>>>>

    /**
     * The query argument is sent under the key "search".
     */
    @GET(SUGGEST_INVITE)
    fun getSuggestInvite(
        @Query("page") page: Int,
        @Query("search") query: String,
        @Query("parent_id") parentID: Long
    ): Flowable<Response<BaseResponse<ListFriendsReponse>>>

    /**
     * The address argument is sent under the form key "aff".
     */
    @POST(AFF_BANK)
    @FormUrlEncoded
    fun addBank(
            @Field("user_id") userId: Long,
            @Field("bank_name") bankName: String,
            @Field("account_name") accountName: String,
            @Field("account_number") accountNumber: String,
            @Field("aff") address: String,
            @Field("type_bank") typeBank: Int,
            @Field("type_affiliate") typeAffiliate: Int,
            @Field("parent_id") parentID: Long
    ): Flowable<Response<BaseResponse<Bank>>>


    /**
     * Sends the same form keys as addBank, but as a PUT to money/bank/{id} with the id in the
     * path.
     */
    @PUT(AFF_BANK_EDIT)
    @FormUrlEncoded
    fun editBank(
            @Path("id") id: Long,
            @Field("bank_name") bankName: String,
            @Field("account_name") accountName: String,
            @Field("account_number") accountNumber: String,
            @Field("aff") address: String,
            @Field("type_bank") typeBank: Int,
            @Field("type_affiliate") typeAffiliate: Int,
            @Field("parent_id") parentID: Long
    ): Flowable<Response<BaseResponse<Bank>>>

    /**
     * DELETE with only the id in the path and no body.
     */
    @DELETE(AFF_BANK_EDIT)
    fun deleteBank(
            @Path("id") id: Long
    ): Flowable<Response<BaseResponse<Any>>>

    @POST(UPDATE_INVITE)
    @FormUrlEncoded
    fun updateInvite(
            @Path("id_invite") idInvite: Long,
            @Field("accept") accept: Int?,
            @Field("public") isPublic: Int?,
            @Field("parent_id") parentID: Long
    ): Flowable<Response<BaseResponse<Any>>>

}
