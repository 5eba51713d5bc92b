/*
 * Binds NewsItem rows into the item_pending_news layout for a multi-view adapter. Each row shows
 * the owner, a title line, the first image, a relative time and four action buttons that report to
 * PendingNewsListener. A single Glide request with center crop and 5dp rounded corners is built in
 * init and reused by every bind. Click listeners are attached once per holder in initViewHolder,
 * while bindViewHolder refreshes content and decides which buttons show, based on whether the
 * current user owns the post.
 */
package com.solnoria.android.group.pending_post

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.common.utils.DateUtils
import com.solnoria.android.group.R
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ItemPendingNewsBinder(
  var context: Context,
  var listener: PendingNewsListener
) : ItemBinder<NewsItem, ItemViewHolder<NewsItem>>() {

  /**
   * Each callback receives the item that is bound to the row at the moment of the click.
   */
  interface PendingNewsListener {
    fun onApprove(item: NewsItem)

    fun onReject(item: NewsItem)

    fun onEdit(item: NewsItem)

    fun onDelete(item: NewsItem)
  }

  var glideRequest: GlideRequests? = null

  var mFullRequest: RequestBuilder<*>? = null

  /**
   * If glideRequest comes back null, mFullRequest stays null, and bindViewHolder then skips image
   * loading through its safe call.
   */
  init {
    // center crop with rounded corners
    val circle = MultiTransformation(
      CenterCrop(),
      RoundedCornersTransformation(UIUtils.dpToPx(5), 0)
    )

    glideRequest = ImageUtils.glideRequestBuilder(context)
    mFullRequest = glideRequest?.configGlide(true)
      ?.apply(RequestOptions.bitmapTransform(circle))
  }

  override fun createViewHolder(
    parent: ViewGroup
  ): ItemViewHolder<NewsItem> {
    val view = inflate(parent, R.layout.item_pending_news)
    return ItemViewHolder(view)
  }

  /**
   * The adapter uses this check so that only NewsItem entries reach this binder.
   */
  override fun canBindData(item: Any?): Boolean {
    return item is NewsItem
  }

  override fun initViewHolder(holder: ItemViewHolder<NewsItem>?) {
    if (holder == null) {
      return
    }
    // This runs once per holder, not on every bind.
    holder.containerView!!.findViewById<ViewGroup>(R.id.clRoot)
      .setTextForViews()
    holder.containerView?.findViewById<FontTextView>(R.id.btnAccept)!!
      .setOnClickListener {
        // holder.item is read at click time rather than captured here, so a recycled row reports
        // whatever item it currently holds.
        listener.onApprove(holder.item as NewsItem)
      }
    holder.containerView?.findViewById<FontTextView>(R.id.btnReject)!!
      .setOnClickListener {
        listener.onReject(holder.item as NewsItem)
      }
    holder.containerView?.findViewById<FontTextView>(R.id.btnDelete)!!
      .setOnClickListener {
        listener.onDelete(holder.item as NewsItem)
      }
    holder.containerView?.findViewById<FontTextView>(R.id.btnEdit)!!
      .setOnClickListener {
        listener.onEdit(holder.item as NewsItem)
      }

  }

  override fun bindViewHolder(
    holder: ItemViewHolder<NewsItem>?,
    item: NewsItem?
  ) {
    if (holder == null || item == null) {
      return
    }
    // When owner is null, the name and avatar are not touched and keep whatever an earlier bind of
    // this recycled holder set.
    item.owner?.let { owner ->
      holder.containerView?.findViewById<FontTextView>(R.id.tvName)!!.text =
        owner.name.value()
      ImageUtils.loadCircleImage(
        holder.itemView.context, owner.avatar.value(),
        holder.containerView?.findViewById(R.id.ivAvatar)
      )
    }
    // The title falls back to the description when the title fails isNotNullAndEmpty, and to empty
    // text when both fail.
    if (item.title.isNotNullAndEmpty()) {
      holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)!!.text =
        item.title
    } else if (item.description.isNotNullAndEmpty()) {
      holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)!!.text =
        item.description
    } else {
      // The text is cleared explicitly so that a recycled row does not keep the previous item's
      // title.
      holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)!!.text = ""
    }

    // Only the first image's pathFull is loaded; with no images the load receives null.
    mFullRequest?.load(item.images?.firstOrNull()?.pathFull)
      ?.into(holder.containerView!!.findViewById<ImageView>(R.id.ivNewsImage))

    // beginDate is treated as seconds and scaled to milliseconds. For example, 1,700,000,000
    // becomes 1,700,000,000,000. It is formatted and then parsed with the same pattern.
    DateUtils.getCommentTime(
      (item.beginDate.value() * 1000).toDateString("yyyy-MM-dd HH:mm:ss"),
      "yyyy-MM-dd HH:mm:ss"
    )
      .subscribe { time ->
        holder.containerView?.findViewById<FontTextView>(R.id.tvTime)!!.text =
          time

      }
    // With a null owner, the comparison is made against null.
    val id = Solnoria.getInstance().userID
    // Owners see edit and delete, and everyone else sees approve and reject. Both branches set all
    // four buttons, so a recycled row never keeps the previous row's visibility.
    if (id == item.owner?.id) {
      holder.containerView!!.findViewById<View>(R.id.btnReject).gone()
      holder.containerView!!.findViewById<View>(R.id.btnAccept).gone()
      holder.containerView!!.findViewById<View>(R.id.btnDelete).visible()
      holder.containerView!!.findViewById<View>(R.id.btnEdit).visible()
    } else {
      holder.containerView!!.findViewById<View>(R.id.btnReject).visible()
      holder.containerView!!.findViewById<View>(R.id.btnAccept).visible()
      holder.containerView!!.findViewById<View>(R.id.btnDelete).gone()
      holder.containerView!!.findViewById<View>(R.id.btnEdit).gone()
    }
  }
}
