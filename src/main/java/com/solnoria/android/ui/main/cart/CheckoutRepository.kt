/*
 * Builds the network requests for the cart and checkout screens: the cart list and cart edits,
 * phone verification, receiver addresses, order info and placement, payment start, discount codes
 * and transporters. Each public method returns a new NetworkBoundResource whose createCall turns
 * its arguments into a request on BaseDependencies.checkoutAPI, serverAPI or nganluongApi, with
 * lists first serialized to JSON strings by Gson. Arguments are captured by reference and read
 * only when createCall runs, so a list changed before then is sent in its changed form. addToCart
 * and countCart also override forceOffline, isOfflineModel, saveCallResult and loadFromDb, so
 * their result can come from the local product cart table. The class keeps no state between calls.
 */
package com.solnoria.android.ui.main.cart

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.CheckoutResponse
import solnoria.com.core_app.api.response.InfoCheckoutResponse
import solnoria.com.core_app.api.response.TransporterCheckoutResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.local.entity.ProductCart
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.data.model.cart.CheckoutBody
import solnoria.com.core_app.data.model.cart.PayNganLuong
import solnoria.com.core_app.data.model.cart.ReceiverInfo
import solnoria.com.core_app.data.model.cart.ResponseUpdateCart
import solnoria.com.core_app.data.model.cart.ShopInCart
import solnoria.com.core_app.data.model.checkout.UseVoucherResponse
import solnoria.com.core_app.data.model.ngan_luong.BankNganLuong
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.google.gson.Gson
import com.google.gson.JsonArray

import io.reactivex.Flowable

import java.util.ArrayList

import retrofit2.Response

/**
 * Holds no fields; every method builds a separate anonymous resource, so two calls never share a
 * request.
 */
class CheckoutRepository {
    fun getCarts(listCartProduct : List<ProductCart>? = null): NetworkBoundResource<BaseResponse<ArrayList<ShopInCart>>> {
        return object : NetworkBoundResource<BaseResponse<ArrayList<ShopInCart>>>() {

            override fun createCall(): Flowable<Response<BaseResponse<ArrayList<ShopInCart>>>> {
                // Stays null when no list is given, so the endpoint gets a null argument instead
                // of the string "null" that Gson produces for a null value.
                var jsonCarts:String? = null
                if(listCartProduct!=null)
                  jsonCarts = Gson().toJson(listCartProduct)
                return BaseDependencies.checkoutAPI.getCarts(jsonCarts)
            }
        }
    }

    /**
     * The whole list goes as one JSON array string, for example two ProductCart items become a
     * two-element array, and the server's per-item answers come back as a list.
     */
    fun updateCart(listProduct : MutableList<ProductCart>): NetworkBoundResource<BaseResponse<List<ResponseUpdateCart>>> {
            return object: NetworkBoundResource<BaseResponse<List<ResponseUpdateCart>>>(){
                override fun createCall(): Flowable<Response<BaseResponse<List<ResponseUpdateCart>>>> {
                    val jsonTest = Gson().toJson(listProduct)
                    return BaseDependencies.checkoutAPI.updateCarts(jsonTest)
                }
            }
    }

    /**
     * Only the products passed in listProduct are serialized and sent, in the same JSON array form
     * that updateCart uses.
     */
    fun removeAllCart(listProduct : List<ProductCart>): NetworkBoundResource<BaseResponse<List<ProductCart>>> {
        return object: NetworkBoundResource<BaseResponse<List<ProductCart>>>(){
            override fun createCall(): Flowable<Response<BaseResponse<List<ProductCart>>>> {
                val jsonChangedProduct = Gson().toJson(listProduct)
                return BaseDependencies.checkoutAPI.removeCart(jsonChangedProduct)
            }
        }
    }

