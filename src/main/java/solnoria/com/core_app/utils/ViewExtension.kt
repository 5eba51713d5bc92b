/*
 * Collects app-wide Kotlin helpers for views, text, resources, date and time pickers, lists and
 * pagers. Resource lookups go through BaseApplication.getInstance(), so they need no Context
 * argument. Layout helpers clone a ConstraintLayout into a ConstraintSet, change it and apply it
 * back. Other helpers attach watchers or listeners that keep small captured state between
 * callbacks. A few reach private framework fields by reflection, and several do work through
 * RxJava, a Handler or a Timer and deliver the result on the main thread.
 */
package solnoria.com.core_app.utils

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.res.Resources
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StrikethroughSpan
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.forEach
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import solnoria.com.core_app.AppExecutors
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.R
import solnoria.com.core_app.common.activity.BaseActivityTab
import solnoria.com.core_app.ul.CenteredImageSpan
import solnoria.com.core_app.ul.DurationScroller
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.PageSnapHelperDetailPhotoVideo

import com.airbnb.lottie.SimpleColorFilter
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestManager
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.google.android.material.bottomnavigation.BottomNavigationView

import im.ene.toro.widget.Container

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import kotlin.LazyThreadSafetyMode

/**
 * This helper and the next two write visibility only when it differs from the current value, so
 * calling them repeatedly is harmless.
 */
fun View.gone() {
    if (this.visibility != View.GONE) {
        this.visibility = View.GONE
    }
}

fun View.visible() {
    if (this.visibility != View.VISIBLE) {
        this.visibility = View.VISIBLE
    }
}

fun View.invisible() {
    if (this.visibility != View.INVISIBLE) {
        this.visibility = View.INVISIBLE
    }
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

/**
 * def lets the caller choose how the hidden state looks, for example View.INVISIBLE to keep the
 * view's space in the layout.
 */
fun View.setVisibility(b: Boolean, def: Int = View.GONE) {
    this.visibility = if (b) View.VISIBLE else def
}

/**
 * An empty message shows nothing. A Toast is created directly on the main thread; from any other
 * thread it is handed to AppExecutors().mainThread() instead.
 */
fun toast(message: String) {
    if (message.isEmpty()) {
        return
    }
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT)
            .show()
    } else {
        AppExecutors().mainThread().execute {
            Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT)
                .show()
        }
    }
}

fun getColor(id: Int): Int {
    return ContextCompat.getColor(BaseApplication.getInstance(), id)
}

/**
 * Looks the colour up by name in the app's own package. getIdentifier yields 0 for an unknown
 * name, and asking for colour id 0 throws Resources.NotFoundException.
 */
fun getColor(resourceName: String): Int {
    with(BaseApplication.getInstance()) {
        return getColor(resources.getIdentifier(resourceName, "color", packageName))
    }
}

fun getString(id: Int): String {
    return BaseApplication.getInstance().getString(id)
}

fun getIntResources(id: Int): Int {
    return getAppResources().getInteger(id)
}

fun getDrawable(id: Int): Drawable? {
    return AppCompatResources.getDrawable(BaseApplication.getInstance(), id)
}

fun getAppResources(): Resources {
    return BaseApplication.getInstance().resources
}

/**
 * On Android P and later the resource must load as an AnimatedImageDrawable, and on older versions
 * as an AnimationDrawable; any other drawable type makes the cast throw ClassCastException.
 */
fun getGifDrawable(id: Int): Drawable {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        ContextCompat.getDrawable(
            BaseApplication.getInstance(),
            id
        ) as AnimatedImageDrawable
    } else {
        ContextCompat.getDrawable(
            BaseApplication.getInstance(),
            id
        ) as AnimationDrawable
    }
}

fun getDimen(id: Int): Float {
    return BaseApplication.getInstance().resources.getDimension(id)
}

fun getIntDimen(id: Int): Int {
    return BaseApplication.getInstance().resources.getDimension(id).toInt()
}

/**
 * Empty input returns "" rather than "#". Otherwise a leading '#' is added only when missing, so
 * "ffffff" becomes "#ffffff" and "#ffffff" is returned unchanged.
 */
fun String.formatColor(): String {
    if (isEmpty()) {
        return ""
    }
    return if (first() != '#') {
        "#$this"
    } else {
        this
    }
}

/**
 * Converts dp to pixels with the app's display density and truncates the result. With 10 dp at
 * density 2.75 that gives 27.5, which becomes 27.
 */
fun Int.toDp(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        BaseApplication.getInstance().resources.displayMetrics
    ).toInt()
}

/**
 * matches() tests the whole string, not a substring: a local part, '@', a domain, then a final dot
 * and 1 to 64 letters.
 */
fun String.validateEmail(): Boolean {
    val EMAIL_ADDRESS = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{1,64}")

    return EMAIL_ADDRESS.matcher(this).matches()
}

/**
 * Moves the cursor to the end of the new text so that typing continues after it.
 */
fun EditText.text(content: String?) {
    setText(content.value())
    setSelection(this.length())
}

/**
 * Calls back with the position of the snapped item each time scrolling stops on a new item
 * @param snapHelper PagerSnapHelper like PagerSnapHelper(), LinearSnapHelper()
 */
inline fun RecyclerView.addSnapSelected(
    snapHelper: SnapHelper,
    noinline call: ((Int) -> Unit)?
) {
    // Holds the last reported position between scroll callbacks. Because it starts at 0, settling
    // on item 0 before any other item reports nothing.
    var prevPosition: Int = 0
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Checks only when scrolling has settled, so positions passed during a fling are never
            // reported.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val snapView = snapHelper.findSnapView(layoutManager)
                snapView?.let {
                    val currentPosition = layoutManager?.getPosition(it)
                    if (currentPosition != prevPosition) {
                        prevPosition = currentPosition.value()
                        call?.invoke(currentPosition.value())
                    }
                }
            }
        }
    })
}

/**
 * Replaces the scroller of the ViewPager with one that uses a fixed scroll duration
 */
