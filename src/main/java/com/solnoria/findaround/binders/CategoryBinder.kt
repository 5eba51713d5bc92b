/*
 * Binds Category items to a row that shows a name and an icon, both styled by the adapter's
 * selection state. A full bind sets the text, hides the icon at position 0 and applies the
 * selection style. A bind carrying the selection payload only reapplies that style, so a selection
 * change repaints the row without resetting it. Both paths share one lazily built Glide request,
 * and unbind cancels any load into the icon so a recycled row does not receive a stale image.
 */
package com.solnoria.findaround.binders

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.findaround.R
import com.solnoria.findaround.mode.Category
import com.bumptech.glide.RequestBuilder

import kotlinx.android.synthetic.main.item_category_layout.*
import kotlinx.android.synthetic.main.item_category_layout.view.*

class CategoryBinder(context: Context) :
        ItemBinder<Category, CategoryBinder.CategoryHolder>() {

    // Created on first access from the constructor's context and reused by every holder. When it
    // is null, no icon is loaded or cleared.
    val glideRequest: GlideRequests? by lazy { ImageUtils.glideRequestBuilder(context) }

    val mFullRequest: RequestBuilder<Drawable>? by lazy {
        glideRequest?.configGlideLink(true)
    }

    override fun createViewHolder(parent: ViewGroup): CategoryHolder {
        return CategoryHolder(inflate(parent, R.layout.item_category_layout))
    }


    override fun bindViewHolder(holder: CategoryHolder?, item: Category?) {
        if (holder != null && item != null) {
            holder.bind(mFullRequest)
        }
    }

    override fun bindViewHolder(holder: CategoryHolder?, item: Category?, payloads: MutableList<Any?>?) {
        // Only the first payload is examined. Any other value leaves the row unchanged.
        if (holder != null && item != null && payloads.isNotNullAndEmpty()) {
            // bind items (that is payloads)
            val payload = payloads?.get(0)?.toString()
            if (payload == "selection_payload") {
                holder.changeStateSelected(mFullRequest)
            }
        }
    }

    override fun unbind(topicHolder: CategoryHolder?) {
        super.unbind(topicHolder)
        topicHolder?.containerView?.ivIcon?.let {
            glideRequest?.clear(it)
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is Category
    }

    class CategoryHolder(itemView: View) : ItemViewHolder<Category>(itemView) {
        init {
            setUpEvent()
        }

        private fun setUpEvent() {
            itemView.setOnClickListener {
                // Clicking an already selected row does nothing, so a click can select a category
                // but never deselect it.
                if (!isItemSelected()) {
                    toggleItemSelection()
                }
            }
        }

        fun bind(builder: RequestBuilder<Drawable>?) {
            tvName.setText(item.name)
            // The first item has no icon
            ivIcon.visibility = if (adapterPosition == 0) View.GONE else View.VISIBLE
            changeStateSelected(builder)
        }

        fun changeStateSelected(builder: RequestBuilder<Drawable>?) {
            // NO_POSITION means the holder is not tied to an adapter item, and it is then styled
            // as unselected. For example, a selected item at position 2 gets an orange tint, white
            // text and its iconActivated image. The same item unselected gets a white tint, the
            // default text colour and iconUrl.
            if (adapterPosition != RecyclerView.NO_POSITION && isItemSelected()) {
                llMain.backgroundTintList = ColorStateList.valueOf(getColor(R.color.orange))
                tvName.setTextColor(getColor(R.color.white))
            } else {
                llMain.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                tvName.setTextColor(getColor(R.color.text_color_default))
            }
            // Position 0 skips the load because bind hides its icon.
            if(adapterPosition != 0)
                builder?.load(if(adapterPosition != RecyclerView.NO_POSITION && isItemSelected()){ value(item.iconActivated)} else{ value(item.iconUrl)})?.into(ivIcon)
        }
    }
}
