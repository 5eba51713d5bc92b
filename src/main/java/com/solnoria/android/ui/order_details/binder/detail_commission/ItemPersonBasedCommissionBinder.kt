/*
 * Renders a person-based commission entry as a row with a role title and a name. For entries whose
 * role is CTV and that have commission levels, it also renders a collapsible nested list of those
 * levels. The multi-view adapter uses canBindData to pick this binder, then createViewHolder to
 * inflate the row, then bindViewHolder to fill it. bindViewHolder fills a new level adapter with
 * the item's levels and sets the arrow's click listener to show or hide the nested list and its
 * divider. LevelCommissionViewHolder renders each level row, turning the level number into a
 * localized label and the fee into currency text.
 */
package com.solnoria.android.ui.order_details.binder.detail_commission

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.CommissionLevel
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.PersonBasedCommission
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import com.solnoria.android.utils.toFormatCurrency

class ItemPersonBasedCommissionBinder(private val layoutInflater: LayoutInflater) :
    ItemBinder<PersonBasedCommission, ItemViewHolder<PersonBasedCommission>>() {
    /**
     * Each bound row gets its own level adapter, so rows keep their own level lists.
     */
    private fun createLevelAdapter(layoutInflater: LayoutInflater): BaseAdapter<CommissionLevel, LevelCommissionViewHolder> {
        return object : BaseAdapter<CommissionLevel, LevelCommissionViewHolder>(layoutInflater) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelCommissionViewHolder {
                val view = inflater.inflate(R.layout.item_commission_for_levels, parent, false)
                return LevelCommissionViewHolder(view)
            }

        }
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<PersonBasedCommission> {
        return ItemViewHolder(inflate(parent, R.layout.item_person_based_commission))
    }

    /**
     * A null holder or item leaves the row as it was. Views are looked up by id on every bind, and
     * each `!!` throws if the inflated layout lacks that id.
     */
    override fun bindViewHolder(holder: ItemViewHolder<PersonBasedCommission>?, item: PersonBasedCommission?) {
        if (holder != null && item != null) {
            // The role goes through value() before the lookup, and getTitleCommission returns an
            // empty title for any role other than CTV or consign receiver.
            holder.containerView?.findViewById<FontTextView>(R.id.tvTitleName)!!
                .setText(getTitleCommission(item.role.value()))
            holder.containerView?.findViewById<FontTextView>(R.id.tvFullName)!!.text = item.name
            // The arrow is hidden unless the role equals TypeOrder.CTV's ordinal and at least one
            // level exists. For example, a consign receiver with three levels still gets no arrow.
            // This branch changes only the arrow, not rvLevel or the divider.
            if (item.commissionLevel.isNullOrEmpty() || (item.role != TypeOrder.CTV.ordinal)) {
                holder.containerView?.findViewById<View>(R.id.ivCollapse)!!.gone()
            } else {
                if (isNotNullAndEmpty(item.commissionLevel)) {
                    if (item.role == TypeOrder.CTV.ordinal) holder.containerView?.findViewById<View>(R.id.ivCollapse)!!.visible()
                    val levelAdapter = createLevelAdapter(layoutInflater)
                    holder.containerView?.findViewById<RecyclerView>(R.id.rvLevel)!!.apply {
                        // A new LinearLayoutManager is set on every bind, replacing the one a
                        // recycled row already had.
                        layoutManager = LinearLayoutManager(context)
                        adapter = levelAdapter
                    }
                    item.commissionLevel?.let {
                        levelAdapter.setDataSource(it)
                    }
                    // The listener keeps no state of its own. Each click reads rvLevel's current
                    // visibility, so the first click depends on what the layout or an earlier bind
                    // left.
                    holder.containerView?.findViewById<AppCompatImageView>(R.id.ivCollapse)!!.setOnClickListener {
                        // Opening turns the arrow to 270 degrees and shows the list and divider.
                        // Closing turns it to 90 degrees and hides both. Any other visibility,
                        // such as INVISIBLE, makes a click do nothing.
                        if (holder.containerView?.findViewById<RecyclerView>(R.id.rvLevel)!!.visibility == View.GONE) {
                            holder.containerView?.findViewById<AppCompatImageView>(R.id.ivCollapse)!!.rotation = (270).toFloat()
                            holder.containerView?.findViewById<View>(R.id.rvLevel)!!.visible()
                            holder.containerView?.findViewById<View>(R.id.line)!!.visible()
                        } else if ((holder.containerView?.findViewById<RecyclerView>(R.id.rvLevel)!!.visibility) == View.VISIBLE) {
                            holder.containerView?.findViewById<AppCompatImageView>(R.id.ivCollapse)!!.rotation = ((90).toFloat())
                            holder.containerView?.findViewById<View>(R.id.rvLevel)!!.gone()
                            holder.containerView?.findViewById<View>(R.id.line)!!.gone()
                        }
                    }
                }
            }
        }
    }

    /**
     * Roles are compared with TypeOrder ordinals, so the entry's role integer must use the same
     * numbering as that enum's order. Each matching branch passes two string resources to
     * getStringFromAPI.
     */
    private fun getTitleCommission(type: Int): String {
        return if (type == TypeOrder.CTV.ordinal) {
            getStringFromAPI(R.string.shop_management_order_detail_39, R.string.ctv_sell)
        } else if (type == TypeOrder.CONSIGN_RECEIVER.ordinal) {
            getStringFromAPI(R.string.shop_management_order_detail_115, R.string.deposit_sell)
        } else {
            ""
        }
    }

    /**
     * Binds one CommissionLevel inside the nested list. The base bind runs first, then the name,
     * level label and fee views are filled.
     */
    class LevelCommissionViewHolder(view: View) : BaseHolder<CommissionLevel>(view) {
        override fun bind(data: CommissionLevel, position: Int) {
            super.bind(data, position)
            containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = data.useFullName.value()
            containerView?.findViewById<FontTextView>(R.id.tvLevel)!!.text = getDesCtv(data.level.value())
            // A null commissionFee sets null text, which the text view shows as empty.
            containerView?.findViewById<FontTextView>(R.id.tvLevelCommission)!!.text = data.commissionFee?.toFormatCurrency()
        }

        /**
         * Only levels 1, 2 and 3 have labels. Zero, 4 or any other value gives an empty label.
         */
        private fun getDesCtv(level: Int) = when (level) {
            1 -> getStringMultiLanguage(R.string.shop_management_collaborator_2).value()
            2 -> getStringMultiLanguage(R.string.shop_management_collaborator_3).value()
            3 -> getStringMultiLanguage(R.string.shop_management_collaborator_4).value()
            else -> ""
        }
    }

    /**
     * Only PersonBasedCommission instances are accepted, so null or any other type returns false
     * and is left for other binders.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is PersonBasedCommission
    }

}