fun ViewPager.addSmoothScroll(duration: Int) {
    try {
        // Swaps ViewPager's private mScroller field for a DurationScroller with a fixed duration
        // and a decelerating curve, so later page changes animate over duration ms.
        val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
        scrollerField.isAccessible = true
        val interpolator: Interpolator = DecelerateInterpolator()
        val scroller = DurationScroller(this.context, interpolator)
        scroller.setFixedDuration(duration)
        scrollerField.set(this, scroller)
    } catch (e: Exception) {
        // reflection failed: the default scroller stays in place
    }
}

/**
 * Opens a date picker when the EditText is clicked and fills in the picked date as dd/MM/yyyy
 */
fun EditText.registerDate() {
    // Turning focus off makes a tap open the picker instead of the keyboard.
    this.isFocusable = false
    setOnClickListener {
        val mcurrentTime = Calendar.getInstance()
        val year = mcurrentTime.get(Calendar.YEAR)
        val month = mcurrentTime.get(Calendar.MONTH)
        val day = mcurrentTime.get(Calendar.DAY_OF_MONTH)
        // DatePickerDialog months are zero-based, so m + 1 gives the usual month number 1 to 12.
        val mDatePicker = DatePickerDialog(context, { _, y, m, d ->

            setText(
                "/".join(d.format(2), (m + 1).format(2), y.toString())
            )


        }, year, month, day)
        mDatePicker.show()
    }

}

/**
 * space sets the separator between day, month and year. The optional minDate and maxDate, in epoch
 * milliseconds, limit the days the picker offers. call receives the text exactly as written into
 * tv.
 */
fun View.registerDate(tv: TextView, space: String = "/", minDate: Long? = null, maxDate: Long? = null, call: ((String) -> Unit)? = null) {
    setOnClickListener {
        val mcurrentTime = Calendar.getInstance()
        val year = mcurrentTime.get(Calendar.YEAR)
        val month = mcurrentTime.get(Calendar.MONTH)
        val day = mcurrentTime.get(Calendar.DAY_OF_MONTH)
        val mDatePicker = DatePickerDialog(context, { _, y, m, d ->

            tv.text =
                space.join(d.format(2), (m + 1).format(2), y.toString())
            call?.invoke(tv.text.toString())
        }, year, month, day)
        if (minDate != null) {
            mDatePicker.datePicker.minDate = minDate
        }
        if (maxDate != null) {
            mDatePicker.datePicker.maxDate = maxDate
        }
        mDatePicker.show()
    }

}

fun View.setClickDate(tv: TextView, minDate: Long? = null, maxDate: Long? = null, call: ((String) -> Unit)? = null) {
    setOnClickListener {
        val mcurrentTime = Calendar.getInstance()
        // When toDate yields a value for tv's current text, the picker opens on that date;
        // otherwise it opens on today.
        tv.text.toString().toDate("dd-MM-yyy")?.time?.let {
            mcurrentTime.timeInMillis = it
        }

        // Writes the picked date with '-' between day, month and year, then passes that text to
        // call.
        val mDatePicker = DatePickerDialog(context, { _, y, m, d ->

            tv.text =
                "-".join(d.format(2), (m + 1).format(2), y.toString())
            call?.invoke(tv.text.toString())
        }, mcurrentTime.get(Calendar.YEAR), mcurrentTime.get(Calendar.MONTH), mcurrentTime.get(Calendar.DAY_OF_MONTH))
        if (minDate != null) {
            mDatePicker.datePicker.minDate = minDate
        }
        if (maxDate != null) {
            mDatePicker.datePicker.maxDate = maxDate
        }
        mDatePicker.show()
    }

}

fun View.registerTime(tv: TextView) {

    setOnClickListener {
        val mcurrentTime = Calendar.getInstance()
        val hour = mcurrentTime.get(Calendar.HOUR_OF_DAY)
        val minute = mcurrentTime.get(Calendar.MINUTE)
        val mTimePicker: TimePickerDialog
        // The final true argument puts the picker in 24-hour mode.
        mTimePicker = TimePickerDialog(context, { _, selectedHour, selectedMinute ->
            tv.text = selectedHour.format(2) + ":" + selectedMinute.format(2)
        }, hour, minute, true)
        mTimePicker.show()
    }
}

fun View.slideInTop(duration: Long) {
    val slideIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_top)
    slideIn.duration = duration
    // The view is made visible before the animation starts, otherwise the slide-in would not be
    // seen.
    this.visible()
    this.startAnimation(slideIn)
}

fun View.slideOutTop(duration: Long) {
    val slideOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_top)
    slideOut.duration = duration
    slideOut.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
        // The view is hidden only when the animation ends, so it stays on screen while it slides
        // out.
        override fun onAnimationEnd(animation: Animation) {
            this@slideOutTop.gone()
        }
    })
    this.startAnimation(slideOut)
}

fun View.slideInBottom(duration: Long) {
    val slideIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)
    slideIn.duration = duration
    this.visible()
    this.startAnimation(slideIn)
}

fun View.slideOutBottom(duration: Long) {
    val slideOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
    slideOut.duration = duration
    slideOut.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            this@slideOutBottom.gone()
        }
    })
    this.startAnimation(slideOut)
}


//2:3
fun View.changeRatioHeightView(parentLayout: ConstraintLayout, ratio: String) {
    // A square ratio crops the image to fill its box; any other ratio stretches the image to the
    // box with FIT_XY. The view needs an id and must be a direct child of parentLayout for the
    // ConstraintSet change to find it.
    if (this is ImageView) {
        this.scaleType =
            if (ratio == "1:1") ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_XY
    }
    ConstraintSet().apply {
        clone(parentLayout)
        setDimensionRatio(this@changeRatioHeightView.id, ratio)
        applyTo(parentLayout)
    }
}

/**
 * The four margins map to START, END, TOP and BOTTOM and replace only the margins of existing
 * constraints on those sides.
 */
