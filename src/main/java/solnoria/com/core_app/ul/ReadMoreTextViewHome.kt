/*
 * Lays out text with a layout builder and, while collapsed with a TypeReadMore set, cuts the
 * visible lines and appends an ellipsis plus a "read more" or "continue watching" label carrying a
 * clickable span. onMeasure builds the layout, counts the lines the full text needs, asks
 * getCollapseText for a suffix, and lets updateCollapsedText trim the text through
 * getEllipsizedText and attach the span. onTouchEvent hit-tests the stored collapsed text and
 * routes taps on the label to the listener given to setOnClickReadMore. expandableText and
 * resetToCollapse switch isCollapsed and maxLines between limitLine and Integer.MAX_VALUE, then
 * assign the saved text again.
 */
package solnoria.com.core_app.ul

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.R
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import java.lang.ref.WeakReference

class ReadMoreTextViewHome : RenderTextLayoutView {

    /**
     * Both labels are resolved once per instance, at construction, and become the words after the
     * ellipsis in the suffix.
     */
    private val READ_MORE_TEXT = getStringFromAPI(R.string.home_49, R.string.read_more)
    private val CONTINUE_WATCHING_TEXT = getStringFromAPI(R.string.home_72, R.string.view_continue)

    var typeReadMore: TypeReadMore? = null
    private val ELLIPSIZE = "\u2026"

    /**
     * While true, onMeasure caps lines at maxLines and may splice in the suffix; only
     * expandableText and resetToCollapse change it.
     */
    private var isCollapsed: Boolean = true
    /**
     * When set, getCollapseText returns a suffix even if the text fits within limitLine.
     */
    private var isForcedReadMore: Boolean = false

    /**
     * Text built by the last onMeasure; onTouchEvent searches its spans and ignores touches while
     * it is null.
     */
    private var updateCollapsedText: Spannable? = null
    private var clickSeeMore: ((View) -> Unit)? = null

    /**
     * Lines the full text needs with no cap; it is updated only during collapsed measures with
     * typeReadMore set.
     */
    private var lineCount = 1

    private val BREAK_LINE: String = System.getProperty("line.separator") ?: "\n"

    /**
     * The span covers exactly the last trimText.length characters, which is the appended suffix
     * including its ellipsis.
     */
    private fun addClickableSpan(s: Spannable, trimText: CharSequence): Spannable {
        s.setSpan(viewMoreSpan, s.length - trimText.length, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return s
    }

    /**
     * The weak reference lets the span sit inside the text without holding the view; clicks are
     * dropped once the view is gone.
     */
    private val viewMoreSpan: ReadMoreClickableSpan = ReadMoreClickableSpan(WeakReference(this))
    /**
     * Collapsed line limit; the attribute constructors copy it from maxLines, and the context-only
     * constructor leaves it at 2.
     */
    private var limitLine: Int = 2

    class ReadMoreClickableSpan(private val viewReadMore: WeakReference<ReadMoreTextViewHome>?) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            viewReadMore?.get()?.clickSeeMore?.invoke(widget)
        }

