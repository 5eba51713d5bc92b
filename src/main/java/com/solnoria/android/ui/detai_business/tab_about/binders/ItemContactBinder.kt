/*
 * Renders a business's contact details into one row of a multi-view adapter list. The binder
 * inflates item_about_contact, claims only ItemContact items, and on bind asks the view holder to
 * fill itself. bindData walks eleven optional fields in a fixed order. For each field, the label
 * view and the value view are shown together with the text when the value passes
 * isNotNullAndEmpty; otherwise both are set gone. A local flag records whether any field was
 * shown, and the whole row is hidden when none was.
 */
package com.solnoria.android.ui.detai_business.tab_about.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemContact

class ItemContactBinder : ItemBinder<ItemContact, ItemContactBinder.ItemContactViewHolder>() {
    /**
     * Inflates without attaching to parent, so the adapter stays in charge of adding the row;
     * parent only supplies layout params and may be null.
     */
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemContactViewHolder {
        return ItemContactViewHolder(inflater.inflate(R.layout.item_about_contact, parent, false))
    }

    /**
     * The adapter uses this check to route items to this binder; it is true only for ItemContact
     * instances, so a null item returns false.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is ItemContact
    }

    /**
     * A null holder makes this a no-op, and the item argument is never read: bindData fills views
     * from the holder's own item property instead.
     */
    override fun bind(holder: ItemContactViewHolder?, item: ItemContact?) {
        holder?.bindData()
    }


    /**
     * Every view lookup goes through containerView with a non-null assertion, so a null
     * containerView throws NullPointerException on the first access.
     */
    class ItemContactViewHolder(itemView: View) : ItemViewHolder<ItemContact>(itemView) {
        init {
            // Runs once per holder at creation, not on every bind. clRoot must exist in the layout
            // and be a ViewGroup, or the cast throws ClassCastException.
            setTextForViews(containerView!!.findViewById<View>(R.id.clRoot) as ViewGroup)

        }


