/*
 * Static helpers that work through the application singleton: clipboard and debug logging, a
 * branch-check request wired to LiveData, JPEG shrinking into the cache dir, share-link copying
 * and the app update flow. For updates, updateApp compares the remote config with the installed
 * build and either shows a dialog or starts DownloadUtil. installApk then opens the downloaded
 * file, using a URI form suited to the Android release.
 */
package solnoria.com.core_app.utils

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
import solnoria.com.core_app.BuildConfig
import solnoria.com.core_app.R
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.common.dialog.ProgressBarDialog
import solnoria.com.core_app.common.repository.BuilderRepository
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.firebase.AppConfig

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URLConnection

import retrofit2.Response

class AppUtils {
    companion object {



        fun copyToClipboard(data: String) {
            val clipboard =
                BaseApplication.instance.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip label "label" only describes the clip; the copied text is data.
            val clip = ClipData.newPlainText("label", data)
            clipboard.setPrimaryClip(clip)
        }

        /**
         * Every message is logged at debug level under the tag "app.debug"; logTag appends "-TAG"
         * so sources can be told apart.
         */
        fun log(data: Any) {
            Log.d("app.debug", data.toString())
        }

        fun logTag(TAG: String, data: Any) {
            Log.d("app.debug-$TAG", data.toString())
        }

        fun checkCreatingBranch(
            disposable: CompositeDisposable, builder: BuilderRepository,
            success: MutableLiveData<Any>,
            checkCreatingBranchError: MutableLiveData<ErrorModel>
        ) {
            // Calls checkCreatingBranch on the server with no local cache: loadFromDb returns
            // null, offline mode is off and nothing is saved. The builder reports the result to
            // success or to checkCreatingBranchError, and the subscription is added to disposable
            // so the caller can dispose it.
            disposable.add(
                builder
                    .execute(
                        object : NetworkBoundResource<BaseResponse<Any>>() {
                            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                                return BaseDependencies.serverAPI.checkCreatingBranch()
                            }

                            override fun saveCallResult(data: Any) {

                            }

                            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                                return null
                            }

                            override fun isOfflineModel(): Boolean {
                                return false
                            }
                        }, success, checkCreatingBranchError
                    )
            )
        }

        /**
         * Falls back to 1 when no affiliate user is set on the application.
         */
        fun getTypeAff(): Int {
            if (BaseApplication.instance.affUser != null)
                return BaseApplication.instance.affUser?.type_affiliate.value()
            return 1
        }

        fun compressImage(context: Context, filePath: String, fileName: String, maxSize: Long): String {
            val bmp: Bitmap = BitmapFactory.decodeFile(filePath, BitmapFactory.Options())
            val bos = ByteArrayOutputStream()
            var quality = 100
            // Starts at quality 100 and lowers it by 5 while the JPEG is at least maxSize bytes,
            // stopping at quality 0 even if it is still too big; e.g. 100 → 95 → 90 ends at 90
            // once the output drops below maxSize.
            do {
                bos.reset()
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, bos)
                val tooBig = bos.size() >= maxSize && quality > 0
                if (tooBig) quality -= 5
            } while (tooBig)
            try {
                // The bitmap is encoded again at the chosen quality straight into
                // cacheDir/fileName, replacing any file of that name; the returned path points to
                // that file.
                FileOutputStream(File(context.cacheDir, fileName)).use { outFile ->
                    bmp.compress(Bitmap.CompressFormat.JPEG, quality, outFile)
                    outFile.flush()
                }
            } catch (e: Exception) {
                // write failures are passed on to the caller
                throw e
            }
            return File(context.cacheDir, fileName).path
        }

        fun isVideoFile(path: String): Boolean {
            // The MIME type is guessed from the name's extension only; an unknown extension gives
            // false.
            val mimeType: String? = URLConnection.guessContentTypeFromName(path)
            return mimeType?.startsWith("video") ?: false
        }

        fun shareLinkSolnoriaService(serviceId: Long, afKey: String?, regPa: Int?) {
            // The toasted text and the copied text hold the same link built from serviceId, afKey
            // and regPa, so the user sees exactly what was copied.
            val linkShare =
                "https://shop.example/shop/service/detail/%s?af_id=%s&reg_pa=%d&share_type=service".format(
                    serviceId,
                    afKey.value(), regPa.value()
                )
            toast("$linkShare đã được sao chép")
            val urlShare =
                "https://shop.example/shop/service/detail/%s?af_id=%s&reg_pa=%d&share_type=service".format(
                    serviceId,
                    afKey.value(), regPa.value()
                )
            AppUtils.copyToClipboard(urlShare)
        }

        fun updateApp(
            activity: Context,
            progressDialog: ProgressBarDialog?,
            config: AppConfig?,
            fromActivity: String
        ) {
            // No config, a versionCode of 0, or a versionCode not above the installed VERSION_CODE
            // all mean there is no newer build, so only a localized notice dialog is shown.
            if (config == null || config.versionCode == 0 || config.versionCode.value() <= BuildConfig.VERSION_CODE) {
                BaseDialogFactory.showSimpleDialog(
                    activity,
                    LanguageAppManager.instance.getTextWithKey(getString(R.string.app_update_2)).value(),
                    LanguageAppManager.instance.getTextWithKey(getString(R.string.app_update_1)).value()
                )
            } else {
                DownloadUtil.download(activity, config?.urlUpdate.value(), progressDialog, fromActivity)
            }
        }

        fun checkUpdateApp(appConfig: AppConfig?): Boolean {
            return BaseApplication.instance.checkUpdateApp(appConfig)
        }

        fun installApk(context: Context, fileName: File) {
            try {
                val uri = uriFromFile(context, fileName)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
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

        private fun uriFromFile(context: Context, file: File): Uri {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority packageName + ".provider" has to match a FileProvider declared in
                // the app manifest, otherwise getUriForFile throws.
                FileProvider.getUriForFile(context, context.packageName + ".provider", file)
            } else {
                Uri.fromFile(file)
            }
        }
    }
}
