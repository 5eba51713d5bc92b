/*
 * Single-method callback invoked on a click with one emoji string.
 */
package com.solnoria.stickerlibrary.listener;

public interface OnClickSendButtonListener {
    void onClick(final String emojiString);
}
