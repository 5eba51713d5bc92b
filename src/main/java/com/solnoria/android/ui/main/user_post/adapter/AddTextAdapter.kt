/*
 * Manages a list of editable text rows in which each row's edits are written back into dataSource
 * at that row's index. A row's close icon removes it, and its counter view appears only while the
 * field has focus. Empty entries show a numbered hint instead of text.
 */
package com.solnoria.android.ui.main.user_post.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.addMaxLength
import solnoria.com.core_app.utils.addOnChange
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R

class AddTextAdapter(inflater: LayoutInflater) :
	BaseAdapter<String, AddTextAdapter.TextVH>(inflater) {
	/**
	 * The position argument is the view type, and getItemViewType returns the position, so each
	 * row gets its own holder whose listeners capture the index it was created for.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, position: Int): TextVH {
		val view = inflater.inflate(R.layout.layout_item_add_text, parent, false)
		val vh = TextVH(view)
		
		vh.imgClose.setOnClickListener {
			removeAtPosition(position)
		}
		
		vh.edtText.addOnChange {
			// Each text change overwrites the entry at the captured index, so dataSource always
			// holds the latest typed text for every row.
			dataSource[position] = it
		}
		
		vh.edtText.addMaxLength(60, vh.tvCount)
		// The counter is shown while the field has focus and hidden, not removed, when it loses
		// focus.
		vh.edtText.setOnFocusChangeListener { view, b ->
			if (b) {
				visible(vh.tvCount)
			} else {
				invisible(vh.tvCount)
			}
		}
		
		return vh
	}
	
	override fun getItemViewType(position: Int): Int {
		return position
	}
	
	inner class TextVH(itemView: View) : BaseHolder<String>(itemView) {
		val imgClose = itemView.findViewById<ImageView>(R.id.imgClose)
		val edtText = itemView.findViewById<FontEditText>(R.id.edtText)
		val tvCount = itemView.findViewById<FontTextView>(R.id.tvCount)
		override fun bind(data: String, position: Int) {
			if (data.isEmpty()) {
				edtText.setText("")
				// Every "1" in the fetched string is replaced by the one-based row number, so the
				// row at position 2 shows a hint containing 3.
				edtText.hint =
					getStringFromAPI(R.string.post_news_personal_58).replace("1", "${position + 1}")
			} else {
				edtText.setText(data)
			}
		}
	}
}
