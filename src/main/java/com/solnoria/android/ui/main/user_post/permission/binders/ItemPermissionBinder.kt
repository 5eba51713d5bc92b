/*
 * Binds PermissionPost items into selectable rows of a multi-view adapter. create inflates the row
 * and gives the optional selection callback to a new PermissionHolder, and bind hands off to the
 * holder's own bind. The holder's bind reads the item and selection state stored in
 * ItemViewHolder. A tap toggles that selection first and then reports the item and its new state
 * to the callback.
 */
package com.solnoria.android.ui.main.user_post.permission.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.isVisible
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.news_post.PermissionPost
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncHtml
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.coroutines.Job

class ItemPermissionBinder(val onSelectItem: OnSelectItem?) : ItemBinder<PermissionPost, ItemPermissionBinder.PermissionHolder>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): PermissionHolder {
        val view = inflater.inflate(R.layout.layout_permission, parent, false)
        return PermissionHolder(view, onSelectItem)
    }

    override fun bind(holder: PermissionHolder?, item: PermissionPost?) {
        // A null argument makes this a no-op; the holder's bind uses its own stored item, not this
        // parameter.
        if (holder == null || item == null) return
        holder.bind()
    }

    /**
     * Accepts only PermissionPost instances, matching the binder's type parameter.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is PermissionPost
    }

    class PermissionHolder(itemView: View, onSelectItem: OnSelectItem? = null) : ItemViewHolder<PermissionPost>(itemView) {

        var jobHtml: Job? = null

        init {
            // The toggle runs before the callback, so the isItemSelected value passed on is the
            // state after the tap; with a null onSelectItem the tap still toggles.
            this.setItemClickListener { _, _ ->
                this.toggleItemSelection()
                onSelectItem?.onSelectItem(this.item, this.isItemSelected)
            }
        }

        fun bind() {
            val rbChoose = containerView?.findViewById<RadioButton>(R.id.rbChoose)
            // With ?. a missing rbChoose or containerView is skipped, while the lookups below use
            // !! and need containerView to be non-null.
            rbChoose?.isChecked = this.isItemSelected

            val tvTitle = containerView!!.findViewById<TextView>(R.id.tvTitle)
            tvTitle.asyncText(this.item.title.value())

            // The returned job is kept in jobHtml; binding again cancels the previous job. The
            // callback looks tvContent up again, so nothing breaks if containerView is null by
            // then.
            jobHtml?.cancel()
            jobHtml = item.getContentItem().asyncHtml {
                containerView?.findViewById<FontTextView>(R.id.tvContent)?.asyncText(it)
            }

            // Visibility is decided from item.content, while the text comes from getContentItem(),
            // so a null or empty content keeps the view hidden even after the HTML callback sets
            // its text.
            containerView!!.findViewById<FontTextView>(R.id.tvContent).isVisible = !item.content.isNullOrEmpty()
        }
    }

    interface OnSelectItem {
        /**
         * Receives the tapped item, possibly null, and its selection state after the toggle.
         */
        fun onSelectItem(item: PermissionPost?, isSelected: Boolean)
    }
}
