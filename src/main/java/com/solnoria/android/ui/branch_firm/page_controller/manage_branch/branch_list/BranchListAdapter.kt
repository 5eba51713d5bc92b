/*
 * Turns Branch records into item_branch_list rows. Each holder binds the shop logo, the name, a
 * multi-line info block and the collaborator count. Row taps go to the OnClickItem supplied by the
 * screen. The configure button opens branch configuration through Navigator with the branch's user
 * and shop ids.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.branch_list.Branch
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.rotate
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

import kotlinx.android.synthetic.main.item_branch_list.*

class BranchListAdapter(inflater: LayoutInflater, private val onclickItem: OnClickItem) :
    BaseAdapter<Branch, BaseHolder<Branch>>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Branch> {
        val view = inflater.inflate(R.layout.item_branch_list, parent, false)
        return ViewHolder(view, onclickItem)
    }

    class ViewHolder(itemView: View, val onclickItem: OnClickItem) :
        BaseHolder<Branch>(itemView) {
        override fun bind(data: Branch, position: Int) {
            itemView.setOnClickListener {
                onclickItem.onSelectedItem(data)
            }

            // Holders are recycled, so the arrow rotation and the expandable panel are reset to
            // collapsed on every bind. Without this, a row would keep the open state of the branch
            // it showed before.
            ivDropDown.rotation = 0f
            elInfo.setExpanded(false)
            ivDropDown.setOnClickListener {
                // The arrow rotation and the panel toggle run together on every tap, which keeps
                // them in step starting from the reset state above.
                ivDropDown.rotate(180f)
                elInfo.toggle()
            }

            ivItem.loadFromUrl(data.logoShop.value())
            ivItem.setClipToOutline(true)
            tvTitle
                .asyncText(data.shopName)
            tvInfo
                .asyncText("${data.shopName}\n${data.userName}\n${data.shopEmail}\n${data.shopMobile}")
            tvCollaborator
                .asyncText(data.totalCtv?.toString())

            tvConfigure.setTouchableOpacity()
            tvConfigure.setOnClickListener {
                Navigator.openConfigureBranch(
                    itemView.context,
                    data.userId.value(),
                    data.shopId.value()
                )
            }
        }
    }

    interface OnClickItem {
        fun onSelectedItem(item: Branch)
    }
}
