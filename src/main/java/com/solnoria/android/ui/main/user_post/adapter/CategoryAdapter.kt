/*
 * Shows topics as rows with an icon, a name and a toggle, and allows only one checked topic at a
 * time. lastPosition records the checked row, and getItemChecked reads it back. A row tap checks
 * the new topic, unchecks the one at lastPosition, and refreshes both rows through the payload
 * bind, which updates only the toggle.
 */
package com.solnoria.android.ui.main.user_post.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.ImageUtils
import com.solnoria.android.R

class CategoryAdapter() : RecyclerView.Adapter<CategoryAdapter.CateVH>() {
	
	private var listData: MutableList<Topic>? = null
	
	/**
	 * Index of the checked topic, or -1 before any row has been tapped.
	 */
	var lastPosition = -1
	
	fun setData(list: List<Topic>) {
		// A mutable copy of the list is kept, but it holds the same Topic objects, so changing
		// isChecked also changes the caller's items.
		listData = list.toMutableList()
		notifyDataSetChanged()
	}
	
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CateVH {
		val view =
			LayoutInflater.from(parent.context).inflate(R.layout.layout_item_category_home, parent, false)
		val vh = CateVH(view)
		// The toggle ignores touches so that every tap reaches the row listener, which keeps the
		// single-selection rule.
		vh.toggle.isClickable = false
		vh.itemView.setOnClickListener {
			val adapterPosition = vh.adapterPosition
			listData?.let { list ->
				list.getAt(adapterPosition)?.let {
					// Tapping the topic that is already checked does nothing, so a selection can
					// move to another row but can never be cleared.
					if (!it.isChecked) {
						it.isChecked = true
						list.getAt(lastPosition)?.isChecked = false
						// Passing a payload sends both rows through the three-argument bind, which
						// skips reloading the icon and the name.
						notifyItemChanged(adapterPosition, "payload")
						notifyItemChanged(lastPosition,"payload")
						lastPosition = adapterPosition
					}
				}
			}
		}
		return vh
	}
	
	override fun onBindViewHolder(holder: CateVH, position: Int) {
		listData?.let { list ->
			list.getAt(position)?.let {
				ImageUtils.loadImage(holder.itemView.context, it.catImage.value(), holder.icon)
				holder.tvName.text = it.catName
				holder.toggle.isChecked = it.isChecked
			}
		}
	}
	
	override fun onBindViewHolder(holder: CateVH, position: Int, payloads: MutableList<Any>) {
		// With an empty payload list the full bind runs; with any payload only the toggle is
		// synced from isChecked.
		if(payloads.isNotEmpty()) {
			listData?.let { list ->
				list.getAt(position)?.let {
					holder.toggle.isChecked = it.isChecked
				}
			}
		} else {
			onBindViewHolder(holder, position)
		}
	}
	
	override fun getItemCount(): Int {
		return listData?.size.value()
	}
	
	/**
	 * Returns the topic at lastPosition through getAt, so the result is nullable and depends on
	 * lastPosition, for example -1 before any selection.
	 */
	fun getItemChecked(): Topic? {
		return listData?.getAt(lastPosition)
	}
	
	inner class CateVH(itemView: View) : BaseHolder<Topic>(itemView) {
		val icon = itemView.findViewById<ImageView>(R.id.iconCategory)
		val tvName = itemView.findViewById<TextView>(R.id.tvCategoryName)
		val toggle = itemView.findViewById<ToggleButton>(R.id.toggleFollowCategory)
	}
}