fun View.changeMarginView(
    parentLayout: ConstraintLayout,
    leftMargin: Int,
    rightMargin: Int,
    topMargin: Int,
    bottomMargin: Int
) {
    ConstraintSet().apply {
        clone(parentLayout)
        setMargin(this@changeMarginView.id, ConstraintSet.START, leftMargin)
        setMargin(this@changeMarginView.id, ConstraintSet.END, rightMargin)
        setMargin(this@changeMarginView.id, ConstraintSet.TOP, topMargin)
        setMargin(this@changeMarginView.id, ConstraintSet.BOTTOM, bottomMargin)
        applyTo(parentLayout)
    }
}


/**
 * Sets the start and end margins together with the ratio, and applies the same scale-type rule to
 * images as the version above.
 */
fun View.changeRatioHeightView(
    parentLayout: ConstraintLayout,
    ratio: String,
    leftMargin: Int,
    rightMargin: Int
) {
    if (this is ImageView) {
        this.scaleType =
            if (ratio == "1:1") ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_XY
    }
    ConstraintSet().apply {
        clone(parentLayout)
        setMargin(this@changeRatioHeightView.id, ConstraintSet.START, leftMargin)
        setMargin(this@changeRatioHeightView.id, ConstraintSet.END, rightMargin)
        setDimensionRatio(this@changeRatioHeightView.id, ratio)
        applyTo(parentLayout)
    }
}

fun View.changeRatioHeightView(
    parentLayout: ConstraintLayout,
    ratio: String,
    leftMargin: Int,
    rightMargin: Int,
    topMargin: Int,
    bottomMargin: Int
) {
    if (this is ImageView) {
        this.scaleType =
            if (ratio == "1:1") ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_XY
    }
    ConstraintSet().apply {
        clone(parentLayout)
        setMargin(this@changeRatioHeightView.id, ConstraintSet.START, leftMargin)
        setMargin(this@changeRatioHeightView.id, ConstraintSet.END, rightMargin)
        setMargin(this@changeRatioHeightView.id, ConstraintSet.TOP, topMargin)
        setMargin(this@changeRatioHeightView.id, ConstraintSet.BOTTOM, bottomMargin)
        setDimensionRatio(this@changeRatioHeightView.id, ratio)
        applyTo(parentLayout)
    }
}

/**
 * Inside apply, id resolves to the view's id, because ConstraintSet has no id property of its own.
 */
fun View.changePercentWidthHeight(parentLayout: ConstraintLayout, percentHeight: Float, percentWidth: Float) {
    ConstraintSet().apply {
        clone(parentLayout)
        constrainPercentHeight(id, percentHeight)
        constrainPercentWidth(id, percentWidth)
        applyTo(parentLayout)
    }
}
/**
 * If view is child of ConstraintLayout(parent) you can set percent size
 * @param percentHeight from 0.0 -> 1.0
 * @param percentWidth from 0.0 -> 1.0
 */
fun View.changePercentSize(percentHeight: Float? = null, percentWidth: Float? = null) {
    // Throws when the direct parent is not a ConstraintLayout. A null argument leaves that
    // dimension as it is.
    if (parent is ConstraintLayout) {
        ConstraintSet().apply {
            clone(parent as ConstraintLayout)
            percentHeight?.let {
                constrainPercentHeight(id, it)
            }
            percentWidth?.let {
                constrainPercentWidth(id, it)
            }
            applyTo(parent as ConstraintLayout)
        }
    } else {
        throw Exception("parent's view is not a ConstraintLayout")
    }
}

/**
 * Connect constraint view with other view
 */
fun View.changeConnectConstraint(
    parentLayout: ConstraintLayout,
    startSide: Int,
    endID: Int,
    endSide: Int
) {
    // startSide and endSide take ConstraintSet side constants such as ConstraintSet.TOP. endID may
    // also be ConstraintSet.PARENT_ID.
    ConstraintSet().apply {
        clone(parentLayout)
        connect(this@changeConnectConstraint.id, startSide, endID, endSide)
        applyTo(parentLayout)
    }
}

/**
 * The same without onChange, so that a trailing lambda is the delayed callback:
 * addOnChangeDelay(300) { search(it) }.
 */
fun EditText.addOnChangeDelay(delay: Long, onDelay: (String) -> Unit) = addOnChangeDelay(delay, onDelay, null)

/**
 * Debounces edits. Each onTextChanged removes the pending runnable, and each afterTextChanged
 * posts a new one, so typing "abc" quickly delivers only "abc" to onDelay once delay ms pass
 * without an edit. onChange runs right away on every edit.
 */
fun EditText.addOnChangeDelay(delay: Long, onDelay: (String) -> Unit, onChange: ((String) -> Unit)? = null) {
    // Handler() binds to the calling thread's Looper, so this must be called on a thread that has
    // one, normally the main thread.
    var handler = Handler()
    var runnable : Runnable? = null

    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            onChange?.invoke(s.toString())
            runnable = Runnable {
                onDelay(s.toString())
            }
            runnable?.let {
                handler.postDelayed(
                    it,
                    delay
                )
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            runnable?.let {
                handler.removeCallbacks(it)
            }
        }
    })
}


/**
 * Adds grouping separators while the user types. It reparses the whole text on each change and
 * writes it back, keeping the cursor at the same distance from the end.
 */
fun EditText.addFormatNumber() {
    val df = DecimalFormat("#,###.##")
    val dfnd = DecimalFormat("#,###")
    var hasFractionalPart: Boolean = false

    // Keeps a trailing decimal separator while the user is still typing the fraction. For example,
    // "1234." becomes "1,234." instead of losing the dot.
    df.isDecimalSeparatorAlwaysShown = true
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Detaching first stops the setText calls below from calling this watcher again
            // without end. The watcher is added back at the end, whether or not parsing succeeded.
            removeTextChangedListener(this)
            try {
                var inilen: Int = text.length
                // Grouping separators are removed before parsing. An empty or non-numeric string
                // makes parse throw, and the catch then leaves the text as typed.
                var v = s.toString().replace(df.decimalFormatSymbols.groupingSeparator.toString(), "")
                val n = df.parse(v)
                val cp = selectionStart
                if (hasFractionalPart) {
                    // Shows as many fraction digits as the user typed, capped at the pattern's
                    // maximum of 2. For example, "1234.5" gives a minimum of 1 and becomes
                    // "1,234.5".
                    df.minimumFractionDigits = minOf(
                        v.length - v.indexOf(df.decimalFormatSymbols.decimalSeparator) - 1,
                        df.maximumFractionDigits
                    )
                    setText(df.format(n))
                } else {
                    setText(dfnd.format(n))
                }
                val endlen: Int = text.length
                // Shifts the old cursor by the change in length. For example, "1234" with the
                // cursor at 4 becomes "1,234", which is one character longer, so the cursor goes
                // to 5.
                val sel = cp + (endlen - inilen)
                if (sel > 0 && sel <= text.length) {
                    setSelection(sel)
                } else {
                    setSelection(text.length - 1)
                }
            } catch (nfe: Exception) {
                // text is not a number yet: leave it as typed
            }
            addTextChangedListener(this)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Runs before afterTextChanged for the same edit, so the fraction flag is always
            // current when reformatting.
            hasFractionalPart = s.toString().contains(df.decimalFormatSymbols.decimalSeparator)
        }

    })
}

