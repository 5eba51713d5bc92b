/*
 * Callback that receives encoded image bytes along with the caller's position.
 */
package com.solnoria.stickerlibrary.common.listener;

public interface OnPhotoListener {
    void getBytes(int position, byte[] bytes);
}
