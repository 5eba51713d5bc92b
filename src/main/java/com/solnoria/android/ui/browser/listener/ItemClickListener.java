/*
 * Callback that receives the clicked view together with an integer position.
 */
package com.solnoria.android.ui.browser.listener;

import android.view.View;

public interface ItemClickListener {
    void onClick(View v, int position);
}
