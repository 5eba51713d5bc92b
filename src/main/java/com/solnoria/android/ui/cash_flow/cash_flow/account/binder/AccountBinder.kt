/*
 * Binds one Account to a cash-flow account row and wires up its options menu. For each detail
 * (bank, account or phone number, holder name, province, email), bindViewHolder shows the label
 * and the value together when the field has text. It hides both when the field is null or empty,
 * so a label never appears without its value. The view holder opens a popup menu from the options
 * icon. It routes the Edit and Delete choices to the adapter's Listener along with the row's
 * position.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.account.binder

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.cash_flow.Account
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.cash_flow.cash_flow.account.adapter.AccountAdapter
import com.solnoria.android.utils.PopupMenuUtility

class AccountBinder(private val listener: AccountAdapter.Listener) :
    ItemBinder<Account, AccountBinder.AccountViewHolder>() {

    /**
     * Accepts any Account instance and nothing else.
     */
    override fun canBindData(item: Any): Boolean {
        return item is Account
    }

    override fun createViewHolder(parent: ViewGroup): AccountViewHolder {
        val root = inflate(parent, R.layout.layout_item_cash_flow_account)
        return AccountViewHolder(root)
    }

    /**
     * Every branch sets visibility in both directions because recycled holders keep whatever state
     * the previous item left behind. Without the visible() calls, a row would stay hidden after
     * being reused from an item that lacked that field.
     */
    override fun bindViewHolder(holder: AccountViewHolder, item: Account) {
        super.bindViewHolder(holder, item)

        item.apply {
            if (bankName.isNullOrEmpty()) {
                holder.containerView.findViewById<View>(R.id.tvBankLabel).gone()
                holder.containerView.findViewById<View>(R.id.tvBank).gone()
                // The spacer belongs to the bank row only, so it is hidden and shown together with
                // it.
                holder.containerView.findViewById<View>(R.id.space).gone()
            } else {
                holder.containerView.findViewById<View>(R.id.space).visible()
                holder.containerView.findViewById<View>(R.id.tvBankLabel).visible()
                holder.containerView.findViewById<View>(R.id.tvBank).visible()
                holder.containerView.findViewById<FontTextView>(R.id.tvBank)
                    .text = item.bankName
            }

            // The account row is shown if either number is present, and the account number takes
            // priority. For example, accountNumber "" with phoneNumber "0901" displays "0901",
            // while setting both displays the account number.
            if (accountNumber.isNullOrEmpty() && phoneNumber.isNullOrEmpty()) {
                holder.containerView.findViewById<View>(R.id.tvAccountLabel).gone()
                holder.containerView.findViewById<View>(R.id.tvAccount).gone()
            } else {
                holder.containerView.findViewById<View>(R.id.tvAccountLabel).visible()
                holder.containerView.findViewById<View>(R.id.tvAccount).visible()
                holder.containerView.findViewById<FontTextView>(R.id.tvAccount)
                    .text = if (accountNumber.isNotNullAndEmpty()) item.accountNumber.value()
                else item.phoneNumber.value()
            }

            if (accountName.isNullOrEmpty()) {
                holder.containerView.findViewById<View>(R.id.tvAccountHolderLabel).gone()
                holder.containerView.findViewById<View>(R.id.tvAccountHolder).gone()
            } else {
                holder.containerView.findViewById<View>(R.id.tvAccountHolderLabel).visible()
                holder.containerView.findViewById<View>(R.id.tvAccountHolder).visible()
                holder.containerView.findViewById<FontTextView>(R.id.tvAccountHolder)
                    .text = item.accountName.value()
            }

            if (provinceName.isNullOrEmpty()) {
                holder.containerView.findViewById<View>(R.id.tvProvinceCityLabel).gone()
                holder.containerView.findViewById<View>(R.id.tvProvinceCity).gone()
            } else {
                holder.containerView.findViewById<View>(R.id.tvProvinceCityLabel).visible()
                holder.containerView.findViewById<View>(R.id.tvProvinceCity).visible()
                holder.containerView.findViewById<FontTextView>(R.id.tvProvinceCity)
                    .text = item.provinceName
            }

            if (email.isNullOrEmpty()) {
                holder.containerView.findViewById<View>(R.id.tvEmailLabel).gone()
                holder.containerView.findViewById<View>(R.id.tvEmail).gone()
            } else {
                holder.containerView.findViewById<View>(R.id.tvEmailLabel).visible()
                holder.containerView.findViewById<View>(R.id.tvEmail).visible()
                holder.containerView.findViewById<FontTextView>(R.id.tvEmail)
                    .text = item.email
            }
        }
    }

    /**
     * It is an inner class so that menu clicks can reach the binder's listener. The holder itself
     * serves as the popup's item-click listener.
     */
    inner class AccountViewHolder(view: View) : ItemViewHolder<Account>(view),
        PopupMenu.OnMenuItemClickListener {

        /**
         * The click listener is attached once, when the holder is created, not on every bind. The
         * position and item are therefore read only when a menu item is tapped.
         */
        init {
            val holder = this
            itemView.findViewById<AppCompatImageView>(R.id.ivOptions).setOnClickListener {
                PopupMenuUtility.showPopupMenu(
                    itemView.context,
                    R.menu.cash_flow_account,
                    it,
                    holder
                )
            }
        }

        /**
         * Returns true only for the two handled ids, so any other menu item is reported as
         * unhandled. bindingAdapterPosition can be RecyclerView.NO_POSITION if the row was removed
         * before the menu item is tapped.
         */
        override fun onMenuItemClick(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.navDelete -> {
                    listener.onItemDeleteClicked(bindingAdapterPosition, item)
                    return true
                }
                R.id.navEdit -> {
                    listener.onItemEditClicked(bindingAdapterPosition, item)
                    return true
                }
                else -> return false
            }
        }
    }
}
