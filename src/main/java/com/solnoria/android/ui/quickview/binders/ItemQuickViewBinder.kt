/*
 * Shows each non-title QuickView item as a card with a name, a photo sized to the image's
 * proportions, and click navigation. canBindData routes items to this binder, create inflates the
 * card, and bind hands off to the holder's bindData. The holder saves the measured aspect ratio on
 * the item itself. The first bind therefore measures it through a shared Glide CustomTarget, and
 * later binds resize the card at once and load the photo straight into the view. unbind cancels
 * both kinds of load.
 */
package com.solnoria.android.ui.quickview.binders

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.quickview.QuickView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detail_product_new.NewDetailProductActivity
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

import kotlinx.android.synthetic.main.item_quick_view.*

class ItemQuickViewBinder : ItemBinder<QuickView, ItemQuickViewBinder.ItemQuickView>() {

    // attachToRoot is false because RecyclerView attaches the returned view itself.
    override fun create(inflater: LayoutInflater, parent: ViewGroup): ItemQuickView {
        return ItemQuickView(inflater.inflate(R.layout.item_quick_view, parent, false))
    }

    // The item argument is only null-checked; bindData reads the holder's own item property.
    override fun bind(holder: ItemQuickView?, item: QuickView?) {
        item?.run {
            holder?.run {
                bindData()
            }
        }
    }

    // Mirrors ItemTitleBinder.canBindData, so isTitle alone decides which of the two binders takes
    // a QuickView.
    override fun canBindData(item: Any?): Boolean {
        return item is QuickView && !item.isTitle
    }

    class ItemQuickView(itemView: View) : ItemViewHolder<QuickView>(itemView) {

        /**
         * Built once per holder in init and reused on every bind, so unbind can clear the same
         * request object.
         */
        var target: CustomTarget<Drawable>? = null

        init {
            ivPhoto.layout(0, 0, 0, 0)
            // The listener reads item when the click happens, so it follows whichever item is
            // bound at that moment.
            itemView.setOnClickListener {
                if (item.isProduct) {
                    itemView.context.startActivity(
                            Intent(itemView.context, NewDetailProductActivity::class.java)
                                    .putExtra("product-id", item.id.value().toLong())
                    )
                } else {
                    Navigator.openSolnoriaBrowser(itemView.context, item.link)
                }

            }

            target = object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // Measures the ratio only while it is still unmeasured, from the first result
                    // (the low-res thumbnail keeps the proportions); every result is shown, so the
                    // full image replaces the thumbnail.
                    if (item.ratio == 0f) {
                        // The height is converted to Float so the division is not integer
                        // division, which would give 0 for any portrait image. For example, 800 by
                        // 1200 gives 0.6667, which is passed as a string to changeRatioHeightView.
                        item.ratio = resource.intrinsicWidth.value(1) / resource.intrinsicHeight.value(1).toFloat()
                        cvContentCenter.changeRatioHeightView(clMain, item.ratio.toString())
                    }
                    ivPhoto.setImageDrawable(resource)
                }
            }
        }

        fun bindData() {
            tvName.asyncText(item.name.value())
            // Ratio not known yet: load the image first to measure it
            if (item.ratio == 0f) {
                // The chain does nothing if glideApp returns null. The decoded width is capped at
                // half the screen width, for example 540 px on a 1080 px screen, while the height
                // stays at Target.SIZE_ORIGINAL.
                ImageUtils.glideApp(itemView.context, item.urlImage.value(), true)
                        ?.thumbnail(0.1f)
                        ?.override((UIUtils.getScreenWidth(itemView.context) / 2), Target.SIZE_ORIGINAL)
                        ?.into(target!!)
            } else {
                // With the ratio cached, the card is resized before the image arrives, so recycled
                // rows keep their height.
                cvContentCenter.changeRatioHeightView(clMain, item.ratio.toString())
                ImageUtils.loadImage(itemView.context, item.urlImage.value(), ivPhoto)
            }

        }
    }

    // Both clears are needed because the first-bind path loads into target rather than into
    // ivPhoto.
    override fun unbind(holder: ItemQuickView?) {
        holder ?: return
        ImageUtils.clearGlide(holder.itemView.context, holder.containerView?.findViewById<ImageView>(R.id.ivPhoto))
        ImageUtils.clearGlide(holder.itemView.context, holder.target)
    }
}
