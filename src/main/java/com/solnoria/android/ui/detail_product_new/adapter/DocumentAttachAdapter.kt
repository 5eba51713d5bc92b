/*
 * Lists attached documents in a RecyclerView, one row per AttachFileDocument, showing its title
 * and its name with an icon chosen from the file path. Tapping the name joins the item's cdn base
 * and path into one URL and opens it inside the Google Docs embedded viewer in a custom tab.
 */
package com.solnoria.android.ui.detail_product_new.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.post_product.AttachFileDocument
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.utils.openUrlInCustomTab

class DocumentAttachAdapter(inflater: LayoutInflater) :
    BaseAdapter<AttachFileDocument, DocumentAttachAdapter.ItemVh>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVh {
        val itemView = inflater.inflate(R.layout.item_dialog_document_attach, parent, false)
        return ItemVh(itemView)
    }

    inner class ItemVh(itemView: View) : BaseHolder<AttachFileDocument>(itemView) {

        override fun bind(data: AttachFileDocument, position: Int) {
            containerView.findViewById<FontTextView>(R.id.tvTitle).text = data.title
            containerView.findViewById<FontTextView>(R.id.tvName).text = data.name
            containerView.findViewById<FontTextView>(R.id.tvName).setOnClickListener {


                // appendEncodedPath adds the path segments without encoding them again, so a path
                // of docs/a.pdf under the cdn base yields that base followed by /docs/a.pdf.
                val url = Uri.parse(data.cdn.value()).buildUpon()
                    .appendEncodedPath(data.path.value()).build().toString()

                val openUrl = "https://docs.google.com/viewer?embedded=true&url=$url"

                itemView.context.openUrlInCustomTab(openUrl)
            }
            when {
                // The checks run in order and match substrings anywhere in the path, so
                // docs/report.docx contains .doc and gets the Word icon.
                data.path.value().contains(".pdf") -> { //pdf
                    containerView.findViewById<FontTextView>(R.id.tvName)
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pdf, 0, 0, 0)
                }
                data.path.value().contains(".doc") || data.path.value().contains(".docx")-> {
                    containerView.findViewById<FontTextView>(R.id.tvName)
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_word, 0, 0, 0)
                }
                else -> {
                    // Holders are reused, so the drawable must be cleared here or a row could keep
                    // the icon of an item bound to it before.
                    containerView.findViewById<FontTextView>(R.id.tvName)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
    }
}