        /**
         * Color and font come from the application context, not from this view's context.
         */
        override fun updateDrawState(ds: TextPaint) {
            val applicationContext = BaseApplication.getInstance().applicationContext
            val textColor = ContextCompat.getColor(applicationContext, R.color.gray_39)
            ds.color = textColor
            ds.typeface =
                ResourcesCompat.getFont(applicationContext, R.font.sf_medium)
        }
    }

    private val reducePadding = 10

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        if (text == null) {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
            return
        }

        if (isCollapsed) {
            textLayoutBuilder?.setMaxLines(maxLines)
        }

        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)


        textLayoutBuilder?.setText(text)
        // Under AT_MOST the builder measures the natural width first; the layout is rebuilt at
        // widthSize only if that width plus padding exceeds the bound.
        if (widthMode != View.MeasureSpec.AT_MOST) {
            textLayoutBuilder?.setWidth(widthSize)
        }

        textLayout = textLayoutBuilder?.build()

        if (widthMode == View.MeasureSpec.EXACTLY) {
            widthView = widthSize
        } else {
            widthView = textLayout?.width.value() + paddingStart + paddingEnd

            if (widthMode == View.MeasureSpec.AT_MOST && widthView > widthSize) {
                widthView = widthSize
                textLayout = textLayoutBuilder?.setText(text)?.setWidth(widthSize)?.build()
            }

        }

        // By default the stored text has no span, so touches find no label unless a suffix is
        // spliced in below.
        updateCollapsedText =
            Spannable.Factory.getInstance().newSpannable(textLayoutBuilder?.text)

        if (isCollapsed && typeReadMore != null) {
            // Rebuilt with no line cap only to count lines; e.g. text wrapping to 5 lines with
            // limitLine 2 gives lineCount 5, so getCollapseText returns a suffix.
            val textLayoutLimit = textLayoutBuilder?.setMaxLines(Integer.MAX_VALUE)?.build()
            // Check line and show see more
            lineCount = textLayoutLimit?.lineCount.value(1)

            // Check collapsed text
            val collapsedText = getCollapseText()
            if (textLayoutLimit != null && collapsedText.isNotEmpty()) {

                // The suffix is spliced in whenever getCollapseText returns one. Otherwise the
                // full text stays as it is.
                updateCollapsedText = updateCollapsedText(collapsedText)


                // The spliced text is laid out again under maxLines.
                textLayout =
                    textLayoutBuilder?.setText(updateCollapsedText)?.setMaxLines(maxLines)?.build()



            } else if (typeReadMore == TypeReadMore.CONTINUE_WATCHING) {
                val textContinue = text
                val offset = textContinue?.length
            }
        }


        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        if (heightMode == View.MeasureSpec.EXACTLY) {
            // reducePadding is taken off even for an exact height.
            heightView = heightSize - reducePadding
        } else {
            // E.g. layout height 100 plus 8 top and 8 bottom padding gives 106; an AT_MOST bound
            // of 90 then yields 90.
            heightView =
                (textLayout?.height.value() + paddingTop + paddingBottom) - reducePadding

            if (heightMode == View.MeasureSpec.AT_MOST) {
                heightView = Math.min(heightView, heightSize)
            }
        }



        setMeasuredDimension(widthView, heightView)
    }

    /**
     * Appends the suffix to the visible text, shortened if needed; e.g. 80 visible characters, no
     * ellipsis, a 10-character suffix that overflows: the text is cut at 69 and becomes 79
     * characters.
     */
    private fun updateCollapsedText(collapseText: String): Spannable {

        val oldText = this.getEllipsizedText() ?: return Spannable.Factory.getInstance().newSpannable("")
        val oldLength = oldText.length
        val offsetEllipsize = oldText.lastIndexOf(ELLIPSIZE)

        val subSequenceText = if (offsetEllipsize != -1) {
            oldText.subSequence(0, offsetEllipsize)
        } else {
            oldText
        }

        var textNew = SpannableStringBuilder(subSequenceText).append(collapseText)

        // The builder still has no line cap from onMeasure, so this is the true line count of the
        // spliced text.
        val lineNew = textLayoutBuilder?.setText(textNew)?.build()?.lineCount.value()


        if (lineNew > limitLine) {

            val offset =
                (if (offsetEllipsize != -1) offsetEllipsize else oldLength) - (collapseText.length + 1)

            // If the suffix is longer than the text, the visible text is returned unchanged and
            // without a span.
            if (offset < 0) {
                return Spannable.Factory.getInstance().newSpannable(oldText)
            }
            // This shorter result is not measured again.
            textNew = SpannableStringBuilder(oldText, 0, offset).append(collapseText)
        }

        return addClickableSpan(textNew, collapseText)
    }


    /**
     * Returns the text of the current layout up to the end of its last line when it has at least
     * limitLine lines, otherwise the whole layout text; with no layout it falls back to the view
     * text.
     */
    private fun getEllipsizedText(): CharSequence? {
        val textLayout = textLayout ?: return text
        val textTotal = textLayout.text ?: return ""
        var newText = textTotal
        val lastLine = textLayout.lineCount
        return if (lastLine > limitLine - 1) {
            newText = newText.subSequence(0, textLayout.getLineEnd(lastLine - 1))
            newText
        } else {
            newText
        }
    }

    /**
     * With limitLine 2, READ_MORE, not forced and lineCount 2, this returns an empty string, so
     * the full text is kept; CONTINUE_WATCHING gets its suffix regardless of length.
     */
    private fun getCollapseText(): String {
        return when {
            isForcedReadMore || lineCount > limitLine -> when (typeReadMore) {
                TypeReadMore.READ_MORE -> "$ELLIPSIZE$READ_MORE_TEXT"
                TypeReadMore.CONTINUE_WATCHING -> "$ELLIPSIZE$CONTINUE_WATCHING_TEXT"
                else -> ""
            }
            typeReadMore == TypeReadMore.CONTINUE_WATCHING -> {
                "$ELLIPSIZE$CONTINUE_WATCHING_TEXT"
            }

            else -> ""
        }
    }

    private fun getMaxLine(): Int {
        return if (typeReadMore == TypeReadMore.CONTINUE_WATCHING && lineCount <= 2) {
            maxLines + 1
        } else {
            maxLines
        }
    }

    fun setForcedReadMore(isForcedReadMore: Boolean) {
        this.isForcedReadMore = isForcedReadMore
    }

    fun setOnClickReadMore(clickSeeMore: ((View) -> Unit)? = null) {
        this.clickSeeMore = clickSeeMore
    }

    /**
     * After the base reset the text is assigned to itself, so its setter runs again with the same
     * content.
     */
    override fun reset() {
        super.reset()
        text = text
    }

    /**
     * Only acts while expanded; the text is saved before the base reset and assigned back once the
     * limit is restored.
     */
    fun resetToCollapse() {
        if (!isCollapsed) {
            val oldText = text
            super.reset()
            isCollapsed = true
            maxLines = limitLine
            text = oldText
        }
    }

    fun isExpandableText(): Boolean {
        return !isCollapsed
    }


    fun getCountLine(): Int {
        return lineCount
    }

    /**
     * E.g. with limitLine 3, expanding sets maxLines to Integer.MAX_VALUE and the next measure
     * skips the suffix; collapsing sets it back to 3.
     */
    fun expandableText() {
        isCollapsed = !isCollapsed
        // Lifts the line limit when expanding and restores it from limitLine when collapsing.
        maxLines = if (isCollapsed) limitLine else Integer.MAX_VALUE
        val oldText = text
        reset()
        text = oldText
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context,
        attrs) {
        limitLine = maxLines
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context,
        attrs,
        defStyle) {
        limitLine = maxLines
    }

    /**
     * Turns a touch into a layout position by removing padding and adding scroll, then looks up
     * clickable spans at that character. ACTION_UP on a span runs the first span's click and
     * ACTION_DOWN selects its range; both consume the event.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        val buffer = updateCollapsedText ?: return false
        val layout = getLayout() ?: return false

        val widget = this
        val text = SpannableString(buffer)
        val action = event.action

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            x -= widget.paddingStart
            y -= widget.paddingTop

            x += widget.scrollX
            y += widget.scrollY

            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            val links = text.getSpans(off, off, ClickableSpan::class.java)

            if (links.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget)
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(text, text.getSpanStart(links[0]), text.getSpanEnd(links[0]))
                }

                return true
            } else {
                Selection.removeSelection(text)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Picks which label getCollapseText appends.
     */
    enum class TypeReadMore {
        CONTINUE_WATCHING,
        READ_MORE,
    }
}
