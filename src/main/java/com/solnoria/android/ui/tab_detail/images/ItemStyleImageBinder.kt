/*
 * Binds the header row that switches the image list between a staggered grid and a linear list.
 * Each icon's selected state mirrors isStaggeredList. Tapping an icon only reports the choice
 * through listener: true for grid, false for linear. Nothing here changes isStaggeredList, so the
 * icons change only after the owner calls setIsStaggeredList and the row is rebound.
 */
package com.solnoria.android.ui.tab_detail.images

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import com.solnoria.android.R
import com.solnoria.android.ui.tab_detail.StyleModel
import kotlinx.android.synthetic.main.item_style.*

class ItemStyleImageBinder(var listener: ((Boolean) -> Unit)? = null) :
    ItemBinder<StyleModel, ItemStyleImageBinder.StyleViewHolder>() {

    // isStaggeredList or linearList
    var isStaggeredList = true

    /**
     * function to change the type of layout that list image is using
     */
    fun setIsStaggeredList(isStagged: Boolean) {
        // Takes effect on the next bind; rows already on screen keep their old highlight until
        // rebound.
        isStaggeredList = isStagged
    }

    override fun create(
        inflater: LayoutInflater, parent: ViewGroup?
    ): StyleViewHolder {
        val view = inflater.inflate(R.layout.item_style, parent, false)
        return StyleViewHolder(view, listener)
    }

    override fun bind(holder: StyleViewHolder?, item: StyleModel?) {
        if (item == null || holder == null) return
        // Exactly one of the two icons is selected at any time.
        holder.ivStyleLinear.isSelected = !isStaggeredList
        holder.ivStyleGrid.isSelected = isStaggeredList
    }


    override fun canBindData(item: Any?): Boolean {
        return item is StyleModel
    }

    class StyleViewHolder(
        view: View,
        listener: ((Boolean) -> Unit)?
    ) : ItemViewHolder<StyleModel>(view) {

        init {
            //set span size so that it can take up the entire row
            (itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
            ivStyleGrid.setOnClickListener {
                // A null listener makes both icons do nothing.
                listener?.invoke(true)
            }
            ivStyleLinear.setOnClickListener {
                listener?.invoke(false)
            }
        }
    }
}
