/*
 * Shows a strip of video frames, one per item, and lets the user select a contiguous span of items
 * by tapping. Frames come from the retriever set by setVideoData. They are extracted on a
 * computation thread and cached by time position. The selected span lives in range: holders read
 * it when styling, and taps rewrite it before notifying the affected rows. stop cancels pending
 * extraction and frees the retriever and cached bitmaps.
 */
package com.solnoria.android.ui.export_video.adapter

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.export_video.ImageCutVideo
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.layout_item_image_cut_video.*

import kotlin.math.abs

class ImageCutVideoAdapter(inflater: LayoutInflater) : BaseAdapter<ImageCutVideo, ImageCutVideoAdapter.ImageVh>(inflater) {

    /**
     * Null until setVideoData runs and again after stop.
     */
    private var metaDataVideo: MediaMetadataRetriever? = null
    /**
     * Inclusive adapter positions of the first and last selected item, read by every holder when
     * styling.
     */
    private var range: Pair<Int, Int> = 2 to 7
    private val compositeDisposable = CompositeDisposable()
    /**
     * Frames keyed by timePosition, so a rebound item skips extraction.
     */
    private val mapBitmap = HashMap<Int, Bitmap>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageVh {
        return ImageVh(inflater.inflate(R.layout.layout_item_image_cut_video, parent, false))
    }

    fun setVideoData(videoPath: String) {
        // The previous retriever is released before being replaced.
        metaDataVideo?.release()
        metaDataVideo = MediaMetadataRetriever()
        metaDataVideo?.setDataSource(videoPath)
    }

    fun stop() {
        // Disposing pending work first keeps late callbacks from storing frames after the
        // retriever and bitmaps are freed.
        compositeDisposable.clear()
        metaDataVideo?.release()
        metaDataVideo = null
        mapBitmap.forEach {
            it.value.recycle()
        }
    }

    fun getRange(): IntArray {
        return intArrayOf(range.first, range.second)
    }

    fun setRange(range: Pair<Int, Int>) {
        this.range = range
    }

    inner class ImageVh(itemView: View) : BaseHolder<ImageCutVideo>(itemView) {

        override fun bind(data: ImageCutVideo, position: Int) {
            if (mapBitmap.containsKey(data.timePosition)) {
                ImageUtils.loadImageAny(
                    itemView.context,
                    mapBitmap[data.timePosition]!!,
                    image
                )
            } else {
                // Extract the frame at timePosition (seconds) off the main thread and cache it
                compositeDisposable.add(
                    Flowable.create<Bitmap>({
                        // Seconds are scaled to the microseconds getFrameAtTime takes, so 3
                        // becomes 3000000. A null retriever or frame makes !! throw, which sends
                        // the error handler's no_image.
                        val bitmap =
                            metaDataVideo?.getFrameAtTime(data.timePosition * 1000000L)!!
                        it.onNext(bitmap)
                    }, BackpressureStrategy.MISSING)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ bmp ->
                            mapBitmap[data.timePosition] = bmp
                            // The holder may be reused for another item while extraction runs, so
                            // the frame is shown only if it is still at the bound position. The
                            // frame is cached either way.
                            if (adapterPosition == position) {
                                ImageUtils.loadImageAny(itemView.context, bmp, image)
                            }
                        },
                            {
                                ImageUtils.loadImage(itemView.context, R.drawable.no_image, image)
                            })
                )
            }
            setRange(position)
        }

        /**
         * Refreshes only the selection styling and leaves the frame image as it is.
         */
        override fun baseBind(data: ImageCutVideo, position: Int, payload: MutableList<Any>?) {
            setRange(position)
        }

        private fun setRange(position: Int) {
            // With range 2 to 7, item 2 gets the left border, item 7 the right border, and items 3
            // to 6 neither. If first equals second, only the left border shows.
            if (position in range.first..range.second) {
                viewOverLay.gone()
                lineTop.visible()
                lineBottom.visible()
                if (position == range.first) {
                    lineLeft.visible()
                    lineRight.gone()
                } else if (position == range.second) {
                    lineLeft.gone()
                    lineRight.visible()
                } else {
                    lineLeft.gone()
                    lineRight.gone()
                }
            } else {
                viewOverLay.visible()
                lineLeft.gone()
                lineRight.gone()
                lineTop.gone()
                lineBottom.gone()
            }
        }

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                val start = range.first
                // A tap inside the range moves the nearer edge to the tapped item. Tapping an edge
                // changes nothing.
                if (position <= range.second && start <= position) {

                    if (position == range.first || position == range.second) {
                        return@setOnClickListener
                    }

                    val startUpdatePos = abs(position - range.first)
                    val endUpdatePos = abs(position - range.second)

                    // Ties go to the end edge. From 2 to 7, tapping 4 gives 4 to 7 and refreshes
                    // items 2 to 4. Tapping 5 gives 2 to 5 and refreshes items 5 to 7.
                    if (startUpdatePos < endUpdatePos) {
                        range = position to range.second
                        notifyItemRangeChanged(position - startUpdatePos, startUpdatePos + 1, "payload")
                    } else {
                        range = range.first to position
                        notifyItemRangeChanged(position, endUpdatePos + 1, "payload")
                    }
                } else if (position > range.second) {
                    // update from end to position
                    val end = range.second
                    range = range.first to position
                    // From 2 to 7, a tap on 9 gives 2 to 9 and refreshes items 7 to 9, which
                    // clears the old end's right border.
                    notifyItemRangeChanged(end, position - end + 1, "payload")
                } else if (position < range.first) {
                    //update start to position
                    val start = range.first
                    range = position to range.second
                    // From 2 to 7, a tap on 0 gives 0 to 7 and refreshes items 0 to 2.
                    notifyItemRangeChanged(position, start - position + 1, "payload")
                }
            }
        }
    }
}
