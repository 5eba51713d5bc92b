/*
 * Callback that receives loaded GIF bytes along with the caller's position.
 */
package com.solnoria.stickerlibrary.common.listener;

public interface OnGifListener {
    void getBytes(int position, byte[] bytes);
}
