/*
 * Clears the error on a TextView at its first text change and then detaches itself. The view is
 * held only through a weak reference, so a collected view is skipped without any action.
 */
package solnoria.com.core_app.ul

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import java.lang.ref.WeakReference

open class TextWatcherError(editText: TextView) : TextWatcher {
    private val reference: WeakReference<TextView> = WeakReference<TextView>(editText)
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        val editText = reference.get()
        if (null != editText) {
            editText.error = null
            // The watcher removes itself after one change, so later edits leave any new error in
            // place until it is attached again.
            editText.removeTextChangedListener(this)
        }
    }

    override fun afterTextChanged(editable: Editable) {}
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
}
