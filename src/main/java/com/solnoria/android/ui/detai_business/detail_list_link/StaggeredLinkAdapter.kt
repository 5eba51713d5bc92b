/*
 * Binds ShopLink items into a staggered grid. Each cell's image is loaded with Glide as a bitmap
 * and sized from scaleWidth and the item's height-to-width ratio. Each holder keeps its own Glide
 * target and clears it before every new load, so a recycled cell does not show the previous item's
 * image. Taps go three ways: the whole cell opens save_link in a browser, the image reports to
 * OnClickLink, and the title opens ChatWebviewActivity.
 */
package com.solnoria.android.ui.detai_business.detail_list_link

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.business_detail.ShopLink
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.utils.openBrowse
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.android.synthetic.main.item_staggered_link.*

class StaggeredLinkAdapter(
        inflater: LayoutInflater,
        onClickLink: OnClickLink,
        width: Int
) : BaseAdapter<ShopLink, BaseHolder<ShopLink>>(inflater) {

    // Image width in pixels for every cell, set from the constructor and by setScaleWidth. The
    // image callback reads it with !!, so it must not be null when a load completes.
    var scaleWidth: Int? = 0
    var onClickLink: OnClickLink? = onClickLink

    init {
        scaleWidth = width
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<ShopLink> {

        // Inflated against parent without attaching it, so the parent's layout params apply and
        // the RecyclerView does the attaching.
        return StaggedImageVH(inflater.inflate(
                R.layout.item_staggered_link,
                parent,
                false
        ).apply {
            requestLayout()
        })
    }

    open fun setScaleWidth(width: Int) {
        scaleWidth = width
    }

    inner class StaggedImageVH(itemView: View) : BaseHolder<ShopLink>(itemView) {
        /**
         * Glide target of this holder's current load; null before the first bind.
         */
        private var loadTarget: CustomTarget<Bitmap>? = null


        override fun bind(data: ShopLink, position: Int) {
            ivPlayVideoGrid.visibility = if (data.isVideo()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Captured now but changed only when the bitmap arrives; it is the params object the
            // view itself holds.
            var layoutParams = imvStaggedImage.layoutParams

            // Cancels this holder's earlier request so a late result cannot overwrite the new
            // item's image.
            Glide.with(Solnoria.getInstance().applicationContext).clear(loadTarget)
            loadTarget = Glide.with(Solnoria.getInstance().applicationContext)
                    .asBitmap()
                    .load(data.pathImage)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(object : CustomTarget<Bitmap>() {
                        override fun onLoadCleared(placeholder: Drawable?) {
                            // Also runs when the next bind clears this target; the image falls
                            // back to the placeholder, which may be null.
                            imvStaggedImage.setImageDrawable(placeholder)
                        }
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // Size the image to the column width, keeping its aspect ratio
                            if (data.ratio == 0f)
                                // The ratio is computed once and cached on the item, so later
                                // binds reuse it. Example: an 800 wide, 1200 high bitmap gives
                                // 1.5, and with scaleWidth 400 the view becomes 400 by 600.
                                data.ratio = resource.height.toFloat() / resource.width
                            layoutParams.height = (scaleWidth!! * data.ratio).toInt()
                            layoutParams.width = scaleWidth!!
                            imvStaggedImage.requestLayout()
                            imvStaggedImage.setImageBitmap(resource)
                        }
                    })

            tvtitle.asyncText(data.title.value())
            itemView.setOnClickListener {
                data.save_link.openBrowse(it.context)
            }

            imvStaggedImage.setOnClickListener {
                // position is the value captured at bind time, not read again at tap time.
                onClickLink?.onClickLink(position, data.id)
            }
            tvtitle.setOnClickListener {
                // The cast requires this item's context to be a MainActivity; the url extra
                // carries save_link.
                itemView.context.startActivity(
                        Intent(
                                itemView.context as MainActivity,
                                ChatWebviewActivity::class.java
                        ).putExtra("url", data.save_link)
                )
            }
        }

    }

    // Receives image taps with the bind-time position and the item's id.
    interface OnClickLink {
        fun onClickLink(position: Int, id: Int)
    }
}
