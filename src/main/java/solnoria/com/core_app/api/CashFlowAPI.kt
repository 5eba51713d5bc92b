/*
 * Declares the Retrofit endpoints for bank cards, wallet accounts, withdrawals, transfer history
 * and balances. Each endpoint returns an RxJava Flowable of a raw Response. Most paths start with
 * a {folder_path} segment that each method fills by default from getFolderPath(), which reads the
 * top-level isOperator flag. Most methods also default app_id to the top-level APP_ID. Both
 * defaults are computed at every call, so setOperator and setAPP_ID must run before the requests
 * they should affect.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.request.AddBankAccountRequest
import solnoria.com.core_app.api.request.AddWalletAccountRequest
import solnoria.com.core_app.api.request.UpdateBankAccountRequest
import solnoria.com.core_app.api.request.UpdateWalletAccountRequest
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.data.model.cash_flow.Account
import solnoria.com.core_app.data.model.cash_flow.AccountBalance
import solnoria.com.core_app.data.model.cash_flow.Bank
import solnoria.com.core_app.data.model.cash_flow.ItemEcommerce
import solnoria.com.core_app.data.model.cash_flow.MyOperatorOwner
import solnoria.com.core_app.data.model.cash_flow.TotalShopIncome
import solnoria.com.core_app.data.model.cash_flow.Transaction
import solnoria.com.core_app.data.model.cash_flow.VerifyWithdrawal
import solnoria.com.core_app.data.model.cash_flow.WithdrawRequest
import solnoria.com.core_app.data.model.cash_flow.WithdrawResponse

import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

const val APP_ADMIN = "app-admin"
const val OPERATOR_ADMIN = "operator-admin"
/**
 * getFolderPath's default argument reads this at every request, so flipping it moves all
 * {folder_path} endpoints to the other folder from the next call on.
 */
var isOperator: Boolean = false

/** The call form of [isOperator] that the cash-flow screens use. */
@JvmName("isOperatorNow")
fun isOperator(): Boolean = isOperator

/**
 * Null until set. The app_id defaults below turn null into an empty string, so the parameter is
 * still sent: Retrofit leaves out only null query values.
 */
var APP_ID: String? = null

/**
 * Maps the flag to the first path segment: false gives app-admin and true gives operator-admin.
 * With isOperator true, BANKS resolves to operator-admin/banks.
 */
fun getFolderPath(isOperatorApp: Boolean = isOperator): String {
    return when (isOperatorApp) {
        false -> APP_ADMIN
        else -> OPERATOR_ADMIN
    }
}

const val BANKS = "{folder_path}/banks"
const val GET_BANK_ACCOUNTS = "{folder_path}/bank-cards"
const val GET_WALLET_ACCOUNT = "{folder_path}/wallet-accounts"
const val BANK_AND_WALLET_ACCOUNTS = "{folder_path}/bank-and-wallet-accounts"
const val UPDATE_BANK_ACCOUNT = "{folder_path}/bank-cards/{id}"
const val ADD_BANK_ACCOUNT = "{folder_path}/bank-cards"
const val DELETE_BANK_ACCOUNT = "{folder_path}/bank-cards/{id}"
const val ADD_WALLET_ACCOUNT = "{folder_path}/wallet-accounts"
const val UPDATE_WALLET_ACCOUNT = "{folder_path}/wallet-accounts/{id}"
const val DELETE_WALLET_ACCOUNT = "{folder_path}/wallet-accounts/{id}"
const val CASH_FLOW_WITHDRAW = "{folder_path}/transfer/withdrawal"
const val CASH_FLOW_VERIFY_WITHDRAWAL = "{folder_path}/transfer/verify-withdrawal/{transfer_id}"
const val HISTORIES = "{folder_path}/transfer/histories"
const val ACCOUNT_BALANCE = "{folder_path}/transfer/account-balance"
/**
 * These four paths carry a fixed folder, so isOperator has no effect on them; only the last of
 * their methods sends app_id.
 */
