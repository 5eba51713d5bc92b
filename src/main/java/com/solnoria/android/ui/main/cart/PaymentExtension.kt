/*
 * Starts payment for an order through one of two backend calls, then opens an in-app screen with
 * the returned URL and reports success as a Boolean. Each public function sets the loading
 * LiveData to true, runs the request on the IO scheduler and handles the reply on the main thread,
 * setting loading back to false for both outcomes. A missing URL or a failed request posts a
 * generic ErrorModel to onAPIFail. On success a private Context extension launches an activity for
 * result and passes the mapped outcome to payResult.
 */
package com.solnoria.android.ui.main.cart

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.data.model.cart.PayNganLuong
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.getData
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.cart.checkout.activity.PayBankActivity
import com.solnoria.android.ui.payment.WebViewSimpleActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * Holds no state, so every piece of shared state arrives through the WeakReference parameters.
 */
object PaymentExtension {

    /**
     * Pays through checkoutAPI.payNganLuong and opens the returned payment data in
     * PayBankActivity.
     */
    fun payOrderProduct(
        context: Context,
        compositeDisposable: WeakReference<CompositeDisposable?>,
        onAPIFail: WeakReference<MutableLiveData<ErrorModel>?>,
        loading: WeakReference<MutableLiveData<Boolean>?>,
        orderId: Int, bankCode: String?, paymentMethod: String,
        payResult: (Boolean) -> Unit,
    ) {
        loading.get()?.value = true
        // Because of the safe call, the request is built and subscribed only while the referenced
        // CompositeDisposable still exists, and disposing that container cancels the call.
        compositeDisposable.get()?.add(
            BaseDependencies.checkoutAPI.payNganLuong(orderId, bankCode, paymentMethod)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        loading.get()?.value = false
                        if (it.body()?.data != null) {
                            // The non-null assertion rests on the check above, which reads the
                            // same response body.
                            context.openNganLuongProduct(it.body()?.data!!, payResult)
                        } else {
                            // No payment data in the response: report a generic error
                            context.let { context ->
                                onAPIFail.get()
                                    ?.setValue(ErrorModel(context.getString(R.string.app_name), getStringMultiLanguage(R.string.common_52)))
                            }
                        }
                    },
                    {
                        loading.get()?.value = false
                        context.let { context ->
                            onAPIFail.get()
                                ?.setValue(ErrorModel(context.getString(R.string.app_name), getStringMultiLanguage(R.string.common_52)))
                        }
                        // Runs after the error has been posted, so the user sees the message even
                        // though the cause is only logged.
                        it.printStackTrace()
                    },
                ),
        )
    }

    /**
     * Does nothing unless the Context is a BaseActivity, so in that case payResult is never
     * invoked.
     */
    private fun Context.openNganLuongProduct(data: PayNganLuong, payResult: (Boolean) -> Unit) {
        if (this is BaseActivity) {
            val intent = Intent(this, PayBankActivity::class.java)
            intent.putExtra("url", data.url)
            (this).startActivityForResult(intent) { result ->
                val success = if (result.resultCode == Activity.RESULT_OK) {
                    // The safe call yields null when the result has no Intent, and value() turns
                    // that into the non-null Boolean that payResult takes.
                    result.data?.getBooleanExtra("bundle_is_success", false).value()
                } else {
                    // Any result code other than RESULT_OK, such as the user backing out, counts
                    // as failure whatever extras came back.
                    false
                }
                payResult.invoke(success)
            }
        }
    }

    /**
     * Pays through nganluongApi.checkoutNganLuong, widening orderId to Long and passing bankCode
     * through value() so the call gets a non-null argument.
     */
    fun payOrderDiscountCode(
        context: Context,
        compositeDisposable: WeakReference<CompositeDisposable?>,
        onAPIFail: WeakReference<MutableLiveData<ErrorModel>?>,
        loading: WeakReference<MutableLiveData<Boolean>?>,
        orderId: Int, bankCode: String?, typePay: Int, packageId: Long, packageName: String,
        payResult: (Boolean) -> Unit,
    ) {
        loading.get()?.value = true
        compositeDisposable.get()?.add(
            BaseDependencies.nganluongApi.checkoutNganLuong(orderId.toLong(), bankCode.value(), typePay, packageId, packageName)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        loading.get()?.value = false
                        // Fails when the body, its data or checkoutUrl is null, and also when the
                        // URL is an empty string.
                        if (it.body()?.data?.checkoutUrl.isNullOrEmpty()) {
                            // No checkout URL in the response: report a generic error
                            onAPIFail.get()
                                ?.setValue(ErrorModel(getString(R.string.app_name), getStringMultiLanguage(R.string.common_52)))
                        } else {
                            // getData() must yield the same data the check above just read, or the
                            // assertion throws.
                            context.openNganLuongDiscountCode(it.getData()!!.checkoutUrl, payResult)
                        }
                    },
                    {
                        loading.get()?.value = false
                        onAPIFail.get()
                            ?.setValue(ErrorModel(getString(R.string.app_name), getStringMultiLanguage(R.string.common_52)))
                        it.printStackTrace()
                    },
                ),
        )
    }

    /**
     * Passes the URL under the "checkout-url" key, while the product flow uses "url", so each
     * target activity reads its own key.
     */
    private fun Context.openNganLuongDiscountCode(url: String?, payResult: (Boolean) -> Unit) {
        if (this is BaseActivity) {
            val intent = Intent(this, WebViewSimpleActivity::class.java)
            intent.putExtra("checkout-url", url)
            (this).startActivityForResult(intent) { result ->
                val success = if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.getBooleanExtra("bundle_is_success", false).value()
                } else {
                    false
                }
                payResult.invoke(success)
            }
        }
    }

}
