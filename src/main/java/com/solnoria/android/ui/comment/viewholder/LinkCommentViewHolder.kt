/*
 * Renders a preview card with the title, host and thumbnail for one URL string in a RecyclerView.
 * bind clears the card and looks the URL up in one of two static caches, the one in NewsAdapter
 * when fromHome is true and the one in CommentAdapter otherwise. On a miss, fetchLink asks the
 * server for the preview on the IO thread, draws it on the main thread and stores it in the same
 * cache. The pending request is kept in linkCrawler and disposed on the next bind, so a recycled
 * holder does not draw an older link. setSizeItem sets the row width and margins separately from
 * binding.
 */
package com.solnoria.android.ui.comment.viewholder

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.comment.adapter.CommentAdapter
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * darkMode is read only in init, so changing it after construction does not recolour the card;
 * isFromInput and fromHome are also read later by setSizeItem, bind and the click handler.
 */
class LinkCommentViewHolder(itemView: View,
                            var isFromInput: Boolean = false,
                            itemClickListener: ItemViewHolder.OnItemClickListener<String>? = null,
                            var fromHome: Boolean = false,
                            var darkMode: Boolean = false
) : ItemViewHolder<String>(itemView) {
    /**
     * Holds the in-flight preview request. It is null until the first fetch and is disposed at the
     * start of every bind.
     */
    var linkCrawler: Disposable? = null

    init {
        containerView?.findViewById<FrameLayout>(R.id.flLinks)?.setOnClickListener {
            // A tap does nothing until a preview for this URL is cached. When fromHome is true but
            // the home cache has no entry, the check falls through to the comment cache.
            if (fromHome && NewsAdapter.linkSuccessedComment?.get(item.value()) != null) {
                openWebBrowser()
            } else if (CommentAdapter.linkSuccessed?.get(item.value()) != null) {
                openWebBrowser()
            }
        }
        // The remove icon is shown only for links in the input area, and its tap forwards the view
        // and the URL to itemClickListener.
        containerView?.findViewById<ImageView>(R.id.ivRemoveLink)?.visibility =
                if (isFromInput) View.VISIBLE else View.GONE
        containerView?.findViewById<ImageView>(R.id.ivRemoveLink)?.setOnClickListener { itemClickListener?.onItemClick(it, item) }
        if (darkMode) {
            // The !! makes construction throw if the inflated layout lacks any of these views.
            containerView?.findViewById<ConstraintLayout>(R.id.backgroundLinkHolder)!!.setBackgroundColor(
                    ContextCompat.getColor(
                            itemView.context,
                            R.color.background_news_feed
                    )
            )
            containerView?.findViewById<View>(R.id.lineShadowLink)!!.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.gray4))
            containerView?.findViewById<FontTextView>(R.id.tvTitleLink)!!.setTextColor(Color.WHITE)
            containerView?.findViewById<FontTextView>(R.id.tvLinkComment)!!.setTextColor(Color.WHITE)
        } else {
            containerView?.findViewById<ConstraintLayout>(R.id.backgroundLinkHolder)!!.setBackgroundColor(Color.WHITE)
            containerView?.findViewById<View>(R.id.lineShadowLink)!!.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.line_white))
            containerView?.findViewById<FontTextView>(R.id.tvTitleLink)!!.setTextColor(Color.BLACK)
            containerView?.findViewById<FontTextView>(R.id.tvLinkComment)!!.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color_gray_3))
        }
    }

    fun openWebBrowser() {
        val intent = Intent(itemView.context, ChatWebviewActivity::class.java)
        intent.putExtra("url", item.value())
        itemView.context.startActivity(intent)
    }

    /**
     * Multi-link rows get the screen width less 50 dp for the user's own comment or less 110 dp
     * otherwise, and home rows override this with 80% of the screen less 50 dp. For example, with
     * a 1080 px screen and dpToPx(50) = 150, a home row is 864 − 150 = 714 px wide. A single link
     * gets 80% of the screen, less 20 dp on home.
     */
    fun setSizeItem(isSelfComment: Boolean, sizeItem: Int) {
        var maxWidth: Int
        when {
            sizeItem > 1 -> {
                maxWidth = if (isSelfComment) {
                    UIUtils.getScreenWidth(itemView.context) - UIUtils.dpToPx(50)
                } else {
                    UIUtils.getScreenWidth(itemView.context) - UIUtils.dpToPx(110)
                }
                if (fromHome) {
                    maxWidth = (UIUtils.getScreenWidth(itemView.context) * .8).toInt() - UIUtils.dpToPx(50)
                }
                // Width and margins are only applied when the params are
                // RecyclerView.LayoutParams; otherwise the computed width goes unused.
                if (itemView.layoutParams is RecyclerView.LayoutParams) {
                    if (itemView.layoutParams is RecyclerView.LayoutParams) {
                        (itemView.layoutParams as RecyclerView.LayoutParams).width = maxWidth
                    }
                    if (itemView.layoutParams is RecyclerView.LayoutParams) {
                        (itemView.layoutParams as RecyclerView.LayoutParams).marginEnd = UIUtils.dpToPx(10)
                    }
                }
            }
            else -> {
                maxWidth = (UIUtils.getScreenWidth(itemView.context) * .8).toInt() -
                        UIUtils.dpToPx(if (fromHome) 20 else 0)
                if (itemView.layoutParams is RecyclerView.LayoutParams) {
                    if (itemView.layoutParams is RecyclerView.LayoutParams) {
                        (itemView.layoutParams as RecyclerView.LayoutParams).width = maxWidth
                    }
                    if (isFromInput && itemView.layoutParams is RecyclerView.LayoutParams) {
                        (itemView.layoutParams as RecyclerView.LayoutParams).marginStart =
                                UIUtils.dpToPx(10)
                    }
                }
            }
        }

        // Only input items force a relayout here. For other rows, the changed params take effect
        // at their next layout pass.
        if (isFromInput)
            itemView.requestLayout()
    }

    fun bind() {
        // Stops the previous URL's request so its late result cannot overwrite this item.
        linkCrawler?.dispose()
        // This clears text and image left over from the recycled view before the new preview
        // arrives.
        containerView?.findViewById<FontTextView>(R.id.tvTitleLink)!!.asyncText("")
        containerView?.findViewById<FontTextView>(R.id.tvLinkComment)!!.asyncText("")
        containerView?.findViewById<ImageView>(R.id.ivThumbnailLink)!!.setImageDrawable(null)

        // Use the cached preview when present, otherwise fetch it from the server
        if (fromHome) {
            // The caches are keyed by the URL string. An entry is stored only when the response
            // carries data, so a failed or empty fetch leaves a miss and the next bind retries.
            if (NewsAdapter.linkSuccessedComment?.get(item) == null) {
                fetchLink(true)
            } else {
                NewsAdapter.linkSuccessedComment?.get(item)?.let {
                    setData(it)
                }
            }
        } else {
            if (CommentAdapter.linkSuccessed?.get(item) == null) {
                fetchLink(false)
            } else {
                CommentAdapter.linkSuccessed?.get(item)?.let {
                    setData(it)
                }
            }
        }
    }

    /**
     * The parameter shadows the property and picks which cache receives the result. Errors are
     * only printed, so the card stays blank.
     */
    fun fetchLink(fromHome: Boolean) {
        val serverAPI = BaseDependencies.serverAPI
        linkCrawler = serverAPI.getCustomLink(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it.body()?.data?.let { customLink ->
                        setData(customLink)
                        if (fromHome) {
                            // The result is cached even when setData returned early for a
                            // destroyed activity.
                            NewsAdapter.linkSuccessedComment?.put(item, customLink)

                        } else {
                            CommentAdapter.linkSuccessed?.put(item, customLink)
                        }

                    }
                }, { e ->
                    e.printStackTrace()
                })
    }

    private fun setData(data: CustomLink) {
        // Skips drawing when the context is an Activity that is already destroyed.
        if (itemView.context is Activity && (itemView.context as? Activity)?.isDestroyed.value(false)) return

        containerView?.findViewById<FontTextView>(R.id.tvTitleLink)!!.asyncText(data.title.value())
        containerView?.findViewById<FontTextView>(R.id.tvLinkComment)!!.asyncText(data.host.value())
        // A missing image still goes through loadImage with an empty path, rather than leaving the
        // view as bind cleared it.
        if (data.image.isNotNullAndEmpty())
            ImageUtils.loadImage(itemView.context, data.image.value(), containerView?.findViewById<ImageView>(R.id.ivThumbnailLink))
        else
            ImageUtils.loadImage(itemView.context, "", containerView?.findViewById<ImageView>(R.id.ivThumbnailLink))
    }
}
