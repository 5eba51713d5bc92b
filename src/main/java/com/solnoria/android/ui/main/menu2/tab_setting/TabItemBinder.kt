/*
 * Binds TabInfo rows in a tab settings list. Long press starts a drag, the eye icon flips the
 * item's show flag and toggles its selection, and the tvSee label passes the item to onClickView
 * only while show is on. Each bind sets the name, styles the row through hide from the selection
 * state, and picks an edit or see label from isCustom.
 */
package com.solnoria.android.ui.main.menu2.tab_setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.shop.TabInfo
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

/**
 * onClickView is a var, and each inner ViewHolder reads it at click time, so swapping it later
 * also affects holders that already exist.
 */
class TabItemBinder(var onClickView: (TabInfo) -> Unit) : ItemBinder<TabInfo, TabItemBinder.ViewHolder>() {
    override fun createViewHolder(parent: ViewGroup?): ViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        val view = inflater.inflate(R.layout.item_tab_setting, parent, false)
        return ViewHolder(view)
    }

    /**
     * Only TabInfo instances qualify; null yields false.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is TabInfo
    }

    override fun bindViewHolder(holder: ViewHolder?, item: TabInfo?) {
        super.bindViewHolder(holder, item)
        // After the base call, a null item or holder ends binding and leaves the views unchanged.
        item ?: return
        holder ?: return
        holder.bind(item)
    }

    inner class ViewHolder(view: View) : ItemViewHolder<TabInfo>(view) {
        init {
            itemView.setOnLongClickListener {
                startDrag()
                true
            }
            containerView?.findViewById<FontTextView?>(R.id.tvSee)!!.setOnClickListener {
                // onClickView never fires for a tab whose show flag reads false through value().
                if (item.show.value()) {
                    onClickView.invoke(item)
                }
            }

            containerView?.findViewById<AppCompatImageView?>(R.id.ivShow)!!.setOnClickListener {
                // The model flag is flipped before toggleItemSelection, so the item and the
                // selection state change together.
                item.show = !item.show.value()
                toggleItemSelection()
            }
        }

        /**
         * true gives the closed-eye icon and gray_17 text on tvName and tvSee; false gives the
         * open eye and gray_15.
         */
        private fun hide(isHide: Boolean) {
            containerView?.findViewById<AppCompatImageView?>(R.id.ivShow)!!.setImageResource(
                if (isHide) R.drawable.ic_eye_close else R.drawable.ic_eye
            )
            containerView?.findViewById<FontTextView?>(R.id.tvName)!!.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (isHide) R.color.gray_17 else R.color.gray_15
                )
            )
            containerView?.findViewById<FontTextView?>(R.id.tvSee)!!.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (isHide) R.color.gray_17 else R.color.gray_15
                )
            )
        }

        fun bind(data: TabInfo) {
            containerView?.findViewById<TextView>(R.id.tvName)!!.asyncText(data.name)
            // Hidden styling comes from the holder's selection state, not from data.show directly.
            hide(isItemSelected())
            if (data.isCustom) {
                containerView?.findViewById<TextView>(R.id.tvSee)!!
                    .asyncText(R.string.post_news_personal_52.getStringFromAPI(R.string.edit))
            } else {
                containerView?.findViewById<TextView>(R.id.tvSee)!!
                    .asyncText(R.string.personal_page_general_13.getStringFromAPI(R.string.see))
            }
        }

        // Up, down, left and right
        override fun getDragDirections(): Int = 15
    }
}
