/*
 * Stand-in for ru.tinkoff.scroller:scrollingpagerindicator, which the registries don't serve; it
 * is no defect. It draws one dot per page of the attached RecyclerView, ViewPager or ViewPager2 and
 * marks the current page with the selected colour.
 */
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

/**
 * This stub draws one dot for every page and never scrolls them, unlike the library, which shows
 * only a limited number of dots at a time and moves that window as the current page changes.
 */
public class ScrollingPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotSize;
    private final int selectedDotSize;
    private final int spacing;
    /**
     * The plain dot colour is fixed in this stub, with no setter, while the library also lets it
     * be changed from code and from XML; only the selected colour can be set here.
     */
    private int dotColor = 0x66000000;
    private int selectedDotColor = 0xFF000000;
    private int count;
    private int current;

    private RecyclerView recyclerView;
    private Integer pageOffset;
    private RecyclerView.Adapter<?> observedAdapter;
    private ViewPager viewPager;
    private ViewPager2 viewPager2;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            updateFromRecyclerView();
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateFromRecyclerView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateFromRecyclerView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateFromRecyclerView();
        }
    };

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateFromPager();
        }
    };

    private final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            updateFromPager2();
        }
    };

    private final RecyclerView.AdapterDataObserver pager2Observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateFromPager2();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateFromPager2();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateFromPager2();
        }
    };

    public ScrollingPagerIndicator(Context context) {
        this(context, null);
    }

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet only reaches View here. This stub reads no XML attributes, so the sizes,
     * spacing and colours set in a layout are ignored, whereas the library reads its own styleable
     * attributes for them.
     */
    public ScrollingPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = Math.round(6 * density);
        selectedDotSize = Math.round(8 * density);
        spacing = Math.round(6 * density);
    }

    public void setSelectedDotColor(int color) {
        selectedDotColor = color;
        invalidate();
    }

    public void attachToRecyclerView(RecyclerView rv) {
        detach();
        recyclerView = rv;
        rv.addOnScrollListener(scrollListener);
        updateFromRecyclerView();
    }

    /**
     * The current page is the child whose start lies nearest currentPageOffset pixels from the
     * list's start, instead of the one nearest the centre.
     */
    public void attachToRecyclerView(RecyclerView rv, int currentPageOffset) {
        attachToRecyclerView(rv);
        pageOffset = currentPageOffset;
        updateFromRecyclerView();
    }

    public void attachToPager(ViewPager pager) {
        detach();
        viewPager = pager;
        pager.addOnPageChangeListener(pageListener);
        updateFromPager();
    }

    public void attachToPager(ViewPager2 pager) {
        detach();
        viewPager2 = pager;
        pager.registerOnPageChangeCallback(pageCallback);
        observedAdapter = pager.getAdapter();
        if (observedAdapter != null) {
            observedAdapter.registerAdapterDataObserver(pager2Observer);
        }
        updateFromPager2();
    }

    private void detach() {
        pageOffset = null;
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(viewPager2 != null ? pager2Observer : dataObserver);
            observedAdapter = null;
        }
        if (viewPager2 != null) {
            viewPager2.unregisterOnPageChangeCallback(pageCallback);
            viewPager2 = null;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager = null;
        }
    }

    /** The current page is the child whose centre lies nearest the centre of the list. */
    private void updateFromRecyclerView() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterAdapterDataObserver(dataObserver);
            }
            observedAdapter = adapter;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(dataObserver);
            }
        }
        int position = 0;
        float best = Float.MAX_VALUE;
        float centerX = recyclerView.getWidth() / 2f;
        float centerY = recyclerView.getHeight() / 2f;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            float distance = pageOffset != null
                    ? Math.abs(child.getLeft() - pageOffset) + Math.abs(child.getTop() - pageOffset)
                    : Math.abs((child.getLeft() + child.getRight()) / 2f - centerX)
                    + Math.abs((child.getTop() + child.getBottom()) / 2f - centerY);
            int childPosition = recyclerView.getChildAdapterPosition(child);
            if (distance < best && childPosition != RecyclerView.NO_POSITION) {
                best = distance;
                position = childPosition;
            }
        }
        update(adapter == null ? 0 : adapter.getItemCount(), position);
    }

    private void updateFromPager() {
        update(viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount(), viewPager.getCurrentItem());
    }

    private void updateFromPager2() {
        RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
        update(adapter == null ? 0 : adapter.getItemCount(), viewPager2.getCurrentItem());
    }

    private void update(int newCount, int newCurrent) {
        if (newCount != count) {
            count = newCount;
            requestLayout();
        }
        current = newCurrent;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count == 0 ? 0 : count * dotSize + (count - 1) * spacing + (selectedDotSize - dotSize);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(selectedDotSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float contentWidth = count == 0 ? 0 : count * dotSize + (count - 1) * spacing;
        float x = (getWidth() - contentWidth) / 2f + dotSize / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            boolean selected = i == current;
            paint.setColor(selected ? selectedDotColor : dotColor);
            canvas.drawCircle(x, y, (selected ? selectedDotSize : dotSize) / 2f, paint);
            x += dotSize + spacing;
        }
    }
}
