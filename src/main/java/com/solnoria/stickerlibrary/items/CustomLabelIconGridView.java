/*
 * Builds one page of the label picker: it inflates this library's label grid layout, fills it with
 * a CustomLabelAdapter, and sends each tap to the outer click listener and then to the recents
 * receiver. It also declares the click callback interface that both the adapter wiring and callers
 * implement.
 */
package com.solnoria.stickerlibrary.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.solnoria.stickerlibrary.R;
import com.solnoria.stickerlibrary.adapter.CustomLabelAdapter;
import com.solnoria.stickerlibrary.data.Hellboy;
import com.solnoria.stickerlibrary.listener.LabelIconRecents;

import java.util.Arrays;

public class CustomLabelIconGridView {
    View rootView;
    LabelIcon[] mData;
    LabelIconRecents mRecents;
    OnLabelIconClickedListener onLabelIconClickedListener;

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public CustomLabelIconGridView(Context context, LabelIcon[] labelIcons, LabelIconRecents recents, OnLabelIconClickedListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        onLabelIconClickedListener = listener;
        rootView = inflater.inflate(R.layout.labelicon_grid, null);
        setRecents(recents);
        GridView gridView = (GridView) rootView.findViewById(R.id.Emoji_GridView);
        // Null input shows the full Hellboy catalogue; other input is copied into a fresh
        // LabelIcon array, so replacing slots in the caller's array later does not change the
        // grid.
        if(labelIcons == null){
            mData = Hellboy.DATA;
        }else{
            Object[] o = (Object[]) labelIcons;
            mData = Arrays.asList(o).toArray(new LabelIcon[o.length]);
        }
        CustomLabelAdapter mAdapter = new CustomLabelAdapter(rootView.getContext(), mData);
        mAdapter.setLabelClickListener(new OnLabelIconClickedListener() {
            @Override
            public void onLabelIconClicked(LabelIcon labelIcon) {
                if(onLabelIconClickedListener != null){
                    onLabelIconClickedListener.onLabelIconClicked(labelIcon);
                }
                // With a CustomLabelIconRecentsGridView as the receiver, this is how a tap on a
                // regular page reaches LabelRecentsManager.push.
                if(mRecents != null){
                    mRecents.addRecentLabel(rootView.getContext(), labelIcon);
                }
            }
        });

        gridView.setAdapter(mAdapter);
    }

    private void setRecents(LabelIconRecents recents) {
        mRecents = recents;
    }

    public interface OnLabelIconClickedListener {
        void onLabelIconClicked(LabelIcon labelIcon);
    }
}
