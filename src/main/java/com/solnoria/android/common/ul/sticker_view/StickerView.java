package com.solnoria.android.common.ul.sticker_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solnoria.android.R;

/**
 * A movable sticker: the view from {@link #getMainView()} sits inside a border, with a remove
 * button on the top left, a flip button on the top right and a resize handle on the bottom
 * right. Dragging the sticker moves it; the handle changes its width within
 * {@link #getMinWidth()}..{@link #getMaxWidth()}. Found by its tag "DraggableViewGroup".
 */
public abstract class StickerView extends FrameLayout {

    public interface Listener {
        void onClickStickView(View view);

        void onRemoveStickView(View view);
    }

    protected ImageView imageViewFlip;
    private ImageView imageViewRemove;
    private ImageView imageViewScale;
    private View mainView;
    private final GradientDrawable borderDrawable = new GradientDrawable();
    private int borderColor = Color.TRANSPARENT;
    private int borderAlpha = 255;
    private int margin;
    private int touchSlop;
    private Listener listener;

    private float lastRawX;
    private float lastRawY;
    private float downRawX;
    private float downRawY;
    private boolean dragging;
    private boolean resizing;

    public StickerView(Context context) {
        super(context);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected abstract View getMainView();

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        setTag("DraggableViewGroup");
        margin = getResources().getDimensionPixelSize(R.dimen._12dp);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int button = margin * 2;

        View viewBorder = new View(context);
        borderDrawable.setColor(Color.TRANSPARENT);
        viewBorder.setBackground(borderDrawable);
        addView(viewBorder, insetParams());

        mainView = getMainView();
        addView(mainView, insetParams());

        imageViewRemove = button(context, android.R.drawable.ic_menu_close_clear_cancel, Gravity.TOP | Gravity.START, button);
        imageViewFlip = button(context, android.R.drawable.ic_menu_rotate, Gravity.TOP | Gravity.END, button);
        imageViewScale = button(context, android.R.drawable.ic_menu_crop, Gravity.BOTTOM | Gravity.END, button);
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        imageViewRemove.setOnClickListener(v -> {
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            if (listener != null) listener.onRemoveStickView(this);
        });
        imageViewFlip.setOnClickListener(v -> mainView.setRotationY(mainView.getRotationY() == 0f ? 180f : 0f));
        imageViewScale.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                ViewGroup.LayoutParams lp = getLayoutParams();
                int newWidth = (int) (getWidth() + event.getRawX() - lastRawX);
                lastRawX = event.getRawX();
                resizing = true;
                lp.width = Math.max(getMinWidth(), Math.min(getMaxWidth(), newWidth));
                setLayoutParams(lp);
            } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                lastRawX = event.getRawX();
            }
            return true;
        });
        mainView.setOnFocusChangeListener((v, hasFocus) -> showControls(hasFocus));
        showControls(false);
    }

    private LayoutParams insetParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    private ImageView button(Context context, int icon, int gravity, int size) {
        ImageView view = new ImageView(context);
        view.setImageResource(icon);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.WHITE);
        view.setBackground(bg);
        addView(view, new LayoutParams(size, size, gravity));
        return view;
    }

    private void showControls(boolean show) {
        int visibility = show ? VISIBLE : INVISIBLE;
        imageViewRemove.setVisibility(visibility);
        imageViewScale.setVisibility(visibility);
        if (imageViewFlip.getVisibility() != GONE) imageViewFlip.setVisibility(visibility);
        borderDrawable.setStroke(show ? Math.max(1, margin / 6) : 0, Color.WHITE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Fills the area inside the border; the alpha set by setBackgroundAlphaBorder is kept. */
    public void setBackgroundBorder(int color) {
        borderColor = color;
        applyBorderColor();
    }

    /** Opacity (0..255) of the fill inside the border. */
    public void setBackgroundAlphaBorder(int alpha) {
        borderAlpha = Math.max(0, Math.min(255, alpha));
        applyBorderColor();
    }

    private void applyBorderColor() {
        int alpha = Color.alpha(borderColor) * borderAlpha / 255;
        borderDrawable.setColor(Color.argb(alpha, Color.red(borderColor), Color.green(borderColor), Color.blue(borderColor)));
    }

    public int getBorderWidth() {
        return getWidth() - 2 * margin;
    }

    public int getBorderHeight() {
        return getHeight() - 2 * margin;
    }

    public int getMinWidth() {
        return margin * 6;
    }

    public int getMaxWidth() {
        if (getParent() instanceof View && ((View) getParent()).getWidth() > 0) {
            return ((View) getParent()).getWidth();
        }
        return getResources().getDisplayMetrics().widthPixels;
    }

    public void focusText() {
        mainView.setFocusableInTouchMode(true);
        mainView.requestFocus();
        if (mainView instanceof EditText) {
            EditText editText = (EditText) mainView;
            editText.setSelection(editText.length());
        }
        showControls(true);
    }

    public void clearTextFocus() {
        mainView.clearFocus();
        showControls(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downRawX = lastRawX = event.getRawX();
            downRawY = lastRawY = event.getRawY();
            dragging = false;
            resizing = false;
        }
        boolean handled = super.dispatchTouchEvent(event);
        // A tap (no drag, no resize) that left the sticker in place counts as a click on it.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !dragging && !resizing && getParent() != null && listener != null) {
            listener.onClickStickView(this);
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && !resizing
                && Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (!dragging && Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY) > touchSlop) {
                dragging = true;
            }
            if (dragging) {
                setX(getX() + event.getRawX() - lastRawX);
                setY(getY() + event.getRawY() - lastRawY);
            }
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
        }
        return true;
    }
}