        /**
         * Each field's visibility is set in both branches, so a recycled holder never keeps a
         * label or value from its previous item.
         */
        fun bindData() {
            // Despite its name, this becomes true once any contact field has a value to show; it
            // is only read at the end to decide whether to hide the row.
            var isShowItemError = false
            // Example: an address of "12 Main St" sets tvAddress to that text, shows lbAddress and
            // tvAddress, and sets the flag; a null or empty address hides both views.
            if (isNotNullAndEmpty(item.address)) {
                containerView!!.findViewById<FontTextView>(R.id.tvAddress).text = item.address
                containerView!!.findViewById<View>(R.id.lbAddress).visible()
                containerView!!.findViewById<View>(R.id.tvAddress).visible()
                isShowItemError = true
            } else {
                containerView!!.findViewById<View>(R.id.lbAddress).gone()
                containerView!!.findViewById<View>(R.id.tvAddress).gone()
            }
            //Province
            if (isNotNullAndEmpty(item.provinceName)) {
                containerView!!.findViewById<FontTextView>(R.id.tvCity).text = item.provinceName
                containerView!!.findViewById<View>(R.id.lbCity).visible()
                containerView!!.findViewById<View>(R.id.tvCity).visible()
                isShowItemError = true
            } else {
                containerView!!.findViewById<View>(R.id.lbCity).gone()
                containerView!!.findViewById<View>(R.id.tvCity).gone()
            }
            //district
            if (isNotNullAndEmpty(item.districtName)) {
                containerView!!.findViewById<FontTextView>(R.id.tvDistrict).text = item.districtName
                containerView!!.findViewById<View>(R.id.lbDistrict).visible()
                containerView!!.findViewById<View>(R.id.tvDistrict).visible()
                isShowItemError = true
            } else {
                containerView!!.findViewById<View>(R.id.lbDistrict).gone()
                containerView!!.findViewById<View>(R.id.tvDistrict).gone()
            }
            // ward ======
            if (isNotNullAndEmpty(item.wardName)) {
                containerView!!.findViewById<FontTextView>(R.id.tvWard).text = item.wardName
                containerView!!.findViewById<View>(R.id.lbWard).visible()
                containerView!!.findViewById<View>(R.id.tvWard).visible()
                isShowItemError = true
            } else {
                containerView!!.findViewById<View>(R.id.lbWard).gone()
                containerView!!.findViewById<View>(R.id.tvWard).gone()
            }
            //mobilePhone
            if (isNotNullAndEmpty(item.mobilePhone)) {
                containerView!!.findViewById<FontTextView>(R.id.tvMobilePhone).text = item.mobilePhone
                containerView!!.findViewById<View>(R.id.lbMobilePhone).visible()
                containerView!!.findViewById<View>(R.id.tvMobilePhone).visible()
                isShowItemError = true
            } else {
                containerView!!.findViewById<View>(R.id.lbMobilePhone).gone()
                containerView!!.findViewById<View>(R.id.tvMobilePhone).gone()
            }
            //deskPhone
            if (isNotNullAndEmpty(item.deskPhone)) {
                containerView!!.findViewById<FontTextView>(R.id.tvDeskPhone).text =item.deskPhone
                containerView!!.findViewById<View>(R.id.lbDeskPhone).visible()
                containerView!!.findViewById<View>(R.id.tvDeskPhone).visible()
                isShowItemError = true
            } else {
                containerView!!.findViewById<View>(R.id.lbDeskPhone).gone()
                containerView!!.findViewById<View>(R.id.tvDeskPhone).gone()
            }
            // Fax has no section comment but follows the same rule. An item whose only value is a
            // fax number still keeps the row, because this branch alone sets the flag.
            if (isNotNullAndEmpty(item.fax)) {
                containerView!!.findViewById<FontTextView>(R.id.tvFax).text = item.fax
                containerView!!.findViewById<View>(R.id.lbFax).visible()
                containerView!!.findViewById<View>(R.id.tvFax).visible()
                isShowItemError = true
            } else {
                containerView!!.findViewById<View>(R.id.lbFax).gone()
                containerView!!.findViewById<View>(R.id.tvFax).gone()
            }
            //Email ==============================
            if (isNotNullAndEmpty(item.email)) {
                containerView!!.findViewById<FontTextView>(R.id.tvEmail).text = item.email
                containerView!!.findViewById<View>(R.id.lbEmail).visible()
                containerView!!.findViewById<View>(R.id.tvEmail).visible()
                isShowItemError = true
            } else {
                containerView!!.findViewById<View>(R.id.lbEmail).gone()
                containerView!!.findViewById<View>(R.id.tvEmail).gone()
            }
            //Web ===============
            if (isNotNullAndEmpty(item.website)) {
                containerView!!.findViewById<FontTextView>(R.id.tvWebsite).text = item.website
                containerView!!.findViewById<View>(R.id.lbWebsite).visible()
                containerView!!.findViewById<View>(R.id.tvWebsite).visible()
                isShowItemError = true
            } else {
                containerView!!.findViewById<View>(R.id.lbWebsite).gone()
                containerView!!.findViewById<View>(R.id.tvWebsite).gone()
            }
            //yearCreated
            if (isNotNullAndEmpty(item.yearCreated)) {
                containerView!!.findViewById<FontTextView>(R.id.tvYearCreated).text = item.yearCreated
                containerView!!.findViewById<View>(R.id.lbYearCreated).visible()
                containerView!!.findViewById<View>(R.id.tvYearCreated).visible()
                isShowItemError = true
            } else {
                containerView!!.findViewById<View>(R.id.lbYearCreated).gone()
                containerView!!.findViewById<View>(R.id.tvYearCreated).gone()
            }
            // taxCode ===============
            if (isNotNullAndEmpty(item.taxCode)) {
                containerView!!.findViewById<FontTextView>(R.id.tvTaxCode).text = item.taxCode
                containerView!!.findViewById<View>(R.id.lbTaxCode).visible()
                // The safe call followed by !! behaves the same as containerView!!, throwing if
                // containerView is null; the same holds for the gone() call below.
                containerView?.findViewById<View>(R.id.tvTaxCode)!!.visible()
                isShowItemError = true
            } else {
                containerView!!.findViewById<View>(R.id.lbTaxCode).gone()
                containerView?.findViewById<View>(R.id.tvTaxCode)!!.gone()
            }
// Hide the whole item when no contact field has a value
if(!isShowItemError){
    // Example: an item with all eleven fields null or empty leaves the flag false, so the entire
    // row view, and not just its children, is set gone.
    itemView.gone()
} else {
    itemView.visible()
}
        }
    }
}
