/*
 * Single-method callback that takes a Context and a LabelIcon to record.
 */
package com.solnoria.stickerlibrary.listener;

import android.content.Context;

import com.solnoria.stickerlibrary.items.LabelIcon;

public interface LabelIconRecents {
    void addRecentLabel(final Context context, final LabelIcon label);
}
