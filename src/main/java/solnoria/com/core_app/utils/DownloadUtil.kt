/*
 * Downloads attachments, picks a folder for downloaded files and reports files to the media
 * scanner. download runs on the main thread and asks for write-storage permission through the
 * hosting activity. When it is granted, it shows the optional progress dialog and passes an
 * AttachFile built from the url and screen to DownloadAttachService. When it is declined, it shows
 * a localized toast.
 */
package solnoria.com.core_app.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment

import solnoria.com.core_app.R
import solnoria.com.core_app.common.dialog.ProgressBarDialog
import solnoria.com.core_app.data.model.chatv2.attach.AttachFile
import solnoria.com.core_app.service.DownloadAttachService

import androidx.appcompat.app.AppCompatActivity

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DownloadUtil {

    fun download(context: Context, url: String, progressDialog: ProgressBarDialog?, screen: String = "main") {
        // A context that is not an AppCompatActivity yields null, so the safe call below skips the
        // whole permission flow and nothing is downloaded.
        val activity: AppCompatActivity? = if(context is AppCompatActivity) context else null
        GlobalScope.launch(Dispatchers.Main) {
            activity?.askPermissionFile(
                permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                onGrant = {
                    progressDialog?.showDialog()
                    DownloadAttachService.download(context, AttachFile.create(url, 0, screen))

                })?.onDeclined{
                    toast(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.app_update_6)).value())
                }

        }
    }


    /**
     * Uses Downloads/solnoria on external storage when it is mounted, otherwise the app cache dir.
     * Returns null if anything throws.
     */
    fun getFolderDownload(context: Context): File? {
        var folder: File? = null
        return try {
            // With storage mounted, the folder is Downloads/solnoria. Otherwise the app cache dir
            // is used, which needs no external storage.
            if (isExternalStorageWritable()) {
                folder = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    ).path + "/solnoria"
                )
                if (!folder.exists() || !folder.isDirectory)
                    folder.mkdir()
            } else {
                folder = context.cacheDir
            }
            folder
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /* Checks if external storage is available for read and write */
    fun isExternalStorageWritable(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }


    fun galleryAddPic(context: Context, path: String?) {
        // Broadcasts the file's uri so the media scanner indexes it and it can show up in gallery
        // apps.
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val f = File(path)
        val contentUri = Uri.fromFile(f)
        mediaScanIntent.data = contentUri
        context.sendBroadcast(mediaScanIntent)
    }


}
