/*
 * Builds one page of the emoji picker: it inflates the emoji library's grid layout, fills it
 * through a CustomEmojiAdapter, and routes each tap first to the supplied click listener and then
 * to the supplied recents receiver. All wiring happens in the constructor. The recents subclass
 * swaps the grid's adapter after this constructor returns.
 */
package com.solnoria.stickerlibrary.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.solnoria.stickerlibrary.adapter.CustomEmojiAdapter;

import hani.momanii.supernova_emoji_library.Helper.EmojiconGridView;
import hani.momanii.supernova_emoji_library.Helper.EmojiconRecents;
import hani.momanii.supernova_emoji_library.R;
import hani.momanii.supernova_emoji_library.emoji.Emojicon;
import hani.momanii.supernova_emoji_library.emoji.People;

import java.util.Arrays;

/**
 * A custom GridView that displays Emojis icons
 *
 */

public class CustomEmojiconGridView {
    View rootView;
    Emojicon[] mData;
    EmojiconRecents mRecents;
    EmojiconGridView.OnEmojiconClickedListener onEmojiconClickedListener;
    private boolean mUseSystemDefault = false;
    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public CustomEmojiconGridView(Context context, Emojicon[] emojis, EmojiconRecents recents, EmojiconGridView.OnEmojiconClickedListener listener, boolean useSystemDefault) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        onEmojiconClickedListener = listener;
        // Inflated with no parent, so the caller must attach rootView to a container itself.
        rootView = inflater.inflate(R.layout.emojicon_grid, null);
        setRecents(recents);
        GridView gridView = (GridView) rootView.findViewById(R.id.Emoji_GridView);
        // Null input falls back to the People emoji set; other input is copied into a new array,
        // so replacing slots in the caller's array later does not change the grid.
        if(emojis == null){
            mData = People.DATA;
        }else{
            Object[] o = (Object[]) emojis;
            mData = Arrays.asList(o).toArray(new Emojicon[o.length]);
        }

        CustomEmojiAdapter mAdapter = new CustomEmojiAdapter(rootView.getContext(), mData, useSystemDefault);
        mAdapter.setEmojiClickListener(new EmojiconGridView.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                if(onEmojiconClickedListener != null){
                    onEmojiconClickedListener.onEmojiconClicked(emojicon);
                }
                // Recents are recorded after the outer listener runs, and only when a receiver was
                // given; with a null receiver, taps are not remembered.
                if(mRecents != null){
                    mRecents.addRecentEmoji(rootView.getContext(), emojicon);
                }
            }
        });

        gridView.setAdapter(mAdapter);
    }

    private void setRecents(EmojiconRecents recents) {
        mRecents = recents;
    }

}
