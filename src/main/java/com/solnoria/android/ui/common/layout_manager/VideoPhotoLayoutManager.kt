/*
 * Lays out a RecyclerView's items in one of eight fixed arrangements: a horizontally scrolling row
 * of photos, grids of two to four tiles, or a large square video with a scrolling photo strip
 * above or below it. The effective style is worked out from the requested style and the item
 * count. It drives measuring, bounds computation, spacing, scroll offset and the scroll limits.
 * Each layout pass rebuilds every child from scratch against a list of rectangles. A touch
 * listener and a custom edge effect are installed while the manager is attached, so horizontal
 * scrolling only follows drags that begin inside the photo strip.
 */
package com.solnoria.android.ui.common.layout_manager

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.EdgeEffect

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.max
import kotlin.math.min

class VideoPhotoLayoutManager(
    style: Style = Style.ONE_ITEM,
    private val itemSpacing: Int = 0
): RecyclerView.LayoutManager() {

    /**
     * Requested arrangement. The layout actually used is stylePrivate, which can differ when there
     * are only one to three items.
     */
    var style = style
        set(value) {
            // The scroll offset is reset only on a real change, because an offset from one
            // arrangement may exceed the limits of another.
            if (field != value) {
                field = value
                scrollX = 0
            }
        }

    /**
     * Horizontal offset in pixels. It is kept between 0 and the maximum computed in
     * scrollHorizontallyBy, and it is subtracted from every scrollable child's bounds.
     */
    private var scrollX = 0
    private val scrollDetector = ScrollDetector()

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )

    override fun canScrollHorizontally() =
        when (stylePrivate) {
            Style.ONE_ITEM -> itemCount > 1
            Style.TWO_ITEMS, Style.THREE_ITEMS, Style.FOUR_ITEMS, Style.FOUR_ITEMS_HORIZONTAL, Style.FOUR_ITEMS_VERTICAL -> false
            // Scrolls only when the photos other than the video are wider in total than the view.
            // Spacing is ignored in this check.
            Style.VIDEO_ABOVE, Style.VIDEO_BELOW -> getPhotoSize() * (itemCount - 1) > width
        }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // While a drag did not start in the scroll region, the whole distance is reported as
        // consumed and nothing moves.
        if (scrollDetector.interceptScroll) {
            return dx
        }
        val oldScroll = scrollX
        val maxScroll =
            when (stylePrivate) {
                Style.ONE_ITEM -> {
                    // Example: width 1000, three items, spacing 10. Photos are 900 wide, so the
                    // maximum is 2700 + 20 - 1000 = 1720. A negative result clamps to 0 on the
                    // next step.
                    getPhotoSize() * itemCount + itemSpacing * (itemCount - 1) - width
                }
                Style.VIDEO_ABOVE, Style.VIDEO_BELOW -> {
                    // Only the photo strip scrolls, so the video (item 0) is excluded from both
                    // the photo and the spacing counts.
                    getPhotoSize() * (itemCount - 1) + itemSpacing * (itemCount - 2) - width
                }
                else -> 0
            }
        // Clamping to the range 0 to maxScroll and returning the actual change lets RecyclerView
        // detect the edges and show the overscroll glow.
        scrollX = max(0, min(maxScroll, oldScroll + dx))
        onLayoutChildren(recycler, state)
        return scrollX - oldScroll
    }

    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        // Only the available width is used. The height is always derived from it, whatever the
        // height spec says.
        val w = View.MeasureSpec.getSize(widthSpec)
        when(stylePrivate) {
            Style.ONE_ITEM -> if (itemCount == 1) {
                setMeasuredDimension(w, w)
            } else {
                setMeasuredDimension(w, getPhotoSize(w))
            }
            Style.TWO_ITEMS, Style.THREE_ITEMS, Style.FOUR_ITEMS, Style.FOUR_ITEMS_HORIZONTAL, Style.FOUR_ITEMS_VERTICAL -> {
                setMeasuredDimension(w, w)
            }
            Style.VIDEO_ABOVE, Style.VIDEO_BELOW -> {
                // The square video is w tall, the photo strip is 0.45w tall and one spacing gap
                // separates them. With w 1000 and spacing 10, that gives a height of 1460.
                setMeasuredDimension(w, getPhotoSize(w) + w + itemSpacing)
            }
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // A stage represents on-screen bounds for each child view
        detachAndScrapAttachedViews(recycler)
        val stage = getChildBounds()
        stage.forEachIndexed { position, bounds ->
            addItemSpacing(bounds, position)
            // Spacing is applied before the scroll offset, so the offset shifts already spaced
            // positions.
            addScrollOffset(bounds, position)
        }
        val childCount = itemCount
        // Layout each detached child, in order, on our stage
        if (childCount > 0) {
            var i = 0
            while (true) {
                val child = recycler.getViewForPosition(i)
                val bounds = stage.getOrNull(i) ?: break
                // These are the space used by everything except this child's bounds. Passing them
                // to measureChildWithMargins leaves exactly the bounds' width and height for the
                // child, ignoring padding.
                val width = width - (bounds.right - bounds.left)
                val height = height - (bounds.bottom - bounds.top)
                addView(child)
                measureChildWithMargins(child, width, height)
                layoutDecoratedWithMargins(child, bounds.left, bounds.top, bounds.right, bounds.bottom)
                val nextChild = i + 1
                if (nextChild >= childCount) {
                    break
                } else {
                    i = nextChild
                }
            }
        }
        // Any scrapped view that was not added back in this pass is handed to the recycler. The
        // copy avoids changing the scrap list while iterating over it.
        recycler.scrapList.toList().forEach {
            recycler.recycleView(it.itemView)
        }
    }

    override fun onAttachedToWindow(recyclerView: RecyclerView) {
        super.onAttachedToWindow(recyclerView)
        // The listener sets ScrollDetector.interceptScroll before the RecyclerView handles the
        // same events, because a view's touch listener runs ahead of its onTouchEvent.
        recyclerView.setOnTouchListener(scrollDetector)
        recyclerView.edgeEffectFactory = object: RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int) =
                EdgeEffectFactory(view.context, direction)
        }
    }

    override fun onDetachedFromWindow(recyclerView: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(recyclerView, recycler)
        recyclerView.setOnTouchListener(null)
        // On detach, the listener is removed and the default edge effect factory is restored, so
        // the RecyclerView keeps no reference to this manager's inner classes.
        recyclerView.edgeEffectFactory = RecyclerView.EdgeEffectFactory()
    }

    /**
     * The item count can override the requested style. One item always gives ONE_ITEM. Two items
     * give TWO_ITEMS unless ONE_ITEM was requested, and three items give THREE_ITEMS unless a
     * smaller style was requested. For example, FOUR_ITEMS with three items becomes THREE_ITEMS.
     */
    private val stylePrivate get() = when {
        style == Style.ONE_ITEM || itemCount == 1 -> Style.ONE_ITEM
        style == Style.TWO_ITEMS || itemCount == 2 -> Style.TWO_ITEMS
        style == Style.THREE_ITEMS || itemCount == 3 -> Style.THREE_ITEMS
        style == Style.FOUR_ITEMS -> Style.FOUR_ITEMS
        style == Style.FOUR_ITEMS_HORIZONTAL -> Style.FOUR_ITEMS_HORIZONTAL
        style == Style.FOUR_ITEMS_VERTICAL -> Style.FOUR_ITEMS_VERTICAL
        style == Style.VIDEO_ABOVE -> Style.VIDEO_ABOVE
        style == Style.VIDEO_BELOW -> Style.VIDEO_BELOW
        else -> throw Exception()
    }

    /**
     * Returns one rectangle per laid-out position, before spacing and scroll are applied. The grid
     * styles return a fixed count of two, three or four. If there are more items, the layout loop
     * stops at the last rectangle.
     */
    private fun getChildBounds(): List<Rect> {
        val w = width
        val h = height
        val halfW = w / 2
        val halfH = h / 2
        val thirdW = w / 3
        val thirdH = h / 3
        val twoThirdsW = thirdW * 2
        val twoThirdsH = thirdH * 2
        return when (stylePrivate) {
            // A single item fills the whole square that onMeasure produced.
            Style.ONE_ITEM -> if (itemCount == 1) {
                listOf(Rect(0, 0, w, h))
            } else {
                val list = mutableListOf<Rect>()
                val photoSize = getPhotoSize()
                var lastRight = 0
                val itemCount = itemCount
                if (itemCount > 0) {
                    var i = 0
                    while (true) {
                        val right = lastRight + photoSize
                        // Photos are squares of 0.9 width placed edge to edge. Gaps between them
                        // are added later in addItemSpacing.
                        list.add(Rect(lastRight, 0, right, photoSize))
                        val nextI = i + 1
                        if (nextI >= itemCount) {
                            break
                        } else {
                            lastRight = right
                            i = nextI
                        }
                    }
                }
                list
            }
            Style.TWO_ITEMS -> listOf(Rect(0, 0, halfW, h), Rect(halfW, 0, w, h))
            Style.THREE_ITEMS -> listOf(
                Rect(0, 0, w, halfH),
                Rect(0, halfH, halfW, h),
                Rect(halfW, halfH, w, h)
            )
            Style.FOUR_ITEMS -> listOf(
                Rect(0, 0, halfW, halfH),
                Rect(halfW, 0, w, halfH),
                Rect(0, halfH, halfW, h),
                Rect(halfW, halfH, w, h)
            )
            // One tile fills the top two thirds and three tiles share the bottom third.
            // FOUR_ITEMS_VERTICAL below is the same layout turned sideways.
            Style.FOUR_ITEMS_HORIZONTAL -> listOf(
                Rect(0, 0, w, twoThirdsH),
                Rect(0, twoThirdsH, thirdW, h),
                Rect(thirdW, twoThirdsH, twoThirdsW, h),
                Rect(twoThirdsW, twoThirdsH, w, h)
            )
            Style.FOUR_ITEMS_VERTICAL -> listOf(
                Rect(0, 0, twoThirdsW, h),
                Rect(twoThirdsW, 0, w, thirdH),
                Rect(twoThirdsW, thirdH, w, twoThirdsH),
                Rect(twoThirdsW, twoThirdsH, w, h)
            )
            Style.VIDEO_ABOVE -> {
                val photoSize = getPhotoSize()
                // Position 0 is the square video at the top. The photos from position 1 on sit in
                // a row starting at y = w.
                val list = mutableListOf(Rect(0, 0, w, w))
                var lastRight = 0
                val itemCount = itemCount
                if (1 < itemCount) {
                    var i = 1
                    while (true) {
                        val right = lastRight + photoSize
                        list.add(Rect(lastRight, w, right, w + photoSize))
                        val nextI = i + 1
                        if (nextI >= itemCount) {
                            break
                        } else {
                            lastRight = right
                            i = nextI
                        }
                    }
                }
                list
            }
            Style.VIDEO_BELOW -> {
                val photoSize = getPhotoSize()
                // The video sits below the photo row. addItemSpacing later pushes it down by one
                // more gap.
                val list = mutableListOf(Rect(0, photoSize, w, photoSize + w))
                var lastRight = 0
                val itemCount = itemCount
                if (1 < itemCount) {
                    var i = 1
                    while (true) {
                        val right = lastRight + photoSize
                        list.add(Rect(lastRight, 0, right, photoSize))
                        val nextI = i + 1
                        if (nextI >= itemCount) {
                            break
                        } else {
                            lastRight = right
                            i = nextI
                        }
                    }
                }
                list
            }
        }
    }

    private fun addItemSpacing(bound: Rect, position: Int) {
        val halfSpacing = itemSpacing / 2
        when (stylePrivate) {
            Style.ONE_ITEM -> {
                // Each photo shifts right by one gap per preceding item. Example: spacing 10 puts
                // item 2 at left 1800 + 20 when photos are 900 wide.
                val spacing = position * itemSpacing
                bound.left += spacing
                bound.right += spacing
            }
            Style.VIDEO_ABOVE -> {
                if (position > 0) {
                    // Photos are counted from position 1, so the first photo starts at x 0. The
                    // whole row moves down one gap below the video.
                    val spacing = (position - 1) * itemSpacing
                    bound.left += spacing
                    bound.right += spacing
                    bound.top += itemSpacing
                    bound.bottom += itemSpacing
                }
            }
            Style.VIDEO_BELOW -> {
                if (position == 0) {
                    bound.top += itemSpacing
                    bound.bottom += itemSpacing
                } else {
                    val spacing = (position - 1) * itemSpacing
                    bound.left += spacing
                    bound.right += spacing
                }
            }
            else -> {
                // Grid styles split the gap on every inner edge while keeping outer edges flush.
                // Example: TWO_ITEMS, width 1000, spacing 10 gives tiles spanning 0 to 495 and 505
                // to 1000.
                bound.left += if (bound.left == 0) 0 else halfSpacing
                bound.top += if (bound.top == 0) 0 else halfSpacing
                bound.right -= if (bound.right == width) 0 else halfSpacing
                bound.bottom -= if (bound.bottom == height) 0 else halfSpacing
            }
        }
    }

    private fun addScrollOffset(bound: Rect, position: Int) {
        when (stylePrivate) {
            Style.VIDEO_ABOVE, Style.VIDEO_BELOW -> {
                // The video stays fixed. Only the photo strip moves with the scroll.
                if (position > 0) {
                    bound.left -= scrollX
                    bound.right -= scrollX
                }
            }
            else -> {
                bound.left -= scrollX
                bound.right -= scrollX
            }
        }
    }

    /**
     * Takes the width as a parameter so onMeasure can use the spec width before the view's own
     * width is set.
     */
    private fun getPhotoSize(parentSize: Int = width): Int =
        when (stylePrivate) {
            Style.ONE_ITEM -> (parentSize * .9).toInt()
            Style.VIDEO_ABOVE, Style.VIDEO_BELOW -> (parentSize * .45).toInt()
            else -> 0
        }

    /**
     * This is the strip where a drag may start a horizontal scroll. For the grid styles it is
     * null, and the ScrollDetector then always blocks scrolling.
     */
    private fun getScrollRegion() =
        when (stylePrivate) {
            Style.ONE_ITEM -> Rect(0, 0, width, getPhotoSize())
            Style.VIDEO_ABOVE -> Rect(0, height - getPhotoSize(), width, height)
            Style.VIDEO_BELOW -> Rect(0, 0, width, getPhotoSize())
            else -> null
        }

    enum class Style {
        ONE_ITEM,
        TWO_ITEMS,
        THREE_ITEMS,
        FOUR_ITEMS,
        FOUR_ITEMS_HORIZONTAL,
        FOUR_ITEMS_VERTICAL,
        VIDEO_ABOVE,
        VIDEO_BELOW
    }

    inner class EdgeEffectFactory (context: Context, private val direction: Int) : EdgeEffect(context)  {
        override fun setSize(width: Int, height: Int) {
            // This checks the requested style, not the effective one. For the video styles the
            // glow is narrowed to the photo strip's size.
            if (style == Style.VIDEO_ABOVE || style == Style.VIDEO_BELOW) {
                super.setSize(getPhotoSize(), height)
            } else {
                super.setSize(width, height)
            }
        }

        override fun draw(canvas: Canvas): Boolean {
            return if ((style == Style.VIDEO_ABOVE) && direction == RecyclerView.EdgeEffectFactory.DIRECTION_RIGHT ||
                (style == Style.VIDEO_BELOW) && direction == RecyclerView.EdgeEffectFactory.DIRECTION_LEFT) {
                canvas.save()
                // For the right edge in VIDEO_ABOVE and the left edge in VIDEO_BELOW, the canvas
                // is shifted along its x axis by height minus photo size while the glow is drawn,
                // then restored.
                canvas.translate(height - getPhotoSize().toFloat(), 0f)
                val r = super.draw(canvas)
                canvas.restore()
                r
            } else {
                super.draw(canvas)
            }
        }
    }

    inner class ScrollDetector : View.OnTouchListener {
        private var lastEvent: MotionEvent? = null
        /**
         * Starts out true, so no scroll happens until a move event inside the scroll region clears
         * it.
         */
        var interceptScroll = true
            private set

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            getScrollRegion()?.apply {
                when (event.action) {
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        lastEvent?.recycle()
                        lastEvent = null
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (lastEvent == null) {
                            // The first MOVE of a gesture is kept, so the decision rests on where
                            // the drag began. It is cleared on ACTION_UP or ACTION_CANCEL.
                            lastEvent = MotionEvent.obtain(event)
                        }
                        val x = lastEvent?.x?.toInt() ?: -1
                        val y = lastEvent?.y?.toInt() ?: -1
                        // Scrolling is allowed only if the gesture's first move lies inside the
                        // region. If no event is kept, the point (-1, -1) falls outside it and
                        // scrolling is blocked.
                        interceptScroll = !contains(x, y)
                    }
                }
            } ?: run { interceptScroll = true }
            // Returning false leaves the event for the RecyclerView to handle normally. This
            // listener only sets the flag.
            return false
        }
    }
}
