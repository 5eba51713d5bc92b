/*
 * Extension helpers for Android views, text and images, plus a UIUtils object for screen
 * measurements, the soft keyboard and device services. The validators share one pattern: on bad
 * input they set the view's error and attach an error watcher only when no error is already shown,
 * so repeated validation never stacks listeners. The text helpers do their work in coroutines and
 * hand the result to the view or to a callback. Image calls go through ImageUtils and GlideApp,
 * and the spinner helper reaches into AppCompatSpinner's private popup by reflection.
 */
package solnoria.com.core_app.utils

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import androidx.emoji.text.EmojiCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.api.GlideApp
import solnoria.com.core_app.api.LogErrorFabric
import solnoria.com.core_app.mentions.MentionUtils
import solnoria.com.core_app.ul.TextViewWatcherError
import solnoria.com.core_app.ul.TextWatcherError
import com.bumptech.glide.RequestBuilder
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.reflect.FieldUtils
import org.apache.commons.lang3.reflect.MethodUtils

fun TextView.validateEmptyEditText(errorText: String): Boolean {
    // Check if the text is empty
    if (text.isNullOrEmpty()) {
        // If it is empty, check if we already have an error associated to
        // the EditText.
        // If we don't, we add the text watcher. This is to avoid adding
        // multiple Listeners to the EditText
        // that would be executed any time the user changes the text inside
        // the EditText.
        if (error == null) {
            addTextChangedListener(TextWatcherError(this))
        }

        // Set the error in the EditText with our error message (errorText).
        error = errorText

        return false // It is invalid
    }

    return true // It is valid
}

fun Spinner.validateEmptySelection(errorText: String): Boolean {
    // Check if the text is empty
    val textView = selectedView as TextView
    // The selected view must be a TextView; a null or different selected view makes the cast above
    // throw.
    if (textView.text.isNullOrEmpty()) {
        // If it is empty, check if we already have an error associated to
        // the EditText.
        // If we don't, we add the text watcher. This is to avoid adding
        // multiple Listeners to the EditText
        // that would be executed any time the user changes the text inside
        // the EditText.
        if (textView.error == null) {
            textView.addTextChangedListener(TextViewWatcherError(textView))
        }

        // Set the error in the EditText with our error message (errorText).
        textView.error = errorText

        return false // It is invalid
    }

    return true // It is valid
}

/**
 * The caller decides validity; this only shows or leaves the error and returns isVal unchanged.
 */
fun EditText.validateValueEditText(isVal: Boolean, errorText: String): Boolean {
    if (!isVal) {
        if (error == null) {
            addTextChangedListener(TextWatcherError(this))
        }

        // Set the error in the EditText with our error message (errorText).
        error = errorText
    }

    return isVal
}

fun EditText.validatePhoneNumber(errorText: String): Boolean {
    // Only 10 or 11 ASCII digits pass: "0123456789" is valid, while "+123456789" or "012 345 678"
    // fail the regex or the length check.
    var isValid = (text.toString().length == 10 || text.toString().length == 11) && text.toString().matches("[0-9]+".toRegex())
    if (!isValid) {
        if (error == null) {
            addTextChangedListener(TextWatcherError(this))
        }

        // Set the error in the EditText with our error message (errorText).
        error = errorText
    }

    return isValid
}

fun TextView.asyncText(sequence: CharSequence?) =
    ((context as? AppCompatActivity)?.lifecycleScope ?: GlobalScope).launch(Dispatchers.Main) {
        trySetText(this@asyncText, sequence)
    }

private suspend fun trySetText(tv: TextView, sequence: CharSequence?, retryBudget: Int = 3) {

    // A null sequence clears the text. The default budget of 3 allows four attempts (3, 2, 1, 0)
    // before the text is cleared at -1.
    if (retryBudget < 0 || sequence == null) {
        tv.text = ""
        return
    }

    // Precomputing runs on Dispatchers.Default, and awaitPost then waits for the view's queue
    // before returning to Main to apply the result.
    val compat = withContext(Dispatchers.Default) {
        PrecomputedTextCompat.create(sequence, TextViewCompat.getTextMetricsParams(tv))
            .also { compat ->
                awaitPost(tv)
            }
    }

    try {
        // setPrecomputedText throws if the view's text metrics changed after precomputing, so the
        // catch recomputes with one less retry.
        TextViewCompat.setPrecomputedText(tv, compat)
    } catch (e: Throwable) {
        trySetText(tv, sequence, retryBudget - 1)
    }
}


/**
 * Resumes once the posted runnable runs on the view's thread; if post returns false, it resumes at
 * once so the coroutine cannot hang.
 */
private suspend fun awaitPost(view: View) {
    suspendCoroutine<Unit> { continuation ->
        if (!view.post {
                continuation.resume(Unit)
            }
        ) {
            continuation.resume(Unit)
        }
    }
}

