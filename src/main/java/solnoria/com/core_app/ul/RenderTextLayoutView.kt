/*
 * Draws text as a custom View by filling a TextLayoutBuilder from XML attributes and painting the
 * Layout it builds straight onto the canvas. setUp configures the builder once. setText or setHtml
 * stores new text, clears the cached Layout and requests a layout pass. onMeasure then builds the
 * Layout at a width taken from the measure spec and padding, and onDraw paints the last Layout
 * built, offset by the padding. The builder, the Layout and the measured widthView/heightView are
 * state shared by these methods, so a builder change only shows once a later build runs.
 */
package solnoria.com.core_app.ul

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import solnoria.com.core_app.R
import solnoria.com.core_app.utils.asyncHtml
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.value
import com.facebook.fbui.textlayoutbuilder.TextLayoutBuilder
import com.facebook.fbui.textlayoutbuilder.glyphwarmer.GlyphWarmerImpl
import kotlinx.coroutines.Job

open class RenderTextLayoutView : View {
    /**
     * Created in setUp and kept for the view's whole life. onMeasure, setTextColor and
     * setAlignment all rebuild from it, so settings made on it carry over across text changes.
     */
    @get:JvmName("textLayoutBuilderField") @set:JvmName("textLayoutBuilderField")
    protected var textLayoutBuilder: TextLayoutBuilder? = null
    /**
     * The Layout that onDraw paints. It is null after a text change until the next onMeasure, and
     * while it is null nothing is drawn.
     */
    @get:JvmName("textLayoutField") @set:JvmName("textLayoutField")
    protected var textLayout: Layout? = null
    private var htmlText: String? = null
    /**
     * Job from the latest setHtml call. It is cancelled before a new one starts and in reset.
     */
    private var disposable: Job? = null
    /**
     * widthView and heightView hold the size last passed to setMeasuredDimension, padding
     * included.
     */
    @get:JvmName("widthViewField") @set:JvmName("widthViewField")
    protected var widthView = 0
    @get:JvmName("heightViewField") @set:JvmName("heightViewField")
    protected var heightView = 0
    @get:JvmName("textField") @set:JvmName("textField")
    protected var text: CharSequence? = null
    private var alignment = 1
    /**
     * Mirrors the builder's line cap so that onMeasure can restore it after building an uncapped
     * layout for the line-count callback.
     */
    @get:JvmName("maxLinesField") @set:JvmName("maxLinesField")
    protected var maxLines = 1
    /**
     * Value of the lines attribute, where 0 means it was not set.
     */
    private var lines = 1
    /**
     * While set, it receives the full, uncapped line count on every measure pass.
     */
    private var callbackLine: ((count: Int) -> Unit)? = null

    constructor(context: Context) : super(context) {
        setUp(context)
    }
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        setUp(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    ) {
        setUp(context, attrs)
    }

    //region Get-Set

    fun getTextLayoutBuilder(): TextLayoutBuilder? {
        return textLayoutBuilder
    }

    fun setTextLayoutBuilder(textLayoutBuilder: TextLayoutBuilder?) {
        this.textLayoutBuilder = textLayoutBuilder
    }

    fun getTextLayout(): Layout? {
        return textLayout
    }

    /**
     * Replaces what onDraw paints, but any later onMeasure rebuilds it from the builder.
     */
    fun setTextLayout(textLayout: Layout?) {
        this.textLayout = textLayout
    }

    fun getHtmlText(): String? {
        return htmlText
    }

    fun setHtmlText(htmlText: String?) {
        this.htmlText = htmlText
    }

    fun getDisposable(): Job? {
        return disposable
    }

    fun setDisposable(disposable: Job?) {
        this.disposable = disposable
    }

    protected fun getWidthView(): Int {
        return widthView
    }

    protected fun setWidthView(widthView: Int) {
        this.widthView = widthView
    }

    protected fun getHeightView(): Int {
        return heightView
    }