/**
 * Replaces only the last occurrence and returns the same builder for chaining. An empty or absent
 * sOld leaves it unchanged.
 */
fun StringBuilder.replaceLast(sOld: String, sNew: String): StringBuilder {
    if (sOld.isNotEmpty() && this.contains(sOld)) {
        this.replace(this.lastIndexOf(sOld), this.lastIndexOf(sOld) + sOld.length, sNew)
    }
    return this
}

/**
 * Same as replaceLast but for the first occurrence.
 */
fun StringBuilder.replaceFirst(sOld: String, sNew: String): StringBuilder {
    if (sOld.isNotEmpty() && this.contains(sOld)) {
        this.replace(this.indexOf(sOld), this.indexOf(sOld) + sOld.length, sNew)
    }
    return this
}


/**
 * Returns the visible on-screen share of the view, from 0 to 1. For a 100×200 view with 100×50 on
 * screen, this gives 5000 / 20000 = 0.25. A view that is fully off screen or has zero area gives
 * 0.
 */
fun View.visibleAreaOffset(): Float {
    val r = Rect()
    this.getDrawingRect(r)
    val originalVisibleArea = r.width() * r.height()
    val visibleRect = Rect()
    if (this.getGlobalVisibleRect(visibleRect, Point()) && originalVisibleArea > 0) {
        val currentVisibleArea = visibleRect.height() * visibleRect.width()
        return currentVisibleArea / originalVisibleArea.toFloat()
    }

    return 0f
}

/**
 * Same calculation as the overload above, and it also logs the full area and the visible area.
 */
fun View.visibleAreaOffset(view: View): Float {

    val r = Rect()
    this.getDrawingRect(r)
    val originalVisibleArea = r.width() * r.height()
    val visibleRect = Rect()
    val result = this.getGlobalVisibleRect(visibleRect, Point())
    Log.d("visibleAreaOffset", "$originalVisibleArea ${visibleRect.height() * visibleRect.width()}")

    if (result && originalVisibleArea > 0) {
        val currentVisibleArea = visibleRect.height() * visibleRect.width()
        return currentVisibleArea / originalVisibleArea.toFloat()
    }

    return 0f
}

/**
 * Reports the full text after every change, including changes made by setText in code.
 */
fun EditText.addOnChange(res: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            res(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

    })
}

/**
 * The top-level function and the Activity extension would both compile to the same JVM signature
 * keyboardStatus(Activity); the JvmName keeps them apart.
 */
@JvmName("keyboardStatusOf")
fun keyboardStatus(activity: Activity): Observable<KeyboardStatus> = activity.keyboardStatus()

fun Activity.keyboardStatus(): Observable<KeyboardStatus> {
    // Emits on every global layout of the content view. The emitter's cancellable removes the
    // layout listener when the subscriber disposes, and distinctUntilChanged drops repeats, so
    // only OPEN/CLOSED changes reach the subscriber.
    return Observable.create { emitter: ObservableEmitter<KeyboardStatus> ->
        val activityRoot: View = this.findViewById(android.R.id.content)

        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            //r will be populated with the coordinates of your view that area still visible.
            activityRoot.getWindowVisibleDisplayFrame(r)

            val heightDiff: Int = activityRoot.rootView.height - r.height()
            // For example, a root 2000 px tall with a visible frame of 1200 px differs by 800,
            // which is above the 300 px threshold, so the status is OPEN.
            if (heightDiff > activityRoot.rootView.height * 0.15) { // if more than 15% of the screen, its probably a keyboard...
                emitter.onNext(KeyboardStatus.OPEN)

            } else {
                emitter.onNext(KeyboardStatus.CLOSED)
            }
        }

        activityRoot.viewTreeObserver.addOnGlobalLayoutListener(listener)
        emitter.setCancellable {
            activityRoot.viewTreeObserver.removeOnGlobalLayoutListener(listener)

        }
    }.distinctUntilChanged()
}

/**
 * Replaces every existing input filter with the length cap. tv shows a counter such as "12/200"
 * that updates after each change.
 */
fun EditText.addMaxLength(max: Int, tv: TextView) {
    this.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max))
    tv.text = "0/$max"
    addOnChange {
        tv.text = "${it.length}/$max"
    }
}

/**
 * Same as addMaxLength, with content added after the counter and a space.
 */
fun EditText.addMaxLengthNew(max: Int, tv: TextView, content: String) {
    this.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max))
    tv.text = "0/$max" + " $content"
    addOnChange {
        tv.text = "${it.length}/$max" + " $content"
    }
}

/**
 * When onSuccess is given, a one-time watcher is added before the text is set, so it sees that
 * change. It removes itself on the first change and calls onSuccess only if the new text is not
 * empty.
 */
