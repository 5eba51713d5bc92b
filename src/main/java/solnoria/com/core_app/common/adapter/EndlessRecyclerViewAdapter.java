/*
 * Wraps another RecyclerView adapter and adds up to two rows after its items: a single shared
 * loading row that can switch to an error message with a retry button, and a blank spacer footer
 * of settable height. The first two constructors attach a scroll listener. Once the list reaches
 * its end and holds at least ten items, that listener marks data as pending and asks the listener
 * for more. The caller reports back through onDataReady, showError or restartAppending. These
 * reset the flags that decide which extra rows exist and whether another request may fire.
 */
package solnoria.com.core_app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import solnoria.com.core_app.R;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class EndlessRecyclerViewAdapter extends RecyclerViewAdapterWrapper {

    /**
     * Values for the two extra view types. The wrapped adapter must never return either one, or
     * its rows would be treated as extra rows and left unbound.
     */
    public static final int TYPE_PENDING = 999;
    public static final int TYPE_EMPTY_FOOTER = 888;
    private final Context context;
    private final int pendingViewResId;
    private RequestToLoadMoreListener requestToLoadMoreListener;
    private PendingViewHolder pendingViewHolder;
    private EmptyFooterViewHolder emptyFooter;
    /**
     * When set, the loading row counts as one extra row and scrolling to the end may request more
     * data.
     */
    private AtomicBoolean keepOnAppending;
    /**
     * When set, the spacer footer counts as one extra row and is always placed last.
     */
    private AtomicBoolean keepOnEmptyFooter;
    /**
     * Set while a load request is outstanding, so further scroll events do not fire another
     * request until it is cleared.
     */
    private AtomicBoolean dataPending;
    /**
     * Height in pixels given to newly created spacer footer views. It stays zero until
     * setHeightFooter is called.
     */
    private int heightFooter = 0;

    public EndlessRecyclerViewAdapter(final Context context, final RecyclerView recyclerView,
                                      RecyclerView.Adapter wrapped,
                                      RequestToLoadMoreListener requestToLoadMoreListener) {
        // Appending and the footer both start off here, so this listener requests nothing until
        // onDataReady(true) or restartAppending turns appending on.
        this(context, wrapped, requestToLoadMoreListener, R.layout.item_loading, false);
        if (recyclerView.getLayoutManager() != null) {
            // The cast means the RecyclerView must use a LinearLayoutManager or a subclass of it,
            // such as GridLayoutManager.
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastVisibleItem = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // Fires when the visible child count plus the first visible position reaches
                    // the total. For example, 8 children with the first at 14 against a total of
                    // 22 gives 22 >= 22, so it fires. Lists under ten items never trigger a load.
                    if (keepOnAppending.get() && !dataPending.get() && lastVisibleItem + firstVisibleItem >= totalItemCount
                            && firstVisibleItem >= 0 && totalItemCount >= 10) {
                        // The flag is set before the listener is called, so scroll events that
                        // arrive while the request runs are ignored.
                        dataPending.set(true);
                        if (pendingViewHolder != null) {
                            pendingViewHolder.llError.setVisibility(View.INVISIBLE);
                            pendingViewHolder.pbLoading.setVisibility(View.VISIBLE);
                        }
                        EndlessRecyclerViewAdapter.this.requestToLoadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        }
    }

    public EndlessRecyclerViewAdapter(final RecyclerView recyclerView,
                                      RecyclerView.Adapter wrapped,
                                      RequestToLoadMoreListener requestToLoadMoreListener, boolean keepOnAppending) {
        this(recyclerView.getContext(), wrapped, requestToLoadMoreListener, R.layout.item_loading, keepOnAppending);
        if (recyclerView.getLayoutManager() != null) {
            // The cast means the RecyclerView must use a StaggeredGridLayoutManager.
            final StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastVisibleItem = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int[] firstItems = layoutManager.findFirstVisibleItemPositions(new int[layoutManager.getSpanCount()]);
                    // Only the first span's first visible position feeds the end-of-list test,
                    // which otherwise matches the linear constructor.
                    int firstVisibleItem = firstItems[0];

                    if (EndlessRecyclerViewAdapter.this.keepOnAppending.get() && !dataPending.get() && lastVisibleItem + firstVisibleItem >= totalItemCount
                            && firstVisibleItem >= 0 && totalItemCount >= 10) {
                        dataPending.set(true);
                        if (pendingViewHolder != null) {
                            pendingViewHolder.llError.setVisibility(View.INVISIBLE);
                            pendingViewHolder.pbLoading.setVisibility(View.VISIBLE);
                        }
                        EndlessRecyclerViewAdapter.this.requestToLoadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        }
    }

    public EndlessRecyclerViewAdapter(final Context context,
                                      RecyclerView.Adapter wrapped,
                                      RequestToLoadMoreListener requestToLoadMoreListener,
                                      int pendingViewResId,
                                      boolean keepOnAppending) {
        super(wrapped);
        this.context = context;
        this.requestToLoadMoreListener = requestToLoadMoreListener;
        this.pendingViewResId = pendingViewResId;
        this.keepOnAppending = new AtomicBoolean(keepOnAppending);
        // The footer flag starts with the same value as the appending flag.
        this.keepOnEmptyFooter = new AtomicBoolean(keepOnAppending);
        this.dataPending = new AtomicBoolean(false);
    }

    private void stopAppending() {
        setKeepOnAppending(false);
    }

    /**
     * Call when a load completes. It clears the pending gate, drops the spacer footer and keeps or
     * removes the loading row, based on whether more pages exist.
     */
    public void onDataReady(boolean keepOnAppend) {
        dataPending.set(false);
        keepOnEmptyFooter.set(false);
        setKeepOnAppending(keepOnAppend);
    }

    public void setDataPending(boolean value) {
        dataPending.set(value);
    }

    private void setKeepOnAppending(boolean newValue) {
        keepOnAppending.set(newValue);
    }

    public void setOnEmptyFooter(boolean value) {
        keepOnEmptyFooter.set(value);
    }

    /**
     * Turns appending back on and clears the pending gate, so the next scroll to the end can
     * request data again.
     */
    public void restartAppending() {
        dataPending.set(false);
        setKeepOnAppending(true);
    }

    private View getPendingView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(pendingViewResId, parent, false);
    }

    @Override
    public int getItemCount() {
        // With 20 wrapped items and both flags set, the count is 22. Position 20 is the loading
        // row and position 21 is the footer.
        return super.getItemCount()
                + (keepOnAppending.get() ? 1 : 0)
                + (keepOnEmptyFooter.get() ? 1 : 0);
    }


    @Override
    public int getItemViewType(int position) {
        // The pending row sits just past the wrapped items, and the spacer footer is always the
        // last row, after the pending row when both flags are set.
        if (position == getWrappedAdapter().getItemCount() && keepOnAppending.get())
            return TYPE_PENDING;
        else if (position == getItemCount() - 1 && keepOnEmptyFooter.get())
            return TYPE_EMPTY_FOOTER;
        else
            return super.getItemViewType(position);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single PendingViewHolder is created once and returned for every request of this type,
        // so showError and the scroll listener always reach the same views.
        if (viewType == TYPE_PENDING) {
            if (pendingViewHolder == null) {
                pendingViewHolder = new PendingViewHolder(getPendingView(parent));
                pendingViewHolder.btTryAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pendingViewHolder.llError.setVisibility(View.INVISIBLE);
                        pendingViewHolder.pbLoading.setVisibility(View.VISIBLE);
                        // Switches back to the spinner, then calls onTryAgain after 500 ms.
                        // Because the delay runs on the computation scheduler, the listener is
                        // called off the main thread and must switch threads itself before
                        // touching views.
                        Observable
                                .just(true)
                                .delay(500, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.computation())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean b) {
                                        if (requestToLoadMoreListener != null) {
                                            // The tag is the wrapped adapter's class name, so one
                                            // listener shared by several lists can tell which one
                                            // retried.
                                            requestToLoadMoreListener.onTryAgain(getWrappedAdapter().getClass().getName());
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        if (requestToLoadMoreListener != null) {
                                            requestToLoadMoreListener.onTryAgain(getWrappedAdapter().getClass().getName());
                                        }
                                    }
                                }).isDisposed();
                    }
                });
            }
            return pendingViewHolder;
        } else if (viewType == TYPE_EMPTY_FOOTER) {
            // The spacer is a plain View sized to the current heightFooter. Only the most recently
            // created one is kept in emptyFooter for later resizing.
            View emptyView = new View(context);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightFooter));
            emptyFooter = new EmptyFooterViewHolder(emptyView);
            return emptyFooter;
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        //Skip the pending and empty footer views
        if (getItemViewType(position) != TYPE_PENDING &&
                getItemViewType(position) != TYPE_EMPTY_FOOTER)
            super.onBindViewHolder(holder, position);
    }

    public void remove() {
        // Detaches the listener. The retry callbacks check for null and then do nothing.
        requestToLoadMoreListener = null;
    }

    public void showError(String message) {
        // The error only shows while appending is on, because otherwise the loading row is not
        // part of the list.
        if (keepOnAppending.get()) {
            if (pendingViewHolder != null) pendingViewHolder.showError(message);
        }
    }

    public void setHeightFooter(int heightFooter) {
        this.heightFooter = heightFooter;
        // Setting a height always turns the footer on. An already created spacer is resized in
        // place and relaid out, instead of waiting for a new view.
        keepOnEmptyFooter.set(true);
        if (keepOnEmptyFooter.get() && emptyFooter != null) {
            emptyFooter.itemView.getLayoutParams().height = heightFooter;
            emptyFooter.itemView.requestLayout();
        }
        // Notifies the wrapped adapter so the list picks up the added footer row and its new size.
        getWrappedAdapter().notifyDataSetChanged();
    }

    /**
     * onLoadMoreRequested comes from scrolling and runs on the thread that delivers scroll events.
     * onTryAgain comes from the retry button after a delay.
     */
    public interface RequestToLoadMoreListener {
        void onLoadMoreRequested();

        void onTryAgain(String tag);
    }

    static class EmptyFooterViewHolder extends BaseHolder {
        public EmptyFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class PendingViewHolder extends BaseHolder {
        private ProgressBar pbLoading;
        private TextView tvError;
        private Button btTryAgain;
        private View llError;


        /**
         * Looks up the spinner, error text, retry button and error container by id in the inflated
         * pending layout.
         */
        public PendingViewHolder(View itemView) {
            super(itemView);
            pbLoading = (ProgressBar) itemView.findViewById(R.id.loading_ProgressBar);
            tvError = (TextView) itemView.findViewById(R.id.tvError);
            btTryAgain = (Button) itemView.findViewById(R.id.btTryAgain);
            llError = itemView.findViewById(R.id.llError);
        }

        /**
         * Shows the message and hides the spinner. The error stays visible until a
         * scroll-triggered load or the retry button switches back to the spinner.
         */
        public void showError(String message) {
            tvError.setText(message);
            llError.setVisibility(View.VISIBLE);
            pbLoading.setVisibility(View.GONE);

        }
    }
}
