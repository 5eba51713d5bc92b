/*
 * Renders one ShopMember from item_about_member, showing avatar, name, title and education, plus
 * an edit control that appears only when item.isBelongToMyShop is true. The click handlers are set
 * once in the holder's init and read the holder's item when the click happens. Because of that, a
 * recycled holder acts on the member it shows at that moment. The edit click goes to the
 * OnItemClickListener given by the owning list binder. Each social icon opens its link through
 * Navigator.openSolnoriaBrowser, or shows a fixed short toast when that link is null or empty.
 */
package com.solnoria.android.ui.detai_business.tab_about.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.shop.ShopMember
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

import kotlinx.android.synthetic.main.item_about_member.*

class ItemMemberBinder(var OnClickListener: ItemViewHolder.OnItemClickListener<ShopMember>)
    : ItemBinder<ShopMember, ItemMemberBinder.MemberViewHolder>() {

    // Passes the same listener to every new holder, so edits from all member rows reach one
    // handler.
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): MemberViewHolder {
        val view = inflater.inflate(R.layout.item_about_member, parent, false)
        return MemberViewHolder(view, OnClickListener)
    }

    // Both values must be non-null; the item is not passed on, because bindData reads the holder's
    // own item.
    override fun bind(holder: MemberViewHolder?, item: ShopMember?) {
        if (holder != null && item != null) {
            holder.bindData()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ShopMember
    }

    class MemberViewHolder(view: View, var OnClickListener: ItemViewHolder.OnItemClickListener<ShopMember>)
        : ItemViewHolder<ShopMember>(view) {
        init {
            // Passes llEdit itself as the clicked view, which lets the outer binder match its id
            // against llEdit.
            llEdit.setOnClickListener {
                OnClickListener.onItemClick(llEdit, item)
            }
            ivTwitter.setOnClickListener {
                // For example, a null or empty memberTwitter shows the toast instead of opening
                // the browser, and the four icons below follow the same check.
                if (item.memberTwitter.isNotNullAndEmpty()) {
                    Navigator.openSolnoriaBrowser(itemView.context, item.memberTwitter.value())
                } else {
                    Toast.makeText(itemView.context, "Chưa cập nhật", Toast.LENGTH_SHORT).show()
                }
            }
            ivLinked.setOnClickListener {
                if (item.memberLinkeIn.isNotNullAndEmpty()) {
                    Navigator.openSolnoriaBrowser(itemView.context, item.memberLinkeIn.value())
                } else {
                    Toast.makeText(itemView.context, "Chưa cập nhật", Toast.LENGTH_SHORT).show()

                }
            }
            ivSolnoria.setOnClickListener {
                if (item.memberSolnoria.isNotNullAndEmpty()) {
                    Navigator.openSolnoriaBrowser(itemView.context, item.memberSolnoria.value())
                } else {
                    Toast.makeText(itemView.context, "Chưa cập nhật", Toast.LENGTH_SHORT).show()

                }
            }
            ivInstagram.setOnClickListener {
                if (item.memberInstagram.isNotNullAndEmpty()) {
                    Navigator.openSolnoriaBrowser(itemView.context, item.memberInstagram.value())
                } else {
                    Toast.makeText(itemView.context, "Chưa cập nhật", Toast.LENGTH_SHORT).show()

                }
            }
            ivFacebook.setOnClickListener {
                if (item.memberFB.isNotNullAndEmpty()) {
                    Navigator.openSolnoriaBrowser(itemView.context, item.memberFB.value())
                } else {
                    Toast.makeText(itemView.context, "Chưa cập nhật", Toast.LENGTH_SHORT).show()

                }
            }
        }

        fun bindData() {
            // The safe call skips into(ivMemberAvt) when glideApp returns null, so no image load
            // starts in that case.
            ImageUtils.glideApp(itemView.context, item.avatar.value())?.into(ivMemberAvt)
            tvMemberName.text = item.memberName
            tvMemberTitle.text = item.memberTitle
            tvMemberEducation.text = item.memberEducation
            // Both branches set visibility, so a recycled holder does not keep the edit control
            // shown from a previous member's shop.
            if(item.isBelongToMyShop.value()) {
                llEdit.visible()
            }else{
                llEdit.gone()
            }
        }
    }
}
