/*
 * Updates the keyboard when the chosen product list changes: shows or hides the chosen-products
 * list, tints the send button and hands the list to the adapter.
 */
package com.solnoria.chatv2.ui.keyboard

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.chatv2.R

class ProductsChosenHandler(
        private val view: ChatKeyboardView,
): (List<Product>) -> Unit {
    override fun invoke(pros: List<Product>) {
        // Chosen products make the send button tussock, the same tint TypingStopTimer applies when
        // there is something to send.
        if (pros.value().isNotEmpty()) {
            view.findViewById<RecyclerView>(R.id.rvProductChoose)?.visible()
            view.findViewById<AppCompatImageView>(R.id.sendChat).setColorFilter(
                    ContextCompat.getColor(
                            view.context,
                            R.color.tussock
                    )
            )
        } else {
            // With no products chosen, the list is hidden and the button goes back to haiti.
            view.findViewById<RecyclerView>(R.id.rvProductChoose)?.gone()
            view.findViewById<AppCompatImageView>(R.id.sendChat).setColorFilter(
                    ContextCompat.getColor(
                            view.context,
                            R.color.haiti
                    )
            )
        }
        // The adapter gets the list in both branches, including when it is empty.
        view.productChooseAdapter?.setDataSource(pros.value())
    }
}
