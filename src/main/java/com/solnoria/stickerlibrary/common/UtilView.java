/*
 * Stateless view helpers for drawing backgrounds per SDK level, loading images with Glide or from
 * GIF and bitmap bytes, toggling password masking, sizing grid columns, and showing, hiding or
 * watching the soft keyboard. The byte helpers pair up: getBytes compresses a Bitmap and getImage
 * decodes bytes back into one.
 */
package com.solnoria.stickerlibrary.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnoria.stickerlibrary.common.listener.OnKeyboardListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class UtilView {

    public static void setBackground(View view, int resDrawable) {
        // View.setBackground exists from API 16, and ContextCompat is used from API 22; lower
        // levels fall back to the older, deprecated calls.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(view.getContext().getResources().getDrawable(resDrawable));
        } else if (Build.VERSION.SDK_INT < 22) {
            view.setBackground(view.getContext().getResources().getDrawable(resDrawable));
        } else {
            view.setBackground(ContextCompat.getDrawable(view.getContext(), resDrawable));
        }
    }

    public static void loadPhoto(Context context, ImageView image, String url, int resDrawable) {
        // The placeholder is set first so the view shows it while Glide loads, falling back to
        // resDrawable on error. A half-size thumbnail is requested alongside the full image. With
        // the disk cache off and the memory cache skipped, every call fetches the URL again.
        image.setImageResource(resDrawable);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                .asBitmap()
                .load(url)
                .error(resDrawable))
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.NONE))
                .skipMemoryCache(true))
                .into(image);
    }

    public static void loadGifImage(ImageView imageView, byte[] bytes) {
        try {
            GifDrawable gifDrawable = new GifDrawable(bytes);
            imageView.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            // On bytes that are not a readable GIF, the error is only printed and the view keeps
            // its current image.
            e.printStackTrace();
        }
    }

    public static byte[] getBytes(Bitmap inputBitmap, Bitmap.CompressFormat compressFormat) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest for lossy formats; lossless PNG ignores it.
        inputBitmap.compress(compressFormat, 100, baos);
        return baos.toByteArray();
    }

    public static Bitmap getImage(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    public static void showHidePassword(EditText editText, boolean showHide) {
        // Note the direction: true masks the text, false shows it.
        if (showHide) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    public static void setColorSchemeColors(Context context, SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeColors(
                context.getResources().getColor(android.R.color.holo_green_dark),
                context.getResources().getColor(android.R.color.holo_red_dark),
                context.getResources().getColor(android.R.color.holo_blue_dark),
                context.getResources().getColor(android.R.color.holo_orange_dark)
        );
    }

    public static int calculateNoOfColumns(Context context, int columnWidthDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Example: 1080 px at density 3.0 gives 360 dp; with 80 dp columns that is 4.5, truncated
        // to 4. A columnWidthDp of 0 divides a float by zero, and the cast turns the infinity into
        // Integer.MAX_VALUE.
        float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        return (int) (screenWidthDp / columnWidthDp);
    }

    public static void listenKeyboardStatus(final View rootView, final OnKeyboardListener onKeyboardListener) {
        // The listener is never removed and runs on every layout pass, so onKeyboardShow or
        // onKeyboardHide may be called repeatedly for the same state.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                int screenHeight = rootView.getRootView().getHeight();

                int keypadHeight = screenHeight - r.bottom;

                // Example: a 2000 px root with a visible frame bottom of 1200 gives 800 px, above
                // the 300 px threshold, so the keyboard counts as shown.
                if (keypadHeight > screenHeight * 0.15) { // keyboard counts as shown when it covers more than 15% of the screen
                    onKeyboardListener.onKeyboardShow();
                } else {
                    onKeyboardListener.onKeyboardHide();
                }
            }
        });
    }

    public static void hideKeyboard(Context context, EditText editText) {
        // If getSystemService returns null nothing happens. Flag 0 sets neither HIDE_IMPLICIT_ONLY
        // nor HIDE_NOT_ALWAYS.
        InputMethodManager imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(EditText editText) {
        hideKeyboard(editText.getContext(), editText);
    }

    public static void showKeyboard(Context context, EditText editText) {
        InputMethodManager imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(EditText editText) {
        showKeyboard(editText.getContext(), editText);
    }
}
