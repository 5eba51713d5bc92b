/*
 * Shows each attribute as a row with a spinner of its children's titles, and stores the chosen
 * child on the attribute itself. bind fills the spinner from the children and restores the stored
 * selectedChildIndex. The listener, set once per holder, writes each new pick back to that index
 * and reports the child and the row position through onSelectItem.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.attribute.Attribute
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_attibute_spinner.*

class AttributeSpinnerAdapter(
        inflater: LayoutInflater,
        var onSelectItem: (child: Attribute?, position: Int) -> Unit
) : BaseAdapter<Attribute, AttributeSpinnerAdapter.ViewHolder>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.item_attibute_spinner, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : BaseHolder<Attribute>(view) {
        init {
            spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // adapterPosition is read when the selection happens, so the callback refers
                    // to the row the holder shows now, not the row it was created for.
                    val attribute = dataSource[adapterPosition]
                    attribute.selectedChildIndex = position
                    // If the attribute has no children, the child passed on is null.
                    onSelectItem.invoke(attribute.children?.get(position), adapterPosition)
                }
            })
        }

        override fun bind(data: Attribute, position: Int) {
            if (data.children.isNotNullAndEmpty()) {
                val adapter = ArrayAdapter(itemView.context, R.layout.item_text_spinner, data.children!!.map { child -> child.title }.toList())
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spinner.adapter = adapter
                // Restoring the stored index keeps a recycled row showing the choice that was made
                // before it scrolled away.
                spinner.setSelection(data.selectedChildIndex)
            }
        }
    }
}
