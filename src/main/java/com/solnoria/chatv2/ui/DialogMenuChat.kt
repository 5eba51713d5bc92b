/*
 * Shows a bottom sheet that lists Value entries under an optional title and returns the tapped
 * entry. newsInstance stores a copy of the list, the callback and the title. init then builds a
 * ValueAdapter from them and connects its click handler. A tap passes the whole Value to the
 * callback and then closes the dialog.
 */
package com.solnoria.chatv2.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.solnoria.chatv2.R

/**
 * Build only through newsInstance. The lateinit fields read in init are set nowhere else; if they
 * are unset, as after recreation, the dialog closes itself.
 */
class DialogMenuChat : BaseBottomDialog() {

    override fun getLayoutId(): Int = R.layout.dialog_menu_chat

    private lateinit var mData: List<Value>
    private lateinit var mResponse: (Value) -> Unit
    private lateinit var adapter: ValueAdapter
    private var title: String? = null

    override fun init() {
        if (!::mData.isInitialized || !::mResponse.isInitialized) {
            dismiss()
            return
        }
        adapter = ValueAdapter(mData)
        view?.findViewById<RecyclerView>(R.id.rvMenu)!!.layoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.rvMenu)!!.adapter = adapter
        // The callback runs before dismiss, so the caller gets the choice even though the dialog
        // closes right after.
        adapter.setOnLick {
            mResponse(it)
            dismiss()
        }
        // A null or empty title hides both the title and its shadow divider, so the list starts at
        // the top of the sheet.
        if (title.isNotNullAndEmpty()) {
            view?.findViewById<TextView>(R.id.tvTitle)!!.asyncText(title!!)
        } else {
            view?.findViewById<View>(R.id.dividerShadow)!!.gone()
            view?.findViewById<View>(R.id.tvTitle)!!.gone()
        }
    }

    companion object {
        fun newsInstance(title: String?, data: List<Value>, response: (Value) -> Unit): DialogMenuChat {
            val chat = DialogMenuChat()
            // toList makes a new list, so later changes to the caller's list do not reach the
            // adapter.
            chat.mData = data.toList()
            chat.mResponse = response
            chat.title = title
            return chat
        }
    }

    /**
     * The adapter shows only value, and the caller receives the whole Value, id included.
     */
    data class Value(val id: Int, val value: String)

    class ValueAdapter constructor(list: List<Value>) : RecyclerView.Adapter<ValueAdapter.Vh>() {

        private var data = list
        private var onLick: ((Value) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Vh {
            return Vh(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_dialog_menu, parent, false))
        }

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: Vh, position: Int) = holder.bind(position)

        inner class Vh(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val tv: TextView = itemView.findViewById<FontTextView>(R.id.tvMenu)

            fun bind(position: Int) {
                tv.text = data[position].value
                // The click reads data at the position captured when the row was bound.
                itemView.setOnClickListener {
                    // Before setOnLick is called, a tap does nothing.
                    onLick?.invoke(data[position])
                }
            }
        }

        fun setOnLick(onLick: (Value) -> Unit) {
            this.onLick = onLick
        }

    }
}
