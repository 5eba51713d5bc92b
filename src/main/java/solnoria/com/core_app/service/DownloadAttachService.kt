package solnoria.com.core_app.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.data.model.chatv2.attach.AttachFile
import solnoria.com.core_app.data.model.chatv2.attach.DownloadAttachProgressEvent
import solnoria.com.core_app.utils.DownloadUtil
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Downloads an attached file (AttachFile.realPath) into the download folder, posting a
 * DownloadAttachProgressEvent as it goes and a finished one at the end (fileOut null on failure).
 */
class DownloadAttachService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val file = intent?.getParcelableExtra<AttachFile>(EXTRA_FILE)
        if (file == null) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        Thread {
            val out = fetch(this, file)
            EventBus.getDefault().post(
                DownloadAttachProgressEvent(file).setProgress(if (out != null) 100 else 0)
                    .setFileOut(out).setFinished(true).setPositionChatItem(file.positionChatItem)
            )
            stopSelf(startId)
        }.start()
        return START_NOT_STICKY
    }

    companion object {
        private const val EXTRA_FILE = "attach_file"

        private fun safeName(file: AttachFile): String {
            val name = File(file.name ?: "").name
            return if (name.isEmpty() || name == "." || name == "..") file.id.toString() else name
        }

        fun download(context: Context, file: AttachFile?) {
            file ?: return
            context.startService(Intent(context, DownloadAttachService::class.java).putExtra(EXTRA_FILE, file))
        }

        /**
         * Writes the file's bytes to the download folder; returns the written file, or null when
         * the request fails.
         */
        fun fetch(context: Context, file: AttachFile): File? {
            val folder = DownloadUtil.getFolderDownload(context) ?: return null
            return try {
                val request = Request.Builder().url(file.realPath ?: return null).build()
                BaseDependencies.client().newCall(request).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) return null
                    val out = File(folder, safeName(file))
                    val total = body.contentLength()
                    var done = 0L
                    body.byteStream().use { input ->
                        out.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                done += read
                                if (total > 0) {
                                    EventBus.getDefault().post(
                                        DownloadAttachProgressEvent(file).setProgress((done * 100 / total).toInt())
                                    )
                                }
                            }
                        }
                    }
                    out
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
