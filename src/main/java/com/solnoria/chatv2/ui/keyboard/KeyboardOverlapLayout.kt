package com.solnoria.chatv2.ui.keyboard

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.annotation.IdRes
import solnoria.com.core_app.utils.UIUtils
import com.solnoria.chatv2.R

/**
 * A layout that represents the keyboard view area when the keyboard is displayed.
 */
class KeyboardOverlapLayout : FrameLayout, View.OnFocusChangeListener, ViewTreeObserver.OnGlobalLayoutListener {

    companion object {
        private val DEFAULT_KEYBOARD_HEIGHT = UIUtils.dpToPx(250f).toInt()
        private val MIN_KEYBOARD_HEIGHT = UIUtils.dpToPx(100f).toInt()
    }

    interface Listener {
        fun onContentVisibleChanged(visible: Boolean)
    }

    private inner class HeightAnimator : ValueAnimator() {

        init {
            addUpdateListener { animation ->
                currentHeight = (animation.animatedValue as Float).toInt()
                requestLayout()
            }
        }

        fun setState(expand: Boolean) {
            val duration = this@KeyboardOverlapLayout.context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

            if (expand) {
                // Duration scales with the distance left to travel. With a short animation time of
                // 200 ms, keyboardHeight 600 and currentHeight 150, expanding takes 200 * 450 /
                // 600 = 150 ms and collapsing takes 200 * 150 / 600 = 50 ms. keyboardHeight must
                // stay non-zero for this division.
                this.duration = duration * (keyboardHeight - currentHeight) / keyboardHeight
                setFloatValues(currentHeight.toFloat(), keyboardHeight.toFloat())
            } else {
                this.duration = duration * currentHeight / keyboardHeight
                setFloatValues(currentHeight.toFloat(), 0f)
            }
        }
    }

    /**
     * Listens to content visible state change event.
     */
    var listener: Listener? = null

    /**
     * The focus view that signifies that the keyboard will become visible.
     *
     * @see View.setId
     */
    @IdRes
    private var defaultFocusViewId: Int = 0

    /**
     * The key used to store the keyboard height in the shared preference.
     * Nullable value indicates that saving the keyboard height can be disabled.
     */
    private var preferenceKey: String? = null

    /**
     * The height to be used as a keyboard view height.
     */
    private var keyboardHeight: Int = 0

    /**
     * Current height animator.
     */
    private val heightAnimator: HeightAnimator by lazy { HeightAnimator() }

    /**
     * Current layout height.
     */
    private var currentHeight: Int = 0

    /**
     * An indicator indicating whether content view is shown.
     */
    @get:JvmName("isContentShownValue") @set:JvmName("isContentShownValue") var isContentShown: Boolean = false

    /**
     * An indicator indicating whether keyboard is shown.
     */
    private var isKeyboardShown: Boolean = false

    private var isClosingKeyboard: Boolean = false

    private var isShowingKeyboard: Boolean = false

    private var shouldAnimateHeight: Boolean = false

    /**
     * Focus view to show the keyboard view.
     *
     * @see defaultFocusViewId
     */
    private var defaultFocusView: View? = null

