package solnoria.com.core_app.common.ul

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher

/**
 * Calls onSearch with the text once typing has paused for delay milliseconds; each change within
 * that time starts the wait again.
 */
abstract class SearchTextWatcher(private val delay: Long) : TextWatcher {

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    abstract fun onSearch(key: String)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        pending?.let { handler.removeCallbacks(it) }
        val key = s?.toString().orEmpty()
        pending = Runnable { onSearch(key) }.also { handler.postDelayed(it, delay) }
    }
}
