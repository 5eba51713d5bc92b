/*
 * Shows recently used labels by replacing the parent's adapter with one that reads the
 * LabelRecentsManager list directly. As the LabelIconRecents receiver, it pushes tapped labels
 * into that list and refreshes the grid.
 */
package com.solnoria.stickerlibrary.items;

import android.content.Context;
import android.widget.GridView;

import com.solnoria.stickerlibrary.adapter.CustomLabelAdapter;
import com.solnoria.stickerlibrary.controller.LabelRecentsManager;
import com.solnoria.stickerlibrary.listener.LabelIconRecents;

import hani.momanii.supernova_emoji_library.R;

/**
 * Class that extends CustomLabelIconGridView to give access to recents
 */
public class CustomLabelIconRecentsGridView extends CustomLabelIconGridView implements LabelIconRecents{

    CustomLabelAdapter mAdapter;

    public CustomLabelIconRecentsGridView(Context context, LabelIcon[] labelIcons, LabelIconRecents recents, OnLabelIconClickedListener listener) {
        super(context, labelIcons, recents, listener);
        // getInstance returns the single shared instance, so the list handed to the adapter is the
        // same list addRecentLabel pushes into.
        LabelRecentsManager recents2 = LabelRecentsManager
                .getInstance(rootView.getContext());
        mAdapter = new CustomLabelAdapter(rootView.getContext(), recents2);
        // Taps on this page are not pushed again, so the recents order stays put while the user
        // picks from it.
        mAdapter.setLabelClickListener(new OnLabelIconClickedListener() {
            @Override
            public void onLabelIconClicked(LabelIcon labelIcon) {
                if(onLabelIconClickedListener != null){
                    onLabelIconClickedListener.onLabelIconClicked(labelIcon);
                }
            }
        });
        GridView gridView = (GridView) rootView.findViewById(R.id.Emoji_GridView);
        gridView.setAdapter (mAdapter);
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addRecentLabel(Context context, LabelIcon labelIcon) {

        LabelRecentsManager recents = LabelRecentsManager
                .getInstance(context);
        // push changes memory only; the new order is lost on restart unless saveRecents is called.
        recents.push(labelIcon);

        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }
}
