/*
 * Shows a ShopDetailData whose type is "text" as two editable fields, title and description, and
 * writes both back into the item on unbind. bind fills etTitle and etDes from the item. When the
 * holder is unbound, the base unbind runs first and then EditTextHolder.mapData copies the current
 * field text into title and description.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.utils.asyncText

import com.solnoria.android.R

class EditTextBinder(val inflater: LayoutInflater) : ItemBinder<ShopDetailData, EditTextBinder.EditTextHolder>() {
    /**
     * Items of any other type, or a null item, are not claimed here.
     */
    override fun canBindData(item: Any?): Boolean = item is ShopDetailData && item.type == "text"

    override fun create(inflater: LayoutInflater, parent: ViewGroup): EditTextHolder {
        val view = inflater.inflate(R.layout.item_shop_detail_edit_text, parent, false)
        return EditTextHolder(view)
    }

    override fun bind(holder: EditTextHolder?, item: ShopDetailData?) {
        if (holder != null && item != null) {
            holder.containerView!!.findViewById<TextView>(R.id.etTitle).asyncText(item.title)
            holder.containerView!!.findViewById<TextView>(R.id.etDes).asyncText(item.description)
        }
    }

    override fun unbind(holder: EditTextHolder?) {
        super.unbind(holder)
        holder?.mapData()
    }

    inner class EditTextHolder(itemView: View) : MapDataHolder<ShopDetailData>(itemView) {
        override fun mapData() {
            // Both fields are overwritten even if unchanged, and empty fields become empty
            // strings.
            item.title = containerView!!.findViewById<FontEditText>(R.id.etTitle).text.toString()
            item.description = containerView!!.findViewById<FontEditText>(R.id.etDes).text.toString()
        }

    }
}