fun FontTextView.showTextView(text: String?, isHtml: Boolean = false, onSuccess: (() -> Unit)? = null) {
    onSuccess?.let {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                removeTextChangedListener(this)
                if (s != null && s.isNotEmpty()) {
                    onSuccess()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }


    // Null or empty text hides the view and sets no text, so the one-time watcher stays attached
    // until the next change.
    if (text.isNullOrEmpty()) {
        this.gone()
    } else {
        this.visible()
        if (isHtml) {
            this.setHtmlTrim(text)
        } else {
            this.asyncText(text)
        }
    }
}

/**
 * Removes all text change listeners of the TextView through reflection
 */
fun TextView.clearListener() {
    // Replaces TextView's private watcher list with an empty one. This also drops watchers added
    // by the helpers in this file.
    val mListeners = TextView::class.java.getDeclaredField("mListeners")
    mListeners.isAccessible = true
    mListeners.set(this, ArrayList<TextWatcher>())
}


/**
 * Shows or hides the extra views together with this one and returns whether the text was shown.
 */
fun TextView.showTextView(text: CharSequence?, vararg views: View): Boolean {
    return if (text == null || text.isEmpty()) {
        this.gone()
        views.forEach {
            it.gone()
        }
        false
    } else {
        this.visible()
        this.text = text
        views.forEach {
            it.visible()
        }
        true
    }
}

/**
 * Shows the number and the extra views only when isNotNullAndZero passes; otherwise it hides them
 * all. Returns whether they were shown.
 */
fun TextView.showTextView(text: Int?, vararg views: View): Boolean {
    val isNotZero = text.isNotNullAndZero()
    return if (isNotZero) {
        this.visible()
        this.text = text.toString()
        views.forEach {
            it.visible()
        }
        true
    } else {
        this.gone()
        views.forEach {
            it.gone()
        }
        false
    }
}

fun TextView.showTextView(text: Int?) {
    if (text.isNotNullAndZero()) {
        this.visible()
        this.text = text.toString()
    } else {
        this.gone()
    }
}


/**
 * it decides whether the view is shown; text, when given, is displayed in place of the number.
 */
fun TextView.showTextView(it: Long?, text: String? = null) {
    if (it.isNotNullAndZero()) {
        this.visible()
        this.text = text ?: it.toString()
    } else {
        this.gone()
    }
}


/**
 * Acts only when this RecyclerView is a visible Container. Each managed player that is playing has
 * its position saved before it pauses, so playback can resume from there; players are released
 * only when isRelease is true.
 */
fun RecyclerView.releaseVideoLink(isRelease: Boolean = false) {
    if (this.visibility == View.VISIBLE && this is Container) {
        this.filterBy(Container.Filter.MANAGING).forEach {
            if (it.isPlaying) {
                this.savePlaybackInfo(it.playerOrder, it.currentPlaybackInfo)
                it.pause()
            }
            if (isRelease) it.release()
        }
    }

}

/**
 * For each managed player: save the position of a playing one, pause it, release it, then detach
 * it from the Container, in that order.
 */
fun Container.release() {
    filterBy(Container.Filter.MANAGING).forEach {
        if (it.isPlaying) {
            savePlaybackInfo(it.playerOrder, it.currentPlaybackInfo)
            playerManager.pause(it)
        }
        playerManager.release(it)
        playerManager.detachPlayer(it)
    }
}

fun Container.replay() {
    // Feeds an idle scroll state to the Container so it reruns its handling for a list that has
    // settled.
    onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
}

/**
 * Uses no locking, so the value must be read on one thread only. The views bound below are read on
 * the main thread.
 */
fun <T> lazyUnsychronized(initializer: () -> T): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE, initializer)
}

/**
 * findViewById runs on first access, so the property must not be read before the view hierarchy
 * exists.
 */
fun <T : View> View.bindView(idRes: Int): Lazy<T> {
    return lazyUnsychronized { findViewById<T>(idRes) }
}

fun <T : View> AppCompatActivity.bindView(idRes: Int): Lazy<T> {
    return lazyUnsychronized { findViewById<T>(idRes) }
}

fun EditText.setItalicHint(text: String?) {
    // The hint is parsed as legacy-mode HTML, so the tags in the string are rendered as styling
    // and not shown as text.
    this.setHint(HtmlCompat.fromHtml("<i>${text.value()}<i>", HtmlCompat.FROM_HTML_MODE_LEGACY))
}

fun ImageView.disable() {
    // Greys the image with a colour filter and disables it; enable() below clears the filter and
    // enables it again.
    colorFilter = SimpleColorFilter(getColor(R.color.grey))
    isEnabled = false
}

fun ImageView.enable() {
    clearColorFilter()
    isEnabled = true
}

