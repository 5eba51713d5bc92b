/*
 * Builds the app's simple dialogs: a spinner with a message, an OK message box, and OK/Cancel
 * confirmations. Each button's text is getStringFromAPI of two string resource ids.
 */
package solnoria.com.core_app.common.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import solnoria.com.core_app.R
import solnoria.com.core_app.utils.getStringFromAPI

/**
 * The plain dialogs every screen uses: a message, a confirmation and a loading indicator.
 */
object BaseDialogFactory {

    /**
     * A spinner with the message; cancelableTouch lets a touch outside close it.
     */
    fun simpleLoadingDialog(context: Context, message: String, cancelableTouch: Boolean = true): Dialog {
        // Inflated with no parent, so the layout root's own layout params are not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
        view.findViewById<TextView>(R.id.tvMessage)?.text = message
        return Dialog(context).apply {
            setContentView(view)
            setCanceledOnTouchOutside(cancelableTouch)
            // A transparent window leaves only the layout's own background on screen.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    fun showSimpleDialog(context: Context, message: String) {
        // The OK button only dismisses the dialog.
        showSimpleDialog(context, message, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
    }

    fun showSimpleDialog(context: Context, message: String, title: String) {
        // A null listener is enough, since an AlertDialog button closes the dialog by itself.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getStringFromAPI(R.string.common_36, R.string.dialog_ok_button_title), null)
            .show()
    }

    fun showSimpleDialog(context: Context, message: String, listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(getStringFromAPI(R.string.common_36, R.string.dialog_ok_button_title), listener)
            .show()
    }

    fun showConfirmDialog(context: Context, message: String, onConfirm: () -> Unit, onCancel: (() -> Unit)? = null) {
        // Closing it by Back or a touch outside runs neither callback; only the two buttons do.
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(getStringFromAPI(R.string.common_36, R.string.dialog_ok_button_title)) { _, _ -> onConfirm() }
            .setNegativeButton(getStringFromAPI(R.string.common_37, R.string.dialog_cancel_button_title)) { _, _ -> onCancel?.invoke() }
            .show()
    }

    /**
     * Like showConfirmDialog, but onCancel also runs when the dialog is closed without a choice.
     */
    fun showConfirmDialogCancelCallback(context: Context, message: String, onConfirm: () -> Unit, onCancel: () -> Unit) {
        // The dismiss listener also runs after OK, and this flag keeps onCancel from following
        // onConfirm; Cancel, Back or a touch outside dismiss without it set, so onCancel runs
        // once.
        var isConfirmed = false
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(getStringFromAPI(R.string.common_36, R.string.dialog_ok_button_title)) { _, _ ->
                isConfirmed = true
                onConfirm()
            }
            .setNegativeButton(getStringFromAPI(R.string.common_37, R.string.dialog_cancel_button_title), null)
            .setOnDismissListener { if (!isConfirmed) onCancel() }
            .show()
    }
}
