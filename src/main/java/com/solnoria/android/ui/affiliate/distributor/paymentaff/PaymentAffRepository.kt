/*
 * Builds one-shot network requests for placing affiliate orders and for starting NganLuong or MoMo
 * checkout, each wrapped in an anonymous NetworkBoundResource subclass. Each method captures its
 * arguments in a closure and returns the resource without starting it, so the caller decides when
 * the request runs. createCall is the only override that does work: saveCallResult is empty,
 * isOfflineModel returns false and loadFromDb returns null, so these resources store nothing and
 * supply no local data source.
 */
package com.solnoria.android.ui.affiliate.distributor.paymentaff

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.affiliate.AffOrderCheckout
import solnoria.com.core_app.data.model.ngan_luong.NganLuongCheckout

import com.solnoria.android.Dependencies

import io.reactivex.Flowable

import retrofit2.Response

class PaymentAffRepository {

    /**
     * The returned resource reads every argument only when createCall runs, and passes them on in
     * a different order from this parameter list, with paymentMethod ahead of affId.
     */
    fun addOrder(
        serviceID: Long,
        quantity: Int,
        userID: Long, affId: Long,
        paymentMethod: Int,
        affType: Int,
        voucherType: Int?,
        groupId: Int? = null,
        bankCode: String? = null
    ): NetworkBoundResource<BaseResponse<AffOrderCheckout>> {
        return object :
            NetworkBoundResource<BaseResponse<AffOrderCheckout>>() {
            override fun createCall(): Flowable<Response<BaseResponse<AffOrderCheckout>>> {
                // voucherType picks the endpoint: null sends the order to addOrderServiceSolnoria,
                // which takes neither voucherType nor groupId, while any value, for example 1,
                // sends it to addOrderDiscountCode with both passed through.
                return if (voucherType == null) {
                    Dependencies.affApi.addOrderServiceSolnoria(
                        serviceID,
                        quantity,
                        userID,
                        paymentMethod,
                        affId,
                        affType,
                        bankCode.value()
                    )
                } else {
                    Dependencies.affApi.addOrderDiscountCode(
                        serviceID,
                        quantity,
                        userID,
                        paymentMethod,
                        affId,
                        affType,
                        voucherType,
                        groupId,
                        bankCode.value()
                    )
                }
            }

                /**
                 * Left empty, so a successful response is handed on without being written
                 * anywhere.
                 */
                override fun saveCallResult(data: Any) {
                }

                override fun isOfflineModel() = false

                override fun loadFromDb() = null
            }
        }

    /**
     * Forwards all five arguments unchanged, in the same order, to nganluongApi.checkoutNganLuong.
     */
    fun checkoutNganLuong(
            orderId: Long,
        bankCode: String,
        typePay: Int,
            service: Long,
        serviceName: String
        ): NetworkBoundResource<BaseResponse<NganLuongCheckout>> {
            return object :
                NetworkBoundResource<BaseResponse<NganLuongCheckout>>() {
                override fun createCall(): Flowable<Response<BaseResponse<NganLuongCheckout>>> {
                    return BaseDependencies.nganluongApi.checkoutNganLuong(orderId, bankCode, typePay, service, serviceName)
                }

                override fun saveCallResult(data: Any) {
                }

                override fun isOfflineModel() = false

                override fun loadFromDb() = null
            }
        }

        /**
         * The response body is typed as BaseResponse<Any>, so callers get no typed payload from a
         * MoMo payment.
         */
        fun checkoutMoMo(
            token: String,
            phone: String,
            orderID: Long,
            developer: Boolean,
            serviceID: Long,
            serviceName: String
        ): NetworkBoundResource<BaseResponse<Any>> {
            return object : NetworkBoundResource<BaseResponse<Any>>() {
                override fun createCall(): Flowable<Response<BaseResponse<Any>>> =
                    BaseDependencies.momoApi.processMoMoPayment(token, phone, orderID, developer, serviceID, serviceName)

                override fun saveCallResult(data: Any) {}

                override fun isOfflineModel() = false

                override fun loadFromDb() = null
            }
        }
    }
