/*
 * Stand-in for com.vanniktech:emoji / emoji-ios, which the registries don't serve for AndroidX;
 * it is no defect. Emoji are plain Unicode text that the platform font draws; the popup shows them
 * in a grid and inserts the chosen one into the edit text.
 */
package com.vanniktech.emoji;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

/** A grid of emoji under the root view; a tap puts the emoji at the edit text's cursor. */
public final class EmojiPopup {

    private final View rootView;
    private final PopupWindow popupWindow;

    private EmojiPopup(View rootView, final EditText editText) {
        this.rootView = rootView;
        Context context = rootView.getContext();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EmojiManager.emojis());
        GridView grid = new GridView(context);
        float density = context.getResources().getDisplayMetrics().density;
        grid.setColumnWidth((int) (48 * density));
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String emoji = adapter.getItem(position);
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
            }
        });
        popupWindow = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, (int) (250 * density));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFF5F5F5));
    }

    public void toggle() {
        if (popupWindow.isShowing()) {
            dismiss();
        } else {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static final class Builder {

        private final View rootView;

        private Builder(View rootView) {
            this.rootView = rootView;
        }

        public static Builder fromRootView(View rootView) {
            return new Builder(rootView);
        }

        public EmojiPopup build(EditText editText) {
            return new EmojiPopup(rootView, editText);
        }
    }
}
