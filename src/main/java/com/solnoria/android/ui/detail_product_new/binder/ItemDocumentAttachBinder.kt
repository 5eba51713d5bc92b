/*
 * Shows a fixed row that opens the document-attach dialog through ClickItemListener; it binds no
 * item data.
 */
package com.solnoria.android.ui.detail_product_new.binder

import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.getStringFromAPI

import com.solnoria.android.R

class ItemDocumentAttachBinder : ItemBinder<String, ItemViewHolder<String>>() {
    
    private var listener: ClickItemListener? = null
    
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        
        return ItemViewHolder<String>(inflate(parent, R.layout.item_document_attach)).apply {
            // The listener is read at click time, so setClickListener may come after holders
            // exist; with none set, a tap does nothing.
            itemView.setOnClickListener {
                listener?.openDocumentAttachDialog()
            }
        }
    }
    
    override fun canBindData(item: Any?): Boolean {
        // Only the one String equal to the localized product_detail_66 text picks this binder.
        return item is String && item == getStringFromAPI(R.string.product_detail_66)
    }
    
    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
    
    }
    
    fun setClickListener(listener: ClickItemListener) {
        this.listener = listener
    }
    
    interface ClickItemListener {
        
        fun openDocumentAttachDialog()
        
    }
}
