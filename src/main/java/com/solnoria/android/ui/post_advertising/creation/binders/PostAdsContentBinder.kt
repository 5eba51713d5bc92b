/*
 * Shows the news row of the ad-creation list. With no news, the row shows a prompt, and tapping it
 * asks the listener to post news. With news, it shows the owner's name and avatar, a title, the
 * first image and a relative time. One Glide request is built in init and reused by every bind.
 * Click handlers are set once per holder and read holder.item.model when tapped, so they act on
 * whatever item was bound last.
 */
package com.solnoria.android.ui.post_advertising.creation.binders

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.utils.DateUtils
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.post_advertising.creation.middle_model.ModelWrapper
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class PostAdsContentBinder(
    var context: Context,
    var listener: Listener
) : BasePostAdsBinder<NewsItem, ItemViewHolder<ModelWrapper<NewsItem>>>() {

    var glideRequest: GlideRequests? = null
    var mFullRequest: RequestBuilder<*>? = null

    /**
     * Glide runs these transformations in order: the crop comes first, so the corners are rounded
     * on the already cropped bitmap.
     */
    init {
        val multi = MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(UIUtils.dpToPx(5), 0)
        )
        glideRequest = ImageUtils.glideRequestBuilder(context)
        // If glideRequest is null, mFullRequest stays null and bindNews quietly loads no news
        // image.
        mFullRequest = glideRequest?.configGlide(true)?.apply(RequestOptions.bitmapTransform(multi))
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelWrapper<NewsItem>> {
        val root = inflate(parent, R.layout.item_post_ads_content)
        val holder = ItemViewHolder<ModelWrapper<NewsItem>>(root)
        // The model is read at tap time, not at creation, so a reused holder opens the current
        // item.
        holder.itemView.setOnClickListener {
            val item = holder.item.model
            if (item == null) {
                listener.postNews()
            } else {
                Navigator.openPersonalNewsDetail(it.context, value(item.id))
            }
        }
        // A null model goes to editNews unchanged, so the listener must handle it.
        holder.containerView?.findViewById<AppCompatImageView>(R.id.ivEdit)!!.setOnClickListener {
            listener.editNews(holder.item.model)
        }
        return holder
    }

    override fun bindData(model: NewsItem?, holder: ItemViewHolder<ModelWrapper<NewsItem>>) {
        // Both branches set both views, so a holder reused from the other state still shows the
        // right one.
        if (model == null) {
            holder.containerView?.findViewById<FontTextView>(R.id.etContent)?.visible()
            holder.containerView?.findViewById<Group>(R.id.groupNews)?.gone()

        } else {
            holder.containerView?.findViewById<FontTextView>(R.id.etContent)?.gone()
            holder.containerView?.findViewById<Group>(R.id.groupNews)?.visible()
            bindNews(model, holder)
        }
    }


    private fun bindNews(model: NewsItem, holder: ItemViewHolder<ModelWrapper<NewsItem>>) {
        model.owner?.let { owner ->
            holder.containerView?.findViewById<FontTextView>(R.id.tvName)!!
                .setText(value(owner.name))
            ImageUtils.loadCircleImage(
                holder.itemView.context,
                value(owner.avatar),
                holder.containerView?.findViewById(R.id.ivAvatar)
            )
        }
        // Without this reset, a reused row would keep an earlier owner's name and picture;
        // clearing the ImageView also cancels any load still pending into it.
        if (model.owner == null) {
            holder.containerView?.findViewById<FontTextView>(R.id.tvName)?.text = ""
            holder.containerView?.findViewById<ImageView>(R.id.ivAvatar)?.let { avatar ->
                glideRequest?.clear(avatar)
                avatar.setImageDrawable(null)
            }
        }

        when {
            // The first field that passes isNotNullAndEmpty wins. For example, an empty title with
            // description "Sale" shows "Sale", and when neither passes the title is blanked.
            model.title.isNotNullAndEmpty() -> {
                holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)!!
                    .text = model.title
            }
            model.description.isNotNullAndEmpty() -> {
                holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)!!
                    .text = model.description
            }
            else -> {
                holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)!!
                    .text = ""
            }
        }
        // When the item has no images, null is loaded.
        mFullRequest?.load(model.images?.firstOrNull()?.pathFull)
            ?.into(holder.containerView.findViewById<ImageView>(R.id.ivNewsImage))

        // beginDate is taken as seconds and multiplied by 1000 to get milliseconds, so
        // 1,700,000,000 becomes 1,700,000,000,000. It is formatted with the same pattern that
        // getCommentTime then reads.
        DateUtils
            .getCommentTime(
                value(model.beginDate)
                    .times(1000)
                    .toDateString("yyyy-MM-dd HH:mm:ss"),
                "yyyy-MM-dd HH:mm:ss"
            )
            .subscribe {
                // The text is set only when the stream emits, not during bindData.
                holder.containerView?.findViewById<FontTextView>(R.id.tvTime)!!.setText(it)
            }
    }

    interface Listener {
        fun postNews()
        fun editNews(item: NewsItem?)
    }
}
