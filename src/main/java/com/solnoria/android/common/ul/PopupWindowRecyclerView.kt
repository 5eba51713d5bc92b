package com.solnoria.android.common.ul

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A drop-down list: each row shows the label (second) of a pair; tapping a row hands the whole
 * pair to the binder's onClick. The caller dismisses the popup.
 */
class PopupWindowRecyclerView(
    context: Context,
    data: List<Pair<*, String>>,
    binder: SimpleItemBinder
) : PopupWindow(
    RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        setBackgroundColor(Color.WHITE)
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val padding = (12 * parent.resources.displayMetrics.density).toInt()
                val text = TextView(parent.context).apply {
                    setPadding(padding, padding, padding, padding)
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                return object : RecyclerView.ViewHolder(text) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = data[position].second
                holder.itemView.setOnClickListener { binder.onClick(data[holder.adapterPosition]) }
            }

            override fun getItemCount(): Int = data.size
        }
    },
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    true
) {
    init {
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        isOutsideTouchable = true
    }

    /**
     * What a tap on a row does with that row's pair.
     */
    class SimpleItemBinder(val onClick: (Pair<*, String>) -> Unit)
}
