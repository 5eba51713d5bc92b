/*
 * Binds a header row whose two icons switch a video list between linear and staggered-grid layout.
 * The binder's isStaggeredList flag decides both which icon is shown as selected and whether a tap
 * fires the listener. The listener gets true to ask for grid and false to ask for linear, and
 * tapping the style that is already active does nothing. Clicks never change the flag, so the
 * owner must call setIsStaggeredList and rebind.
 */
package com.solnoria.android.ui.tab_detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_style.*

class ItemStyleVideoBinder(var listener: ((Boolean) -> Unit)? = null) : ItemBinder<StyleModel, ItemStyleVideoBinder.StyleViewHolder>() {

    var isStaggeredList = false

    fun setIsStaggeredList(isStagged: Boolean) {
        isStaggeredList = isStagged
    }

    override fun createViewHolder(parent: ViewGroup?): StyleViewHolder {
        // here we return instance of StyleViewHolder
        val view = LayoutInflater.from(parent!!.context!!).inflate(R.layout.item_style, parent, false)
        return StyleViewHolder(view, listener)
    }

    // Selection comes from isStaggeredList, not from the item, and a null item or holder leaves
    // the icons as they were.
    override fun bindViewHolder(holder: StyleViewHolder?, item: StyleModel?) {
        // mark the currently active list style in the view holder (StyleViewHolder)

        item?.run {
            holder?.run {
                ivStyleLinear.isSelected = !isStaggeredList
                ivStyleGrid.isSelected = isStaggeredList
            }
        }

    }

    override fun canBindData(item: Any?): Boolean {
        // return true if the item is an instance of [StyleModel] class
        return item is StyleModel
    }


    inner class StyleViewHolder(view: View, listener: ((Boolean) -> Unit)?) : ItemViewHolder<StyleModel>(view) {

        init {

            (itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan =
                true

            ivStyleGrid.setOnClickListener {
                if (!isStaggeredList && listener != null) {
                    listener.invoke(true)
                } }

            ivStyleLinear.setOnClickListener {
                if (isStaggeredList && listener != null) {
                    listener.invoke(false)
                } }
        }
    }
}