fun String?.asyncHtml(flags: Int = HtmlCompat.FROM_HTML_MODE_LEGACY, compare: (compare: CharSequence) -> Unit): Job {
    // Any failure, including one thrown inside async, reaches this handler, which logs it and
    // gives the callback an empty string instead of a result.
    val handler = CoroutineExceptionHandler { _, exception ->
        LogErrorFabric.logException(exception)
        compare("")
    }
    return CoroutineScope(Dispatchers.Main).launch(handler) {
        val spanded = async {
            val content = this@asyncHtml.value()
            // HTML collapses raw newlines, so each one becomes a <br /> tag, and escaped break
            // tags are restored: "a\nb" renders as two lines.
            val spanned = HtmlCompat.fromHtml(content.trim().replace("&lt;br /&gt;", "<br />").replace("\n", "<br />"), flags)
            // EmojiCompat.get() throws if EmojiCompat was never initialised; that error goes to
            // the handler above.
            EmojiCompat.get().process(spanned)
        }
        compare(spanded.await())
    }
}

fun String.asyncTextWithTags(flags: Int = HtmlCompat.FROM_HTML_MODE_COMPACT, compare: (compare: CharSequence) -> Unit): Job {
    val handler = CoroutineExceptionHandler { _, exception ->
        LogErrorFabric.logException(exception)
        compare("")
    }
    return CoroutineScope(Dispatchers.Main).launch(handler) {
        val spanded = async {
            // Each PATTERN_TAG match is replaced by its first capture group, wrapped in the same
            // marker string on both sides, before the HTML is parsed.
            val tagHighlight =
                this@asyncTextWithTags.trim().replace(MentionUtils.PATTERN_TAG.toRegex()) { result ->
                    "\u0e56\u06e3\u06dcH" + result.groups[1]?.value + "\u0e56\u06e3\u06dcH"
                }
            // The same break and newline conversions as asyncHtml, done here with regexes.
            val brHighlight = tagHighlight.replace("&lt;br /&gt;".toRegex(), "<br />")
            val enterHighlight = brHighlight.replace("\n".toRegex(), "<br />")

            val spanned = HtmlCompat.fromHtml(enterHighlight, flags)
            EmojiCompat.get().process(spanned)
        }
        compare(spanded.await())
    }

}

fun RecyclerView.getPositionItemViewHolder(): Int {
    val layoutManager = this.layoutManager
    // Requires a LinearLayoutManager (or a subclass); it returns RecyclerView.NO_POSITION when no
    // item is visible.
    return (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

}

fun ImageView.loadFromUrl(
        data: String,
        onLoadFailed: (() -> Unit)? = null,
        width: Int = 0,
        height: Int = 0,
        rq: RequestBuilder<Drawable>? = null
) {
    // All arguments, including width, height and the optional request builder, go to
    // ImageUtils.loadImageAny unchanged.
    ImageUtils.loadImageAny(context, data, this, onLoadFailed, width, height, rq)
}

fun ImageView.loadFromAny(
        data: Any,
        onLoadFailed: (() -> Unit)? = null,
        width: Int = 0,
        height: Int = 0
) {
    ImageUtils.loadImageAny(context, data, this, onLoadFailed, width, height)
}

fun ImageView.cancelRequest(mContext: Context? = null) {
    (mContext as? Activity)?.apply {
        // Glide rejects a destroyed activity, so clearing is skipped in that case.
        if (isDestroyed) return
    }
    // Without an explicit context, the view's own context is used.
    GlideApp.with(mContext ?: context).clear(this)
}

fun ImageView.setTint(color: Int) {
    // color is a color resource id, resolved to a color value before the filter is applied.
    this.setColorFilter(ContextCompat.getColor(context, color))
}

fun View.setTouchableOpacity() {
    this.setOnTouchListener { view: View?, event: MotionEvent ->
        when(event.action) {
            MotionEvent.ACTION_DOWN -> alpha = 0.5f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> alpha = 1.0f
        }
        // Returning false leaves the event unconsumed, so the view's normal click handling still
        // runs.
        false
    }
}

fun View.setOpacityClick(onClick: ((view: View) -> Unit)? = null) {
    // Returning true consumes every event, so any regular click listener is bypassed. onClick
    // fires on each ACTION_UP, even one ending outside the view.
    this.setOnTouchListener { view, event ->
        when(event.action) {
            MotionEvent.ACTION_DOWN -> alpha = 0.5f
            MotionEvent.ACTION_UP -> {
                alpha = 1.0f
                onClick?.invoke(view)
            }
            MotionEvent.ACTION_CANCEL -> alpha = 1.0f
        }
        true
    }
}

fun View.rotate(deltaAngle: Float, duration: Long = 500) {
    // Animates from the current rotation, so calls add up: at 90 degrees a delta of 180 animates
    // from 90 to 270.
    val objectAnimator = ObjectAnimator.ofFloat(this, "rotation", this.rotation, this.rotation + deltaAngle)
    objectAnimator.duration = duration
    objectAnimator.start()
}

/**
 * Limits the dropdown height to [maxHeight], or to the space below the spinner when it is null.
 */
fun AppCompatSpinner.fixDropdownHeight(maxHeight: Int? = null) {
    // Reads the private mPopup field; the cast throws if the popup is not a ListPopupWindow.
    val mPopup = FieldUtils.readField(this, "mPopup", true) as ListPopupWindow

    // Calls the private buildDropDown, which returns the list's measured height.
    val popupHeight = MethodUtils.invokeMethod(mPopup, true, "buildDropDown") as Int
    // Space below the spinner is the screen height less the spinner's bottom edge in the window:
    // screen 2000, top 1500 and height 100 leave 400.
    val usableHeight = maxHeight ?: Resources.getSystem().displayMetrics.heightPixels - (IntArray(
        2
    ).also { this.getLocationInWindow(it)}[1] + this.measuredHeight)

    // The smaller height wins, so a 600 px list under the example above is cut to 400.
    FieldUtils.writeField(mPopup, "mDropDownHeight", min(popupHeight, usableHeight), true)
}

fun Spinner.onSelectItem(onClick: (position: Int) -> Unit) {
    this.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        // Android also calls this for the selection made at first layout, not only for user picks;
        // clearing the selection is ignored.
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            onClick(position)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }
}