const val FIND_MY_OPERATOR_ONWER = "operator-admin/find-my-operator-onwer"
const val LIST_ECOMERCE = "app-admin/transfer/list-ecommerce"
const val NOTIONAL_BROKER = "operator-admin/transfer/notional-broker"
const val NOTIONAL_SHOP_INCOME_TOTAL = "app-admin/transfer/notional-shop-income-total"

/**
 * Each method returns Flowable<Response<...>>, so an HTTP error status comes back as a Response
 * whose status and error body the caller must check, while network failures go to onError.
 */
interface CashFlowAPI {

    @GET(BANKS)
    fun getBanks(
        @Path("folder_path") folderPath: String = getFolderPath(),
        @Query("app_id") appID: String = APP_ID ?: ""): Flowable<Response<BaseResponse<List<Bank>>>>

    @GET(GET_BANK_ACCOUNTS)
    fun getBankAccounts(
        @Path("folder_path") folderPath: String = getFolderPath(),
        @Query("page") page: Int, @Query("app_id") appID: String = APP_ID ?: ""):
            Flowable<Response<BasePagingResponse<List<Account>>>>

    @GET(GET_WALLET_ACCOUNT)
    fun getWalletAccounts(
        @Path("folder_path") folderPath: String = getFolderPath(),
        @Query("page") page: Int, @Query("app_id") appID: String = APP_ID ?: ""):
            Flowable<Response<BasePagingResponse<List<Account>>>>

    @GET(BANK_AND_WALLET_ACCOUNTS)
    fun getBankAndWalletAccounts(
        @Path("folder_path") folderPath: String = getFolderPath(),
        @Query("page") page: Int, @Query("app_id") appID: String = APP_ID ?: ""):
            Flowable<Response<BasePagingResponse<List<Account>>>>

    /**
     * The {id} segment takes idAccount, so updating bank card 7 as an operator sends PATCH
     * operator-admin/bank-cards/7 with the request as the body.
     */
    @PATCH(UPDATE_BANK_ACCOUNT)
    fun updateBankAccount(
        @Path("folder_path") folderPath: String = getFolderPath(),
        @Path("id") idAccount: Int,
        @Body requests: UpdateBankAccountRequest, @Query("app_id") appID: String = APP_ID ?: ""):
            Flowable<Response<BaseResponse<Account>>>

    @POST(ADD_BANK_ACCOUNT)
    fun addBankAccount(
        @Path("folder_path") folderPath: String = getFolderPath(),
        @Body requests: AddBankAccountRequest,
        @Query("app_id") appID: String = APP_ID ?: ""):
            Flowable<Response<BaseResponse<Account>>>

    @DELETE(DELETE_BANK_ACCOUNT)
    fun deleteBankAccount(
        @Path("folder_path") folderPath: String = getFolderPath(),
        @Path("id") idAccount: Int,
        @Query("app_id") appID: String = APP_ID ?: ""): Flowable<Response<BaseResponse<Any>>>

    @POST(ADD_WALLET_ACCOUNT)
    fun addWalletAccount(
        @Path("folder_path") folderPath: String = getFolderPath(),
        @Body requests: AddWalletAccountRequest, @Query("app_id") appID: String = APP_ID ?: ""):
            Flowable<Response<BaseResponse<Account>>>

    @PATCH(UPDATE_WALLET_ACCOUNT)
    fun updateWalletAccount(
        @Path("folder_path") folderPath: String = getFolderPath(),
        @Path("id") idAccount: Int,
        @Body requests: UpdateWalletAccountRequest, @Query("app_id") appID: String = APP_ID ?: ""):
            Flowable<Response<BaseResponse<Account>>>

    @DELETE(DELETE_WALLET_ACCOUNT)
    fun deleteWalletAccount(
        @Path("folder_path") folderPath: String = getFolderPath(),
        @Path("id") idAccount: Int,
        @Query("app_id") appID: String = APP_ID ?: ""): Flowable<Response<BaseResponse<Any>>>

