/*
 * Shows each CropImage as a row whose size comes from a shared width and the adapter's ratio. A
 * row shows either the plain image or a filtered bitmap built off the main thread. Each bind first
 * disposes any filter job the holder still has, then loads the path directly, or decodes it at the
 * row's size on an io thread, applies the effect and loads the result on the main thread.
 * onViewRecycled also disposes the job, so only the latest bind's result reaches a row.
 */
package com.solnoria.android.ui.main.user_post.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.user_post.CropImage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.utils.DataFactory
import com.bumptech.glide.Glide
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ImageFilterEffectAdapter(inflater: LayoutInflater) : BaseAdapter<CropImage, ImageFilterEffectAdapter.ImageVh>(inflater) {
    /**
     * Set by the first holder created and reused by every later one; 0 means it has not been
     * measured yet.
     */
    private var width = 0
    /**
     * Read only when a holder is created, so it must be set before rows are laid out. Any value
     * other than the three handled ratios gives square rows.
     */
    var ratio: String? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageVh {
        return ImageVh(inflater.inflate(R.layout.layout_item_image_filter_effect, parent, false))
    }

    /**
     * A recycled row's filter job is dropped, so its result never reaches a row that is gone with
     * its screen; the row's next bind starts its own.
     */
    override fun onViewRecycled(holder: ImageVh) {
        super.onViewRecycled(holder)
        holder.disposable?.dispose()
    }

    inner class ImageVh(itemView: View) : BaseHolder<CropImage>(itemView) {
        var disposable: Disposable? = null

        init {
            if (width == 0)
                // A single image takes the full screen width. With more images, the _30dp
                // dimension is taken off the screen width.
                width = if (dataSource.size == 1) UIUtils.getScreenWidth(itemView.context)
                else UIUtils.getScreenWidth(itemView.context) - getDimen(R.dimen._30dp).toInt()
            itemView.layoutParams.apply {
                width = this@ImageFilterEffectAdapter.width
                // Inside apply, width is the layout width just assigned. For example, 1080 gives a
                // height of 810 for "4:3", 1440 for "3:4" and 1350 for "4:5".
                height = when (ratio) {
                    "4:3" -> width * 3 / 4
                    "3:4" -> width * 4 / 3
                    "4:5" -> width * 5 / 4
                    else -> width
                }
            }
        }

        override fun bind(data: CropImage, position: Int) {
            // Dropping the previous job keeps a slow filter for old data from painting over this
            // row.
            disposable?.dispose()
            if (data.effect.isNotNullAndZero()) disposable = Flowable.create<Bitmap>({
                // submit(...).get() blocks until the bitmap is decoded, which is why this runs on
                // Schedulers.io(). It emits one bitmap, so there is no backpressure to handle.
                it.onNext(DataFactory.getFilterEffect(itemView.context, Glide.with(itemView.context).asBitmap().load(data.path).submit(itemView.layoutParams.width, itemView.layoutParams.height).get(), data.effect!!))
            }, BackpressureStrategy.MISSING).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Back on the main thread, the filtered bitmap is center-cropped into the image.
                // If the job fails, the error is only printed and nothing is loaded.
                Glide.with(itemView.context).asBitmap().load(it).centerCrop().into(containerView?.findViewById<ImageView>(R.id.image)!!)
            }, { it.printStackTrace() }) else ImageUtils.loadImage(itemView.context, data.path.value(), containerView?.findViewById(R.id.image))
        }
    }
}
