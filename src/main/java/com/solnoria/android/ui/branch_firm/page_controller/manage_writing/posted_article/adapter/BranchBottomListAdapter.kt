/*
 * Lists branches as checkboxes and records the chosen ones by writing ids straight into the
 * sharedBranches list of the BaseModelSeller held in value. Each bind creates that list if it is
 * null. It then wires the checkbox to add or remove the branch's userId, and sets the label and
 * checked state from the list. Value must therefore be set before rows are bound; otherwise bind
 * does nothing and rows stay unlabelled and unwired.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_writing.posted_article.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.manage_branches_news_products.BaseModelSeller
import solnoria.com.core_app.data.model.manage_branches_news_products.Branch
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

class BranchBottomListAdapter(inflater: LayoutInflater) : BaseAdapter<Branch, BaseHolder<Branch>>(inflater) {

    interface OnClickItem {
        fun onSelectedItem(item: Branch)
    }

    var value: BaseModelSeller? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Branch> {
        val view = inflater.inflate(R.layout.item_add_branch_list, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : BaseHolder<Branch>(itemView) {

        override fun bind(data: Branch, position: Int) {
            value?.let {
                if (it.sharedBranches == null) {
                    it.sharedBranches = arrayListOf()
                }
                val listBranchId = it.sharedBranches!!

                // A new listener is set on every bind, so a recycled row writes to its current
                // branch. It is set before isChecked below, so that assignment may also fire it.
                containerView?.findViewById<CheckBox>(R.id.cbChooseBranch)!!
                    .setOnCheckedChangeListener { _, _isChecked ->
                        //add
                        if (_isChecked) {
                            // The contains check keeps a branch from being added twice when its
                            // box is checked again.
                            if (!listBranchId.contains(data.userId.value())) {
                                listBranchId.add(data.userId.value())
                            }
                        } else if (listBranchId.contains(data.userId)) {
                            listBranchId.remove(data.userId)
                        }
                    }
                containerView?.findViewById<CheckBox>(R.id.cbChooseBranch)!!.text = data.shopName
                containerView?.findViewById<CheckBox>(R.id.cbChooseBranch)!!
                    .isChecked = listBranchId.contains(data.userId)

            }
        }
    }
}
