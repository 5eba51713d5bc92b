/*
 * Holds an item view whose undo button forwards clicks to an optional listener's undoHideNews.
 * Construction first recolours the texts and divider for dark mode, then wires the button.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat

import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.ul.FontTextView

import com.solnoria.android.Solnoria
import com.solnoria.android.R

class UndoHideNewsViewHolder(itemView: View,
                             val data: NewsItem,
                             val undoListener: UndoListener?,
                             val isHome: Boolean = false) : ItemViewHolder<Int>(itemView) {
    interface UndoListener {
        fun undoHideNews()
    }

    init {
        setUpEvent()
    }

    /**
     * Calling this again re-applies the colours and replaces the click listener rather than adding
     * a second one.
     */
    fun setUpEvent() {
        changeToDarkMode()
        containerView?.findViewById<View>(R.id.btnUndo)!!.setOnClickListener {
            undoListener?.undoHideNews()
        }
    }

    private fun changeToDarkMode() {
        if (isDarkMode()) {
            containerView?.findViewById<FontTextView>(R.id.titleHideNews)?.setTextColor(Color.WHITE)
            containerView?.findViewById<FontTextView>(R.id.desHideNews)?.setTextColor(Color.WHITE)
            containerView?.findViewById<View>(R.id.lineShadow)?.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.text_color_gray))
            // Unlike the safe calls above, this one throws if btnUndo is missing.
            containerView?.findViewById<FontTextView>(R.id.btnUndo)!!.setTextColor(Color.WHITE)
        }
    }

    /**
     * A holder built with isHome false stays light even when app-wide dark mode is selected.
     */
    private fun isDarkMode(): Boolean {
        return isHome && Solnoria.getInstance().selectedDarkMode
    }
}
