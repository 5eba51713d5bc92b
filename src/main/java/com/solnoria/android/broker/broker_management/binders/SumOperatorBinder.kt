/*
 * Shows an Int item as a single total-operators line. The adapter sends any Int here, and
 * bindViewHolder puts the number into a text template placed in the tvSum view of
 * layout_sum_operator.
 */
package com.solnoria.android.broker.broker_management.binders

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import com.solnoria.android.broker.R
import kotlinx.android.synthetic.main.layout_sum_operator.*

class SumOperatorBinder : ItemBinder<Int, ItemViewHolder<Int>>() {

    // Any Int qualifies, zero and negative values included, so no other binder in the same adapter
    // should accept Int.
    override fun canBindData(item: Any?): Boolean = item is Int

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Int> {
        return ItemViewHolder(inflate(parent, R.layout.layout_sum_operator))
    }

    // The template comes from getStringFromAPI with broker_53 and total_operator.
    // replaceKeyContent gets the solnoria_key_0 string paired with the count, so an item of 12
    // puts 12 in the place of that key.
    override fun bindViewHolder(holder: ItemViewHolder<Int>, item: Int) {
        val contentSum = replaceKeyContent(
            getStringFromAPI(solnoria.com.resources_app.R.string.broker_53, solnoria.com.resources_app.R.string.total_operator),
            getString(solnoria.com.resources_app.R.string.solnoria_key_0) to item
        )
        holder.tvSum.text = contentSum
    }

}
