/*
 * Loads an image from a path through Glide as a Bitmap, re-encodes it through UtilView.getBytes
 * with the PNG format, and passes the result with a caller-supplied position to an
 * OnPhotoListener. The call returns before loading finishes, and the bytes are delivered later
 * from the target's callback.
 */
package com.solnoria.stickerlibrary.common.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.solnoria.stickerlibrary.common.UtilView;
import com.solnoria.stickerlibrary.common.listener.OnPhotoListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class LoadPhotoImage {
    private OnPhotoListener listener;
    private int position;

    public LoadPhotoImage() {
    }

    /**
     * As in the GIF loader, listener and position live in fields read at delivery time, so
     * overlapping calls on one instance report the most recent values.
     */
    public void getByteArrayPNGTarget(Context context, String pathImage, int position, OnPhotoListener listener) {
        this.listener = listener;
        this.position = position;
        Glide.with(context)
                .asBitmap()
                .load(pathImage)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (LoadPhotoImage.this.listener != null) {
                            // Encoding runs inside the callback, once for every bitmap delivered,
                            // and is skipped when no listener is set.
                            LoadPhotoImage.this.listener.getBytes(LoadPhotoImage.this.position,
                                    UtilView.getBytes(resource, Bitmap.CompressFormat.PNG));
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }
}
