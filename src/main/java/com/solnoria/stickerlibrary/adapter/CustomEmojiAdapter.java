/*
 * Grid adapter that renders each Emojicon as text in an EmojiconTextView inflated from
 * emojicon_item, reusing recycled rows through a ViewHolder stored as the view tag. Taps are
 * forwarded to the single listener set with setEmojiClickListener, which receives the Emojicon at
 * the tapped position.
 */
package com.solnoria.stickerlibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.solnoria.stickerlibrary.R;

import hani.momanii.supernova_emoji_library.Helper.EmojiconGridView;
import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;
import hani.momanii.supernova_emoji_library.emoji.Emojicon;

import java.util.List;

public class CustomEmojiAdapter extends ArrayAdapter<Emojicon> {

    /**
     * Applied to the text view only when a row is first inflated; recycled rows keep the value
     * they were created with, which is the same for the whole adapter.
     */
    private boolean mUseSystemDefault = false;

    public CustomEmojiAdapter(Context context, List<Emojicon> data, boolean useSystemDefault) {
        super(context, R.layout.emojicon_item, data);
        mUseSystemDefault = useSystemDefault;
    }

    public CustomEmojiAdapter(Context context, Emojicon[] data, boolean useSystemDefault) {
        super(context, R.layout.emojicon_item, data);
        mUseSystemDefault = useSystemDefault;
    }

    EmojiconGridView.OnEmojiconClickedListener emojiClickListener;

    public void setEmojiClickListener(EmojiconGridView.OnEmojiconClickedListener eListener) {
        emojiClickListener = eListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.emojicon_item, null);
            ViewHolder holder = new ViewHolder();
            holder.icon = (EmojiconTextView) convertView.findViewById(R.id.emojicon_icon);
            holder.icon.setUseSystemDefault(mUseSystemDefault);
            convertView.setTag(holder);
        }

        Emojicon emoji = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.icon.setText(emoji.getEmoji());
        // Rebuilt on every bind because a recycled row may now show a different position.
        // emojiClickListener must be set before the first tap, as it is called without a null
        // check.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiClickListener.onEmojiconClicked(getItem(position));
            }
        });

        return convertView;
    }

    class ViewHolder {
        EmojiconTextView icon;
    }
}
