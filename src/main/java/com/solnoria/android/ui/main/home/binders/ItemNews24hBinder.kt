/*
 * Binds News24h story previews into fixed-size cells of a multi-view list and rebuilds each
 * preview from its story data. The binder sizes every new holder from the screen width, caches
 * that size, and plays a fade-in on each bind. The holder either shows a ready summary image or
 * layers a background, an optional main image, extra images and text boxes into flContent. Every
 * layer is sized and placed as a fraction of the cell's layout width and height, so the cell size
 * must be set before binding.
 */
package com.solnoria.android.ui.main.home.binders

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.core.content.ContextCompat

import solnoria.com.core_app.api.GlideApp
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.story.ItemStoryAttributes
import solnoria.com.core_app.data.model.story.News24h
import solnoria.com.core_app.data.model.story.News24hData
import solnoria.com.core_app.data.model.story.StoryItemRequest
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.home.view.News24hView
import com.solnoria.android.ui.story.StoryUtil
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.toColor

import kotlinx.android.synthetic.main.item_news_24h.*

class ItemNews24hBinder constructor(
        var staggerMode: Boolean = false,
        var listener: ((Int) -> Unit)? = null,
        private val getFrom: Int = 1
) : ItemBinder<News24h, ItemNews24hBinder.ItemNews24hVh>() {

    // Cached cell width in pixels, where 0 means not computed yet; getWidthItem and
    // getWidthItemStagger share it, so whichever runs first fixes the width for this binder.
    private var widthItem = 0
    // Cached cell height, derived once from the cached width and reused for every holder.
    private var heightItem = 0

    // The layout width and height set here are what addImage and showText later multiply their
    // fractional sizes and positions by.
    override fun createViewHolder(parent: ViewGroup): ItemNews24hVh {
        val vh = ItemNews24hVh(inflate(parent, R.layout.item_news_24h), listener, getFrom)
        if (!staggerMode) {
            vh.itemView.layoutParams.width = getWidthItem(parent.context)
        } else {
            vh.itemView.layoutParams.width = getWidthItemStagger(parent.context)
        }
        vh.itemView.layoutParams.height = getHeightItem(parent.context)
        return vh
    }

    // Skips null holders or items, and replays the fade-in on every bind, including recycled
    // holders.
    override fun bindViewHolder(holder: ItemNews24hVh?, item: News24h?) {
        if (holder == null || item == null) return
        holder.bindData(item)
        setFadeAnimation(holder.itemView)
    }

    private fun setFadeAnimation(view: View) {
        val fadeIn = AnimationUtils.loadAnimation(view.context, R.anim.fade_in)
        view.startAnimation(fadeIn)
    }

    override fun canBindData(item: Any?): Boolean = item is News24h

    // Example: with a 1080 px screen and 30 px padding, gap is 1050 and gap / 3 / 3 is 116 in
    // integer math, so the width is (1080 - 146) / 3 = 311.
    private fun getWidthItem(context: Context?): Int {
        if (widthItem == 0 && context != null) {
            val padding = UIUtils.dpToPx(10)
            val gap = UIUtils.getScreenWidth(context) - padding
            widthItem = (UIUtils.getScreenWidth(context) - (padding + gap / 3 / 3)) / 3
        }
        return widthItem
    }

    // With the same 1080 px screen and 30 px padding this gives 1050 / 3 = 350, but only if no
    // width was cached before.
    private fun getWidthItemStagger(context: Context?): Int {
        if (widthItem == 0 && context != null) {
            val padding = UIUtils.dpToPx(10)
            val gap = UIUtils.getScreenWidth(context) - padding
            widthItem = gap / 3
        }
        return widthItem
    }

    // Uses a 9:16 portrait ratio, so a 311 px width gives 311 * 16 / 9 = 552 px after integer
    // truncation.
    private fun getHeightItem(context: Context?): Int {
        if (heightItem == 0 && context != null) {
            heightItem = getWidthItem(context) * 16 / 9
        }
        return heightItem
    }

    class ItemNews24hVh(itemView: View, listener: ((Int) -> Unit)? = null, private val getFrom: Int = 1) : ItemViewHolder<News24h>(itemView) {
        var glide: GlideRequests = GlideApp.with(itemView.context)

        init {
            // A click does nothing when the item has no author; otherwise it opens that author's
            // story detail and reports the adapter position only when the author is not the
            // signed-in user.
            itemView.setOnClickListener {
                item?.author?.run {
                    Navigator.openStoryDetail(it.context, this.userId.value(), this.shopId.value(), getFrom, News24hView.userId)
                    if (item?.author != null && item?.author?.userId != Solnoria.instance.userID) {
                        listener?.invoke(adapterPosition)
                    }
                }
            }
        }

        /**
         * flContent is cleared first because a recycled holder still holds the views added for its
         * previous item.
         */
        fun bindData(item: News24h?) {
            if (item?.author != null) {
                avatar.visible()
                ImageUtils.loadImage(itemView.context, item.author?.avatar.value(), avatar)
            } else {
                avatar.gone()
            }

            // A white border marks a seen story and a pink border an unseen one.
            if (item?.seen.value()) {
                avatar.borderColor = Color.WHITE
            } else {
                avatar.borderColor = ContextCompat.getColor(itemView.context, R.color.pink)
            }
            tvFullName.asyncText(item?.author?.name.value())
            flContent.removeAllViews()
            // A summary image replaces the whole layered rebuild, so no background, images or text
            // are added in that case.
            if (item?.data?.summaryImage.isNotNullAndEmpty()) {
                imgBg.background = null
                ImageUtils.loadImage(itemView.context, item?.data!!.summaryImage!!, imgBg)
            } else {
                item?.run {
                    this.data?.let { data ->
                        showBackground(data)
                        if (data.type == 2) {
                            data.content?.let {
                                // When the story has a background colour, item 0 is the main
                                // media; otherwise item 0 is the blurred or plain background and
                                // item 1 is the main media.
                                val attr = it.getAt(if (data.bgColor.isNotNullAndEmpty()) 0 else 1)
                                if (attr?.attributes != null)
                                    showMainMedia(attr.attributes!!)
                            }
                        }
                        showImage(data)
                        data.content?.let {
                            showText(it.filter { x -> x.type == 1 })
                        }
                    }

                }
            }
        }

        /**
         * Type 1 uses a gradient and type 2 with a colour uses a solid fill; every other case
         * takes the first content item's image as the background.
         */
        private fun showBackground(data: News24hData) {
            if (data.type == 1) {
                imgBg.setImageDrawable(null)
                imgBg.background = StoryUtil.getGradientColor(data.bgColor.value())
            } else if (data.type == 2 && data.bgColor.isNotNullAndEmpty()) {
                imgBg.setImageDrawable(null)
                imgBg.setBackgroundColor(data.bgColor.toColor())
            } else data.content?.getAt(0)?.let {
                imgBg.background = null
                // An overlay of exactly 0 loads the image unblurred; any other overlay blurs it
                // with radius 25 and scale overlay * 40 / 100, so 50 gives 20 and anything below
                // 2.5 truncates to 0.
                if (it.attributes?.bgOverlay == 0f) {
                    ImageUtils.loadImage(itemView.context, it.attributes!!.image.value(), imgBg)
                } else {
                    val radius = 25
                    val scale = it.attributes?.bgOverlay.value() * 40 / 100
                    ImageUtils.blurBackground(it.attributes!!.image.value(), imgBg, radius, scale.toInt())
                }
            }
        }

        /**
         * Size and position are fractions of the cell, so imgWidth 0.5 in a 311 px cell gives a
         * 155 px wide image.
         */
        private fun addImage(attr: ItemStoryAttributes) {
            val imgView = ImageView(itemView.context)
            flContent.addView(imgView)
            val layoutParams = imgView.layoutParams
            layoutParams.width = (attr.imgWidth * itemView.layoutParams.width).toInt()
            layoutParams.height = (attr.imgHeight * itemView.layoutParams.height).toInt()
            imgView.layoutParams = layoutParams
            ImageUtils.loadImage(itemView.context, attr.image.value(), imgView)
            // Translation and rotation are applied in a posted block, after the view has been
            // added to flContent.
            imgView.post {
                imgView.translationX = attr.x * itemView.layoutParams.width
                imgView.translationY = attr.y * itemView.layoutParams.height
                imgView.rotation = attr.float.value()
            }
        }

        /**
         * The main media goes through the same fractional sizing and placement as any other image.
         */
        private fun showMainMedia(attr: ItemStoryAttributes) {
            addImage(attr)
        }

        private fun showImage(data: News24hData) {
            data.content?.forEachIndexed { index, item ->
                // Leading items already serve as background or main media unless the story is of type 1
                if (
                        (index > 0 && data.bgColor.isNotNullAndEmpty())
                                || (index > 1 && data.bgColor.isNullOrEmpty())
                                || data.type == 1
                ) {
                    // Only content items of type 2 become images here; type 1 items are drawn as
                    // text by showText.
                    when (item.type) {
                        2 -> {
                            item.attributes?.let { addImage(it) }
                        }
                    }
                }
            }
        }

        /**
         * Each text item becomes its own FontTextView, and items without attributes are skipped.
         */
        private fun showText(list: List<StoryItemRequest>) {
            for (item in list) {
                item.attributes?.run {
                    val textView = FontTextView(itemView.context)
                    textView.text = content
                    textView.setPadding(getDimen(R.dimen._5dp).toInt(), 0, getDimen(R.dimen._5dp).toInt(), 0)
                    // The 3 dip size keeps text in proportion to the small preview cell.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 3f)
                    textView.setTextColor(textColor.toColor())
                    if (bgColor.isNotNullAndEmpty()) {
                        textView.setBackgroundColor(bgColor.toColor())
                        // The background alpha is the overlay fraction of 255, so an overlay of
                        // 0.4 gives 102.
                        textView.background?.alpha = (bgOverlay * 255).toInt()
                    } else {
                        textView.setBackgroundColor(Color.TRANSPARENT)
                        textView.background?.alpha = 0
                    }
                    textView.setFont(DataFactory.getFontId(font.value()))
                    // Text is always vertically centred, and its horizontal alignment comes from
                    // textAlign.
                    val gravity = Gravity.CENTER_VERTICAL or DataFactory.getIconGravity(textAlign.value())
                    textView.gravity = gravity
                    val width = (this.width * itemView.layoutParams.width).toInt()
                    val height = (this.height * itemView.layoutParams.height).toInt()
                    textView.layoutParams = ViewGroup.LayoutParams(width, height)
                    flContent.addView(textView)
                    // As with images, x and y are fractions of the cell size applied after the
                    // view is added, so x of 0.5 in a 311 px cell puts the box at 155.5 px.
                    textView.post {
                        textView.x = x * itemView.layoutParams.width
                        textView.y = y * itemView.layoutParams.height
                    }
                }
            }
        }
    }
}
