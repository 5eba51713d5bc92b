/*
 * Lets the user attach three documents to a product (certificate, business license and product
 * file) and returns them to the caller in a DocumentProduct extra. startIntent launches it with an
 * optional existing document. init fills three AttachDocummentView slots and wires change and
 * upload callbacks that switch the save button on or off. On save, each slot whose data has isEdit
 * set is uploaded, and countFinish tracks the uploads still running. setResultAndFinish returns
 * the result only when that count is zero, which happens at once if nothing needed uploading.
 */
package com.solnoria.android.ui.post_product

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.core_app.api.response.ShopMediaResponse
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.post_product.AttachFileDocument
import solnoria.com.core_app.data.model.post_product.DocumentProduct
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.post_product.dialog.ErrorAttachmentDialog
import com.solnoria.android.ui.post_product.views.AttachDocummentView

class AttachDocumentProductActivity : BaseActivityViewModel<PostProductViewModel>() {

    companion object {

        /**
         * The same key carries the document into this screen and the edited document back out in
         * the result intent.
         */
        const val OBJECT_DOCUMENT_PRODUCT = "object_document_product"

        /**
         * The extra is added only for a non-null document; init substitutes an empty
         * DocumentProduct when it is absent.
         */
        fun startIntent(activity: BaseActivity, document: DocumentProduct?, callback: (ActivityResult) -> Unit) {
            Intent(activity, AttachDocumentProductActivity::class.java).apply {
                document?.let {
                    putExtra(OBJECT_DOCUMENT_PRODUCT, it)
                }
            }.let {
                activity.startActivityForResult(it, callback)
            }
        }
    }

    /**
     * Tells the base class which view model type to create for this screen.
     */
    override fun getClassViewModel(): Class<PostProductViewModel> {
        return PostProductViewModel::class.java
    }


    private var toolbar: ViewGroup? = null
    var document: DocumentProduct? = null

    private val layoutId: Int = R.layout.attach_document_product_layout

    private var errorAttachmentDialog: ErrorAttachmentDialog? = null

    override fun getLayoutId(): Int = layoutId

    override fun getToolbar(): ViewGroup? = toolbar

    override fun init() {
        // A missing extra becomes an empty DocumentProduct, so document is non-null from here on.
        document = intent.getParcelableExtra<DocumentProduct>(OBJECT_DOCUMENT_PRODUCT) ?: DocumentProduct()
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { finish() }

        findViewById<AttachDocummentView>(R.id.viewAttachCerticate).setTitle(getStringFromAPI(R.string.shop_management_post_product_190, R.string.attach_certicate))
        findViewById<AttachDocummentView>(R.id.viewAttachBusinessLicense).setTitle(getStringFromAPI(R.string.shop_management_post_product_191, R.string.attach_business_license))
        findViewById<AttachDocummentView>(R.id.viewAttachFile).setTitle(getStringFromAPI(R.string.shop_management_post_product_192, R.string.attach_file_product))
        // Only slots that already have an attachment are filled, and setData and setBackupData
        // both receive the same instance.
        document?.apply {
            businessCertificate?.let {
                findViewById<AttachDocummentView>(R.id.viewAttachCerticate).setData(it)
                findViewById<AttachDocummentView>(R.id.viewAttachCerticate).setBackupData(it)
            }
            businessLicense?.let {
                findViewById<AttachDocummentView>(R.id.viewAttachBusinessLicense).setData(it)
                findViewById<AttachDocummentView>(R.id.viewAttachBusinessLicense).setBackupData(it)
            }
            productAnnouncement?.let {
                findViewById<AttachDocummentView>(R.id.viewAttachFile).setData(it)
                findViewById<AttachDocummentView>(R.id.viewAttachFile).setBackupData(it)
            }
        }

        // Each slot enables save while it reports a value and disables it otherwise.
        findViewById<AttachDocummentView>(R.id.viewAttachCerticate).setOnChangeListener(onChange)
        findViewById<AttachDocummentView>(R.id.viewAttachBusinessLicense).setOnChangeListener(onChange)
        findViewById<AttachDocummentView>(R.id.viewAttachFile).setOnChangeListener(onChange)

        // After any slot's upload response, save is enabled only if all three slots report
        // isFinish.
        findViewById<AttachDocummentView>(R.id.viewAttachCerticate).setCallbackResponse(callbackResponse)
        findViewById<AttachDocummentView>(R.id.viewAttachBusinessLicense).setCallbackResponse(callbackResponse)
        findViewById<AttachDocummentView>(R.id.viewAttachFile).setCallbackResponse(callbackResponse)
        // Save starts disabled until a slot reports a change or a finished upload.
        disableSave()

        findViewById<FontTextView>(R.id.btSave).setSafeOnClickListener {
            // Disabled immediately so a second tap cannot start the uploads again while they run.
            disableSave()

            // The current view data is copied first, so slots without edits are returned
            // unchanged. Edited slots are overwritten again when their upload completes.
            document?.businessCertificate = findViewById<AttachDocummentView>(R.id.viewAttachCerticate).getData()
            document?.businessLicense = findViewById<AttachDocummentView>(R.id.viewAttachBusinessLicense).getData()
            document?.productAnnouncement = findViewById<AttachDocummentView>(R.id.viewAttachFile).getData()

            countFinish = 0


            val dataCertificate = findViewById<AttachDocummentView>(R.id.viewAttachCerticate).getData()
            dataCertificate?.apply {
                // The counter is raised before the upload starts, so another slot's completion
                // cannot reach zero and finish while this upload is pending. Clearing isEdit first
                // keeps this item from being uploaded twice.
                if (isEdit) {
                    upOrDownCount(true)
                    isEdit = false
                    findViewById<AttachDocummentView>(R.id.viewAttachCerticate).uploadAttachmentFile {
                        upOrDownCount(false)
                        // Replaces the slot with a new item holding the uploaded cdn and path and
                        // the original name.
                        document?.businessCertificate = convertDataAttach(it, dataCertificate)
                        setResultAndFinish()
                    }
                }
            }

            val dataLicense = findViewById<AttachDocummentView>(R.id.viewAttachBusinessLicense).getData()
            dataLicense?.apply {
                if (isEdit) {
                    upOrDownCount(true)
                    isEdit = false
                    findViewById<AttachDocummentView>(R.id.viewAttachBusinessLicense).uploadAttachmentFile {
                        upOrDownCount(false)
                        document?.businessLicense = convertDataAttach(it, dataLicense)
                        setResultAndFinish()
                    }
                }
            }

            val dataFile = findViewById<AttachDocummentView>(R.id.viewAttachFile).getData()
            dataFile?.apply {
                if (isEdit) {
                    upOrDownCount(true)
                    isEdit = false
                    findViewById<AttachDocummentView>(R.id.viewAttachFile).uploadAttachmentFile {
                        upOrDownCount(false)
                        document?.productAnnouncement = convertDataAttach(it, dataFile)
                        setResultAndFinish()
                    }
                }
            }

            // Every uploaded item had isEdit cleared above, so this condition also holds when
            // uploads were started. The countFinish guard in setResultAndFinish is what holds back
            // the result until they end.
            if (!dataCertificate?.isEdit.value() && !dataLicense?.isEdit.value() && !dataFile?.isEdit.value()) {
                setResultAndFinish()
            }
        }

    }

