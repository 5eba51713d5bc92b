package solnoria.com.core_app.common.dialog

import android.view.ViewGroup
import solnoria.com.core_app.R

/**
 * A dialog in the middle of the screen, nine tenths of its width, on a rounded background.
 */
abstract class BaseCenterDialog : BaseDialog() {

    override fun setWindow() {
        dialog?.window?.apply {
            setBackgroundDrawableResource(R.drawable.bg_dialog_center)
            setLayout((resources.displayMetrics.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
