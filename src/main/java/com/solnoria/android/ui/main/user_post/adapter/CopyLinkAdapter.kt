/*
 * Shows a list of link preview cards and keeps the app-wide copied-link list in step with it. When
 * a card's link has no image yet, its holder fetches preview data from the server and swaps the
 * returned item in by index in both lists. Card width is chosen from sizeItem, and card height
 * from screen width. Tapping a card opens its link in the browser activity. The close icon removes
 * the item, updates the browser clipboard, and hides the browser's link views once nothing is
 * left.
 */
package com.solnoria.android.ui.main.user_post.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.material.card.MaterialCardView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Every list change is mirrored by index into Solnoria.getInstance().listCopyLink, so both lists
 * must stay the same length and order.
 */
class CopyLinkAdapter(inflater: LayoutInflater, var browser: ChatWebviewActivity) : BaseAdapter<CustomLink, CopyLinkAdapter.LinkVH>(inflater) {


    inner class LinkVH(itemView: View) : BaseHolder<CustomLink>(itemView) {
        internal val iconClose = itemView.findViewById<ImageView>(R.id.imgClose)
        internal val image = itemView.findViewById<ImageView>(R.id.imgBgLinkItem)
        internal val tvDes = itemView.findViewById<RenderTextLayoutView>(R.id.tvNameLinkItem)
        internal val tvUrl = itemView.findViewById<RenderTextLayoutView>(R.id.tvBrowseLinkItem)
        internal val loading = itemView.findViewById<ProgressBar>(R.id.loading)
        private val compositeDisposable = CompositeDisposable()
        val transformation = MultiTransformation(CenterCrop(), BlurTransformation(40, 30))



        override fun bind(data: CustomLink, position: Int) {
            // Every bind shows the close icon again.
            containerView?.findViewById<View>(R.id.imgClose)!!.visible()
            // Title and host start hidden so a rebound card never shows the previous item's text,
            // and each is shown below only when non-null.
            tvDes.setVisibility(View.GONE)
            tvUrl.setVisibility(View.GONE)
            // Only cards without an image fetch preview data; a card that has one is drawn
            // directly.
            if (data.image == null) {
                loading()
                compositeDisposable.add(
                    BaseDependencies.getServerAPI().getCustomLink(data.link.value())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            hideLoading()
                            // The item is found again by identity, because the list may have
                            // changed while the request ran; a removed item gives -1.
                            val index = this@CopyLinkAdapter.dataSource.indexOfFirst { item -> item === data }
                            // The item is replaced only when the response carries an image and the
                            // original item is still listed; otherwise, and on error, the card
                            // keeps its no_image placeholder.
                            if (it.body()?.data?.image != null && index >= 0) {
                                val link = it.body()!!.data!!
                                // The link that was requested is kept on the replacement item.
                                link.link = data.link
                                this@CopyLinkAdapter.updateItem(index, link)
                                Solnoria.getInstance().listCopyLink[index] = link
                            }
                        }, {
                            hideLoading()
                        })
                )
            }

            // For example, on a 1080 px screen with sizeItem 2, if dpToPx(21) gives 63, each card
            // is (1080 - 63) / 2 = 508 px wide.
            val width = when (sizeItem) {
                1 -> UIUtils.getScreenWidth(itemView.context) - UIUtils.dpToPx(14)
                2 -> (UIUtils.getScreenWidth(itemView.context) - UIUtils.dpToPx(21)) / 2
                else -> (UIUtils.getScreenWidth(itemView.context) - UIUtils.dpToPx(70)) / 2
            }
            // Height is the screen width divided by 1.8, so 1080 gives 600 px.
            val height = (UIUtils.getScreenWidth(itemView.context) / 1.8).toInt()

            val params3 = containerView?.findViewById<LinearLayout>(R.id.clMain)!!.layoutParams
            params3.width = width

            val param4 = containerView?.findViewById<MaterialCardView>(R.id.llCard)!!.layoutParams
            param4.height = height

            if (data.image != null) {
                // Glide decodes the image at the card width by half the screen width, for example
                // 508 by 540.
                val heightImage = UIUtils.getScreenWidth(itemView.context) / 2
                ImageUtils.glideApp(itemView.context, data.image!!, false)?.override(width, heightImage)?.into(image)
            } else
                ImageUtils.loadImage(itemView.context, R.drawable.no_image, image)

            if(data.title != null){
                tvDes.setText(data.title)
                tvDes.visible()
            }

            if(data.host != null){
                tvUrl.setText(data.host)
                tvUrl.visible()
            }

            // The listener is replaced on every bind, so a tap opens the link bound last.
            itemView.setOnClickListener {
                browser.openWeblink(data.link)
            }
        }


        private fun loading() {
            loading.visible()
        }

        private fun hideLoading() {
            loading.gone()
        }

        /**
         * Pending preview requests are dropped, while the container stays usable for later adds.
         */
        internal fun clearApi() {
            compositeDisposable.clear()
        }

        init {
            // Card content is clipped to the card's outline.
            containerView?.findViewById<MaterialCardView>(R.id.llCard)?.clipToOutline = true
            containerView?.findViewById<MaterialCardView>(R.id.title_link_wrapper)?.clipToOutline = true
        }
    }


    // The view type is the item position (see getItemViewType)
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): LinkVH {
        val view = inflater.inflate(R.layout.layout_item_links, parent, false)
        val linkVH = LinkVH(view)
        linkVH.iconClose.setOnClickListener {
            // The link is read before removal, because it is needed for the clipboard update.
            val link = dataSource[position].link
            removeAtPosition(position)
            // The same index is removed from the global list to keep both lists aligned.
            Solnoria.getInstance().listCopyLink.removeAt(position)
            browser.updateClipboard(true, link.value())
            // Every remaining row is rebound so cards recompute their size.
            updateLayout()
            if (dataSource.size == 0) {
                browser.buttonShowCopyLink?.setVisibility(View.GONE)
                browser.recyclerViewCopyLink?.setVisibility(View.GONE)
                browser.showLinkContainer(false)
            }
            notifyDataSetChanged()
            // Cancels any preview request this holder still has running.
            linkVH.clearApi()
        }
        return linkVH
    }

    fun hasUrl(customLink: CustomLink) {
        // Appends the link, then rebinds every row, as closing a card does.
        appendItem(customLink)
        updateLayout()
    }

    private fun updateLayout() {
        notifyItemRangeChanged(0, dataSource.size)
    }

    /**
     * Each position has its own view type, so holders are not shared between positions.
     */
    override fun getItemViewType(position: Int) = position

}
