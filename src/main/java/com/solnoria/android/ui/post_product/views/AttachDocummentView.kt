/*
 * A card that lets the user pick one PDF or Word document, checks it, uploads it as multipart form
 * data and shows its progress, name or an error. A tap on llUpFile passes a file-permission check
 * and opens the picker, and each picked file goes to showInfoToView. That method either rolls back
 * to backupAttachFile when isError rejects the file, or stores it in attachFile, shows it and
 * starts uploadAttachmentFile. A successful upload rebuilds both attachFile and backupAttachFile
 * from the server response, while a failed one restores the backup. onChange reports false while
 * progress arrives and true on pick or delete, and clear() disposes any upload still running.
 */
package com.solnoria.android.ui.post_product.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import solnoria.com.core_app.api.HandelError
import solnoria.com.core_app.api.request.file.ProgressCallback
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.ShopMediaResponse
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.data.model.post_product.AttachFileDocument
import solnoria.com.core_app.utils.FileUtils
import solnoria.com.core_app.utils.checkMB
import solnoria.com.core_app.utils.exists
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getIntDimen
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.post_product.dialog.DeleteAttachmentDialog
import com.solnoria.android.utils.openUrlInCustomTab
import com.solnoria.chatv2.utils.ChatFileUtils
import com.solnoria.chatv2.utils.ChatUtils
import com.solnoria.chatv2.utils.RealPathUtil
import com.google.android.material.card.MaterialCardView

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.attach_document_view.view.*

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import retrofit2.Response

