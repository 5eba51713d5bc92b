/*
 * Callback pair for keyboard visibility: one call on show, one on hide.
 */
package com.solnoria.stickerlibrary.common.listener;

public interface OnKeyboardListener {
    void onKeyboardShow();
    void onKeyboardHide();
}
