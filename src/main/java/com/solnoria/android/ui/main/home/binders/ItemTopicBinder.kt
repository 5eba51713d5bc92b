/*
 * Binds Topic items as chips in a RecyclerView whose real layout is inflated asynchronously into a
 * placeholder frame. createViewHolder returns a holder around the placeholder at once. When
 * inflation finishes, TopicHolder.addView attaches the layout, tags flParent, wires the click
 * handler, applies the suggest styling and binds. Until that tag is set, bind, changeStateSelected
 * and setUpEvent return without touching views, so an early bindViewHolder does nothing and
 * addView fills the chip later. The lazily built Glide request is shared by every holder of this
 * binder.
 */
package com.solnoria.android.ui.main.home.binders

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toColor
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.bumptech.glide.RequestBuilder
import com.google.android.material.card.MaterialCardView

class ItemTopicBinder(
    context: Context,
    var itemClickListener: ItemViewHolder.OnItemClickListener<Topic>? = null,
    val isMultiple: Boolean = false,
    val isHome: Boolean = false
) : ItemBinder<Topic, ItemTopicBinder.TopicHolder>() {
    /**
     * Read inside the inflation callback rather than in createViewHolder, so a showSuggestUI call
     * made before a pending inflation completes still styles that holder.
     */
    private var isSuggestUI: Boolean = false
    /**
     * When false, canBindData rejects every item, so no Topic is routed to this binder.
     */
    private var isBindData: Boolean = true

    val glideRequest: GlideRequests? by lazy {
        ImageUtils.glideRequestBuilder(context)
    }

    val mFullRequest: RequestBuilder<Drawable>? by lazy {
        glideRequest?.let { it.configGlideLink() }
    }

    fun showSuggestUI(switchToUI: Boolean) {
        isSuggestUI = switchToUI
    }

    fun setBindData(isBindData: Boolean) {
        this.isBindData = isBindData
    }

    override fun createViewHolder(parent: ViewGroup): TopicHolder {
        val view = inflate(parent, R.layout.async_holder_item)
        // Wrap content on both axes so the chip sizes to its content.
        view.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val holder = TopicHolder(view, itemClickListener, isMultiple, isHome)

        // The topic layout is inflated asynchronously into the placeholder frame
        (view as FrameLayout).let {
            // The callback receives the inflated view. addView then binds whatever item the holder
            // holds at that moment, which covers a bindViewHolder call that came earlier and was
            // skipped.
            it.context.asyncLayoutInflater(R.layout.item_topic_home, it) {
                holder.addView(it, isSuggestUI, mFullRequest)
            }
        }
        return holder
    }

    override fun bindViewHolder(holder: TopicHolder?, item: Topic?) {
        if (holder == null || item == null) return
        // The item argument is not passed on: holder.bind reads the holder's own item, and does
        // nothing until the async layout has been added.
        holder.bind(mFullRequest)
    }


    override fun bindViewHolder(
        holder: TopicHolder?,
        item: Topic?,
        payloads: MutableList<Any>?
    ) {
        // Only the first payload is checked. "selection_payload" refreshes just the check icon,
        // and any other payload leaves the holder untouched.
        if (holder != null && item != null && payloads.isNotNullAndEmpty()
            && payloads?.get(0)?.toString() == "selection_payload"
        ) {
            holder.changeStateSelected()
        }
    }

    override fun unbind(holder: TopicHolder?) {
        super.unbind(holder)
        if (holder == null) return
        // Cancel any image load into the category icon
        if (holder.containerView?.findViewById<View>(R.id.ivCategory) != null) {
            glideRequest?.clear(holder.containerView.findViewById<View>(R.id.ivCategory))
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is Topic && isBindData
    }

    class TopicHolder(
        itemView: View,
        @get:JvmName("getHolderClickListener") val itemClickListener: ItemViewHolder.OnItemClickListener<Topic>? = null,
        val isMultiple: Boolean = false,
        val isHome: Boolean = false
    ) : ItemViewHolder<Topic>(itemView) {
        private var isSuggestUI: Boolean = false

        init {
            setUpEvent()
        }

        /**
         * The call from init attaches nothing unless flParent is already tagged and an item is
         * set; addView calls this again after setting the tag.
         */
        private fun setUpEvent() {
            if (containerView?.findViewById<FrameLayout>(R.id.flParent)?.tag == null
                || item == null
            ) return
            containerView?.findViewById<MaterialCardView>(R.id.cvCheck)?.setOnClickListener {
                // In single-select mode, a tap opens the topic when suggest UI is on, catID is -1
                // or the item is already selected; otherwise, and always in multi-select, it
                // toggles selection. Example: single-select, catID 5, unselected: the first tap
                // selects and the second reaches itemClickListener.
                if (!isMultiple && (isSuggestUI || item!!.catID == -1 || isItemSelected())) {
                    itemClickListener?.onItemClick(it, item)
                } else {
                    toggleItemSelection()
                }
            }
        }

        private fun isDarkMode() = isHome && Solnoria.getInstance().selectedDarkMode

        /**
         * Passing false only clears the flag; stroke, radius, background and text color set by an
         * earlier true call stay as they are.
         */
        private fun switchToSuggestUI(switchToUI: Boolean) {
            isSuggestUI = switchToUI
            if (switchToUI) {
                containerView?.findViewById<MaterialCardView>(R.id.cvCheck)?.strokeColor =
                    ContextCompat.getColor(
                        itemView.context,
                        if (isDarkMode()) R.color.text_color_gray_2 else R.color.text_color_default
                    )
                containerView?.findViewById<MaterialCardView>(R.id.cvCheck)?.strokeWidth =
                    UIUtils.dpToPx(1)
                containerView?.findViewById<MaterialCardView>(R.id.cvCheck)?.radius =
                    UIUtils.dpToPx(18f)
                containerView?.findViewById<MaterialCardView>(R.id.cvCheck)
                    ?.setCardBackgroundColor(Color.TRANSPARENT)
                containerView?.findViewById<FontTextView>(R.id.tvTitle)?.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        if (isDarkMode()) R.color.background_chat else R.color.text_color_default
                    )
                )
            }
        }

        fun addView(
            view: View,
            isSuggestUI: Boolean,
            mFullRequest: RequestBuilder<Drawable>?
        ) {
            containerView?.findViewById<FrameLayout>(R.id.flParent)?.addView(view)
            containerView?.findViewById<FrameLayout>(R.id.flParent)?.tag = ""
            setUpEvent()
            switchToSuggestUI(isSuggestUI)
            bind(mFullRequest)
        }

        fun bind(mFullRequest: RequestBuilder<Drawable>?) {
            if (containerView?.findViewById<FrameLayout>(R.id.flParent)?.tag == null
                || item == null
            ) return
            containerView?.findViewById<FontTextView>(R.id.tvTitle)?.text = item!!.catName
            // Outside suggest UI, the card takes the topic's background color, with "#9E9E9E"
            // passed to toColor as the fallback, and the check mark is synced to selection.
            if (!isSuggestUI) {
                containerView?.findViewById<MaterialCardView>(R.id.cvCheck)
                    ?.setCardBackgroundColor(item!!.getBackGroundColor().toColor("#9E9E9E"))

                changeStateSelected()
            }
            // The icon shows only in suggest UI for a catID other than -1, and the image loads
            // only when it is visible. For example, suggest UI with catID 12 loads fullCatImage,
            // while catID -1 loads nothing.
            containerView?.findViewById<ImageView>(R.id.ivCategory)?.visibility =
                if (isSuggestUI && (item!!.catID != -1)) View.VISIBLE else View.GONE
            if (containerView?.findViewById<ImageView>(R.id.ivCategory)?.visibility == View.VISIBLE) {
                mFullRequest?.load(item!!.fullCatImage.value())
                    ?.into(containerView?.findViewById(R.id.ivCategory)!!)
            }
        }

        fun changeStateSelected() {
            if (containerView?.findViewById<FrameLayout>(R.id.flParent)?.tag == null
                || item == null
            ) return
            // A holder at NO_POSITION shows no check even if its item is selected.
            containerView?.findViewById<ImageView>(R.id.ivCheck)?.visibility =
                if (adapterPosition != RecyclerView.NO_POSITION && isItemSelected()) View.VISIBLE
                else View.GONE
        }

    }
}
