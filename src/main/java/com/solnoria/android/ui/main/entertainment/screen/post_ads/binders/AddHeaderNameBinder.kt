/*
 * Displays a HeaderData title in an editable field and copies the edited text back into the item
 * when its view is unbound. bind pushes item.title into etAddTitle. unbind lets the base class run
 * first, then HeaderHolder.mapData reads the field and overwrites title, so the item keeps
 * whatever the user typed.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.utils.asyncText

import com.solnoria.android.R

class AddHeaderNameBinder(val inflater: LayoutInflater) : ItemBinder<HeaderData, AddHeaderNameBinder.HeaderHolder>() {

    override fun canBindData(item: Any?): Boolean = item is HeaderData

    override fun create(inflater: LayoutInflater, parent: ViewGroup): HeaderHolder {
        val v = inflater.inflate(R.layout.item_shop_detail_add_header_name, parent, false)
        return HeaderHolder(v)
    }

    override fun bind(holder: HeaderHolder?, item: HeaderData?) {
        if (item == null || holder == null) return
        holder.containerView?.findViewById<FontEditText>(R.id.etAddTitle)?.asyncText(item.title)
    }

    override fun unbind(holder: HeaderHolder?) {
        super.unbind(holder)
        holder?.mapData()
    }

    /**
     * Holder that copies the edit field's text back into the HeaderData it is showing.
     */
    inner class HeaderHolder(itemView: View) : MapDataHolder<HeaderData>(itemView) {
        override fun mapData() {
            // The title is always overwritten, even if unchanged, and an empty field gives an
            // empty string.
            item.title = containerView!!.findViewById<FontEditText>(R.id.etAddTitle).text.toString()
        }
    }
}
