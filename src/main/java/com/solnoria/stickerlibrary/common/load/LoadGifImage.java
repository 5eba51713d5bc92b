/*
 * Fetches whatever a path points to through Glide as a raw byte array and hands the bytes, tagged
 * with a caller-supplied position, to an OnGifListener. The load is asynchronous:
 * getByteArrayGifTarget returns at once and the bytes arrive later in the target's callback.
 */
package com.solnoria.stickerlibrary.common.load;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.solnoria.stickerlibrary.common.listener.OnGifListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class LoadGifImage {
    private OnGifListener listener;
    private int position;

    public LoadGifImage() {
    }

    /**
     * Listener and position are kept in fields and read only when Glide delivers, so if one
     * instance starts a second load before the first finishes, both deliveries report the latest
     * values.
     */
    public void getByteArrayGifTarget(Context context, String path, int position, OnGifListener listener) {
        this.listener = listener;
        this.position = position;
        Glide.with(context)
                .as(byte[].class)
                .load(path)
                .into(new CustomTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] resource, Transition<? super byte[]> transition) {
                        if (LoadGifImage.this.listener != null) {
                            LoadGifImage.this.listener.getBytes(LoadGifImage.this.position, resource);
                        }
                    }

                    // Nothing from the byte array is held here, so clearing needs no cleanup.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }
}
