/*
 * Each call finds the lineShadow view by an id from the chatv2 module's R class.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

internal class NewsViewHolderLineShadow(private val itemView: View) : () -> View {
    override fun invoke(): View {
        return itemView.findViewById(com.solnoria.chatv2.R.id.lineShadow)
    }
}
