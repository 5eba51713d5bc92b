package solnoria.com.core_app.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Formats the timestamp with the Vietnamese locale; an invalid pattern yields an empty string.
internal class ApplyDateStringDate(private val pattern: String, private val time: Long) : () -> String {
    override fun invoke(): String {
        return try {
            // Builds a fresh SimpleDateFormat per call, so no instance is shared between threads.
            SimpleDateFormat(pattern, Locale("vi")).format(Date(time))
        } catch (_: Exception) {
            ""
        }
    }
}
