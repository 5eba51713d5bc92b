/*
 * Single-method callback with no arguments, invoked on a click.
 */
package com.solnoria.stickerlibrary.listener;

public interface OnClickAttachButtonListener {
    void onClick();
}