    @POST(CASH_FLOW_WITHDRAW)
    fun withdraw(
        @Path("folder_path") folderPath: String = getFolderPath(),
        @Body requests: WithdrawRequest, @Query("app_id") appID: String = APP_ID ?: ""):
            Flowable<Response<BaseResponse<WithdrawResponse>>>

    @POST(CASH_FLOW_VERIFY_WITHDRAWAL)
    fun verifyWithdrawal(
        @Path("folder_path") folderPath: String = getFolderPath(),
        @Path("transfer_id") transferId: Int,
        @Body requests: VerifyWithdrawal, @Query("app_id") appID: String = APP_ID ?: ""):
            Flowable<Response<BaseResponse<Any>>>

    @GET(HISTORIES)
    fun getHistory(
        @Path("folder_path") folderPath: String = getFolderPath(),
        @Query("page") page: Int, @Query("from") fromDate: String? = null,
        @Query("to") toDate: String? = null, @Query("is_withdrawal") isWithdrawal: Int? = null,
        @Query("amount_minimum") minimumAmount: Long? = null,
        @Query("amount_maximum") maximumAmount: Long? = null,
        @Query("app_id") appID: String = APP_ID ?: ""):
            Flowable<Response<BasePagingResponse<List<Transaction>>>>

    /**
     * The path is written inline, not as a constant, but it still needs folder_path, so the detail
     * call uses the same folder as the history list.
     */
    @GET("{folder_path}/transfer/histories/{id_history}")
    fun getDetailHistory(@Path("folder_path") folderPath: String = getFolderPath(),
        @Path("id_history") idHistory: Int, @Query("app_id") appID: String = APP_ID ?: ""):
            Flowable<Response<BaseResponse<Transaction>>>

    /**
     * Unlike the other methods, appID is nullable here. Its default is still never null, but a
     * caller can pass null to leave app_id out.
     */
    @GET(ACCOUNT_BALANCE)
    fun getAccountBalance(
        @Path("folder_path") folderPath: String = getFolderPath(),
        @Query("total_app") isOnlyApp: Int, @Query("app_id") appID: String? = APP_ID ?: ""):
            Flowable<Response<BaseResponse<AccountBalance>>>

    @GET(FIND_MY_OPERATOR_ONWER)
    fun getFindMyOperatorOnwer(): Flowable<Response<BaseResponse<MyOperatorOwner>>>

    /**
     * Unlike the other paged calls, this one nests the paging wrapper inside a BaseResponse, and
     * page and search have no defaults.
     */
    @GET(LIST_ECOMERCE)
    fun getListEcomerce(
        @Query("page") page: Int, @Query("search") search: String):
            Flowable<Response<BaseResponse<BasePagingResponse<List<ItemEcommerce>>>>>

    /**
     * Defaults total_app to 1, whereas getAccountBalance requires the caller to pass it.
     */
    @GET(NOTIONAL_BROKER)
    fun getNotionalBroker(@Query("total_app") isOnly: Int = 1):
            Flowable<Response<BaseResponse<TotalShopIncome>>>

    @GET(NOTIONAL_SHOP_INCOME_TOTAL)
    fun getTotalShopTotal(
        @Query("app_id") appID: String = APP_ID ?: ""): Flowable<Response<BaseResponse<TotalShopIncome>>>
}

// Setter forms that callers use for APP_ID and isOperator.
@JvmName("setAppIdValue")
fun setAPP_ID(value: String?) {
    // Takes effect on the next request built with default arguments; calls already made keep the
    // app_id they were given.
    APP_ID = value
}

@JvmName("setOperatorValue")
fun setOperator(value: Boolean) {
    // Changes the folder for every later call that leaves folderPath at its default, and changes
    // what isOperator() returns.
    isOperator = value
}
