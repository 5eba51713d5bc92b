/*
 * Binds TabInfo chips whose content is inflated asynchronously after the holder already exists.
 * createViewHolder returns a wrap-content placeholder frame at once. While flParent's tag is null,
 * every holder method returns without touching any views. Once addView receives the content, it
 * marks flParent, wires the click handler and binds the current item. Selection is redrawn by a
 * full bind or by the selection_payload overload, and unbind clears Glide work on the tab image.
 */
package com.solnoria.android.ui.main.home.binders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.shop.TabInfo
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.solnoria.android.R
import com.bumptech.glide.RequestBuilder
import kotlinx.android.synthetic.main.async_holder_item.*
import kotlinx.android.synthetic.main.item_tab_home.*

class ItemTabBinder(
    context: Context,
    var itemClickListener: ItemViewHolder.OnItemClickListener<TabInfo>? = null,
    val isMultiple: Boolean = false,
    val isHome: Boolean = false,
) : ItemBinder<TabInfo, ItemTabBinder.TabInfoHolder>() {

    val glideRequest: GlideRequests? by lazy {
        ImageUtils.glideRequestBuilder(context)
    }

    val mFullRequest: RequestBuilder<Drawable>? by lazy {
        glideRequest?.configGlideLink(true)
    }

    override fun createViewHolder(parent: ViewGroup): TabInfoHolder {
        val async =
            ItemTabBinder.TabInfoHolder(inflate(parent, R.layout.async_holder_item), itemClickListener,
                isMultiple,
                isHome).apply {
                itemView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                // The callback runs later, with the inflated view as its receiver; the holder may
                // already have been bound by then, which is why addView calls bind itself.
                asyncLayoutInflater(itemView.context, R.layout.item_tab_home, itemView as FrameLayout) {
                    addView(this)
                }
            }
        return async
    }

    override fun bindViewHolder(holder: TabInfoHolder?, item: TabInfo?) {
        if (holder != null && item != null) {
            holder.bind()
        }
    }

    override fun bindViewHolder(holder: TabInfoHolder?, item: TabInfo?, payloads: List<Any?>?) {
        when {
            holder != null && item != null && payloads.isNotNullAndEmpty() -> {
                // Only the first payload is checked; a partial bind with any other payload changes
                // nothing, and the title is not redrawn.
                if (payloads?.get(0)?.toString() == "selection_payload") {
                    holder.changeStateSelected()
                }
            }
        }
    }

    override fun unbind(holder: TabInfoHolder?) {
        super.unbind(holder)
        // ivTabInfo may be absent if the holder is recycled before its content was inflated, and
        // then the clear is skipped.
        if (holder?.ivTabInfo != null) {
            glideRequest?.clear(holder.ivTabInfo)
        }
    }

    override fun canBindData(item: Any?): Boolean = item is TabInfo

    class TabInfoHolder(
        itemView: View,
        val tabClickListener: ItemViewHolder.OnItemClickListener<TabInfo>? = null,
        private val isMultiple: Boolean = false,
        val isHome: Boolean = false,
    ) : ItemViewHolder<TabInfo>(itemView) {

        private var isSuggestUI = false

        private fun setUpEvent() {
            if (flParent.tag != null && item != null) {
                // In single mode, a tap on an unselected tab with id 5 toggles it to selected; a
                // second tap, now on a selected tab, goes to tabClickListener instead. In multiple
                // mode every tap toggles.
                cvCheck.setOnClickListener { v ->
                    if (isMultiple) {
                        toggleItemSelection()
                    } else {
                        if (isSuggestUI || item.id == -1 || isItemSelected()) {
                            tabClickListener?.onItemClick(v, item)
                        } else {
                            toggleItemSelection()
                        }
                    }
                }
            }
        }

        fun addView(view: View) {
            flParent.addView(view)
            // Any non-null tag is the readiness flag that the guards check.
            flParent.tag = ""
            setUpEvent()
            bind()
        }

        init {
            // This does nothing while the tag is null; addView calls it again once the content
            // exists.
            setUpEvent()
        }

        fun bind() {
            if (flParent.tag != null && item != null) {
                with(tvTitle) {
                    text = item.name

                }
                with(ivTabInfo) {
                    // In suggest mode the image shows except for the id -1 entry; otherwise it marks the selection.
                    visibility = if (isSuggestUI) {
                        if (item.id == -1) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    } else {
                        View.GONE
                    }
                }
                // Outside suggest mode, this replaces the GONE set just above with the selection
                // state.
                changeStateSelected()
            }
        }

        fun changeStateSelected() {
            if (flParent.tag != null && item != null) {
                if (!isSuggestUI) {
                    // NO_POSITION means the holder has no adapter position, so the image is hidden
                    // without checking the selection.
                    if (absoluteAdapterPosition != RecyclerView.NO_POSITION && isItemSelected()) {
                        ivTabInfo.visibility = View.VISIBLE
                    } else {
                        ivTabInfo.visibility = View.GONE
                    }
                }
            }
        }
    }
}