/**
 * Each link text is searched for starting just after the previous match, so repeated texts map to
 * their occurrences in the order given. Every link text must appear in the text, otherwise indexOf
 * yields -1 and setSpan is given an invalid range.
 */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    var startIndexOfLink = -1
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(textPaint: TextPaint) {
                // Overriding without calling super draws the link colour with no underline.
                textPaint.color = textPaint.linkColor
            }

            override fun onClick(view: View) {
                // Clears the selection highlight that LinkMovementMethod leaves after a tap. The
                // cast holds because the text is set as SPANNABLE below.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }
        }
        startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
        spannableString.setSpan(
            clickableSpan,
            startIndexOfLink,
            startIndexOfLink + link.first.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // LinkMovementMethod is what lets ClickableSpan receive taps.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * The Disposable from subscribe is not kept, which is why the CheckResult lint warning is
 * suppressed.
 */
@SuppressLint("CheckResult")
inline fun TextView.makeLinks(vararg links: Triple<String, Int, View.OnClickListener?>) {
    // Builds the spans on the computation scheduler and sets the text on the main thread. Unlike
    // the Pair version, each link matches only its first occurrence in the text.
    Observable.just(this.text)
        .map {
            val spannableString = SpannableString(this.text)
            for (link in links) {
                val clickableSpan = object : ClickableSpan() {
                    override fun updateDrawState(textPaint: TextPaint) {
                        // link.second is a colour resource id. The link is underlined only when it
                        // has a click listener.
                        textPaint.color = getColor(link.second)
                        textPaint.isUnderlineText = link.third != null
                    }

                    override fun onClick(view: View) {
                        Selection.setSelection((view as TextView).text as Spannable, 0)
                        view.invalidate()
                        link.third?.onClick(view)
                    }
                }
                val startIndexOfLink = this.text.toString().indexOf(link.first)
                spannableString.setSpan(
                    clickableSpan,
                    startIndexOfLink,
                    startIndexOfLink + link.first.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            spannableString
        }
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            this.movementMethod = LinkMovementMethod.getInstance()
            this.setText(it, TextView.BufferType.SPANNABLE)
        }, {
            it.printStackTrace()
        })

}

/**
 * crossinline is needed because onSafeClick is called from inside the lambda passed to
 * SafeClickListener, where a non-local return is not allowed.
 */
inline fun View.setSafeOnClickListener(crossinline onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}

/**
 * Only non-null arguments change a margin. The cast throws if the layout params are not
 * MarginLayoutParams. Assigning layoutParams back requests a new layout.
 */
fun View.setMargin(top: Int? = null, bottom: Int? = null, start: Int? = null, end: Int? = null) {
    val params = this.layoutParams as ViewGroup.MarginLayoutParams
    top?.let {
        params.topMargin = it
    }
    bottom?.let {
        params.bottomMargin = it
    }
    start?.let {
        params.marginStart = it
    }
    end?.let {
        params.marginEnd = it
    }
    this.layoutParams = params
}

/**
 * A null side keeps its current padding. start and end are applied as the left and right padding.
 */
fun View.setPaddingCustom(top: Int? = null, bottom: Int? = null, start: Int? = null, end: Int? = null) {
    val startRes = start ?: this.paddingLeft
    val endRes = end ?: this.paddingRight
    val topRes = top ?: this.paddingTop
    val bottomRes = bottom ?: this.paddingBottom
    this.setPadding(startRes, topRes, endRes, bottomRes)
}

fun EditText.setCursorColor(color: Int) {
    try {
        // Below API 29 there is no public cursor API. So the cursor drawable resource is read from
        // a private TextView field, tinted, and written into the private Editor's mCursorDrawable
        // as a two-item array. From API 29 on, textCursorDrawable is tinted and assigned back so
        // the change takes effect. Any failure is only printed.
        if (Build.VERSION.SDK_INT < 29) {
            val mCursorDrawableRes = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            mCursorDrawableRes.isAccessible = true
            val resId = mCursorDrawableRes.getInt(this)

            val mEditor = TextView::class.java.getDeclaredField("mEditor")
            mEditor.isAccessible = true
            val editor = mEditor.get(this)

            val drawable = ContextCompat.getDrawable(this.context, resId)
            drawable?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            val drawables = arrayOf(drawable, drawable)

            val mCursorDrawable = editor.javaClass.getDeclaredField("mCursorDrawable")
            mCursorDrawable.isAccessible = true
            mCursorDrawable.set(editor, drawables)
        } else {
            val drawable = this.textCursorDrawable
            drawable?.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
            this.textCursorDrawable = drawable
        }
    } catch (ignored: Exception) {
        ignored.printStackTrace()
    }
}


/**
 * Returns a new Spannable with the whole text in one colour.
 */
fun getSpan(text: String, color: Int): Spannable {

    return Spannable.Factory.getInstance().newSpannable(text)
        .also {
            it.setSpan(
                ForegroundColorSpan(color),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
}

/**
 * The callback receives isTitle, so one handler can tell title spans from other spans. The colour
 * is drawn without an underline because super is not called.
 */
fun getClickSpan(text: String, color: Int, isTitle: Boolean = false, onClick : ((Boolean) -> Unit)?) : Spannable {
    return Spannable.Factory.getInstance().newSpannable(text).also {
        it.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick?.invoke(isTitle)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
            }

        },
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Same as the overload above, but with a callback that takes no argument.
 */
fun getClickSpan(text: String, color: Int,onClick: () -> Unit) : Spannable {
    return Spannable.Factory.getInstance().newSpannable(text).also {
        it.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                return
            }

        },
        0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun EditText.changeColorIconHintSearch(hintText: Int, drawable: Int, color: Int) {
    val hint: Spannable =
        SpannableStringBuilder("")
            .append(getString(hintText))

    // Returns early when the drawable id resolves to nothing. Wrapping before setTint lets tinting
    // work on older API levels.
    var drawableSearch = ContextCompat.getDrawable(context, drawable)
    if (drawableSearch == null) return
    drawableSearch = DrawableCompat.wrap(drawableSearch)
    DrawableCompat.setTint(drawableSearch, color)

    //Set image search to hint
    val dimen = (this.textSize * 1.2).toInt()
    drawableSearch?.setBounds(0, 0, dimen, dimen)
    // The character at index 1 of the hint is drawn as the icon in its place, so the hint text
    // must be at least two characters long.
    hint.setSpan(ImageSpan(drawableSearch!!), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    setHint(hint)
}

fun Context.asyncLayoutInflater(res: Int, viewGroup: ViewGroup?, action: (View) -> Unit) {
    // Inflation runs off the main thread and the callback runs on it. action sees the view before
    // tag-based texts are applied by setTextForViews.
    AsyncLayoutInflater(this).inflate(res, viewGroup) { view, l, viewgroup ->
        action.invoke(view)
        if (view is ViewGroup) {
            view.setTextForViews()
        }
    }
}

fun View.getBackgroundColor(): Int {
    // Backgrounds that are not ColorDrawable, including a null background, give 0, which is a
    // fully transparent colour.
    return (this.background as? ColorDrawable)?.color ?: 0
}


fun RecyclerView.setLoadMore(loadMore: () -> Unit) {
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            // Only downward scrolls are checked. For example, 10 visible items starting at item
            // 40, out of 50 in total, gives 50 >= 50, so loadMore fires. It fires again on each
            // further downward scroll event at the end, so loadMore must handle repeated calls.
            // The layout manager must be a LinearLayoutManager.
            if (dy > 0) {
                val visibleItemCount = this@setLoadMore.layoutManager!!.childCount
                val totalItemCount = this@setLoadMore.layoutManager!!.itemCount
                val pastVisibleItems =
                    (this@setLoadMore.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                    loadMore.invoke()
                }
            }
        }
    })
}

/**
 * Sets the layout animation and schedules it for the next layout pass.
 */
fun RecyclerView.loadAnimation() {
    layoutAnimation =
        AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom)
    scheduleLayoutAnimation()
}

