/*
 * Base watcher: a subclass overrides only the callbacks it needs and leaves the rest empty.
 */
package solnoria.com.core_app.common.ul

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher whose three calls do nothing until overridden.
 */
open class SimpleTextWatcherSearch : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Android calls this after each edit, once the text in s has changed.
     */
    override fun afterTextChanged(s: Editable?) {}
}
