package solnoria.com.core_app.utils

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivity
import java.io.File
import java.text.DecimalFormat

object FileUtils {

    /**
     * Folder the cropped images are written to; made when missing.
     */
    fun getPathCropFile(context: Context): File {
        val dir = File(context.cacheDir, "ucrop")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /**
     * Deletes the files left in a crop folder.
     */
    fun deleteCropFile(dir: File) {
        dir.listFiles()?.forEach { it.delete() }
    }

    /**
     * Downloads the file at url into the public Downloads folder, under its own name, by the
     * system's download manager.
     */
    fun downLoadUrl(url: String) {
        if (url.isEmpty()) return
        val context = BaseApplication.getInstance()
        val uri = Uri.parse(url)
        val name = uri.lastPathSegment ?: System.currentTimeMillis().toString()
        val request = DownloadManager.Request(uri)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager)?.enqueue(request)
    }

    /**
     * Runs onGrant once the files of the device may be read.
     */
    fun checkPermissionAccessFile(activity: BaseActivity, onGrant: () -> Unit) {
        activity.askPermissionFile(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), onGrant)
            ?.onDeclined { e -> HelperImage().checkPermissionsForeverDenied(activity, e) }
    }

    /**
     * A byte count as text: "512 B", "1.5 KB", "2.25 MB", "1 GB".
     */
    fun convertFileSize(size: Long): String {
        if (size < 1024) return "$size B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = size / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return DecimalFormat("#.##").format(value) + " " + units[unit]
    }
}