fun <T> RecyclerView.setPreloadImageProvider(
    adapter: ListPreloader.PreloadModelProvider<T>?,
    requestManager: RequestManager?
) {
    // A null adapter or a null request manager means no preloading. Otherwise Glide preloads
    // images for the next 5 items as the list scrolls.
    if (adapter == null) return
    if (requestManager == null) return
    val preloadSizeProvider =
        ViewPreloadSizeProvider<T>()

    val preloader =
        RecyclerViewPreloader(
            requestManager,
            adapter,
            preloadSizeProvider,
            5
        )
    addOnScrollListener(preloader)
}

fun RecyclerView.setUpRecyclerViewHorizontal(isHasFixedSize: Boolean = true) {
    val mLayoutManager =
        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    // The fixed-size hint tells RecyclerView that adapter changes do not change its own size.
    if (isHasFixedSize) setHasFixedSize(true)
    layoutManager = mLayoutManager
}

fun View.animateVisible(isVisible: Boolean) {
    // The Fade is limited to this view's id within the parent. beginDelayedTransition must run
    // before the visibility change so that the change gets animated.
    with(this.parent as ViewGroup) {
        val slideAnimation = Fade().apply {
            duration = 500
            addTarget(this@animateVisible.id)
        }

        TransitionManager.beginDelayedTransition(this, slideAnimation)
        this@animateVisible.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}


fun ViewPager2.reduceDragSensitivity(pool: RecyclerView.RecycledViewPool? = null) {
    // Reaches ViewPager2's private inner RecyclerView to replace its snapping and optionally share
    // a view pool.
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val snapHelper = PageSnapHelperDetailPhotoVideo(300)
    val recyclerView = recyclerViewField.get(this) as RecyclerView
    recyclerView.setHasFixedSize(true)
    pool?.let {
        recyclerView.setRecycledViewPool(pool)
    }
    // ViewPager2 already sets its own fling listener, and SnapHelper.attachToRecyclerView throws
    // IllegalStateException if one is present, so it is cleared first.
    recyclerView.onFlingListener = null
    snapHelper.attachToRecyclerView(recyclerView)
}

fun ViewPager2.setCurrentItem(
    item: Int,
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    pagePxWidth: Int = width // Default value taken from getWidth() from ViewPager2 view
) {
    // For example, with 1080 px pages, going from item 2 to item 4 drags 2160 px. Each frame
    // fake-drags by the difference since the last frame, negated because dragging left moves
    // forward. beginFakeDrag and endFakeDrag bracket the animation.
    val pxToDrag: Int = pagePxWidth * (item - currentItem)
    val animator = ValueAnimator.ofInt(0, pxToDrag)
    var previousValue = 0
    animator.addUpdateListener { valueAnimator ->
        val currentValue = valueAnimator.animatedValue as Int
        val currentPxToDrag = (currentValue - previousValue).toFloat()
        fakeDragBy(-currentPxToDrag)
        previousValue = currentValue
    }
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            beginFakeDrag()
        }

        override fun onAnimationEnd(animation: Animator) {
            endFakeDrag()
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    })
    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}

fun ViewPager2.configRunTimerSlide(time: Long, smoothScrollTime: Long, pageCallback : ((ViewPager2.OnPageChangeCallback) -> Unit)? = null): Timer {
    // The Handler is bound to the calling thread's Looper; the Timer's own thread posts each step
    // back to it.
    val handler = Handler()
    var currentPosition = 0
    // Manual swipes update currentPosition through this callback, so the next tick continues from
    // the page now shown. pageCallback hands the callback to the caller so it can be unregistered
    // later.
    val callback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentPosition = position
        }
    }
    pageCallback?.invoke(callback)
    this.registerOnPageChangeCallback(callback)
    val time1 = Timer(false)
    // The item count is read once here. With 3 items the slides go 0, 1, 2, then jump back to 0
    // without animation. With 0 items neither branch runs. The caller must cancel the returned
    // Timer, which is not a daemon.
    var size = adapter?.itemCount ?: 0
    time1.schedule(object : TimerTask() {
        override fun run() {
            handler.post {
                if (currentPosition == size - 1) {
                    currentPosition = 0
                    this@configRunTimerSlide.setCurrentItem(currentPosition, false)
                } else if (currentPosition < size - 1) {
                    currentPosition += 1
                    this@configRunTimerSlide.setCurrentItem(currentPosition, smoothScrollTime)
                }
            }
        }
    }, time, time)
    return time1
}

fun EditText.searchClick(runnable: () -> Unit) {
    // Consumes only the search action. Other editor actions return false so they keep their
    // default handling.
    this.setOnEditorActionListener { v, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            runnable.invoke()
            return@setOnEditorActionListener true
        }
        return@setOnEditorActionListener false
    }
}

