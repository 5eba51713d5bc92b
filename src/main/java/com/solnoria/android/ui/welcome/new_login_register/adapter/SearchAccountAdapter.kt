/*
 * Shows a list of AccountSearch entries as rows with full name, "@"-prefixed username and avatar,
 * and lets the user pick at most one row by tapping, where a second tap on the same row clears the
 * pick. The selected index lives in posSelected. bind reads it to choose each row's icon. The
 * click handler updates it, asks the adapter to redraw the previously selected row, and reports
 * the tapped item with the new index, or -1 after a deselect, to the listener given through
 * setListener. Rows whose data is already checked always show the selected icon and have a
 * disabled root.
 */
package com.solnoria.android.ui.welcome.new_login_register.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.forgot_password.AccountSearch
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_select_account.*

class SearchAccountAdapter(inflater: LayoutInflater) :
    BaseAdapter<AccountSearch, SearchAccountAdapter.SearchAccountVh>(inflater) {

    // Receives every selection change. It stays null until setListener is called, and until then
    // taps still change the selection but nothing is reported.
    private var mListener: BaseListener.ItemClick<AccountSearch>? = null
    // Index of the row whose icon shows as selected, or -1 when none is selected. Rows read it when
    // bound, so a recycled holder shows the state of the row it now holds.
    private var posSelected: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchAccountVh {
        val itemView = inflater.inflate(R.layout.item_select_account, parent, false)
        return SearchAccountVh(itemView)
    }

    fun setListener(listener: BaseListener.ItemClick<AccountSearch>) {
        mListener = listener
    }

    override fun setDataSource(dataSource: List<AccountSearch>) {
        // A new list starts with no row selected.
        posSelected = -1
        super.setDataSource(dataSource)
    }

    inner class SearchAccountVh(itemView: View) : BaseHolder<AccountSearch>(itemView) {
        override fun bind(data: AccountSearch, position: Int) {
            tvFullName.text = value(data.use_fullname)
            tvUserName.text = "@${value(data.use_username)}"
            ImageUtils.glideApp(itemView.context, value(data.avatar))?.into(ivAvatar)
            // A checked row is disabled, so Android does not deliver clicks to llRoot and the row
            // cannot be picked or unpicked.
            if (data.isChecked == true) {
                ivAccount.setImageResource(R.drawable.ic_select_account)
                llRoot.isEnabled = false
            } else {
                // For example, with posSelected at 3, binding position 3 shows the selected icon
                // and every other unchecked row shows the white circle.
                ivAccount.setImageResource(if (position == posSelected) R.drawable.ic_select_account else R.drawable.bg_circle_white)
                llRoot.isEnabled = true
            }
            llRoot.setOnClickListener {
                // adapterPosition is read at tap time rather than the captured position, which can
                // be stale after the list moves. For example, with row 2 selected, tapping row 5
                // redraws row 2 plain and reports index 5. Tapping row 5 again sets -1 and reports
                // -1.
                if (posSelected != adapterPosition) {
                    // The previous row is redrawn when bound again, wherever its holder is now.
                    if (posSelected > -1)
                        notifyItemChanged(posSelected)
                    ivAccount.setImageResource(R.drawable.ic_select_account)
                    posSelected = adapterPosition
                    mListener?.onItemClick(data, posSelected)
                } else {
                    ivAccount.setImageResource(R.drawable.bg_circle_white)
                    posSelected = -1
                    mListener?.onItemClick(data, posSelected)
                }
            }
        }

        override fun baseBind(data: AccountSearch, position: Int, payload: MutableList<Any>?) {

        }

    }
}