    /**
     * Pairs the disabled state with the dark color so the button looks inactive.
     */
    private fun disableSave() {
        findViewById<FontTextView>(R.id.btSave).isEnabled = false
        findViewById<FontTextView>(R.id.btSave).setTextColor(getColor(R.color.primary_color_dark))
    }

    private fun enableSave() {
        findViewById<FontTextView>(R.id.btSave).isEnabled = true
        findViewById<FontTextView>(R.id.btSave).setTextColor(getColor(R.color.primary_color_solnoria))
    }

    private val onChange: (isValue: Boolean) -> Unit = {
        if (it) enableSave()
        else disableSave()
    }

    // Number of uploads still running; the result is only returned once it drops to zero
    private var countFinish: Int = 0

    /**
     * The response argument is not read; only the finish state of the three views decides the
     * button.
     */
    private val callbackResponse: (it: ShopMediaResponse?) -> Unit = {
        if (
                findViewById<AttachDocummentView>(R.id.viewAttachCerticate)?.isFinish().value() &&
                findViewById<AttachDocummentView>(R.id.viewAttachBusinessLicense)?.isFinish().value() &&
                findViewById<AttachDocummentView>(R.id.viewAttachFile)?.isFinish().value()
        ) {
            enableSave()
        } else disableSave()
    }

    /**
     * Example with two uploads: countFinish is 2. The first completion drops it to 1 and nothing
     * happens. The second drops it to 0, sets RESULT_OK with the document and closes the screen.
     */
    internal fun setResultAndFinish() {
        if (countFinish <= 0) {
            Intent().apply {
                putExtra(OBJECT_DOCUMENT_PRODUCT, document)
            }.let {
                setResult(Activity.RESULT_OK, it)
                finish()
            }
        }
    }

    /**
     * Synchronized on the activity, so increments and decrements from different upload callbacks
     * do not interleave.
     */
    @Synchronized
    internal fun upOrDownCount(isUp: Boolean) {
        if (isUp) countFinish++
        else countFinish--
    }

    /**
     * A null response leaves cdn and path at whatever value() yields for null, while the name is
     * always taken from the previous attachment.
     */
    internal fun convertDataAttach(it: ShopMediaResponse?, attachDocument: AttachFileDocument?): AttachFileDocument = AttachFileDocument().apply {
        cdn = it?.cdn.value()
        path = it?.filePath.value()
        name = attachDocument?.name.value()
    }

    /**
     * Each slot is cleared before the base class tears the activity down.
     */
    override fun onDestroy() {

        findViewById<AttachDocummentView>(R.id.viewAttachCerticate).clear()
        findViewById<AttachDocummentView>(R.id.viewAttachBusinessLicense).clear()
        findViewById<AttachDocummentView>(R.id.viewAttachFile).clear()
        super.onDestroy()
    }
}