    /**
     * A shared preference that stores the keyboard height.
     */
    private val preferences: SharedPreferences

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        // One preference file, named after this class, is shared by every instance; entries are
        // separated by preferenceKey.
        preferences = context.getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.KeyboardOverlapLayout)
        defaultFocusViewId = typedArray.getResourceId(R.styleable.KeyboardOverlapLayout_kol_defaultFocusView, defaultFocusViewId)
        preferenceKey = typedArray.getString(R.styleable.KeyboardOverlapLayout_kol_preferenceKey)
        typedArray.recycle()
        keyboardHeight = preferenceKey?.let { preferences.getInt(it, DEFAULT_KEYBOARD_HEIGHT) } ?: DEFAULT_KEYBOARD_HEIGHT
    }

    private fun setKeyboardShown(value: Boolean) {
        // Only a real change triggers work, so repeated global layouts with the same state do not
        // request layout.
        if (isKeyboardShown != value) {
            isKeyboardShown = value
            if (value) {
                // Whenever the keyboard is shown, the content view should be hidden.
                setContentShown(false)
            }
            requestLayout()
        }
    }

    fun isContentShown(): Boolean = isContentShown

    fun setContentShown(value: Boolean) {

        // This is recomputed on every call, even when the value does not change. Height is
        // animated only when the keyboard is not involved; while the keyboard opens or closes, the
        // height snaps so the two do not move at once.
        shouldAnimateHeight = if (value) {
            !isKeyboardShown && !isClosingKeyboard
        } else {
            !isKeyboardShown && !isShowingKeyboard
        }

        if (isContentShown != value) {
            isContentShown = value
            listener?.onContentVisibleChanged(isContentShown)
            if (isContentShown && isKeyboardShown) {
                // Showing the content while the keyboard is open closes the keyboard; the layout
                // is then updated from onGlobalLayout.
                isClosingKeyboard = true
                hideKeyboard()
            } else {
                requestLayout()
            }
        }
        // Focus is cleared whenever content is shown, even if it was already shown, so the focus
        // view does not reopen the keyboard.
        if (isContentShown) {
            defaultFocusView?.clearFocus()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        defaultFocusView = rootView.findViewById(defaultFocusViewId)
        defaultFocusView?.onFocusChangeListener = this

        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        defaultFocusView?.onFocusChangeListener = null
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    /**
     * This overrides the behavior of [FrameLayout.onMeasure] method by resizing the height
     * of the overlap layout to match the current keyboard's height.
     *
     * @see FrameLayout.onMeasure
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // Calculate the target height for the overlap layout.
        val targetHeight = when {
            // If the content view is shown, it only takes the keyboard height while the
            // keyboard itself is closed.
            isContentShown -> {
                // A small offset means the keyboard is closed, so the content takes the keyboard's
                // height; if the keyboard is still open, the layout stays at zero.
                if (offsetHeight <= MIN_KEYBOARD_HEIGHT) keyboardHeight else 0
            }

            // If the keyboard is being shown while the layout still has a height, the keyboard
            // height is used as a target height.
            isShowingKeyboard && currentHeight > 0 -> keyboardHeight
            // Otherwise the height should be set to zero.
            else -> 0
        }

        // Initial work for calling [super.onMeasure].
        when {
            currentHeight != targetHeight -> {
                if (shouldAnimateHeight) {
                    // A running animation is not restarted; its update listener keeps moving
                    // currentHeight and requesting layout until it ends.
                    if (!heightAnimator.isStarted) {
                        heightAnimator.setState(targetHeight > 0)
                        heightAnimator.start()
                    }
                } else {
                    // Without animation, any running animator is stopped first so that a late
                    // update cannot overwrite the snapped height.
                    heightAnimator.cancel()
                    currentHeight = targetHeight
                }
            }
        }

        // The layout editor has no keyboard, so the preview always shows the full keyboardHeight.
        if (isInEditMode) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(keyboardHeight, MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY))
        }
    }

    private fun getActivity(): Activity? {
        var context = context
        // Walks the ContextWrapper chain to the Activity; returns null when there is none, which
        // makes hideKeyboard a no-op and the screen and status bar heights 0.
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    private fun hideKeyboard() {
        val activity = getActivity() ?: return
        // Hiding needs a window token, so nothing happens when no view in the activity has focus.
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun getScreenHeight(): Int {
        val activity = getActivity() ?: return 0

        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // API 30 and above read the current window bounds; older releases read the default display
        // size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowBounds: Rect = wm.currentWindowMetrics.bounds
            return windowBounds.height()
        } else {
            val size = Point()
            val displayer = wm.defaultDisplay
            displayer.getSize(size)
            return size.y
        }
    }

    private fun getRootViewHeight(): Int {
        // r will be populated with the coordinates of the area that is still visible.
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        return r.height()
    }

    private fun getStatusBarHeight(): Int {
        val activity = getActivity() ?: return 0

        val rect = Rect()
        val window = activity.window
        val view = window.decorView
        view.getWindowVisibleDisplayFrame(rect)
        // The top of the decor view's visible frame is taken as the status bar height.
        return rect.top
    }

    private fun getNavigationBarHeight(): Int {
        if (hasNavigationBar()) {
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")

            return if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        }

        return 0
    }

    private fun hasNavigationBar(): Boolean {
        // Builds whose fingerprint starts with "generic" are always treated as having a navigation
        // bar.
        if (Build.FINGERPRINT.startsWith("generic")) {
            return true
        }
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")

        return if (id > 0) {
            resources.getBoolean(id)
        } else {
            false
        }
    }

    // Height hidden by the keyboard: screen height minus visible area, status bar and navigation bar.
    private val offsetHeight: Int
        get() {
            val screenHeight = getScreenHeight()
            val rootHeight = getRootViewHeight()
            val statusBarHeight = getStatusBarHeight()
            val navigationBarHeight = getNavigationBarHeight()

            // For example, a 2000 px screen with a 1100 px visible frame, a 60 px status bar and
            // no navigation bar gives 840 px, which counts as an open keyboard when above
            // MIN_KEYBOARD_HEIGHT.
            return (screenHeight - rootHeight - statusBarHeight - navigationBarHeight)
        }

    override fun onFocusChange(v: View, hasFocus: Boolean) {

        if (hasFocus) {
            // Whenever the focus view is focused, keyboard should be shown.
            isShowingKeyboard = true
            setContentShown(false)
        }
    }

    override fun onGlobalLayout() {

        val offsetHeight = offsetHeight
        // Any keyboard open or close in progress has finished by the time a global layout arrives,
        // so both transient flags are cleared before the new state is applied.
        isClosingKeyboard = false
        isShowingKeyboard = false
        if (offsetHeight > MIN_KEYBOARD_HEIGHT) {
            // When the measured offset differs from keyboardHeight, keyboardHeight takes the
            // measured value and that value is stored.
            if (keyboardHeight != offsetHeight) {
                keyboardHeight = offsetHeight
                preferenceKey?.let {
                    preferences
                        .edit()
                        .putInt(it, keyboardHeight)
                        .commit()
                }
            }
            setKeyboardShown(true)
        } else {
            setKeyboardShown(false)
        }
    }
}
