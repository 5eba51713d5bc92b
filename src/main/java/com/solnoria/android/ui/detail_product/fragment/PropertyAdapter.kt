/*
 * Lists strings as single-choice items. bind marks a row selected when its value equals
 * selectedProperty. A tap records the new value, redraws the old and new rows, and passes the
 * value to clickItem. Selection is compared by value rather than position, so equal strings would
 * all appear selected.
 */
package com.solnoria.android.ui.detail_product.fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.utils.asyncText

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_string_property.*

class PropertyAdapter(
    inflater: LayoutInflater,
    val clickItem: (String) -> Unit
) :
    BaseAdapter<String, BaseHolder<String>>(inflater) {

    var selectedProperty: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<String> {
        val view = inflater.inflate(R.layout.item_string_property, parent, false)
        return object : BaseHolder<String>(view) {
            override fun bind(data: String, position: Int) {
                tvProperty.asyncText(data)
                itemView.isSelected = selectedProperty == data
            }

            init {
                // Select the tapped item and refresh the previously selected one
                view.setOnClickListener {
                    // Null when nothing is selected yet, so no earlier row is redrawn; indexOf
                    // returns the first match.
                    val selectedPos = selectedProperty?.let { dataSource.indexOf(it) }
                    val curPos = adapterPosition
                    // Tapping the row already selected does nothing, so clickItem fires only on a
                    // change. For example, with row 2 selected, tapping row 2 is ignored, while
                    // tapping row 4 redraws rows 2 and 4 and sends row 4's string to clickItem.
                    if (selectedPos != curPos) {
                        selectedProperty = dataSource[adapterPosition]
                        if (selectedPos != null) {
                            notifyItemChanged(selectedPos)
                        }
                        notifyItemChanged(adapterPosition)
                        clickItem(selectedProperty!!)
                    }
                }
            }
        }
    }
}
