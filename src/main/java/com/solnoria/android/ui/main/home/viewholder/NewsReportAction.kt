/*
 * Opens the report screen through Navigator for the news item's id, using the item view's context
 * and the fixed argument 1.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import solnoria.com.core_app.utils.value

import com.solnoria.android.common.utils.Navigator

internal class NewsReportAction(
    private val itemView: View,
    private val holder: NewsViewHolder
) : () -> Unit {
    override fun invoke() = Navigator.openReport(
        itemView.context,
        1,
        holder.item.id.value()
    )
}
