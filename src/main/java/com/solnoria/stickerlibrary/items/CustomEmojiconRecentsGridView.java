/*
 * Shows the recently used emojis. The parent constructor builds the grid, then this class replaces
 * its adapter with one backed by the emoji library's EmojiconRecentsManager. As the
 * EmojiconRecents receiver, it pushes newly tapped emojis into that manager and refreshes the
 * grid.
 */
package com.solnoria.stickerlibrary.items;

import android.content.Context;
import android.widget.GridView;

import com.solnoria.stickerlibrary.adapter.CustomEmojiAdapter;

import hani.momanii.supernova_emoji_library.Helper.EmojiconGridView;
import hani.momanii.supernova_emoji_library.Helper.EmojiconRecents;
import hani.momanii.supernova_emoji_library.Helper.EmojiconRecentsManager;
import hani.momanii.supernova_emoji_library.R;
import hani.momanii.supernova_emoji_library.emoji.Emojicon;

/**
 * Class that extends CustomEmojiconGridView to give access to recents
 *
 */
public class CustomEmojiconRecentsGridView extends CustomEmojiconGridView implements EmojiconRecents {

    CustomEmojiAdapter mAdapter;
    private boolean mUseSystemDefault = false;

    public CustomEmojiconRecentsGridView(Context context, Emojicon[] emojis, EmojiconRecents recents, EmojiconGridView.OnEmojiconClickedListener listener, boolean useSystemDefault) {
        super(context, emojis, recents, listener, useSystemDefault);
        mUseSystemDefault = useSystemDefault;
        EmojiconRecentsManager recents2 = EmojiconRecentsManager
                .getInstance(rootView.getContext());
        mAdapter = new CustomEmojiAdapter(rootView.getContext(), recents2,mUseSystemDefault);
        // Taps on this page only forward to the outer listener and never call addRecentEmoji, so
        // picking from recents leaves their order unchanged.
        mAdapter.setEmojiClickListener(new EmojiconGridView.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                if(onEmojiconClickedListener != null){
                    onEmojiconClickedListener.onEmojiconClicked(emojicon);
                }
            }
        });
        GridView gridView = (GridView) rootView.findViewById(R.id.Emoji_GridView);
        gridView.setAdapter(mAdapter);
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addRecentEmoji(Context context, Emojicon emojicon) {
        // push updates the manager's list; notifyDataSetChanged then makes the adapter, built with
        // the manager from getInstance, redraw from the updated contents.
        EmojiconRecentsManager recents = EmojiconRecentsManager
                .getInstance(context);
        recents.push(emojicon);

        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }
}
