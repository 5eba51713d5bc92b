/*
 * An invite screen that asks DistributorViewModel for an affiliate QR code, then shows the
 * returned invite URL and QR image and reveals the invite block. The save button asks for storage
 * write permission, downloads the QR URL as a bitmap with Glide, and writes it as a JPEG under
 * Pictures/Solnoria. The file is then scanned into the gallery. saveImage sets imageSaved, and the
 * Glide callback reads it straight after to decide whether to show the success toast. The share
 * button hands the current invite URL to the share dialog.
 */
package com.solnoria.android.affiliate.distributor

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Environment
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.askPermissionFile
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getString as getAppString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.visible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.solnoria.android.affiliate.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.affiliate.distributor.DistributorViewModel
import com.solnoria.android.ui.share.dialog.DialogActionShare
import java.io.File
import java.io.FileOutputStream

class InviteAffActivity : BaseActivityViewModel<DistributorViewModel>() {
    /**
     * Both stay null unless the matching intent extra is present, and are passed on unchanged to
     * the view model and the friend-list navigation.
     */
    var parentId: Long? = null
    var typeAff: Int? = null
    /**
     * These are empty until the first QR result arrives, so tapping save or share earlier uses an
     * empty URL.
     */
    var urlQRCode = ""
    var urlInvite = ""
    /**
     * This is only meaningful right after a saveImage call, which resets it to false first.
     */
    private var imageSaved = false
    private val toolbar_normal: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)
    private val iconSearch: AppCompatImageView by bindView(solnoria.com.splitapp.ktshanoi.R.id.iconSearch)
    private val tv_title_menu: FontTextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val img_back: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.img_back)

    override var titleError: String? = getAppString(com.solnoria.android.R.string.app_name)

    override fun getToolbar(): ViewGroup? = toolbar_normal

    override fun init() {
        if (intent.hasExtra("bundle_affiliate_type")) {
            // The default 1 only applies if the extra exists but is not stored as an Int, because
            // hasExtra was already checked.
            typeAff = intent.getIntExtra("bundle_affiliate_type", 1)
        }
        if (intent.hasExtra("bundle_parent_id")) {
            parentId = intent.getLongExtra("bundle_parent_id", 0)
        }
        setView()
        event()
        // A scrolling movement method lets a long invite URL scroll inside the text view instead
        // of being cut off.
        findViewById<FontTextView>(R.id.editLinkRef).movementMethod = ScrollingMovementMethod()
        // The request is sent after event() has registered the observer on resultQRCode.
        viewModel.getQRCodeInvite(parentId,typeAff)

    }

    private fun setView() {
        iconSearch.visible()

    }

    private fun event() {
        // Each new result overwrites both stored URLs, so later save and share actions use the
        // latest code.
        viewModel.resultQRCode().observe(this) { it ->
            urlQRCode = it.qrCode
            urlInvite = it.url
            findViewById<FontTextView>(R.id.editLinkRef).text = it.url
            ImageUtils.loadImage(this,
                it.qrCode, findViewById<ImageView>(R.id.qrCode))
            findViewById<LinearLayout>(R.id.wrapperInvite).visibility = View.VISIBLE
        }

        tv_title_menu.text = getStringFromAPI(com.solnoria.android.R.string.affiliate_6)
        img_back.setOnClickListener { finish() }
        // The search icon made visible in setView opens the friend list for the same parent id and
        // affiliate type.
        iconSearch.setOnClickListener {
            Navigator.openListFriendActivity(this,parentId,typeAff)
        }
        /**
         * Save QR Code
         */
        findViewById<FontTextView>(R.id.btnSaveToPhone).setOnClickListener {
            // The block runs only once the permission is granted; a declined request falls through
            // to the onDeclined dialog.
            askPermissionFile(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Glide.with(application)
                    .asBitmap()
                    .load(urlQRCode)
                    .into(object : CustomTarget<Bitmap>(600, 600) {
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        // saveImage runs synchronously inside this callback, so imageSaved
                        // reflects this download's save when it is checked on the next line.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            saveImage(resource)
                            if (imageSaved) toast(getStringFromAPI(com.solnoria.android.R.string.common_89,com.solnoria.android.R.string.save_qr_success))
                        }
                    } )
            }?.onDeclined {
                DialogFactory.showSimpleDialog(this,getStringFromAPI(com.solnoria.android.R.string.common_90,com.solnoria.android.R.string.message_reject_permission_storage))
            }
        }

        /**
         * Open the share dialog for the invite link
         */
        findViewById<FontTextView>(R.id.btnCopyLink).setOnClickListener {
            // Only the invite URL is shared.
            DialogActionShare.newsInstance(urlShare = urlInvite).showDialog(supportFragmentManager)
        }
    }

    internal fun saveImage(image: Bitmap) {
        val imageFileName = "${System.currentTimeMillis()}.jpg"
        // Resetting here means that a failed directory creation or write leaves the flag false,
        // and no toast is shown.
        imageSaved = false
        val storageDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Solnoria")
        var success = true
        if (!storageDir.exists()) {
            // If mkdirs returns false, nothing is written and the method ends with imageSaved
            // still false.
            success = storageDir.mkdirs()
        }
        if (success) {
            val imageFile = File(storageDir, imageFileName)
            // Any exception while opening or writing the file returns early, before the gallery
            // scan and before the flag is set.
            try {
                val fOut = FileOutputStream(imageFile)
                // Quality 100 keeps JPEG compression at its highest setting.
                image.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                fOut.close()
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }

            // Add the image to the system gallery
            MediaScannerConnection.scanFile(this, arrayOf(imageFile.toString()), null, null)
            imageSaved = true
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_invite_user

    /**
     * This class tells the base activity which view model to provide as viewModel.
     */
    override fun getClassViewModel(): Class<DistributorViewModel> {
        return DistributorViewModel::class.java
    }

}