    protected fun setHeightView(heightView: Int) {
        this.heightView = heightView
    }

    //end region

    private val ELLIPSIZE_NOT_SET = -1
    /**
     * Codes compared against the ellipsize attribute. ELLIPSIZE_NOT_SET marks the attribute as
     * absent.
     */
    private val ELLIPSIZE_START = 1
    private val ELLIPSIZE_MIDDLE = 2
    private val ELLIPSIZE_END = 3
    private val ELLIPSIZE_MARQUEE = 4

    /**
     * Codes read from the gravityLayout attribute. LEFT and RIGHT fall back to the start-relative
     * and end-relative alignments.
     */
    private val ALIGN_NORMAL = 1
    private val ALIGN_OPPOSITE = 2
    private val ALIGN_CENTER = 3
    private val ALIGN_LEFT = 4
    private val ALIGN_RIGHT = 5

    /**
     * Runs from every constructor before any text is set, because it replaces the builder. The
     * shown callers always leave isRecycle at true, so the TypedArray is released at the end.
     */
    private fun setUp(context: Context, attrs: AttributeSet? = null, isRecycle: Boolean = true) {
        // A View with no background skips onDraw by default, and this keeps onDraw running.
        setWillNotDraw(false)
        textLayoutBuilder = TextLayoutBuilder()
            .setShouldWarmText(true)
            .setGlyphWarmer(GlyphWarmerImpl())
            .setShouldCacheLayout(true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.RenderTextLayoutView, 0, 0)
        val typeface = FontCache.get(
            array.getResourceId(
                R.styleable.RenderTextLayoutView_fontIDLayout,
                -1
            ), context
        )
        if (typeface != null)
            textLayoutBuilder?.setTypeface(typeface)
        textLayoutBuilder?.setMaxLines(
            array.getInt(
                R.styleable.RenderTextLayoutView_maxLines,
                Int.MAX_VALUE
            )
        )
        textLayoutBuilder?.setSingleLine(
            array.getBoolean(
                R.styleable.RenderTextLayoutView_singleLine,
                false
            )
        )
        // lines overrides maxLines. For example, lines=3 caps the builder at 3 even when maxLines
        // is 5, and lines=1 forces single-line mode, while 0 keeps the earlier settings.
        this.lines = array.getInt(R.styleable.RenderTextLayoutView_lines, 0)
        if (lines > 1) {
            textLayoutBuilder?.setMaxLines(lines)
        } else if (lines == 1) {
            textLayoutBuilder?.setSingleLine(true)
        }
        val textColor = array.getResourceId(R.styleable.RenderTextLayoutView_textColorLayout, 0)
        // A resource id of 0 means no color was given, so the builder keeps its default.
        if (textColor > 0)
            textLayoutBuilder?.setTextColor(ContextCompat.getColor(context, textColor))

        val minEms = array.getInt(R.styleable.RenderTextLayoutView_minEms, 0)
        if (minEms > 0)
            textLayoutBuilder?.setMinEms(minEms)
        // When the attribute is absent, the fallback of 12 is taken as pixels, not sp.
        val textSizeBody = array.getDimensionPixelSize(
            R.styleable.RenderTextLayoutView_textSizeLayout,
            12
        )
        textLayoutBuilder?.setTextSize(textSizeBody)
        var ellipsize = array.getInt(R.styleable.RenderTextLayoutView_ellipsize, ELLIPSIZE_NOT_SET)
        // A single-line view with no explicit ellipsize gets END truncation, so long text ends in
        // an ellipsis instead of being cut off.
        if (textLayoutBuilder?.getSingleLine().value() && ellipsize == ELLIPSIZE_NOT_SET)
            ellipsize = ELLIPSIZE_END
        when (ellipsize) {
            ELLIPSIZE_START -> textLayoutBuilder?.setEllipsize(TextUtils.TruncateAt.START)
            ELLIPSIZE_MIDDLE -> textLayoutBuilder?.setEllipsize(TextUtils.TruncateAt.MIDDLE)
            ELLIPSIZE_END -> textLayoutBuilder?.setEllipsize(TextUtils.TruncateAt.END)
            ELLIPSIZE_MARQUEE -> textLayoutBuilder?.setEllipsize(TextUtils.TruncateAt.MARQUEE)
        }

        // Value 4 maps to ALIGN_NORMAL and 5 to ALIGN_OPPOSITE; any other unknown value leaves the builder's
        // alignment untouched.
        alignment = array.getInt(R.styleable.RenderTextLayoutView_gravityLayout, ALIGN_NORMAL)
        when (alignment) {
            ALIGN_NORMAL -> {
                textLayoutBuilder?.setAlignment(Layout.Alignment.ALIGN_NORMAL)
            }
            ALIGN_CENTER -> {
                textLayoutBuilder?.setAlignment(Layout.Alignment.ALIGN_CENTER)
            }
            ALIGN_OPPOSITE -> {
                textLayoutBuilder?.setAlignment(Layout.Alignment.ALIGN_OPPOSITE)
            }
            ALIGN_LEFT -> {
                textLayoutBuilder?.setAlignment(Layout.Alignment.ALIGN_NORMAL)
            }
            ALIGN_RIGHT -> {
                textLayoutBuilder?.setAlignment(Layout.Alignment.ALIGN_OPPOSITE)
            }
        }
        // Read back from the builder so that it reflects both the maxLines and the lines
        // attributes.
        maxLines = textLayoutBuilder?.getMaxLines().value()

        if (isRecycle) {
            array.recycle()
        }
    }

