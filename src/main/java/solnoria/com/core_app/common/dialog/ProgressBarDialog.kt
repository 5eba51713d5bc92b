/*
 * Shows a progress bar inside an AlertDialog. The constructor inflates the layout and prepares a
 * builder. showDialog builds the dialog once and reuses it on later calls, and
 * updateProgressDialog writes straight to the bar.
 */
package solnoria.com.core_app.common.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import solnoria.com.core_app.R

class ProgressBarDialog(private val context: Context){

    private var progressView: ProgressBar? = null
    private var dialog: AlertDialog? = null
    private var mBuilder: AlertDialog.Builder? = null

    init {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_progress_bar, null)
        progressView = view.findViewById(R.id.progressBarDownload)
        mBuilder = AlertDialog.Builder(context).setView(view)
    }

    fun dismissDialog() {
        if (dialog != null) {
            dialog?.dismiss()
        }
    }

    fun showDialog() {
        if (dialog == null) {
            dialog = mBuilder?.show()
        } else {
            // Only a reshow resets the bar to 0, because the dialog kept the last value set before
            // it was dismissed.
            progressView?.progress = 0
            dialog?.show()
        }

    }

    fun updateProgressDialog(progress: Int) {
        progressView?.progress = progress
    }

}
