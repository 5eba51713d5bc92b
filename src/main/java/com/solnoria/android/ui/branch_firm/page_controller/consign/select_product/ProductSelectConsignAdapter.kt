/*
 * Binds a paged list of Community products, each with logo, name, formatted price and a selection
 * checkbox. Tapping a row flips the item's `checked` flag and reports the new state through
 * onSwitch. The menu icon hands the item to clickMenu. The model flag is the source of truth for
 * the checkbox.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.select_product

import android.view.LayoutInflater
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.adapter.EndlessLoadAdapter
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.utils.toFormatCurrency
import kotlinx.android.synthetic.main.item_select_product.*

class ProductSelectConsignAdapter(
    inflater: LayoutInflater,
    loadMore: () -> Unit,
    val clickMenu: (product: Community) -> Unit,
    val onSwitch: (status: Boolean) -> Unit,
) : EndlessLoadAdapter<Community>(inflater, Community(), loadMore) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseHolder<Community> {
        return object :
            BaseHolder<Community>(inflater.inflate(R.layout.item_select_product, parent, false)) {

            init {
                // The item is looked up by the holder's position at click time, not bind time, so
                // the listener stays correct after the holder is reused.
                ivMore.setOnClickListener { clickMenu.invoke(dataSource[adapterPosition]) }
                ivLogo.clipToOutline = true
                // With the box itself not clickable, only the row tap toggles it, keeping the box
                // and `checked` in step.
                cbSelect.isClickable = false

                itemView.setOnClickListener {
                    val community = dataSource[adapterPosition]
                    // The flag is changed on the shared data item, so it survives scrolling. For
                    // example, a false flag becomes true, the box is ticked, and onSwitch receives
                    // true.
                    community.checked = !community.checked
                    cbSelect.isChecked = community.checked

                    onSwitch.invoke(community.checked)
                }
            }

            override fun bind(data: Community, position: Int) {
                ivLogo.loadFromUrl(value(data.patchImage))
                tvName.asyncText(value(data.name))
                tvPrice.asyncText(value(data.proCost?.toFormatCurrency()))

                // Recycled holders would otherwise show the previous item's tick, so the state is
                // restored from the model on every bind.
                cbSelect.isChecked = data.checked
            }
        }
    }
}