    fun setText(text: CharSequence?) {
        // Equal text skips the rebuild, so repeated calls with the same value cost nothing.
        if (this.text == text) {
            return
        }

        // Dropping the old Layout means nothing stale is drawn before onMeasure builds the new
        // one.
        textLayout = null
        this.text = text
        requestLayout()
        invalidate()
    }

    fun setText(stringRes: Int) {
        val value = getString(stringRes)
        setText(value)
    }

    fun setMaxLines(maxLines: Int) {
        // This only requests a layout, so the new cap appears once onMeasure rebuilds the Layout.
        this.maxLines = maxLines
        textLayoutBuilder?.setMaxLines(maxLines)
        requestLayout()
    }

    fun getMaxLines(): Int {
        return maxLines
    }

    fun setListenerCountLine(callback: ((count: Int) -> Unit)?) {
        this.callbackLine = callback
    }

    /**
     * Cancelling the job stops a pending HTML result from calling setText after reset. Clearing
     * htmlText lets the same HTML be set again afterwards.
     */
    open fun reset() {
        disposable?.cancel()
        this.htmlText = null
        this.text = null
    }

    fun getLayout(): Layout? {
        return textLayout
    }

    fun setHtml(htmlText: String): Job? {
        // The same string returns null and leaves the running job alone, so callers must handle a
        // null result.
        if (this.htmlText == htmlText) {
            return null
        }
        this.htmlText = htmlText
        disposable?.cancel()
        // The converted text arrives through setText, which triggers the remeasure and redraw.
        disposable = htmlText.asyncHtml { setText(it) }
        return disposable
    }

    fun getText(): CharSequence? {
        return text
    }

    /*
   * Sets the text color and rebuilds the layout when it changes.
   *
   * @param color A color value in the form 0xAARRGGBB.
   * Do not pass a resource ID.
   */
    fun setTextColor(color: Int) {
        // Skips the rebuild when the builder already holds this color.
        val baseColor = textLayoutBuilder
        if (baseColor != null && baseColor.getTextColor() == color) {
            return
        }
        textLayoutBuilder?.setTextColor(color)
        // Rebuilds from the builder's current text and width without requesting a layout, since a
        // color change does not change the size.
        textLayout = textLayoutBuilder?.build()
        invalidate()
    }

