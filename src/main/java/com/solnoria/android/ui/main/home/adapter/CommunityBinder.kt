/*
 * Renders a Community item as a product card in a multi-type list. createViewHolder inflates the
 * card and returns an anonymous holder, bindViewHolder passes non-null items to the holder's bind,
 * and canBindData accepts only Community instances. Each bind stores the item and may narrow the
 * card width. It then fills the image, title, prices and community icon in a fixed order, where
 * later steps override earlier visibility choices. Tapping a card opens the product detail screen
 * for the bound item's id.
 */
package com.solnoria.android.ui.main.home.adapter

import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.ul.ItemHolder
import com.solnoria.android.ui.detail_product_new.NewDetailProductActivity
import com.solnoria.android.utils.checkContainDate
import com.solnoria.android.utils.loadImageHome
import com.solnoria.android.utils.toPx
import com.bumptech.glide.RequestBuilder
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import java.util.Date

class CommunityBinder : ItemBinder<Community, ItemHolder<Community>>() {

    /**
     * Used to load the thumbnail; while it is null, showImage does nothing and a recycled holder
     * keeps its previous image.
     */
    var mFullRequest: RequestBuilder<*>? = null
    /**
     * When true, each bind resizes the card relative to the parent's measured width so that
     * several cards fit side by side.
     */
    var isMultiItems: Boolean = false

    override fun createViewHolder(parent: ViewGroup?): ItemHolder<Community> {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_news_of_community, parent, false)
        return object : ItemHolder<Community>(view) {

            // Set by bind; a click before the first bind would throw, because the click listener
            // reads this lateinit property.
            lateinit var community: Community
            var disposable: Disposable? = null
            var disposableHtml: Job? = null

            init {
                // Runs once per holder, so the cost price is struck through on every bind; the
                // assignment replaces any other paint flags the view had.
                containerView?.findViewById<FontTextView>(R.id.tvMoney)?.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

                itemView.setOnClickListener {
                    it.context?.run {
                        startActivity(Intent(this, NewDetailProductActivity::class.java).putExtra("product-id", community.id.value().toLong()))
                    }
                }
            }

            override fun bind(data: Community) {
                community = data

                if (isMultiItems) {
                    // Width is the parent's measured width minus toPx(90) and toPx(20); for
                    // example, a 1080 px parent with conversions of 270 and 60 gives 750 px.
                    itemView.layoutParams?.let { layoutParams ->
                        layoutParams.width = parent?.measuredWidth.value() - 90.toPx() - 20.toPx()
                    }
                }

                // Order matters: showText clears tvMoney and showFlashSale sets the prices, then
                // logicShowViews can hide both prices for multi-price items.
                showImage()
                showText()
                showFlashSale()
                logicShowViews()
            }

            private fun showImage() {
                mFullRequest?.let { glide ->
                    glide.loadImageHome(community.image.value(), containerView?.findViewById<ImageView>(R.id.ivThumbnail)!!)
                }
            }

            private fun showText() {
                containerView?.findViewById<FontTextView>(R.id.tvMoney)?.asyncText("")
                // The Job returned by setHtml is stored here, so each bind replaces the previous
                // reference.
                disposableHtml = containerView?.findViewById<RenderTextLayoutView>(R.id.tvTitle)?.setHtml(community.name.value())
            }

            private fun logicShowViews() {
                if (community.iconCTV == null) {
                    containerView?.findViewById<ImageView>(R.id.ivCommunity)?.gone()
                } else {
                    containerView?.findViewById<ImageView>(R.id.ivCommunity)?.visible()
                    containerView?.findViewById<ImageView>(R.id.ivCommunity)?.setImageDrawable(community.iconCTV)
                }

                if (community.hasMultiPrices.value()) {
                    containerView?.findViewById<RenderTextLayoutView>(R.id.tvMoneyPromotion)?.gone()
                    containerView?.findViewById<FontTextView>(R.id.tvMoney)?.gone()
                    containerView?.findViewById<FontTextView>(R.id.tvMultiOptions)?.visible()
                } else {
                    containerView?.findViewById<RenderTextLayoutView>(R.id.tvMoneyPromotion)?.visible()
                    containerView?.findViewById<FontTextView>(R.id.tvMultiOptions)?.gone()
                }
            }

            private fun showFlashSale() {
                // beginDate and endDate are multiplied by 1000 to compare them with Date().time in
                // milliseconds; for example, a beginDate of 60 becomes 60000. The sale branch runs
                // only when saleOff is exactly 1.
                if (community.saleOff == 1 && Date().time.checkContainDate(date1 = community.beginDate.value() * 1000, date2 = community.endDate.value() * 1000)) {
                    containerView?.findViewById<RenderTextLayoutView>(R.id.tvMoneyPromotion)?.setText(community.getSalePrice(true))
                    containerView?.findViewById<FontTextView>(R.id.tvMoney)?.asyncText(community.getPriceCost())
                    containerView?.findViewById<FontTextView>(R.id.tvMoney)?.visible()
                } else {
                    containerView?.findViewById<FontTextView>(R.id.tvMoney)?.gone()
                    containerView?.findViewById<RenderTextLayoutView>(R.id.tvMoneyPromotion)?.setText(community.getSalePrice(true))
                }
            }
        }
    }

    override fun bindViewHolder(holder: ItemHolder<Community>?, item: Community?) {
        // A null item is ignored and the holder keeps its old content.
        if (item != null) holder?.bind(item)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is Community
    }
}
