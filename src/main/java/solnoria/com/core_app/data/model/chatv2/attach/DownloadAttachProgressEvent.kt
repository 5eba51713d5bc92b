/*
 * A mutable event that reports a download's progress, output file and finished state for an
 * AttachFile. Every setter returns this, so calls can be chained, for example
 * setProgress(50).setFinished(false).
 */
package solnoria.com.core_app.data.model.chatv2.attach

import java.io.File

class DownloadAttachProgressEvent(var file: AttachFile) {
    private var progress: Int = 0
    private var fileOut: File? = null
    private var isFinished: Boolean = false
    /**
     * These fields are separate from the wrapped file's own positionChatItem and fromActivity.
     * They are never copied from the file and stay at -1 and "main" unless their setters are
     * called.
     */
    private var positionChatItem: Int = -1
    private var fromActivity: String = "main"

    fun withFile(file: AttachFile): DownloadAttachProgressEvent {
        this.file = file
        return this
    }

    fun getProgress(): Int {
        return progress
    }

    fun setProgress(progress: Int): DownloadAttachProgressEvent {
        this.progress = progress
        return this
    }

    fun getFileOut(): File? {
        return fileOut
    }

    fun setFileOut(fileOut: File?): DownloadAttachProgressEvent {
        this.fileOut = fileOut
        return this
    }

    fun isFinished(): Boolean {
        return isFinished
    }

    fun setFinished(finished: Boolean): DownloadAttachProgressEvent {
        isFinished = finished
        return this
    }

    fun getPositionChatItem(): Int {
        return positionChatItem
    }

    fun setPositionChatItem(positionChatItem: Int): DownloadAttachProgressEvent {
        this.positionChatItem = positionChatItem
        return this
    }

    fun getFromActivity(): String {
        return fromActivity
    }

    fun setFromActivity(fromActivity: String): DownloadAttachProgressEvent {
        this.fromActivity = fromActivity
        return this
    }
}
