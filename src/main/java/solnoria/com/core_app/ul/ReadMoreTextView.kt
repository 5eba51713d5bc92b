/*
 * Lays out text with a TextLayoutBuilder and, while collapsed, cuts it at a line limit and appends
 * an ellipsis plus a tappable label. onMeasure builds the layout at the measured width and counts
 * lines on an uncapped layout. It then picks the label with getCollapseText and builds the
 * shortened spannable through updateCollapsedText, getEllipsizedText and addClickableSpan. That
 * spannable is kept in updateCollapsedText; onTouchEvent hit-tests against it, and a tap on the
 * label reaches the setOnClickReadMore callback through ReadMoreClickableSpan. expandableText and
 * resetToCollapse flip isCollapsed and maxLines, then assign the text again.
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
import com.facebook.fbui.textlayoutbuilder.TextLayoutBuilder
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.R
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import java.lang.ref.WeakReference

class ReadMoreTextView : RenderTextLayoutView {
    private val READ_MORE_TEXT = getStringFromAPI(R.string.home_49, R.string.read_more)
    private val CONTINUE_WATCHING_TEXT =
        getStringFromAPI(R.string.home_72, R.string.view_continue)
    private val ELLIPSIZE = "…"
    private var clickSeeMore: ((View) -> Unit)? = null
    /**
     * Starts true, so the first measure already takes the collapse path.
     */
    private var isCollapsed = true
    /**
     * Line count of the text laid out with no line cap. onMeasure records it only while collapsed
     * with a type set; otherwise it keeps its default of 1 or its last value.
     */
    private var lineCount = 1
    private val BREAK_LINE = System.getProperty("line.separator") ?: "\n"
    /**
     * Holds the spannable from the latest onMeasure, and onTouchEvent maps offsets from the
     * current layout into it, so both must hold the same text. It stays null until the first
     * measure with text, and touches are ignored until then.
     */
    private var updateCollapsedText: Spannable? = null

    /**
     * One span instance is shared by every collapsed spannable this view builds.
     */
    private val viewMoreSpan = ReadMoreClickableSpan(WeakReference(this))
    /**
     * When true, the label is appended even if the text fits within limitLine.
     */
    private var isForcedReadMore = false
    var typeReadMore: TypeReadMore? = null
    /**
     * The collapsed line limit comes from maxLines in the XML constructors and otherwise stays 2;
     * collapsing restores maxLines to it.
     */
    private var limitLine = 2

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        limitLine = maxLines
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        limitLine = maxLines
    }

    fun setForcedReadMore(isForcedReadMore: Boolean) {
        this.isForcedReadMore = isForcedReadMore
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no text, no layout is built and the raw measure specs are passed straight through.
        text ?: run {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Only the collapsed state caps the builder. When expanded, maxLines is Integer.MAX_VALUE
        // through expandableText.
        if (isCollapsed) {
            textLayoutBuilder?.setMaxLines(maxLines)
        }

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        textLayoutBuilder?.setText(text)
        // Outside EXACTLY the width is left open so the layout wraps to its content. Under AT_MOST
        // it is clamped and rebuilt below if it comes out wider than allowed.
        if (widthMode == MeasureSpec.EXACTLY) {
            textLayoutBuilder?.setWidth((widthSize - paddingStart - paddingEnd).coerceAtLeast(0))
        } else {
            textLayoutBuilder?.setWidth(0, TextLayoutBuilder.MEASURE_MODE_UNSPECIFIED)
        }
        textLayout = textLayoutBuilder?.build()
        widthView = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            else -> textLayout?.width.value() + paddingStart + paddingEnd
        }
        // For example, a 500 px layout under AT_MOST 300 with 16 px padding on each side gives
        // widthView 300 and a rebuild at width 268.
        if (widthMode == MeasureSpec.AT_MOST && widthView > widthSize) {
            widthView = widthSize
            textLayout = textLayoutBuilder?.setText(text)
                ?.setWidth((widthView - paddingStart - paddingEnd).coerceAtLeast(0))?.build()
        }

        // Defaults to the plain text, so touch handling still has a buffer when no label is added.
        updateCollapsedText =
                Spannable.Factory.getInstance().newSpannable(textLayoutBuilder?.text)
        if (isCollapsed && typeReadMore != null) {
            // This build leaves the builder uncapped, so the trial layout inside
            // updateCollapsedText also counts every wrapped line. The rebuild below caps it again
            // at maxLines + 1, which leaves one line of room for the label.
            val fullLayout =
                textLayoutBuilder?.setMaxLines(Integer.MAX_VALUE)?.build()
            lineCount = fullLayout?.lineCount.value(1)

            // Add "... Xem thêm" text + Remove last line text
            val collapseText = getCollapseText()
            if (fullLayout != null && collapseText.isNotEmpty()) {
                updateCollapsedText = updateCollapsedText(collapseText)
                textLayout =
                    textLayoutBuilder?.setText(updateCollapsedText)
                        ?.setMaxLines(maxLines + 1)?.build()
            } else {
                if (typeReadMore == TypeReadMore.CONTINUE_WATCHING && (text.isNullOrEmpty())) {
                    updateCollapsedText =
                        Spannable.Factory.getInstance()
                            .newSpannable("$ELLIPSIZE$CONTINUE_WATCHING_TEXT")
                    updateCollapsedText?.let { collapseText ->
                        textLayout =
                            textLayoutBuilder?.setText(
                                addClickableSpan(collapseText,
                                    "$ELLIPSIZE$CONTINUE_WATCHING_TEXT")
                            )
                                ?.setMaxLines(maxLines + 1)?.build()
                    }
                }
            }
        }
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        heightView = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            else -> {
                // Height follows whichever layout was built last, so a collapsed view includes the
                // label's line.
                var result = textLayout?.height.value() + paddingTop + paddingBottom
                if (heightMode == MeasureSpec.AT_MOST) {
                    result = Math.min(result, heightSize)
                }
                result
            }
        }

        setMeasuredDimension(widthView, heightView)
    }

    /**
     * Marks the last trimText.length characters, so s must end with trimText. s is changed in
     * place and returned.
     */
    private fun addClickableSpan(s: Spannable, trimText: CharSequence): Spannable {
        s.setSpan(
            viewMoreSpan,
            s.length - trimText.length,
            s.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return s
    }

    private fun updateCollapsedText(collapseText: String): Spannable {
        val ellipsizedText = getEllipsizedText()
            ?: return Spannable.Factory.getInstance().newSpannable("")

        // Works from the layout's visible text, not the full text.
        val ellipsizedLength = ellipsizedText.length
        var originalText = ellipsizedText
        // Anything from the last ellipsis onward is dropped before the label is appended.
        var positionEllipsis = ellipsizedText.lastIndexOf(ELLIPSIZE)
        if (positionEllipsis != -1) {
            originalText = ellipsizedText.subSequence(0, positionEllipsis)
        }
        var collapsedText: Spannable = SpannableStringBuilder(originalText).append(collapseText)
        val lines = textLayoutBuilder?.setText(collapsedText)?.build()

        // If the label pushes the text past limitLine, label length + 1 characters are cut from
        // the end. For example, 80 visible characters with a 10-character label give
        // lastLineTextEnd = 80 − 11 = 69, so characters 0–68 plus the label are kept.
        if (lines?.lineCount.value() > limitLine) {
            val textEnd = if (positionEllipsis != -1) positionEllipsis else ellipsizedLength;
            val lastLineTextEnd = textEnd - (collapseText.length + 1)
            // When the text is shorter than the label plus one character, it is returned without a
            // label or span.
            if (lastLineTextEnd < 0) {
                return Spannable.Factory.getInstance().newSpannable(ellipsizedText)
            } else {
                collapsedText =
                    SpannableStringBuilder(ellipsizedText, 0, lastLineTextEnd).append(
                        collapseText
                    )
            }
        }
        return addClickableSpan(collapsedText, collapseText)
    }

    /**
     * Cuts the current layout's text at the end of its last line once it has at least limitLine
     * lines. It falls back to text when there is no layout, and to "" when the layout holds no
     * text.
     */
    private fun getEllipsizedText(): CharSequence? = textLayout?.let {
        var result: CharSequence = it.text ?: return@let ""
        val lineLimit = it.lineCount
        if (lineLimit > limitLine - 1) {
            val lineEndIndex = it.getLineEnd(lineLimit - 1)
            result = result.subSequence(0, lineEndIndex)
        }
        result

    } ?: text

    /**
     * @return ELLIPSIZE followed by the read-more or continue-watching label when the text
     * exceeds the line limit or read more is forced; otherwise ELLIPSIZE followed by the
     * continue-watching label for that type, or an empty string.
     * */
    private fun getCollapseText() = when {
        // lineCount here comes from the uncapped layout in onMeasure, so the full wrapped length
        // is compared with limitLine.
        isForcedReadMore || lineCount > limitLine -> {
            when (typeReadMore) {
                TypeReadMore.READ_MORE -> "$ELLIPSIZE$READ_MORE_TEXT"
                TypeReadMore.CONTINUE_WATCHING -> "$ELLIPSIZE$CONTINUE_WATCHING_TEXT"
                else -> ""
            }
        }
        else -> {
            when (typeReadMore) {
                TypeReadMore.CONTINUE_WATCHING -> "$ELLIPSIZE$CONTINUE_WATCHING_TEXT"
                else -> ""
            }
        }
    }

    private val maxLine get() =
        when {
            typeReadMore == TypeReadMore.CONTINUE_WATCHING -> {
                if (lineCount <= 2) {
                    maxLines + 1
                } else {
                    maxLines
                }
            }
            else -> maxLines
        }

    fun setOnClickReadMore(clickSeeMore: ((View) -> Unit)? = null) {
        this.clickSeeMore = clickSeeMore
    }
    
    /**
     * Holds the view only weakly, so the span does not keep the view reachable on its own. Clicks
     * are dropped once the view is gone or no callback is set.
     */
    class ReadMoreClickableSpan(private val viewReadMore: WeakReference<ReadMoreTextView>?) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            viewReadMore?.get()?.clickSeeMore?.invoke(widget)
        }

        /**
         * super is not called, so ClickableSpan's default underline and link color are not
         * applied.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color =
                ContextCompat.getColor(BaseApplication.instance.applicationContext, R.color.gray)

            ds.typeface = FontCache.get(R.font.cabin_semibold, BaseApplication.instance)
        }

    }

    override fun reset() {
        super.reset()
        text = text
    }

    fun resetToCollapse() {
        // Does nothing when already collapsed. The text is read before super.reset() and assigned
        // back once maxLines is restored to limitLine.
        if (!isCollapsed) {
            val myText = text
            super.reset()
            isCollapsed = true
            maxLines = limitLine
            text = myText
        }
    }

    fun isExpandableText() = !isCollapsed

    fun getCountLine() = lineCount

    fun expandableText() {
        // Each call toggles between collapsed and expanded. The text is saved before reset() and
        // put back afterwards.
        this.isCollapsed = !this.isCollapsed
        // maxLines becomes unbounded when expanding and returns to limitLine when collapsing.
        maxLines = if (isCollapsed) limitLine else Integer.MAX_VALUE
        val myText = text
        reset()
        text = myText
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        val widget = this
        var result = false
        // Hit-testing needs both the buffer and a built layout; without either, the event is not
        // passed to the base class.
        val my = updateCollapsedText ?: return false
        val layout = getLayout() ?: return false
        // Clickable span
        val buffer = SpannableString(my)
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN -> {
                var x = event.x.toInt()
                var y = event.y.toInt()

                // Touch coordinates become layout coordinates by removing padding and adding
                // scroll. For example, x = 120 with paddingStart 16 and scrollX 0 gives 104.
                x -= widget.paddingStart
                y -= widget.paddingTop

                x += widget.scrollX
                y += widget.scrollY

                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                val links = buffer.getSpans(off, off, ClickableSpan::class.java)
                if (links.isNotEmpty()) {
                    // When several clickable spans cover the offset, only the first is used.
                    val link = links[0]
                    when (event.action) {
                        MotionEvent.ACTION_UP -> link.onClick(widget)
                        MotionEvent.ACTION_DOWN ->
                            Selection.setSelection(
                                buffer,
                                buffer.getSpanStart(link),
                                buffer.getSpanEnd(link)
                            )
                    }
                    result = true
                } else {
                    Selection.removeSelection(buffer)
                }
            }
        }
        // The base class sees the event only when no span was hit.
        return result || super.onTouchEvent(event)
    }

    enum class TypeReadMore {
        CONTINUE_WATCHING, READ_MORE
    }
}
