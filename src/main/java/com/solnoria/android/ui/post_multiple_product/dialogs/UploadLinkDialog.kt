/*
 * Bottom sheet where the user enters a link and submits it through postMultiProductAPI.uploadLink.
 * init wires the events and starts with the submit button disabled; editing the text re-validates
 * it after a delay and toggles the button. Submitting swaps the input panel for a status panel and
 * shows a looping loading animation. It then switches to an error or success state, after which
 * finish notifies the caller and closes the sheet 3000 later.
 */
package com.solnoria.android.ui.post_multiple_product.dialogs

import android.view.View
import android.widget.EditText
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.KeyboardUtils
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isLinks
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.solnoria.android.R
import com.solnoria.android.utils.toPx
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UploadLinkDialog(
    var callback: (() -> Unit)? = null
) :  BaseBottomDialog() {

    /**
     * Holds the pending upload so onDestroyView can dispose it if the sheet is destroyed before
     * the response arrives.
     */
    private var uploadDisposable: Disposable? = null

    override fun init() {
        isCancelable = true
        event()
        // The button starts disabled because no delayed check has run yet.
        disableButtonSubmit()
    }

    private fun event() {
        // Validation runs in onDelay after the 300 delay, not in onChange. isLinks() alone decides
        // whether submit is enabled.
        view!!.findViewById<EditText>(R.id.etLink).addOnChangeDelay(
            delay = 300,
            onChange = {

            }, onDelay = {
                if (it.isLinks().value()) {
                    enableButtonSubmit()
                } else {
                    disableButtonSubmit()
                }
            })
        view!!.findViewById<FontTextView>(R.id.tvSendLink).setOnClickListener {
            // The keyboard is hidden and the input panel is replaced by the status panel before
            // the request starts.
            KeyboardUtils.hideKeyBoard(view!!.findViewById<EditText>(R.id.etLink))
            view!!.findViewById<View>(R.id.clInput).gone()
            view!!.findViewById<View>(R.id.clStatus).visible()
            updateStatusLoading()
            // The request runs on the io scheduler, and its result is delivered on the main
            // thread, where the views are updated.
            uploadDisposable = BaseDependencies.postMultiProductAPI.uploadLink(view!!.findViewById<FontEditText>(R.id.etLink).text.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    val res= it.body()?.data
                    // There are three outcomes. Status 1 with success 0 shows the first server
                    // message as an error. Status 1 with any other success count shows a success
                    // text formatted with success and total, for example 3 and 5. Any other status
                    // shows msg as an error.
                    if (it.body()?.status==1 && res?.success==0) {
                        updateStatusError(res?.message?.getOrNull(0).value())
                        finish()
                    } else if (it.body()?.status==1 && res?.success!=0){
                        updateStatusSuccess(getStringMultiLanguage(R.string.mass_products_posting_27)
                            ?.formatStringMultiLanguage(res?.success.value().toString(), res?.total.value().toString()).value())
                        finish()
                    } else if (it.body()?.status!=1) {
                        updateStatusError(it.body()?.msg.value())
                        finish()
                    }
                }, {
                    // A failure of the call shows a generic error string, and finish still runs,
                    // so the caller is notified on failure too.
                    updateStatusError(getStringMultiLanguage(R.string.common_52).value())
                    finish()
                })
        }
    }

    private fun finish() {
        // The callback fires immediately, while the result stays on screen until the delayed
        // dismiss.
        callback?.invoke()
        delay(3000) {
            dialog?.dismiss()
        }
    }

    private fun enableButtonSubmit() {
        view!!.findViewById<FontTextView>(R.id.tvSendLink).isEnabled = true
        view!!.findViewById<FontTextView>(R.id.tvSendLink).setTextColor(getColor(R.color.white))
        view!!.findViewById<FontTextView>(R.id.tvSendLink).background = DrawableUtils.getShapeDrawableColor(getColor(R.color.black), 16.toPx())
    }

    private fun disableButtonSubmit() {
        view!!.findViewById<FontTextView>(R.id.tvSendLink).isEnabled = false
        view!!.findViewById<FontTextView>(R.id.tvSendLink).setTextColor(getColor(R.color.primary_color_dark))
        view!!.findViewById<FontTextView>(R.id.tvSendLink).background = DrawableUtils.getShapeDrawableColor(getColor(R.color.gray_42), 16.toPx())
    }

    private fun updateStatusLoading() {
        // Each status state turns cancelling off, which reverses the isCancelable = true set in
        // init, so the sheet cannot be dismissed while a result is pending or shown.
        isCancelable = false
        view!!.findViewById<LottieAnimationView>(R.id.lottieStatus).setAnimation(R.raw.lottie_loading_circle_gray)
        view!!.findViewById<LottieAnimationView>(R.id.lottieStatus).repeatCount = LottieDrawable.INFINITE
        view!!.findViewById<LottieAnimationView>(R.id.lottieStatus).playAnimation()
        view!!.findViewById<FontTextView>(R.id.tvStatus).text = getStringMultiLanguage(R.string.mass_products_posting_8)
        view!!.findViewById<FontTextView>(R.id.tvExplain).text = getStringMultiLanguage(R.string.mass_products_posting_9)
    }

    private fun updateStatusError(msg: String?) {
        isCancelable = false
        view!!.findViewById<LottieAnimationView>(R.id.lottieStatus).setAnimation(R.raw.lottie_failure_red)
        // Result animations play once, unlike the infinitely looping loading animation.
        view!!.findViewById<LottieAnimationView>(R.id.lottieStatus).repeatCount = 0
        view!!.findViewById<LottieAnimationView>(R.id.lottieStatus).playAnimation()
        view!!.findViewById<FontTextView>(R.id.tvStatus).text = getStringMultiLanguage(R.string.shop_management_order_detail_10)
        view!!.findViewById<FontTextView>(R.id.tvExplain).text = msg
    }

    private fun updateStatusSuccess(msg: String?) {
        isCancelable = false
        view!!.findViewById<LottieAnimationView>(R.id.lottieStatus).setAnimation(R.raw.lottie_success_green)
        view!!.findViewById<LottieAnimationView>(R.id.lottieStatus).repeatCount = 0
        view!!.findViewById<LottieAnimationView>(R.id.lottieStatus).playAnimation()
        view!!.findViewById<FontTextView>(R.id.tvStatus).text = getStringMultiLanguage(R.string.common_76)
        view!!.findViewById<FontTextView>(R.id.tvExplain).text = msg
    }

    override fun onDestroyView() {
        // Disposing stops the subscription from updating views after they are destroyed.
        uploadDisposable?.dispose()
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_upload_link
    }
}
