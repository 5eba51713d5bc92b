/*
 * Stand-in for ShimmerRecyclerView (com.cooltechworks.views.shimmer), which the registries don't
 * serve; it is no defect. showShimmerAdapter swaps in grey placeholder rows, hideShimmerAdapter
 * brings back the real adapter.
 */
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {

    private static final int PLACEHOLDER_COUNT = 10;
    private static final int PLACEHOLDER_COLOR = 0xFFE6E6E6;

    private Adapter realAdapter;
    private boolean shimmering;

    private final Adapter<ViewHolder> shimmerAdapter = new Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            float density = parent.getResources().getDisplayMetrics().density;
            View row = new View(parent.getContext());
            MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (80 * density));
            int margin = (int) (8 * density);
            params.setMargins(margin, margin, margin, margin);
            row.setLayoutParams(params);
            // Placeholder rows here are plain grey and still, unlike the library, whose
            // placeholder rows show a moving shimmer.
            row.setBackgroundColor(PLACEHOLDER_COLOR);
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return PLACEHOLDER_COUNT;
        }
    };

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showShimmerAdapter() {
        if (shimmering) {
            return;
        }
        realAdapter = getAdapter();
        shimmering = true;
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
        super.setAdapter(shimmerAdapter);
    }

    public void hideShimmerAdapter() {
        if (!shimmering) {
            return;
        }
        shimmering = false;
        super.setAdapter(realAdapter);
    }

    /** An adapter set while the placeholder shows takes its place once it is hidden. */
    @Override
    public void setAdapter(Adapter adapter) {
        if (shimmering) {
            realAdapter = adapter;
        } else {
            super.setAdapter(adapter);
        }
    }
}
