/*
 * A ConfirmDialog whose init runs the parent setup and then hides the tvNegative view.
 */
package solnoria.com.core_app.common.dialog

import android.view.View
import solnoria.com.core_app.R
import solnoria.com.core_app.utils.gone

class NotifyDialog : ConfirmDialog() {
    companion object{
        fun create() : NotifyDialog{
            return NotifyDialog()
        }
    }

    override fun init() {
        super.init()
        view?.findViewById<View>(R.id.tvNegative)!!.gone()
    }
}
