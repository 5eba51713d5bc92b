/*
 * Builds one statistics row per `StatisticSubPage`, showing the branch logo, branch name, total
 * order count and revenue formatted as money. A single Glide request is set up once in `init` and
 * reused for every row's logo. `create` inflates a plain holder, and `bind` fills it from the
 * item.
 */
package com.solnoria.android.ui.shop_backend.statistical.tab_sub_page

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.statistic.StatisticSubPage
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.toNumber
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ItemSubPageBinder(var context : Context) : ItemBinder<StatisticSubPage, ItemSubPageBinder.SubPageViewHolder>() {
    /**
     * Stays null when `ImageUtils.glideRequestBuilder` gives no request. `mFullRequest` is then
     * null too, and logos are never loaded.
     */
    var glideRequest : GlideRequests?
    var mFullRequest : RequestBuilder<*>?
    init {
        // The image is center-cropped first, and the crop is then rounded with a 5 dp corner
        // radius and a 0 margin.
        val multipleTransform = MultiTransformation(CenterCrop(), RoundedCornersTransformation(UIUtils.dpToPx(5), 0))
        glideRequest = ImageUtils.glideRequestBuilder(context)
        // Built once so that each `bind` only calls `load` with a new source. Every image is sized
        // to 100 dp.
        mFullRequest = glideRequest?.let { glide ->
            glide.configGlide(
                        false
                    )?.apply(RequestOptions.bitmapTransform(multipleTransform))?.override(
                        UIUtils.dpToPx(
                                100
                        )
                    )
        }
    }
    /**
     * Adds no fields. `bind` looks up every view through `containerView`.
     */
    class SubPageViewHolder(view: View) : ItemViewHolder<StatisticSubPage>(view)

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): SubPageViewHolder {
        val view = inflater.inflate(R.layout.item_sub_page, parent, false)
        return SubPageViewHolder(view)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is StatisticSubPage
    }

    override fun bind(holder: SubPageViewHolder?, item: StatisticSubPage?) {
        if (holder != null && item != null) {
            // The request is skipped when `mFullRequest` is null, and the image view then keeps
            // whatever it showed before.
            mFullRequest?.load(item.branchLogo.value())?.into(holder.containerView?.findViewById<ImageView>(R.id.ivAvatar)!!)
            holder.containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = item.branchName.value()
            holder.containerView?.findViewById<FontTextView>(R.id.tvOrder)!!.text = item.totalOrder.value().toString()
            // The revenue is passed through `toNumber` and placed into the `format_VND_money`
            // format string.
            holder.containerView?.findViewById<FontTextView>(R.id.tvRevenue)!!.text = String.format(getString(R.string.format_VND_money), item.totalRevenue.value().toNumber())
        }
    }
}
