/*
 * Shows and hides tools over a RecyclerView by scroll direction; subclasses supply show and hide.
 * onScrolled reads the first visible position and adds dy to scrollDist only while the tools are
 * hidden. Passing 200 in either direction shows the tools, and near the top (first position under
 * 10) everything hides and resets. A debounced RxJava timer clears isVisible after 2 seconds, and
 * after a downward trigger it also calls hide. clear disposes any pending timer.
 */
package com.solnoria.android.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class DiscoverUpDownScrollListener : RecyclerView.OnScrollListener() {
    /**
     * Compared against the summed dy values held in scrollDist.
     */
    private val SHOW_THRESHOLD = 200.0f

    var scrollDist = 0

    private var isVisible: Boolean = false
    private var isUp: Boolean = false

    private var countDownTimer: Disposable? = null

    private fun runCountDownTimer(isHide: Boolean = false) {
        // Disposing first means only the latest trigger counts. The single emission is delayed 2 s
        // by debounce and handled on the main thread. With isHide false the tools stay shown and
        // only isVisible resets, so scrolling accumulates again.
        countDownTimer?.dispose()

        countDownTimer = Flowable.create<Boolean>(
            { emitter -> emitter.onNext(true) },
            BackpressureStrategy.MISSING
        )
            .debounce(2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (isHide)
                        hide()
                    isVisible = false
                },
                { error -> error.printStackTrace() })

    }

    fun clear() {
        countDownTimer?.dispose()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Staggered grids report one position per span; the first is used, or 0 if the array is
        // empty. Any other layout manager is cast to LinearLayoutManager.
        val firstItemPosition = if (recyclerView.layoutManager is StaggeredGridLayoutManager)
            (recyclerView.layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(null)
                .run { if (isNotEmpty()) get(0) else 0 }
        else
            (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

        // Eval whether to show the tools according to the direction
        val isGridTop = firstItemPosition < 10

        // Example: with the tools hidden, dy of -150 then -60 gives scrollDist -210, which is
        // below -200, so the tools show with no hide queued.
        if (!isGridTop && scrollDist < -SHOW_THRESHOLD) {
            if (!isVisible) {
                show()
            }
            runCountDownTimer()
            scrollDist = 0
            isVisible = true
            isUp = true
        }
        // show the tools briefly when user scroll down, then hide them
        else if (!isGridTop && ((isUp && scrollDist > SHOW_THRESHOLD) || (isVisible.not() && firstItemPosition % 10 == 0))) {
            if (!isVisible) {
                show()
            }
            // A downward trigger queues a hide after 2 s. The branch also fires while the tools
            // are hidden and the first position is a multiple of 10, such as 20.
            runCountDownTimer(true)
            isUp = false
            scrollDist = 0
            isVisible = true
        }
        // hide the tools when user scroll to top of grid
        if (isGridTop) {
            // After an upward scroll the tools stay shown even once the timer clears isVisible.
            if (isVisible || isUp) {
                hide()
            }
            isUp = false

            // Stops a pending timer from calling hide or changing isVisible after this reset.
            clear()
            scrollDist = 0
            isVisible = false
        }
        // accumulate scroll distance while the tools are hidden
        if (isGridTop.not() && isVisible.not()) {
            // scrollDist is reset at each trigger and grows only after the timer clears isVisible.
            scrollDist += dy
        }

    }

    abstract fun hide()

    abstract fun show()
}