    fun setAlignment(alignment: Alignment) {
        when (alignment) {
            Alignment.LEFT -> textLayoutBuilder?.setAlignment(Layout.Alignment.ALIGN_NORMAL)
            Alignment.RIGHT -> textLayoutBuilder?.setAlignment(Layout.Alignment.ALIGN_OPPOSITE)
            Alignment.CENTER -> textLayoutBuilder?.setAlignment(Layout.Alignment.ALIGN_CENTER)
        }
        // Rebuilt at once without a remeasure, so the width stays as set in the last onMeasure.
        textLayout = textLayoutBuilder?.build()
        invalidate()
    }

    enum class Alignment {
        CENTER,
        LEFT,
        RIGHT
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        if (text == null && this.textLayout != null && textLayoutBuilder?.getText() != null
            && textLayoutBuilder?.getText() == this.text
        ) {
            setMeasuredDimension(widthView, heightView)
            return
        }

        val specW = View.MeasureSpec.getMode(widthMeasureSpec)
        val sizeW = View.MeasureSpec.getSize(widthMeasureSpec)
        // The builder gets the current text before every build, so text changes take effect here.
        textLayoutBuilder?.setText(text)

        // Outside EXACTLY the width is left unspecified, so the builder measures the text's natural
        // width. Under AT_MOST it is clamped below.
        if (specW == View.MeasureSpec.EXACTLY) {
            // This is the width inside the padding, never below 0. For example, an exact 200 with
            // 10 + 10 padding gives 180.
            textLayoutBuilder?.setWidth((sizeW - paddingStart - paddingEnd).coerceAtLeast(0))
        } else {
            textLayoutBuilder?.setWidth(0, TextLayoutBuilder.MEASURE_MODE_UNSPECIFIED)
        }
        textLayout = textLayoutBuilder?.build()
        if (specW == View.MeasureSpec.EXACTLY) {
            widthView = sizeW
        } else {
            // For example, a layout width of 180 with 8 + 8 padding gives 196. Under AT_MOST 150
            // this becomes 150 and the layout is rebuilt at 134, the width inside the padding, so
            // the text wraps.
            widthView = textLayout?.getWidth().value() + paddingStart + paddingEnd
            if (specW == View.MeasureSpec.AT_MOST && widthView > sizeW) {
                widthView = sizeW
                textLayout =
                    textLayoutBuilder?.setText(text)
                        ?.setWidth((widthView - paddingStart - paddingEnd).coerceAtLeast(0))?.build()
            }
        }
        val specH = View.MeasureSpec.getMode(heightMeasureSpec)
        val sizeH = View.MeasureSpec.getSize(heightMeasureSpec)
        // Height is computed the same way as width, but clamping it under AT_MOST does not rebuild
        // the Layout.
        if (specH == View.MeasureSpec.EXACTLY) { // fixed
            heightView = sizeH
        } else {
            heightView = textLayout?.getHeight().value() + paddingTop + paddingBottom
            if (specH == View.MeasureSpec.AT_MOST) { // adjust height
                heightView = Math.min(heightView, sizeH)
            }
        }

        if (callbackLine != null) {
            // Builds a second Layout with no line cap so the callback gets the full count, for
            // example 7 lines while maxLines is 2. maxLines is then restored on the builder so
            // later builds stay capped.
            val layout = textLayoutBuilder?.setMaxLines(Int.MAX_VALUE)?.build()
            layout?.let {
                callbackLine?.invoke(it.getLineCount())
            }
            textLayoutBuilder?.setMaxLines(maxLines)
        }

        setMeasuredDimension(widthView, heightView)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        textLayout?.let {
            canvas.save()
            // The Layout was built for the width inside the padding, so the canvas is shifted to
            // the padded origin.
            canvas.translate(paddingStart.toFloat(), paddingTop.toFloat())
            it.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * There are no children to place, so nothing happens here.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

    }
}
