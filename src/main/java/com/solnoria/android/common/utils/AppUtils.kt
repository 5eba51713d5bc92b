/*
 * Holds app-wide static helpers in a companion object, most of which reach the process-wide
 * BaseApplication instance instead of taking a context. The update path runs in order:
 * checkUpdateApp delegates the decision to the application, updateApp either shows a dialog or
 * starts DownloadUtil, and installApk opens the resulting file through uriFromFile.
 */
package com.solnoria.android.common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.common.dialog.ProgressBarDialog
import solnoria.com.core_app.common.repository.BuilderRepository
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.firebase.AppConfig
import solnoria.com.core_app.utils.DownloadUtil
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.BuildConfig
import com.solnoria.android.R
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URLConnection

class AppUtils {

    companion object {

        /**
         * Uses the application context so it can be called without an activity, and replaces
         * whatever primary clip was there before.
         */
        fun copyToClipboard(data: String) {
            val clipboard = BaseApplication.getInstance().applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", data)
            clipboard.primaryClip = clip
        }

        fun log(data: Any) {
            Log.d("app.debug", data.toString())
        }

        fun logTag(TAG: String, data: Any) {
            Log.d("app.debug-$TAG", data.toString())
        }

        /**
         * Nothing is cached because isOfflineModel is false, loadFromDb returns null and
         * saveCallResult does nothing. The result reaches callers only through the success or
         * error LiveData. The subscription is added to disposable so it is disposed along with the
         * caller's other subscriptions.
         */
        fun checkCreatingBranch(disposable: CompositeDisposable, builder: BuilderRepository, success: MutableLiveData<Any>, checkCreatingBranchError: MutableLiveData<ErrorModel>) {
            disposable.add(
                    builder.execute(object : NetworkBoundResource<BaseResponse<Any>>() {
                        override fun isOfflineModel() = false

                        override fun saveCallResult(data: Any) {

                        }

                        override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                            return BaseDependencies.serverAPI.checkCreatingBranch()
                        }

                        override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                            return null
                        }
                    }, success, checkCreatingBranchError)
            )
        }

        /**
         * Returns 1 when no affiliate user is set; otherwise the user's type_affiliate is passed
         * through value().
         */
        fun getTypeAff(): Int {
            return if (BaseApplication.getInstance().affUser == null) 1 else BaseApplication.getInstance().affUser?.type_affiliate.value()
        }

        /**
         * JvmName is needed because this property's default getter would have the same JVM
         * signature as getTypeAff().
         */
        val typeAff: Int @JvmName("typeAffValue") get() = getTypeAff()

        /**
         * Decodes the file, then re-encodes it as JPEG at quality 100, 95, 90 and so on until the
         * output is under maxSize. It makes at most 21 encodes before stopping at quality 0. The
         * result is written to the cache directory's path string with fileName appended directly.
         * Write exceptions are caught and ignored, and that path is returned either way.
         */
        fun compressImage(context: Context, filePath: String, fileName: String, maxSize: Long): String {
            val bmp = BitmapFactory.decodeFile(filePath, BitmapFactory.Options())
            var quality = 100
            do {
                val stream = ByteArrayOutputStream()
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                // Stops once the size is below maxSize or quality has reached 0. For example, a 2
                // MB bitmap with a 1 MB limit keeps stepping down by 5 until an encode fits.
                val tooBig = stream.size() >= maxSize && quality > 0
                if (tooBig) quality -= 5
            } while (tooBig)
            try {
                FileOutputStream((context.cacheDir).toString() + fileName).use { out ->
                    bmp.compress(Bitmap.CompressFormat.JPEG, quality, out)
                    out.flush()
                    out.close()
                }
            } catch (e: Exception) {
            }
            return (context.cacheDir).toString() + fileName
        }

        /**
         * Judges by the file name's extension only; an unknown extension gives a null type and
         * therefore false.
         */
        fun isVideoFile(path: String): Boolean {
            val mimeType = URLConnection.guessContentTypeFromName(path)
            return mimeType != null && mimeType.startsWith("video")
        }

        fun shareLinkSolnoriaService(serviceId: Long, afKey: String?, regPa: Int?) {
            // The same URL is formatted twice, once for the toast and once for the clipboard, so
            // both format strings must change together.
            val solnoriaLink = String.format("https://shop.example/shop/service/detail/%s?af_id=%s&reg_pa=%d&share_type=service", serviceId, afKey.value(), regPa.value())
            toast("$solnoriaLink đã được sao chép")
            copyToClipboard(String.format("https://shop.example/shop/service/detail/%s?af_id=%s&reg_pa=%d&share_type=service", serviceId, afKey.value(), regPa.value()))
        }


        /**
         * Shows the latest-version dialog when the config is missing, its versionCode is 0, or it
         * is not newer than the installed build. For example, installed 120 with config 120 shows
         * the dialog, while config 121 downloads from urlUpdate.
         */
        fun updateApp(activity: Context, progressDialog: ProgressBarDialog?, config: AppConfig?, fromActivity: String) {
            if (config == null || config.versionCode == 0 || (config?.versionCode.value() <= BuildConfig.VERSION_CODE)) {
                BaseDialogFactory.showSimpleDialog(activity, getString(R.string.lastest_version_msg), getString(R.string.update))
                return
            } else
                DownloadUtil.download(activity, config?.urlUpdate.value(), progressDialog, fromActivity)
        }

        fun checkUpdateApp(appConfig: AppConfig?): Boolean {
            return BaseApplication.getInstance().checkUpdateApp(appConfig)
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK is set because the context may not be an activity. On API 24 and
         * above, the content URI needs the read grant flag, and the package-archive MIME type is
         * set only below 24. Any failure is printed and swallowed.
         */
        fun installApk(context: Context, fileName: File) {
            try {
                val uri = uriFromFile(context, fileName)
                if (Build.VERSION.SDK_INT >= 24) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
                    intent.data = uri
                    context.startActivity(intent)
                } else {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.setDataAndType(uri, "application/vnd.android.package-archive")
                    context.startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The authority is packageName plus ".provider"; getUriForFile throws if no FileProvider
         * with that authority covers the file.
         */
        private fun uriFromFile(context: Context, file: File): Uri {
            return if (Build.VERSION.SDK_INT >= 24) {
                FileProvider.getUriForFile(context, context.packageName + ".provider", file)
            } else {
                Uri.fromFile(file)
            }
        }
    }

}
