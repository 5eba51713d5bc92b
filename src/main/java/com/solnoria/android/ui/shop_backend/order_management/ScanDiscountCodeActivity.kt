/*
 * Scans codes with a ZXing camera view, parses each result into a ModelActivateCode and asks in a
 * yes/no dialog whether to apply it. On yes, it asks the view model to change the order status.
 * The scanner stops its preview after delivering a result. Every outcome (unreadable code, no,
 * dismiss, success response, error) calls resumeCamera so scanning can continue. The
 * cameraReleased flag links onPause and onResume: a real camera release is undone with
 * startCamera, otherwise only the preview is resumed.
 */
package com.solnoria.android.ui.shop_backend.order_management

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelActivateCode
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView

class ScanDiscountCodeActivity : BaseActivityViewModel<ScanDiscountCodeViewModel>(),
    ZXingScannerView.ResultHandler {

    override fun getToolbar(): ViewGroup? = findViewById<Toolbar>(R.id.toolbar_normal)

    private val layoutId = R.layout.activity_scan_discount_code
    override fun getLayoutId(): Int = layoutId

    override fun init() {
        setToolbar()
        observe()
        // The handler is registered before the camera starts, so the first decoded result already
        // has a receiver.
        findViewById<ZXingScannerView>(R.id.scannerView).setResultHandler(this)
        findViewById<ZXingScannerView>(R.id.scannerView).startCamera()
    }

    /**
     * True only between onPause and the next onResume.
     */
    private var cameraReleased = false

    /**
     * The camera is reopened here because onPause releases it.
     */
    override fun onResume() {
        super.onResume()
        if (cameraReleased) {
            cameraReleased = false
            findViewById<ZXingScannerView>(R.id.scannerView).startCamera()
        } else {
            // On the first resume after init the camera is already running from init, so only the
            // preview is restarted.
            resumeCamera()
        }
    }

    private fun setToolbar() {
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener { onBackPressed() }
        findViewById<FontTextView>(R.id.tv_title_menu).text = getStringMultiLanguage(R.string.shop_management_order_46)
    }

    private fun resumeCamera(){
        findViewById<ZXingScannerView>(R.id.scannerView)?.resumeCameraPreview(this)
    }

    private fun observe() {
        // Any emitted value counts as success. A success message is shown and scanning resumes.
        viewModel.responseChangeStatus().observe(this, {
            toast(value(getStringMultiLanguage(R.string.common_76)))
            resumeCamera()
        })

    }

    /**
     * Resuming here keeps a failed status change from leaving the scanner stopped.
     */
    override fun showError(msg: String?) {
        toast(value(msg))
        resumeCamera()
    }

    /**
     * A null rawResult becomes the text "null" through Kotlin's nullable toString. Whether
     * fromString accepts that decides which branch runs. onYes does not resume the camera itself;
     * resumption waits for the observer or showError.
     */
    override fun handleResult(rawResult: Result?) {
        val code = ModelActivateCode.fromString(rawResult.toString())
        val onYes = {
            val s =if (code!!.proType == 3) "03" else "98"
            viewModel.changeOrderStatus(Solnoria.instance.userID, code.orderId, s, null,code.proType,code.code)
        }

        val onNo: () -> Unit = {
            resumeCamera()
        }

        val onDismiss: () -> Unit = {
            resumeCamera()
        }
        if(code == null){
            toast(value(getStringMultiLanguage(R.string.shop_management_order_48)))
            resumeCamera()
        }else {
            DialogFactory.showYesNoDialog(this, value( getStringMultiLanguage(R.string.shop_management_order_49)?.formatStringMultiLanguage(code.code)),
                getString(R.string.app_name), onYes, onNo, onDismiss)
        }

    }

    override fun onPause() {
        super.onPause()
        // onPause releases the camera so other apps can use it. onResume reopens it.
        findViewById<ZXingScannerView>(R.id.scannerView).stopCamera()
        // Set after stopCamera so the next onResume reopens the camera instead of only resuming
        // the preview.
        cameraReleased = true
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<ZXingScannerView>(R.id.scannerView).stopCamera()
    }

    override fun getClassViewModel(): Class<ScanDiscountCodeViewModel> =
        ScanDiscountCodeViewModel::class.java
}