class AttachDocummentView : MaterialCardView,LayoutContainer {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs : AttributeSet) : super(context, attrs) {
        init()
    }

    /**
     * The attachment currently shown; replaced by setData, by a new pick and by the upload result.
     */
    private var attachFile : AttachFileDocument? = null
    /**
     * Last accepted attachment, restored as a copy whenever validation or upload fails, so later
     * edits to attachFile don't touch it.
     */
    internal var backupAttachFile : AttachFileDocument? = null
    /**
     * Receives the server media on success and null when the upload fails or the response is
     * rejected.
     */
    private var calbackResponse : ((ShopMediaResponse?) -> Unit)? = null
    internal var onChange : ((Boolean) -> Unit)? = null
    /**
     * The running upload; disposed before a new upload starts, on delete and in clear().
     */
    internal var disposable : Disposable? = null

    private val progressCallback = object : ProgressCallback {
        override fun onProgress(process: Int) {
            // Repeated progress values are skipped, so onChange fires only when the percentage
            // changes.
            if (pbUploadFile.progress == process) {
                return
            }
            pbUploadFile.visible()
            viewBlock.visible()
            pbUploadFile.progress = process
            onChange?.invoke(false)
        }

    }
    override val containerView: View?
        get() = this

    private fun init(){
        cardElevation = 0f
        radius = getDimen(R.dimen._8dp)
        setCardBackgroundColor(ColorStateList.valueOf(Color.WHITE))
        // The red stroke stays hidden because strokeWidth is 0 until showError sets it.
        setStrokeColor(ColorStateList.valueOf(getColor(R.color.red_default)))

        // Ren view xml
        LayoutInflater.from(context).inflate(R.layout.attach_document_view,this,true)

        // Set text
        this.setTextForViews()

        llUpFile.setOnClickListener {
            (context as? BaseActivity)?.let { baseActivity -> FileUtils.checkPermissionAccessFile(baseActivity){ openFilePicker() } }
        }

        ivDelete.setSafeOnClickListener {
            // On confirm, the upload is cancelled and both fields are reset to documents built
            // from no response and no earlier document, so they carry no name.
            DeleteAttachmentDialog(context){
                disposable?.dispose()
                attachFile = null.convertDataAttach(null)
                backupAttachFile = null.convertDataAttach(null)
                onChange?.invoke(true)
                llContentFile.gone()
                pbUploadFile.invisible()
                viewBlock.gone()
                llUpFile.isEnabled = true
                tvName.isEnabled = true
                removeError()
            }.show()
        }
        tvName.setSafeOnClickListener {
            // Without a cdn the file is local and opened directly; otherwise the cdn URL with the
            // path appended is opened in a custom tab through the Google Docs viewer.
            if(attachFile?.cdn.value().isNullOrEmpty()){
                ChatFileUtils.openIntentViewFile(context, File(attachFile?.path.value()))
            }else{
                val myurl =  Uri.parse(attachFile?.cdn.value()).buildUpon().appendPath(attachFile?.path.value()).build()
                context.openUrlInCustomTab("https://docs.google.com/viewer?embedded=true&url=$myurl")
            }
        }

        // An empty listener consumes taps so the views under the overlay can't be used while it is
        // visible.
        viewBlock.setOnClickListener { }
    }

    /**
     * Only the three listed MIME types are offered by the picker.
     */
    fun openFilePicker(){
        (context as? BaseActivity)?.let { baseActivity ->
            baseActivity
                .startActivityForResult(ChatUtils.getIntentFilePicker("application/pdf", "application/msword","application/vnd.openxmlformats-officedocument.wordprocessingml.document")){
                    // With a multi-selection, every item is handled in order; each successful one
                    // starts a new upload that disposes the previous one.
                    if (it.data?.clipData != null) {
                        (0 until it.data?.clipData?.itemCount.value(0)).forEach { index ->
                            val uri: Uri? = it.data?.clipData?.getItemAt(index)?.uri
                            // Items that can't be resolved to a File are skipped silently.
                            val file: File? = ChatFileUtils.getFile(uri, context)
                            file?.let {
                                showInfoToView(file, uri)
                            }
                        }
                    } else {
                        if (it.data?.data != null) {
                            val uri: Uri? = it.data?.data
                            val file: File? = ChatFileUtils.getFile(uri, context)
                            file?.let {
                                showInfoToView( file, uri)
                            }
                        }
                    }
                }
        }
    }

    /**
     * onChange fires before validation, so listeners hear of a pick even when it is rejected.
     */
    private fun showInfoToView(file: File, uri: Uri?) {
        onChange?.invoke(true)
        if(isError(file)){
            // removeError is false here so the message just shown by isError stays visible.
            setData(backupAttachFile?.copy(), false)
        }else{
            // The existing object is reused; cdn is cleared so tvName opens the local file until
            // the upload returns.
            attachFile = (attachFile ?: AttachFileDocument()).apply {
                name = RealPathUtil.getFileName(context, uri!!)
                path = file.path
                cdn = null
                fileLength = file.length()
            }
            attachFile?.isEdit = true
            setData(attachFile)
            uploadAttachmentFile()
        }
    }

    fun setTitle(title : String){
        tvTitle.text = title
    }

    /**
     * removeError defaults to true; the file row is shown only when the name is non-empty.
     */
    fun setData(attachFile : AttachFileDocument?, removeError : Boolean = true){
        if (removeError)
            removeError()
        this.attachFile = attachFile
        if(isNotNullAndEmpty(attachFile?.name)){
            llContentFile.visible()
            ivIconFile.setImageResource(ChatFileUtils.getIconExtension(this.attachFile?.name.value()))
            tvName.text = this.attachFile?.name.value()
        }else{
            llContentFile.gone()
        }
    }

    fun setBackupData(attachFile : AttachFileDocument?){
        backupAttachFile = attachFile?.copy()
    }

    fun getData() = attachFile

    /**
     * Checks run in order (size via checkMB(5), existence, extension), and only the first failing
     * one shows its message.
     */
    private fun isError(file: File) : Boolean{
        if(!file.length().value(0L).checkMB(5)) {
            showError(getStringFromAPI(R.string.common_91, R.string.max_size_file_document))
            return true
        }

        if(!file.path.exists()){
            showError(getStringFromAPI(R.string.image_picker_14, R.string.file_not_exist))
            return true
        }
        // The extension is everything from the last dot and is compared case-sensitively, so
        // "Report.PDF" gives ".PDF" and is rejected.
        val type = file.path.substring(file.path.lastIndexOf("."))
        if (type != ".doc" && type != ".docx" && type != ".pdf"){
            showError(getStringFromAPI(R.string.common_94, R.string.validate_attach_file_product))
            return true
        }
        return false
    }

    fun blockView(isShowBlock: Boolean){
        if(isShowBlock){
            viewBlock.visible()
        }else{
            viewBlock.gone()
        }
    }

    fun setOnChangeListener(onChange : (Boolean) -> Unit){
        this.onChange = onChange
    }

    fun setCallbackResponse(calback : (ShopMediaResponse?) -> Unit){
        calbackResponse = calback
    }

    /**
     * Builds a multipart body with the file under "file" (named after the document) and
     * "product_document" set to "1"; progressCallback drives the progress bar during the upload.
     */
    private fun createUploadRequest(attachDocument: AttachFileDocument): Flowable<Response<BaseResponse<ShopMediaResponse>>> {
        val file = File(attachDocument.path.value())
        val requestBody: RequestBody = file.asRequestBody("*/*".toMediaType())
        val builder = MultipartBody.Builder().setType("multipart/form-data".toMediaType())
        builder.addFormDataPart("file", attachDocument.name.value(), requestBody)
        builder.addFormDataPart("product_document", "1")
        return BaseDependencies.serverAPI.uploadMediaShop(builder.build(), progressCallback)
    }

    /**
     * The optional calback runs only on success, while calbackResponse runs on both success and
     * failure.
     */
    fun uploadAttachmentFile(calback : ((ShopMediaResponse?) -> Unit)? = null){
        // Picking and opening the name are disabled and both overlays shown until the request
        // ends; any earlier upload is disposed first.
        pbUploadFile.progress = 0
        llUpFile?.isEnabled = false
        tvName?.isEnabled = false
        pbUploadFile.visible()
        viewBlock.visible()
        viewBlockUpload.visible()
        removeError()
        disposable?.dispose()
        // Runs on the IO scheduler, and results come back on the main thread because the handlers
        // touch views.
        disposable = createUploadRequest(attachFile!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                pbUploadFile?.progress = 100
                pbUploadFile?.invisible()
                viewBlock?.gone()
                viewBlockUpload?.gone()
                llUpFile?.isEnabled = true
                tvName?.isEnabled = true
                response.body()?.let {
                    // Accepted when data is present or status is 1; the backup is built from the
                    // new attachFile so it keeps the same name.
                    if (it.data != null || it.status == 1) {
                        attachFile = it.data.convertDataAttach(attachFile)
                        backupAttachFile = it.data.convertDataAttach(attachFile)
                        calbackResponse?.invoke(it.data)
                        calback?.invoke(it.data)
                    } else {
                        // Rejected responses show the server message and roll back to the backup
                        // copy.
                        showError(it.msg.value())
                        setData(backupAttachFile?.copy(), false)
                        calbackResponse?.invoke(null)
                    }
                }
            }, {
                // Network or parsing failures are turned into a message by HandelError and handled
                // like a rejected response.
                pbUploadFile?.progress = 100
                showError(HandelError().getError(it))
                setData(backupAttachFile?.copy(), false)
                calbackResponse?.invoke(null)
                pbUploadFile?.invisible()
                llUpFile?.isEnabled = true
                tvName?.isEnabled = true
                viewBlock?.gone()
                viewBlockUpload?.gone()
            })
    }

    internal fun removeError(){
        // Error state is shown only by the stroke width and tvError visibility.
        strokeWidth = 0
        tvError.gone()
    }

    fun showError(text : String){
        tvError.visible()
        tvError.text = text
        strokeWidth = getIntDimen(R.dimen._1dp)
    }

    /**
     * Takes cdn and path from the response and the name from the given document; isEdit is always
     * false in the result.
     */
    internal fun ShopMediaResponse?.convertDataAttach(attachDocument : AttachFileDocument?): AttachFileDocument {
        val media = this
        return AttachFileDocument().apply {
            cdn = media?.cdn.value()
            path = media?.filePath.value()
            name = attachDocument?.name.value()
            isEdit = false
        }
    }

    /**
     * True whenever the progress bar isn't visible; success, failure and delete all set it to
     * invisible.
     */
    fun isFinish() = pbUploadFile.visibility != View.VISIBLE

    /**
     * Disposes the pending upload so its handlers don't run against this view.
     */
    fun clear(){
        disposable?.dispose()
    }
}
