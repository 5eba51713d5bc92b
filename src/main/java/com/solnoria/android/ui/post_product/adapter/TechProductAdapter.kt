/*
 * Shows a list of ProductRootInfo name/value pairs as editable rows. Each row holder keeps the
 * item it last bound and writes each change from its two text fields straight back into that item,
 * so the list itself holds what was typed. Tapping the delete icon removes the holder's row, and
 * callers can move focus to a row's name or value field.
 */
package com.solnoria.android.ui.post_product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.product_detail.ProductRootInfo
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.utils.addOnChange

import com.solnoria.android.R

class TechProductAdapter(inflater: LayoutInflater) : BaseAdapter<ProductRootInfo, TechProductAdapter.TechVh>(inflater) {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TechProductAdapter.TechVh {
    val view = inflater.inflate(R.layout.layout_item_input_techs, parent, false)
    return TechVh(view)
  }

  inner class TechVh(itemView: View) : BaseHolder<ProductRootInfo>(itemView) {
    private lateinit var data: ProductRootInfo

    init {
      containerView?.findViewById<ImageView>(R.id.imgDelete)!!.setOnClickListener {
        // adapterPosition is read at click time, so it reflects rows removed above this one since
        // binding.
        removeAtPosition(adapterPosition)
      }

      containerView!!.findViewById<EditText>(R.id.edtName).addOnChange {
        data.name = it
      }

      containerView!!.findViewById<EditText>(R.id.edtParameter).addOnChange {
        data.value = it
      }
    }

    override fun bind(data: ProductRootInfo, position: Int) {
      // Assigned before setText so change callbacks fired by setText write into this item, not the
      // one the recycled holder showed before.
      this.data = data
      containerView!!.findViewById<FontEditText>(R.id.edtName).setText(data.name)
      containerView!!.findViewById<FontEditText>(R.id.edtParameter).setText(data.value)

    }

    fun focusName() {
      containerView!!.findViewById<FontEditText>(R.id.edtName).requestFocus()
    }

    fun focusValue() {
      containerView!!.findViewById<FontEditText>(R.id.edtParameter).requestFocus()
    }
  }
}
