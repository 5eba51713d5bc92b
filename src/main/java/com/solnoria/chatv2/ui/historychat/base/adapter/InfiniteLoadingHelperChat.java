/*
 * Adds scroll-driven paging to a RecyclerView on top of InfiniteLoadingHelper. Construction sets a
 * loading-row binder and attaches a scroll listener. On each scroll callback the listener compares
 * the last visible position with the adapter's item count and calls loadNextPage near the end. The
 * listener only reads the helper's isLoading and canLoadMore flags, so whatever runs the page load
 * must update them to stop repeat requests.
 */
package com.solnoria.chatv2.ui.historychat.base.adapter;

import android.util.Log;
import android.widget.AbsListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import solnoria.com.core_app.R;
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper;

public abstract class InfiniteLoadingHelperChat extends InfiniteLoadingHelper {

    public InfiniteLoadingHelperChat(RecyclerView recyclerView) {
        // Falls back to the shared item_loading layout for the loading row.
        this(recyclerView, R.layout.item_loading);
    }

    public InfiniteLoadingHelperChat(RecyclerView recyclerView, int loadingItemLayoutId) {
        itemBinder = new InfiniteLoadingItemBinder(loadingItemLayoutId, this);
        // The listener holds this helper and reads its flags on every scroll event, so one helper
        // must not be attached to several lists unless they share paging state.
        recyclerView.addOnScrollListener(new InfiniteScrollListener(this));
    }

    private static class InfiniteScrollListener extends RecyclerView.OnScrollListener {

        private final InfiniteLoadingHelperChat loadingHelper;

        private boolean isScrolling = false;

        InfiniteScrollListener(InfiniteLoadingHelperChat loadingHelper) {
            this.loadingHelper = loadingHelper;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                isScrolling = true;
            }
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
            // Logs the scroll deltas, and for linear layouts the last visible position against the
            // item count, on every scroll callback.
            Log.d("quyen.le dx-->dy", String.valueOf(dx) + "--->" + String.valueOf(dy));

            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                Log.d("quyen.le last visible", String.valueOf(((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition()) + "/" +
                        recyclerView.getLayoutManager().getItemCount());
            }

            // Only forward horizontal movement or negative vertical movement is considered, and
            // only while no load is running and more pages are allowed.
            if ((dx > 0 || dy < 0) && !loadingHelper.isLoading && loadingHelper.canLoadMore) {
                if (recyclerView.getLayoutManager() == null) {
                    return;
                }
                // This is the adapter's total item count, used as the base of the 90% threshold.
                int visibleItemCount = recyclerView.getLayoutManager().getItemCount();
                // Stays 0 for layout managers other than the two checked, so the threshold then
                // passes only when the list holds at most one item.
                int lastVisibleItems = 0;
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    int[] pastVisibleItems = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager())
                            .findLastVisibleItemPositions(null);
                    // Uses the position reported for the last span in the returned array.
                    lastVisibleItems = pastVisibleItems[pastVisibleItems.length - 1];
                } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    lastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findLastVisibleItemPosition();
                }

                // Load the next page once the last visible item passes 90% of the list
                if (visibleItemCount * 0.9 < lastVisibleItems + 1) {
                    // With 20 items, 20 * 0.9 = 18.0 must be below last position + 1, so position
                    // 18 triggers loading and position 17 does not.
                    loadingHelper.loadNextPage();
                    isScrolling = false;
                }
            }

        }
    }
}
