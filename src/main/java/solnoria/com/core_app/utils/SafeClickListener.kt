package solnoria.com.core_app.utils

import android.os.SystemClock
import android.view.View

/**
 * Ignores clicks that arrive within [defaultInterval] milliseconds of the last handled click.
 */
class SafeClickListener(private var defaultInterval: Int = 1000, private val onSafeCLick: (View) -> Unit) : View.OnClickListener {
    private var lastTimeClicked: Long = 0
    override fun onClick(v: View) {
        // Only handled clicks update lastTimeClicked, so ignored clicks never extend the blocking
        // window.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
