/*
 * Backs a list of editable wholesale tiers, each row editing one WholeSale's from, to, reduction
 * value and unit type. The holder's init wires its listeners once, and they write edits straight
 * into the bound model object. A full bind fills the fields; a rebind with a payload, sent after a
 * unit is chosen, only reapplies the unit label and reduction limits. Deleting a row removes it
 * from the list, then reports it to the listener.
 */
package com.solnoria.android.ui.post_product.adapter

import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.post_product.WholeSale
import solnoria.com.core_app.utils.addFormatNumber
import solnoria.com.core_app.utils.addOnChange
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.text
import com.solnoria.android.R
import com.solnoria.android.ui.post_product.WholeSaleActivity
import com.solnoria.android.ui.post_product.dialog.DialogChooseUnit
import com.solnoria.android.utils.bundleOf
import com.solnoria.android.utils.cleanNumber
import com.solnoria.android.utils.long
import kotlinx.android.synthetic.main.layout_item_config_whole_sale.*

class WholeSaleConfigAdapter(inflater: LayoutInflater) :
    BaseAdapter<WholeSale, WholeSaleConfigAdapter.WholeSaleVh>(inflater) {

    // Set through setListener; while null, deletions are still applied but not reported.
    private var mListener: Listener? = null

    // Read only in each holder's init, so a change affects only holders created afterwards; the
    // value 2 also adds number formatting to the from and to fields.
    var promotionType = 1


    override fun onBindViewHolder(
        holder: WholeSaleVh,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A non-empty payload refreshes only the unit-dependent views through baseBind and keeps
        // the text being typed; an empty one does a full bind.
        if (payloads.isNotEmpty()) {
            holder.baseBind(getItem(position), position)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WholeSaleVh {
        return WholeSaleVh(inflater.inflate(R.layout.layout_item_config_whole_sale, parent, false))
    }

    inner class WholeSaleVh(itemView: View) : BaseHolder<WholeSale>(itemView) {

        /**
         * Assigned in bind; the listeners wired in init read and write this object, so edits land
         * in the adapter's item itself.
         */
        lateinit var data: WholeSale


        init {
            imgClose.setOnClickListener {
                // The item is removed first; onDeleted still gets the removed object through data.
                removeAtPosition(adapterPosition)
                mListener?.onDeleted(data)
            }

            edtUnit.setOnClickListener {
                DialogChooseUnit.newsInstance(
                    bundleOf("unit-type" to data.type)
                ) {
                    // The chosen type is stored in the model, and the "payload" rebind then runs
                    // handleValue only.
                    data.type = it
                    notifyItemChanged(adapterPosition, "payload")
                }.showDialog((itemView.context as? WholeSaleActivity)?.supportFragmentManager)
            }

            edtReduce.addFormatNumber()

            if (promotionType == 2) {
                edtFrom.addFormatNumber()
                edtTo.addFormatNumber()
            }

            edtFrom.addOnChange {
                data.from = it.cleanNumber()
            }

            edtTo.addOnChange {
                data.to = it.cleanNumber()
            }

            // With type 1, any value above 100 is clamped; for example, 150 becomes "100" in both
            // the field and the model.
            edtReduce.addOnChangeDelay(200, {
                if (data.type == 1 && it.cleanNumber() > 100) {
                    edtReduce.text("100")
                    data.value = 100L
                } else {
                    data.value = it.cleanNumber()
                }
            })
        }


        override fun bind(data: WholeSale, position: Int) {
            this.data = data

            // Each field is set once, to the row's value or empty, so a recycled holder keeps no
            // text of another row; the change listeners then write the same value back.
            edtFrom.setText(if (data.from > 0) data.from.toString() else "")
            edtTo.setText(if (data.to > 0) data.to.toString() else "")
            edtReduce.setText(if ((data.value ?: 0L) > 0) data.value.toString() else "")



            handleValue()
        }

        override fun baseBind(data: WholeSale, position: Int, payload: MutableList<Any>?) {
            handleValue()
        }

        /**
         * Type 2 is a money amount with no length filter; any other type is treated as a
         * percentage limited to three digits, and text above 100 or a non-empty zero becomes
         * "100", so switching a row showing 5000 to percent shows 100.
         */
        private fun handleValue() {
            if (data.type == 2) {
                edtUnit.setText(R.string.reduce_money.getString())

                edtReduce.filters = arrayOf()
            } else {
                edtUnit.setText(R.string.percent_cost_origin.getString())

                edtReduce.filters =
                    arrayOf(InputFilter.LengthFilter(3))

                if (edtReduce.text.toString()
                        .long() > 100
                    || ((edtReduce.text.toString().long() == 0L && edtReduce.text.isNullOrEmpty().not()))
                ) {
                    edtReduce.text("100")
                }
            }
        }


        /**
         * Public so code holding a holder can move input focus to one of its fields.
         */
        fun focusFrom() {
            edtFrom.requestFocus()
        }

        fun focusTo() {
            edtTo.requestFocus()
        }

        fun focusValue() {
            edtReduce.requestFocus()
        }

    }

    fun setListener(listener: Listener) {
        this.mListener = listener
    }

    interface Listener {
        /**
         * Called after the row has already been removed from the list.
         */
        fun onDeleted(data: WholeSale)
    }
}
