package solnoria.com.core_app.common.multiviewadapter_new.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import solnoria.com.core_app.R;
import solnoria.com.core_app.common.multiviewadapter_new.BaseItemSection;
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder;
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder;
import solnoria.com.core_app.common.multiviewadapter_new.BaseMultiViewAdapter;
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter;

/**
 * The loading row at the end of a MultiViewAdapter. While shown (showLoading(true)), its coming
 * into view asks for the next page, once: the next request waits until the caller shows the row
 * again, marks the page loaded or tries again after an error.
 */
public abstract class InfiniteLoadingHelper {

    public static final String LOADING_ITEM = "LoadingItem";

    protected InfiniteLoadingItemBinder itemBinder;
    private final BaseItemSection<String> section = new BaseItemSection<String>(null, null) {
    };
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RecyclerView recyclerView;
    private BaseMultiViewAdapter adapter;
    private int currentPage = 1;
    private int totalPageCount = Integer.MAX_VALUE;
    private boolean isError = false;
    /**
     * A page was asked for and has not come in yet.
     */
    protected boolean isLoading = false;
    /**
     * The loading row shows, so there are more pages to ask for.
     */
    protected boolean canLoadMore = false;

    /**
     * A helper with the item_loading row; a subclass may set another itemBinder.
     */
    public InfiniteLoadingHelper() {
        this(null, R.layout.item_loading);
    }

    public InfiniteLoadingHelper(RecyclerView recyclerView) {
        this(recyclerView, R.layout.item_loading);
    }

    public InfiniteLoadingHelper(@LayoutRes int loadingLayout) {
        this(null, loadingLayout);
    }

    public InfiniteLoadingHelper(RecyclerView recyclerView, @LayoutRes int loadingLayout) {
        this(recyclerView, new InfiniteLoadingItemBinder(loadingLayout));
    }

    public InfiniteLoadingHelper(RecyclerView recyclerView, InfiniteLoadingItemBinder itemBinder) {
        this.recyclerView = recyclerView;
        this.itemBinder = itemBinder;
        itemBinder.loadingHelper = this;
    }

    /**
     * The given view is the loading row.
     */
    public InfiniteLoadingHelper(RecyclerView recyclerView, View loadingView) {
        this(recyclerView, new InfiniteLoadingItemBinder(loadingView));
    }

    public abstract void onLoadNextPage(int page);

    /**
     * Asked again after an error; by default the page that failed is requested once more.
     */
    public void onTryAgain(String className) {
        onLoadNextPage(currentPage);
    }

    public ItemBinder<String, ItemViewHolder<String>> getItemBinder() {
        return itemBinder;
    }

    public BaseItemSection<String> getSection() {
        return section;
    }

    public void setAdapter(BaseMultiViewAdapter adapter) {
        this.adapter = adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public boolean isReverseLayout() {
        return false;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
        if (currentPage >= totalPageCount) showLoading(false);
    }

    /**
     * Shows or hides the loading row. Showing it again means the last page came in, so the next
     * one may be asked for.
     */
    public void showLoading(boolean isShow) {
        isLoading = false;
        isError = false;
        canLoadMore = isShow;
        if (isShow) {
            itemBinder.reset();
            itemBinder.showLoading(true);
            boolean wasShown = section.getItem() != null;
            section.setItem(LOADING_ITEM);
            // A row already on screen is not bound again, so it asks for the page itself.
            if (wasShown && itemBinder.isRowAttached()) requestNextPage();
        } else {
            section.setItem(null);
        }
    }

    public void hideLoadingIcon() {
        showLoading(false);
    }

    public void markCurrentPageLoaded() {
        isLoading = false;
        if (currentPage >= totalPageCount) showLoading(false);
        else if (itemBinder.isRowAttached()) requestNextPage();
    }

    public void showError(String msg) {
        isLoading = false;
        isError = true;
        itemBinder.showError(msg);
    }

    /**
     * Asks for the page after the current one, unless one is on its way, an error shows or there
     * are no more pages.
     */
    public void loadNextPage() {
        if (isLoading || isError || !canLoadMore || currentPage >= totalPageCount) return;
        isLoading = true;
        currentPage++;
        onLoadNextPage(currentPage);
    }

    /**
     * Called by the row's try-again button, from any thread.
     */
    public void onTryAgainError() {
        handler.post(() -> {
            isError = false;
            isLoading = true;
            itemBinder.reset();
            onTryAgain(getClass().getName());
        });
    }

    void onLoadingRowBound() {
        requestNextPage();
    }

    protected void requestNextPage() {
        // Posted: the caller changes the adapter, which must not happen while a row is bound.
        handler.post(this::loadNextPage);
    }

    /**
     * Makes the loading row; subclasses may give it other views and show errors on it.
     */
    public static class InfiniteLoadingItemBinder extends ItemBinder<String, ItemViewHolder<String>> {

        protected final int layoutId;
        protected InfiniteLoadingHelper loadingHelper;
        private final View loadingView;
        private ItemViewHolder<String> row;
        private boolean isRowAttached = false;

        public InfiniteLoadingItemBinder(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            this.loadingView = null;
        }

        public InfiniteLoadingItemBinder(@LayoutRes int layoutId, InfiniteLoadingHelper loadingHelper) {
            this(layoutId);
            this.loadingHelper = loadingHelper;
        }

        /**
         * The row is the given view.
         */
        public InfiniteLoadingItemBinder(View loadingView) {
            this.layoutId = 0;
            this.loadingView = loadingView;
        }

        /**
         * The row of layoutId: a progress bar (loading_ProgressBar) and an error block (llError)
         * with its message (tvError) and a try-again button (btTryAgain).
         */
        @Override
        public ItemViewHolder<String> createViewHolder(ViewGroup parent) {
            View view = loadingView != null ? loadingView : inflate(parent, layoutId);
            View tryAgain = view.findViewById(R.id.btTryAgain);
            if (tryAgain != null) {
                tryAgain.setOnClickListener(v -> {
                    if (loadingHelper != null) loadingHelper.onTryAgainError();
                });
            }
            return new ItemViewHolder<>(view);
        }

        @Override
        public void bindViewHolder(ItemViewHolder<String> holder, String item) {
            row = holder;
            if (loadingHelper != null) loadingHelper.onLoadingRowBound();
        }

        @Override
        public boolean canBindData(Object item) {
            return LOADING_ITEM.equals(item);
        }

        @Override
        public void onAttached(ItemViewHolder<String> holder) {
            isRowAttached = true;
        }

        @Override
        public void onDetached(ItemViewHolder<String> holder) {
            isRowAttached = false;
        }

        boolean isRowAttached() {
            return isRowAttached;
        }

        public void showError(String msg) {
            if (row == null) return;
            TextView message = row.itemView.findViewById(R.id.tvError);
            if (message != null) message.setText(msg);
            setVisibility(R.id.llError, View.VISIBLE);
            setVisibility(R.id.loading_ProgressBar, View.GONE);
        }

        public void reset() {
            setVisibility(R.id.llError, View.GONE);
            setVisibility(R.id.loading_ProgressBar, View.VISIBLE);
        }

        public void showLoading(boolean isLoading) {
            setVisibility(R.id.loading_ProgressBar, isLoading ? View.VISIBLE : View.INVISIBLE);
        }

        private void setVisibility(int id, int visibility) {
            View view = row == null ? null : row.itemView.findViewById(id);
            if (view != null) view.setVisibility(visibility);
        }
    }
}
