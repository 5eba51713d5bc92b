/*
 * Downloads a web music URL first, showing the progress dialog; otherwise exports at once.
 */
package com.solnoria.android.ui.export_video

import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.solnoria.android.utils.isWebUrl

class DownloadMusicOrExportAction(private val activity: ExportVideoActivity) : () -> Unit {
    override fun invoke() {
        if (activity.musicUrl.isNotNullAndEmpty() && activity.musicUrl!!.isWebUrl()) {
            activity.processDialog?.show()
            activity.viewModel.downloadMusic(activity.musicUrl!!)
        } else {
            activity.export()
        }
    }
}
