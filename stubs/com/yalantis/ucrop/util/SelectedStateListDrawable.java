/*
 * Stand-in for uCrop (com.yalantis.ucrop), whose served version (2.2.0) does not fit the app's
 * calls. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package com.yalantis.ucrop.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/** Shows the drawable as it is, and tinted with the selection colour while selected. */
public class SelectedStateListDrawable extends StateListDrawable {

  private final int selectionColor;

  public SelectedStateListDrawable(Drawable drawable, int selectionColor) {
    this.selectionColor = selectionColor;
    if (drawable != null) {
      addState(new int[] {android.R.attr.state_selected}, drawable);
      addState(new int[] {}, drawable);
    }
  }

  @Override protected boolean onStateChange(int[] states) {
    boolean selected = false;
    for (int state : states) {
      if (state == android.R.attr.state_selected) selected = true;
    }
    if (selected) {
      super.setColorFilter(selectionColor, PorterDuff.Mode.SRC_ATOP);
    } else {
      super.clearColorFilter();
    }
    return super.onStateChange(states);
  }

  @Override public boolean isStateful() {
    return true;
  }
}