    /**
     * The nullable phone is passed through the value() extension because verifyPhone is called
     * with the converted value, not the nullable one.
     */
    fun getAuthenCode(phone: String?):NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>(){
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.verifyPhone(phone.value())
            }
        }
    }

    /**
     * Sends the phone and the code together, both passed through value() as in getAuthenCode.
     */
    fun verifyAuthenticateCode(phone: String?, code: String?):NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>(){
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.verifySMS(phone.value(), code.value())
            }
        }
    }

    /**
     * userId is nullable here and passed through value() before it reaches getAddress.
     */
    fun getAddress(userId: Int?): NetworkBoundResource<BaseResponse<List<ReceiverInfo>>> {
        return object : NetworkBoundResource<BaseResponse<List<ReceiverInfo>>>(){
            override fun createCall(): Flowable<Response<BaseResponse<List<ReceiverInfo>>>> {
                return BaseDependencies.checkoutAPI.getAddress(userId.value())
            }
        }
    }

    /**
     * Saved addresses and deleted ids travel in one request: addresses as a Gson JSON array, and
     * ids as the JsonArray's text, so ids 3 and 7 are sent as "[3,7]".
     */
    fun updateAddress(listAddress: List<ReceiverInfo>, jsonArrayDeleteIds: JsonArray): NetworkBoundResource<BaseResponse<Any>>{
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                val jsonAddress = Gson().toJson(listAddress)
                return BaseDependencies.checkoutAPI.updateAddress(jsonAddress, jsonArrayDeleteIds.toString())
            }
        }
    }

    /**
     * The CheckoutBody goes to the API as it is, with no serialization here; getInfo and
     * getTransporters take the same body type.
     */
    fun checkout(checkoutBody: CheckoutBody): NetworkBoundResource<CheckoutResponse> {
        return object : NetworkBoundResource<CheckoutResponse>(){
            override fun createCall(): Flowable<Response<CheckoutResponse>> {
                return BaseDependencies.checkoutAPI.checkout(checkoutBody)
            }

        }
    }

    fun addToCart(product:ProductCart): NetworkBoundResource<BaseResponse<Int>> {
        return object : NetworkBoundResource<BaseResponse<Int>>(){
            /**
             * Computed once when the object is created, so a login or logout after that does not
             * change this resource.
             */
            override var forceOffline = !Solnoria.isLogged()

            override fun isOfflineModel(): Boolean {
                return false
            }

            /**
             * Left empty, so a successful server add is not copied into the local product cart
             * table.
             */
            override fun saveCallResult(data: Any) {
            }

            /**
             * The insert runs before the count so the returned number already includes the product
             * just written; fromCallable defers both database calls until the Flowable is
             * subscribed.
             */
            override fun loadFromDb(): Flowable<BaseResponse<Int>>? {
                val productCartDao = Solnoria.getInstance().solnoriaDatabase.productCartDao()
                return (Flowable.fromCallable{
                    productCartDao.insertOrUpdate(product)
                    val res = BaseResponse<Int>().apply {
                        // The status is set to 1 by hand because this response is built locally,
                        // not parsed from the server.
                        status = 1
                        data = productCartDao.getCountProducts()
                    }
                    res
                })
            }

            override fun createCall(): Flowable<Response<BaseResponse<Int>>> {
                // The single product is wrapped in a list so the payload has the same JSON array
                // shape as updateCart and removeAllCart.
                val dataString = Gson().toJson(listOf(product))
                return BaseDependencies.checkoutAPI.addToCart(dataString)
            }
        }
    }

    fun countCart(userId: Int?): NetworkBoundResource<BaseResponse<Int>> {
        return object : NetworkBoundResource<BaseResponse<Int>>(){
            /**
             * Set to the negation of userId.isNotNullAndZero(), fixed when the object is created,
             * so it selects the local count path by the userId value rather than by login state.
             */
            override var forceOffline = !userId.isNotNullAndZero()

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {
            }

            /**
             * Unlike addToCart this only reads the count and writes nothing to the table.
             */
            override fun loadFromDb(): Flowable<BaseResponse<Int>>? {
                return Flowable.fromCallable{
                    val res = BaseResponse<Int>().apply {
                        status = 1
                        data = Solnoria.getInstance().solnoriaDatabase.productCartDao().getCountProducts()
                    }
                    res
                }
            }

            override fun createCall(): Flowable<Response<BaseResponse<Int>>> {
                return BaseDependencies.checkoutAPI.countCart(userId.value())
            }

        }
    }

    fun getInfo(checkoutBody: CheckoutBody): NetworkBoundResource<InfoCheckoutResponse> {
        return object : NetworkBoundResource<InfoCheckoutResponse>(){
            override fun createCall(): Flowable<Response<InfoCheckoutResponse>> {
                return BaseDependencies.checkoutAPI.getInfo(checkoutBody)
            }

        }
    }

    /**
     * orderId, token and phoneNumber are passed to payMoMo unchanged.
     */
    fun payMoMo(orderId: Int, token: String, phoneNumber: String): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>(){
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.checkoutAPI.payMoMo(orderId, token, phoneNumber)
            }

        }
    }

    /**
     * The bank list comes from nganluongApi, not checkoutAPI, and takes no arguments.
     */
    fun getListBank(): NetworkBoundResource<BaseResponse<ArrayList<BankNganLuong>>> {
        return object: NetworkBoundResource<BaseResponse<ArrayList<BankNganLuong>>>(){
            override fun createCall(): Flowable<Response<BaseResponse<ArrayList<BankNganLuong>>>> {
                return BaseDependencies.nganluongApi.getListBankNganLuong()
            }

        }
    }

    /**
     * bankCode may be null and is handed to the endpoint unchanged, along with orderId and
     * paymentMethod.
     */
    fun payNganLuong(orderId: Int, bankCode: String?, paymentMethod: String): NetworkBoundResource<BaseResponse<PayNganLuong>> {
        return object : NetworkBoundResource<BaseResponse<PayNganLuong>>(){
            override fun createCall(): Flowable<Response<BaseResponse<PayNganLuong>>> {
                return BaseDependencies.checkoutAPI.payNganLuong(orderId, bankCode, paymentMethod)
            }

        }
    }

    fun getAvailableDiscountCode(shopId: Long): NetworkBoundResource<BaseResponse<List<BusinessDiscountCode>>> {
        return object : NetworkBoundResource<BaseResponse<List<BusinessDiscountCode>>>(){
            override fun createCall(): Flowable<Response<BaseResponse<List<BusinessDiscountCode>>>> {
                return BaseDependencies.checkoutAPI.getVoucher(shopId)
            }

        }
    }

    /**
     * stringJson and listVoucher arrive already serialized; unlike the cart methods, no Gson call
     * is made here.
     */
    fun useDiscountCode(shopId: Long, voucher: String?, stringJson: String, listVoucher: String, typeProduct: Int): NetworkBoundResource<BaseResponse<UseVoucherResponse>> {
        return object : NetworkBoundResource<BaseResponse<UseVoucherResponse>>(){
            override fun createCall(): Flowable<Response<BaseResponse<UseVoucherResponse>>> {
                return BaseDependencies.checkoutAPI.useVoucher(shopId, voucher, stringJson, listVoucher, typeProduct)
            }

        }
    }

    /**
     * Takes the same shopId, stringJson and listVoucher shapes as useDiscountCode but no voucher
     * code, and sends typeVoucher where useDiscountCode sends typeProduct.
     */
    fun removeDiscountCode(shopId: Long, stringJson: String, listVoucher: String, typeVoucher: Int): NetworkBoundResource<BaseResponse<UseVoucherResponse>> {
        return object : NetworkBoundResource<BaseResponse<UseVoucherResponse>>(){
            override fun createCall(): Flowable<Response<BaseResponse<UseVoucherResponse>>> {
                return BaseDependencies.checkoutAPI.removeVoucher(shopId, stringJson, listVoucher, typeVoucher)
            }

        }
    }

    /**
     * Uses the same CheckoutBody type as checkout and getInfo, passed unchanged to
     * getTransporters.
     */
    fun getTransporters(checkoutBody: CheckoutBody): NetworkBoundResource<TransporterCheckoutResponse> {
        return object : NetworkBoundResource<TransporterCheckoutResponse>(){
            override fun createCall(): Flowable<Response<TransporterCheckoutResponse>> {
                return BaseDependencies.checkoutAPI.getTransporters(checkoutBody)
            }

        }
    }
}
