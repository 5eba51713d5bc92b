/*
 * Shows one preview tile per filter for a single source bitmap and keeps exactly one tile marked
 * as selected. The tile with id 0 shows the bitmap unchanged. Other tiles run
 * DataFactory.getFilterEffect on a copy of the bitmap on an io thread, then load the result with
 * Glide. A click moves the selection, tracked by lastPosition, and notifies both tiles with a
 * payload, so only their stroke border is redrawn rather than the filter being run again. The
 * listener then receives the new choice, and lastItem reads it back later.
 */
package com.solnoria.android.ui.main.user_post.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.utils.DataFactory
import com.bumptech.glide.Glide

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FilterEffectAdapter(inflater: LayoutInflater) : BaseAdapter<CheckItem, FilterEffectAdapter.FilterVh>(inflater) {

    /**
     * Starts at 0, so the first item is treated as selected until another is clicked.
     */
    private var lastPosition: Int = 0
    private var mListener: BaseListener.ItemCheckedChange<CheckItem>? = null
    var originalBitmap: Bitmap? = null
    /**
     * Tiles are square at a quarter of the screen width, for example 270 px on a 1080 px screen,
     * fixed when the adapter is built.
     */
    private var sizeItem = UIUtils.getScreenWidth(Solnoria.getInstance()) / 4


    inner class FilterVh(itemView: View) : BaseHolder<CheckItem>(itemView) {

        /**
         * The filter render currently running for this tile; it is disposed on rebind and on
         * recycle.
         */
        var filterJob: Disposable? = null

        override fun bind(data: CheckItem, position: Int) {
            // Cancels an earlier render so a slow result cannot overwrite this item's image.
            filterJob?.dispose()
            filterJob = null
            containerView?.findViewById<FontTextView>(R.id.tvText)!!.text = data.value
            // Without a bitmap only the label and the border are set.
            if (originalBitmap != null) {
                val layoutParams = containerView?.findViewById<ImageView>(R.id.image)!!.layoutParams
                layoutParams.width = sizeItem
                layoutParams.height = sizeItem

                if (data.id == 0) {
                    Glide.with(itemView.context)
                            .asBitmap()
                            .load(originalBitmap)
                            .into(containerView?.findViewById<ImageView>(R.id.image)!!)
                } else {
                    filterJob = Flowable.create<Bitmap>({
                        // The filter gets a mutable copy, so the shared bitmap seen by other tiles
                        // is left unchanged.
                        it.onNext(DataFactory.getFilterEffect(itemView.context, originalBitmap!!.copy(originalBitmap!!.config, true), data.id.value()))
                    }, BackpressureStrategy.MISSING)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                Glide.with(itemView.context)
                                        .asBitmap()
                                        .load(it)
                                        .into(containerView?.findViewById<ImageView>(R.id.image)!!)

                            }
                }
            }
            containerView?.findViewById<ImageView>(R.id.image)!!.background = if (data.isCheck) getDrawable(R.drawable.bg_stroke_pink) else null


        }

        init {
            itemView.setOnClickListener {
                // Clicking the already selected tile does nothing.
                val position = adapterPosition
                if (position != lastPosition) {
                    dataSource[position].isCheck = true
                    dataSource[lastPosition].isCheck = false
                    // The non-empty payload routes these rebinds to baseBind, which only redraws
                    // the border.
                    notifyItemChanged(position, "payload")
                    notifyItemChanged(lastPosition, "payload")
                    lastPosition = position

                    mListener?.onCheckedChange(dataSource[position], position, true)
                }
            }
        }

        override fun baseBind(data: CheckItem, position: Int, payload: MutableList<Any>?) {
            containerView?.findViewById<ImageView>(R.id.image)!!.background = if (data.isCheck) getDrawable(R.drawable.bg_stroke_pink) else null
        }
    }

    override fun onBindViewHolder(holder: FilterVh, position: Int, payloads: MutableList<Any>) {
        // Without a payload the base adapter's full bind runs, including the filter render.
        if (!payloads.isNullOrEmpty()) {
            holder.baseBind(dataSource[position], position)
        } else
            super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * A recycled row's filter job is dropped, so its result never reaches a row that is gone with
     * its screen; the row's next bind starts its own.
     */
    override fun onViewRecycled(holder: FilterVh) {
        super.onViewRecycled(holder)
        holder.filterJob?.dispose()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterVh {
        val view = inflater.inflate(R.layout.layout_item_filter_effect, parent, false)
        return FilterVh(view)
    }

    fun setListener(listener: BaseListener.ItemCheckedChange<CheckItem>) {
        this.mListener = listener
    }

    /**
     * Returns the item at lastPosition, so the list must hold at least one item.
     */
    fun lastItem(): CheckItem {
        return dataSource[this.lastPosition]
    }

}