fun TextView.spanColor(target: String, color: Int) {
    val string = SpannableString(text)
    // Matching ignores case, and only the first occurrence is coloured: "Hello World" with target
    // "world" spans 6 to 11.
    val lowerText = string.toString().lowercase(Locale.getDefault())
    val lowerTarget = target.lowercase(Locale.getDefault())
    if (lowerText.contains(lowerTarget)) {
        val start = lowerText.indexOf(lowerTarget)
        val end = start + lowerTarget.length
        string.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = string
}

/**
 * Screen sizes, dp conversion, the soft keyboard and other device helpers.
 */
object UIUtils {

    /**
     * Uses system density and truncates: 10 dp at density 2.75 gives 27 px.
     */
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    fun getScreenWidth(context: Context?): Int =
        (context?.resources ?: Resources.getSystem()).displayMetrics.widthPixels

    fun getScreenHeight(context: Context?): Int =
        (context?.resources ?: Resources.getSystem()).displayMetrics.heightPixels

    fun getStatusBarHeight(context: Context?): Int {
        val resources = context?.resources ?: Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // Returns 0 when the platform has no status_bar_height dimension.
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    fun getHeightActionBar(context: Context?): Int {
        // Returns 0 for a null context or a theme without actionBarSize.
        context ?: return 0
        val value = android.util.TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            android.util.TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
        } else 0
    }

    /**
     * Height left to an activity's content: the screen less the status bar.
     */
    fun getActivityHeight(context: Context?): Int = getScreenHeight(context) - getStatusBarHeight(context)

    /**
     * Height of a row of photos in a comment: two thirds of the screen width.
     */
    fun getHeightMediaComment(context: Context?): Int = getScreenWidth(context) * 2 / 3

    /**
     * Height for the given width at a "width:height" ratio such as "16:9" or "1.5:1"; a ratio
     * that cannot be read gives a square.
     */
    fun getRatioHeight(ratio: String, width: Int): Int {
        // Parts that are not numbers are dropped: "a:9" leaves one part, so the width is returned.
        // "16:9" at width 1080 gives 607.
        val parts = ratio.split(":").mapNotNull { it.trim().toFloatOrNull() }
        // A zero or negative first part would divide by zero or flip the sign, so it also falls
        // back to a square.
        if (parts.size != 2 || parts[0] <= 0f) return width
        return (width * parts[1] / parts[0]).toInt()
    }

    fun hideKeyboard(activity: Activity?) {
        activity ?: return
        // With nothing focused, the decor view's window token is used to close the keyboard.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        hideSoftKeyboard(activity, view)
    }

    fun hideSoftKeyboard(context: Context?, view: View?) {
        // A null context or view makes this a no-op.
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
        view?.let { manager?.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    fun showSoftKeyboard(context: Context?, view: View?) {
        view ?: return
        // The view is focused first, because showSoftInput acts on the view that has input focus.
        view.requestFocus()
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
        manager?.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * A short vibration, as touch feedback.
     */
    @Suppress("DEPRECATION")
    fun vibratorDevice(context: Context?) {
        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as? android.os.Vibrator ?: return
        // API 26 and newer take a VibrationEffect; older versions use the duration-only call. Both
        // vibrate for 50 ms.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(android.os.VibrationEffect.createOneShot(50, android.os.VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(50)
        }
    }

    @android.annotation.SuppressLint("HardwareIds")
    fun getDeviceID(context: Context?): String =
        context?.let { android.provider.Settings.Secure.getString(it.contentResolver, android.provider.Settings.Secure.ANDROID_ID) }.value()
}
