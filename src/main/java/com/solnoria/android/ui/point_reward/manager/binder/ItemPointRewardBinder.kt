/*
 * Shows PointReward items in the multi-view adapter as rows with a circular shop logo, the shop
 * name and a highlighted points line. The binder builds one Glide request at construction and
 * hands it to each holder's bind, and unbind clears the holder's image load. Tapping the photo or
 * the name opens the reward user's page. Tapping elsewhere on the row passes the item to the
 * optional openDetailPoint callback.
 */
package com.solnoria.android.ui.point_reward.manager.binder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.text.HtmlCompat
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.point_reward.PointReward
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.configGlideHome
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.bumptech.glide.RequestBuilder
import kotlinx.coroutines.Job

class ItemPointRewardBinder(context: Context, var  openDetailPoint:((PointReward) -> Unit)? = null) : ItemBinder<PointReward, ItemPointRewardBinder.PointRewardHolder>() {
    var mFullRequest: RequestBuilder<*>? = null
    var glideRequest: GlideRequests? = null

    init {
        // Built once per binder, so every row reuses the same request configuration.
        glideRequest = ImageUtils.glideRequestBuilder(context)
        mFullRequest = glideRequest?.configGlideHome(true)
    }

    override fun createViewHolder(parent: ViewGroup): PointRewardHolder {
        val view = inflate(parent, R.layout.item_point_reward)
        return PointRewardHolder(view, openDetailPoint)
    }

    override fun bindViewHolder(holder: PointRewardHolder?, item: PointReward?) {
        // bind reads the holder's own item property rather than this parameter, so only the null
        // checks use it.
        if (holder != null && item != null) {
            holder.bind(mFullRequest)
        }
    }

    override fun unbind(holder: PointRewardHolder?) {
        super.unbind(holder)
        holder?.run {
            // Clearing the Glide target keeps a recycled row from receiving a late logo meant for
            // its previous item.
            glideRequest?.clear(ivPhoto)
            disposable?.cancel()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is PointReward
    }

    class PointRewardHolder(
        itemView: View,
        openDetailPoint:((PointReward) -> Unit)? = null) : ItemViewHolder<PointReward>(itemView) {
        /**
         * ivPhoto and tvName are resolved through another module's R class while tvPoints uses
         * this app's R, so item_point_reward must contain all three ids.
         */
        val ivPhoto by lazy {  itemView.findViewById<AppCompatImageView>(solnoria.com.splitapp.ktshanoi.R.id.ivPhoto)}
        private val tvName by lazy { itemView.findViewById<RenderTextLayoutView>(solnoria.com.splitapp.ktshanoi.R.id.tvName) }
        private val tvPoints by lazy { itemView.findViewById<RenderTextLayoutView>(R.id.tvPoints) }
        var disposable: Job? = null

        init {
            // Listeners are set once per holder but read item when clicked, so after a rebind they
            // act on the current item.
            ivPhoto.setOnClickListener {
                Navigator.openPage(it.context, item.userId.value(), 1)
            }
            tvName.setOnClickListener {
                // Name taps reuse the photo's listener, so both open the same user page.
                ivPhoto.performClick()
            }

            itemView.setOnClickListener {
                // Only taps outside the photo and name reach here, and nothing happens when no
                // callback was given.
                openDetailPoint?.invoke(item)
            }
        }

        fun bind(glideRequest: RequestBuilder<*>?) {
            // The load is skipped when shopLogo, content or imagePath is null, and each load is
            // circle-cropped.
            item.shopLogo?.content?.imagePath?.let {
                glideRequest?.load(it)?.circleCrop()?.into(ivPhoto)
            }
            tvName.setText(item.shopName.value())
            // Builds HTML made of the point_3 label, a colon, then point_4 run through
            // replaceKeyContent with the solnoria_key_0 string paired to isPoints, all inside a
            // font tag.
            val point = "${R.string.point_3.getStringFromAPI()}: <font color=#FF1678>${R.string.point_4.getStringFromAPI().replaceKeyContent(R.string.solnoria_key_0.getString() to item.isPoints.value())}</font>"
            // Compact mode turns the font tag into a colour span, so only the points text is
            // coloured.
            tvPoints.setText(HtmlCompat.fromHtml(point, HtmlCompat.FROM_HTML_MODE_COMPACT))
        }
    }
}
