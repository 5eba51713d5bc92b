/*
 * Binds ChartInfoData items into a statistical chart info row that shows a title, a formatted
 * value, an icon, a type-specific color and an optional show/hide toggle. createViewHolder wires
 * the toggle to notify the listener and then flip its own selected state. It also applies the
 * optional width and backgroundColor to the root layout. bindViewHolder fills text, icon and
 * colors per item, and store rows with store data load the store logo through a lazily built
 * circle-cropped Glide request.
 */
package com.solnoria.android.ui.statistical.binders

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import solnoria.com.core_app.utils.inflate
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.group.statistical.TypeChart
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toNumber
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.statistical.model.ChartInfoData
import com.solnoria.android.utils.toPx
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.item_statistical_chart_info.*

class ItemChartInfoBinder(
    context: Context,
    var listener: Listener? = null
) : ItemBinder<ChartInfoData, ItemViewHolder<ChartInfoData>>() {

    // Read only in createViewHolder, so setting it after holders exist affects only holders
    // created later.
    var backgroundColor :Int? = null
    // Converted with toPx before use and, like backgroundColor, read only when a holder is
    // created.
    var width :Int? = null

    interface Listener {
        fun onChartVisibleChange(isShow: Boolean, typeChart: TypeChart)
    }

    // Built once on first access and null when ImageUtils.glideRequestBuilder returns null, in
    // which case no store logo is loaded.
    val mFullRequest: RequestBuilder<Drawable>? by lazy {
        val transformation = MultiTransformation<Bitmap>(
            CircleCrop()
        )

        ImageUtils.glideRequestBuilder(context)
            ?.configGlideLink(true)
            ?.apply(RequestOptions.bitmapTransform(transformation))

    }

    override fun canBindData(item: Any?): Boolean {
        return item is ChartInfoData
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ChartInfoData> {
        val holder = ItemViewHolder<ChartInfoData>(parent.inflate(R.layout.item_statistical_chart_info))

        // The listener gets the state the button is about to take. For example, if it is selected,
        // the listener receives false and the selection then flips to false. This reads
        // holder.item, so the holder must be bound before a click.
        holder.ivStateShow.setOnClickListener {
            listener?.onChartVisibleChange(
                !holder.ivStateShow.isSelected,
                holder.item.type
            )

            holder.ivStateShow.isSelected = !holder.ivStateShow.isSelected
        }

        if (width != null) {
            width?.let {
                holder.clRoot.layoutParams.width = it.toPx()
            }
        }

        if (backgroundColor != null) {
            backgroundColor?.let {
                holder.clRoot.setBackgroundColor(it)
            }
        }

        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<ChartInfoData>?, item: ChartInfoData?) {
        // A null holder or item leaves the view as it was.
        if (holder == null || item == null) return

        holder.tvTitle.text = item.title
        holder.tvValue.text = item.value.toNumber()
        // Reset on every bind because a recycled view may still have the value hidden by an
        // earlier store row.
        holder.tvValue.visible()

        // Cancels any logo load still pending on this reused ImageView, so an earlier store logo
        // cannot replace the icon set below.
        Glide.with(holder.ivImage).clear(holder.ivImage)

        val color = when (item.type) {
            TypeChart.TYPE_ORDER -> {
                holder.ivImage.setImageResource(R.drawable.ic_group_order)
                getColor(R.color.color_group_order)
            }
            TypeChart.TYPE_POST -> {
                holder.ivImage.setImageResource(R.drawable.ic_group_post)
                getColor(R.color.color_group_posts)
            }
            TypeChart.TYPE_REVENUE -> {
                holder.ivImage.setImageResource(R.drawable.ic_group_revenue)
                getColor(R.color.color_group_revenue)
            }
            TypeChart.TYPE_STORE -> {
                // With store data, the logo and store name take the place of the icon and title,
                // and the value is hidden.
                if (item.store != null) {
                    mFullRequest?.load(item.store?.shopLogoFull.value())
                        ?.into(holder.ivImage)

                    holder.tvValue.gone()
                    holder.tvTitle.text = item.store?.name.value()
                } else {
                    holder.tvValue.visible()

                    holder.ivImage.setImageResource(R.drawable.ic_group_store)
                }
                getColor(R.color.color_group_store)
            }
            else -> 0
        }

        // For types outside the four handled above, the color is 0, which is fully transparent as
        // an ARGB int.
        holder.tvTitle.setTextColor(color)
        holder.tvValue.setTextColor(color)
        holder.line.setBackgroundColor(color)

        // The selected state is reset from item.isShow on every bind, overriding any click state
        // left on a recycled view.
        if (item.canSetChartVisible) {
            // Display show hide state button
            holder.ivStateShow.visible()

            // Init select or un select state of button
            holder.ivStateShow.isSelected = item.isShow
        } else {
            holder.ivStateShow.gone()
        }
    }

}