fun TextView.setImageSpan(text: String, index: Int, drawableId: Int, onClick: (() -> Unit)? = null) {
    val builder = Spannable.Factory.getInstance().newSpannable(text)
    // The character at index is drawn as the image and given a ClickableSpan. The
    // LinkMovementMethod set below is what delivers taps to that span.
    builder.setSpan(CenteredImageSpan(context, drawableId), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    builder.setSpan(object : ClickableSpan() {
        override fun onClick(v: View) {
            onClick?.invoke()
        }
    }, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.setText(builder)
    movementMethod = object : LinkMovementMethod() {}
}

/**
 * Remove Underline Navigation Item
 */
fun BottomNavigationView.removeItemsUnderline() {
    // Assigning each title back as a plain String drops any spans, such as the StrikethroughSpan
    // that underlineMenuItem adds.
    val mainMenu: Menu = this.menu
    val count = mainMenu.size()
    if (count > 0) {
        for (i in 0 until count) {
            val item: MenuItem = mainMenu.getItem(i)
            item.title = item.title.toString()
        }
    }
}

fun MenuItem.underlineMenuItem() {
    val spannable = SpannableString(this.title)
    // Despite its name, this draws a strikethrough across the whole title.
    spannable.setSpan(StrikethroughSpan(), 0, spannable.length, 0)
    this.title = spannable
}

fun ViewGroup.deepForEach(function: (view: View) -> Unit) {
    // Visits the views depth-first, calling function on each view before its children.
    forEach { view ->
        function(view)
        if (view is ViewGroup)
            view.deepForEach(function)
    }
}

fun View.setStateView(isEnable: Boolean) {
    // Greys the background and turns off clicks on this view and, recursively, on every
    // descendant. isEnabled is not changed.
    if (!isEnable) {
        background?.colorFilter = SimpleColorFilter(getColor(R.color.grey))
    } else {
        background?.clearColorFilter()
    }
    isClickable = isEnable
    if (this is ViewGroup) {
        repeat(childCount) { idx ->
            getChildAt(idx).setStateView(isEnable)
        }
    }
}

fun Rect.isAdjacentTo(rect: Rect): Boolean {
    // True when any edge of one rect equals the opposite edge of the other, checked on that axis
    // alone. So (0,0,100,10) and (100,500,200,510) count as adjacent.
    return right == rect.left || top == rect.bottom ||
            left == rect.right || bottom == rect.top
}

fun Rect.intersects(rect: Rect): Boolean {
    // Delegates to the member Rect.intersects(l, t, r, b), which uses strict comparisons, so rects
    // that only share an edge do not intersect.
    return intersects(rect.left, rect.top, rect.right, rect.bottom)
}

fun View.toggleVisible() {
    // An INVISIBLE view counts as not visible, so it becomes VISIBLE.
    if (isVisible())
        gone()
    else
        visible()
}

operator fun ViewGroup.get(tag: String): View? {
    // findViewWithTag also checks the group itself and every descendant, not only direct children.
    return findViewWithTag(tag)
}

operator fun ViewGroup.get(index: Int): View {
    return getChildAt(index)
}

fun ViewGroup.getViews(): List<View> {
    // Returns a new list of the direct children only.
    val arr = arrayListOf<View>()
    repeat(childCount) {
        arr.add(get(it))
    }
    return arr
}

fun Fragment.setDarkMainBottomNavigation(isDark: Boolean) {
    if (activity !is BaseActivityTab) return
    // Returns quietly when the host is not a BaseActivityTab or has no bottom view. The background
    // is rewritten only when its current colour differs from the wanted state.
    val bottomView = (activity as BaseActivityTab).getNavigationBottom() ?: return
    val background = bottomView.getBackgroundColor()
    val isIsDark =
        background == ContextCompat.getColor(context!!, R.color.black)
    if (isDark != isIsDark) {
        bottomView.setBackgroundColor(
            ContextCompat.getColor(
                context!!,
                if (isDark) R.color.black else R.color.theme_background
            )
        )
    }
}

fun Fragment.setBadgeTabMenuItem(isShow: Boolean, isDarkMode: Boolean) {
    // Unlike setDarkMainBottomNavigation, this cast is unchecked, so the fragment must be hosted
    // in a BaseActivityTab. The last tab's custom view is inflated again from the badge layout on
    // every call.
    val navigationBottom = (activity as BaseActivityTab).getNavigationBottom() ?: return
    val tab = navigationBottom.getTabAt(navigationBottom.tabCount - 1)
    tab?.customView = null
    tab?.setCustomView(R.layout.tab_layout_badge)
    val iconTab = tab?.customView?.findViewById<ImageView>(R.id.iconTab)
    val updateCount = tab?.customView?.findViewById<FontTextView>(R.id.updateCount)
    if (isShow) {
        updateCount?.visible()
    } else {
        updateCount?.gone()
    }
    if (isDarkMode) {
        iconTab?.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.white),
            PorterDuff.Mode.SRC_IN
        )
    } else {
        iconTab?.clearColorFilter()
    }
}

fun EditText.clear() {
    // Setting empty text also triggers any attached text watchers.
    this.setText("")
}

fun View.setMarginTop(marginTop: Int) {
    val params = this.layoutParams as ViewGroup.MarginLayoutParams
    // setMargins sets all four sides, so the other three margins become 0.
    params.setMargins(0, marginTop, 0, 0)
    this.layoutParams = params
}

fun View.setMarginBottom(marginBottom: Int) {
    val params = this.layoutParams as ViewGroup.MarginLayoutParams
    // Same as setMarginTop: every margin except the bottom becomes 0.
    params.setMargins(0, 0, 0, marginBottom)
    this.layoutParams = params
}

fun Activity.setFullScreenActivity() {
    // Assigning the flags replaces every system UI flag set before, rather than adding to them.
    this.window.decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
}

/**
 * Walks the tree and, for each tagged leaf view, looks up its tag in LanguageAppManager. A tag on
 * a ViewGroup is never looked up, because groups are only descended into.
 */
fun ViewGroup.setTextForViews() {
    if (this.childCount > 0) {
        for (i in 0 until this.childCount) {
            val view = this.getChildAt(i)
            if (view is ViewGroup) {
                view.setTextForViews()
            } else if (view.tag != null) {
                val key = LanguageAppManager.instance.getTextWithKey(view.tag.toString())
                if (key.isNotNullAndEmpty()) {
                    // EditText is checked before TextView because it is a subclass, so an EditText
                    // gets the text as its hint instead of its content.
                    when (view) {
                        is EditText -> {
                            view.setHint(key)
                        }
                        is TextView -> {
                            view.text = key
                        }
                        is Button -> {
                            view.text = key
                        }
                    }
                }
            }
        }
    }
}


fun delayUI(time: Long): Completable {
    // Completes after time ms and then switches to the main thread. Like any Completable, nothing
    // happens until it is subscribed.
    return Completable.complete().delay(time, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * The getter would compile to getDimen(int), which clashes with the top-level getDimen(id: Int),
 * so it is renamed. The same applies to color and getColor.
 */
val Int.dimen: Float
    @JvmName("dimenOf") get() = getDimen(this)

val Int.color: Int
    @JvmName("colorOf") get() = getColor(this)
