/*
 * Renders the header row of a shop's About tab inside a multi-view list adapter. The binder
 * inflates item_about_title into a view holder that carries the click listener, and bind hands
 * work to the holder's bindData only when both holder and item are non-null. bindData sets the
 * title text and wires the edit and add buttons to the listener. It then picks the icon and which
 * button shows from the item's title type, and rewrites the title's constraints. Each holder keeps
 * one ConstraintSet that it refills from the root layout on every call.
 */
package com.solnoria.android.ui.detai_business.tab_about.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import solnoria.com.core_app.Constant.ShopAboutTitleType
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemTitle
import kotlinx.android.synthetic.main.item_about_title.*

class ItemShopAboutTitleBinder(
    var itemClickListener: TitleItemClickListener?
) :
    ItemBinder<ItemTitle, ItemShopAboutTitleBinder.ItemShopAboutTitleViewHolder>() {
    // The holder gets the listener reference held at creation time, so reassigning
    // itemClickListener later does not reach holders that already exist.
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemShopAboutTitleViewHolder {
        return ItemShopAboutTitleViewHolder(
            inflater.inflate(R.layout.item_about_title, parent, false),
            itemClickListener
        )
    }

    // If either argument is null, the row keeps whatever it showed before.
    override fun bind(holder: ItemShopAboutTitleViewHolder?, item: ItemTitle?) {
        if (holder != null && item != null) {
            holder.bindData()
        }
    }

    // The adapter uses this to route only ItemTitle instances to this binder.
    override fun canBindData(item: Any?): Boolean {
        return item is ItemTitle
    }

    class ItemShopAboutTitleViewHolder(
        itemView: View, var titleItemClickListener: TitleItemClickListener? = null
    ) : ItemViewHolder<ItemTitle>(itemView) {
        /**
         * Reused across binds; each clone replaces its previous contents, so no stale constraints
         * carry over.
         */
        var constraintSet = ConstraintSet()

        fun bindData() {
            tvLabelTitle.text = item.title
            // Listeners are set again on every bind, and the lambdas read item when clicked, so a
            // recycled row reports its current item; with a null listener clicks do nothing.
            llEdit.setOnClickListener {
                titleItemClickListener?.onClickEdit(item)
            }
            llAdd.setOnClickListener {
                titleItemClickListener?.onClickAdd(item)
            }
            // INTRODUCE, CONTACT and WORKING_TIME show edit; MEMBERS, CERTIFICATES,
            // CUSTOMER_REVIEWS and ACTIVITIES show add. The else branch changes nothing, so a
            // recycled row keeps its previous icon, buttons and constraints.
            when (item.shopAboutTitleType) {
                ShopAboutTitleType.INTRODUCE -> {
                    llEdit.visible()
                    llAdd.gone()
                    ivLabelIcon.setImageResource(R.drawable.ic_introduce_shop)
                    setLayoutForNormalTitle()
                }

                ShopAboutTitleType.CONTACT -> {
                    llEdit.visible()
                    llAdd.gone()
                    ivLabelIcon.setImageResource(R.drawable.icon_about_contact_shop)
                    setLayoutForNormalTitle()
                }

                ShopAboutTitleType.WORKING_TIME -> {
                    llEdit.visible()
                    llAdd.gone()
                    ivLabelIcon.setImageResource(R.drawable.ic_about_working_time_shop)
                    setLayoutForNormalTitle()
                }

                ShopAboutTitleType.MEMBERS -> {
                    llEdit.gone()
                    llAdd.visible()
                    ivLabelIcon.setImageResource(R.drawable.icon_about_members)
                    setLayoutForNormalTitle()
                }

                ShopAboutTitleType.CERTIFICATES -> {
                    ivLabelIcon.setImageResource(R.drawable.icon_about_certificate)
                    llEdit.gone()
                    llAdd.visible()
                    setLayoutForNormalTitle()
                }

                ShopAboutTitleType.CUSTOMER_REVIEWS -> {
                    llEdit.gone()
                    llAdd.visible()
                    ivLabelIcon.setImageResource(R.drawable.icon_about_reviews)
                    setLayoutForNormalTitle()
                }

                ShopAboutTitleType.ACTIVITIES -> {
                    llEdit.gone()
                    llAdd.visible()
                    ivLabelIcon.setImageResource(R.drawable.icon_about_activities)
                    setLayoutForNormalTitle()
                }

                else -> {}
            }
            // Only the shop owner may edit or add entries
            if (item.isMyShop.value().not()) {
                // This runs after the type branch, so it overrides any button made visible there.
                llEdit.gone()
                llAdd.gone()
            }
        }

        /**
         * Shows the icon, drops the title's right anchor and pins its left edge to the right of
         * space, so the title sits beside the icon.
         */
        private fun setLayoutForNormalTitle() {
            ivLabelIcon.visible()
            // Cloning first keeps every other constraint in clRoot as it is; only the title's
            // anchors change.
            constraintSet.clone(clRoot)
            constraintSet.clear(tvLabelTitle.id, ConstraintSet.RIGHT)
            constraintSet.connect(
                tvLabelTitle.id,
                ConstraintSet.LEFT,
                space.id,
                ConstraintSet.RIGHT
            )
            constraintSet.applyTo(clRoot)
        }

        /**
         * Hides the icon and ties both title edges to the parent, which centers the title
         * horizontally.
         */
        private fun setLayoutForActivityTitle() {
            ivLabelIcon.gone()
            constraintSet.clone(clRoot)
            constraintSet.connect(
                tvLabelTitle.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT
            )
            constraintSet.connect(
                tvLabelTitle.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT
            )
            constraintSet.applyTo(clRoot)
        }
    }

    // Both callbacks receive the item bound to the row.
    interface TitleItemClickListener {
        fun onClickEdit(item: ItemTitle?)
        fun onClickAdd(item: ItemTitle?)
    }
}
