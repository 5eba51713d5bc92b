/*
 * Wraps a caller-supplied view as the row for one string marker, so no layout is inflated and
 * bindViewHolder leaves the view untouched.
 */
package com.solnoria.android.ui.detai_business.view

import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder

// Shows a fixed, prebuilt view for the "ResourceHeaderNews" marker item
class ItemResourceBinder(
    var view: View?
) : ItemBinder<String, ItemViewHolder<String>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        // Each holder created here reuses this same view instance, and an Android view can have
        // only one parent.
        return ItemViewHolder(view)
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {}

    override fun canBindData(item: Any?): Boolean = item is String && item == "ResourceHeaderNews"
}
