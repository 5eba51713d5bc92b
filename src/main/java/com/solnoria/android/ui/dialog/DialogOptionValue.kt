/*
 * Shows a bottom dialog that lists Value entries as plain text rows and reports the tapped entry
 * back. The companion factory fills mData and mResponse. init then builds a ValueAdapter, lets a
 * subclass restyle it through settingAdapter, and attaches it to rvValue. A tap goes from the Vh
 * click listener through the adapter's onLick callback to mResponse, then onItemClick, then
 * dismiss. Text color, size and decoration are adapter state, set before binding and applied on
 * every bind.
 */
package com.solnoria.android.ui.dialog

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.utils.isNotNullAndZero

import com.solnoria.android.R
import com.solnoria.android.utils.DataFactory
import kotlinx.android.synthetic.main.layout_dialog_option_value.*

open class DialogOptionValue : BaseBottomDialog() {
    // init reads this, so it must be assigned, normally by newsInstance, before init runs, or the
    // lateinit access throws.
    protected lateinit var mData: List<Value>
    private lateinit var adapter: ValueAdapter
    protected lateinit var mResponse: (Value) -> Unit


    companion object {

        fun newsInstance(
            data: List<Value>,
            response: ((Value) -> Unit)
        ): DialogOptionValue {
            return DialogOptionValue().apply {
                // toList takes a copy, so later changes to the caller's list do not reach the
                // adapter.
                mData = data.toList()
                mResponse = response
            }
        }
    }

    override fun init() {
        // settingAdapter runs before the adapter is attached, so any style setters a subclass
        // calls there are in place for the first bind.
        adapter = ValueAdapter(mData).also { settingAdapter(it) }
        rvValue.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvValue.adapter = adapter

        // The caller's callback runs first, then the subclass hook, and the dialog closes last, so
        // both callbacks see the item before dismissal.
        adapter.setOnLick {
            mResponse(it)
            onItemClick(it)
            dismiss()
        }
    }

    open fun settingAdapter(adapter: ValueAdapter) {}

    open fun onItemClick(data: Value) {}

    override fun getLayoutId(): Int = R.layout.layout_dialog_option_value

    class ValueAdapter(
        list: List<Value>
    ) : RecyclerView.Adapter<ValueAdapter.Vh>() {

        /**
         * While these stay null, bind keeps the row layout's own styling; a value is applied only
         * when set and accepted by the check in bind.
         */
        private var textColor: Int? = null
        private var textSize: Int? = null
        private var textDecoration: String? = null

        private var data: List<Value> = list

        private var onLick: ((Value) -> Unit)? = null

        fun setOnLick(onLick: (Value) -> Unit) {
            this.onLick = onLick
        }

        fun setTextColor(textColor: Int?) {
            this.textColor = textColor
        }

        fun setTextSize(textSize: Int?) {
            this.textSize = textSize
        }

        fun setTextDecoration(textDecoration: String?) {
            this.textDecoration = textDecoration
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Vh {
            return Vh(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_item_text_view_dialog,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: Vh, position: Int) {
            holder.bind(position)
        }

        inner class Vh(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val tv: TextView = itemView.findViewById(R.id.tvValue)
            fun bind(position: Int) {
                tv.gravity = Gravity.START
                tv.text = data[position].value

                if (textColor.isNotNullAndZero()) {
                    tv.setTextColor(textColor!!)
                }

                if (textSize.isNotNullAndZero()) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize!!.toFloat())
                }

                // A null from getTextDecoration leaves paintFlags as they are; otherwise the
                // returned value replaces the flags as a whole.
                DataFactory.getTextDecoration(textDecoration)?.let {
                    tv.paintFlags = it
                }

                itemView.setOnClickListener {
                    // The position captured at bind time picks the item from data when the row is
                    // tapped.
                    onLick?.invoke(data[position])
                }
            }
        }
    }

    // icon defaults to 0 for text-only use; the icon dialog passes it straight to
    // setImageResource.
    data class Value(
        val id: Int,
        val value: String,
        val icon: Int = 0
    )
}
