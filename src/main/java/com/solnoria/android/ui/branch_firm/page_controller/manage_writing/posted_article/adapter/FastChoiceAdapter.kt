/*
 * Backs a spinner with one placeholder entry whose drop-down row is a small menu of three labels.
 * Tapping any label passes that label's displayed text to onClickText, so callers tell the actions
 * apart by text.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_writing.posted_article.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.solnoria.android.R

/**
 * listOf(0) gives the spinner exactly one item, so one drop-down row is built.
 */
class FastChoiceAdapter(context: Context, private val onClickText: (String) -> Unit) :
    ArrayAdapter<Any?>(
        context,
        android.R.layout.simple_spinner_item,
        listOf(0)
    ) {
    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // A fresh layout is inflated on every call and convertView is not reused, so the listeners
        // always belong to the returned view.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_fast_choice, null)
        val add = view.findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvActive)
        add.setOnClickListener {
            onClickText(add.findViewById<TextView>(R.id.tvActive).text.toString())
        }
        val edit = view.findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvOffActive)
        edit.setOnClickListener {
            onClickText(edit.findViewById<TextView>(R.id.tvOffActive).text.toString())
        }

        val delete = view.findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvDelete)
        delete.setOnClickListener {
            onClickText(delete.findViewById<TextView>(R.id.tvDelete).text.toString())
        }
        return view
    }
}
