/*
 * Clears a TextView's error as soon as its text changes, then removes itself, so it acts once per
 * attach. The view is held weakly, so this watcher does not keep it alive, and nothing happens if
 * it has been collected.
 */
package solnoria.com.core_app.ul

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import java.lang.ref.WeakReference

open class TextViewWatcherError(textView: TextView) : TextWatcher {

    private val reference: WeakReference<TextView> = WeakReference<TextView>(textView)

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        val editText = reference.get()
        editText?.run {
            error = null
            // Because the watcher removes itself here, it must be added again each time a new
            // error is shown.
            removeTextChangedListener(this@TextViewWatcherError)
        }
    }

    override fun afterTextChanged(editable: Editable) {

    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

}
