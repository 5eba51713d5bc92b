/*
 * Single-method callback with no arguments, invoked to show something.
 */
package com.solnoria.stickerlibrary.listener;

public interface OnClickShowStickerButtonListener {
    void onShow();
}
