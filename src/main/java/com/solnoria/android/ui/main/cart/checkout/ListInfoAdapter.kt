/*
 * Lists saved receiver addresses followed by one extra row for adding another. Each address row
 * shows its fields and a radio button that is checked when the entry's active is 1. Tapping a row,
 * its edit icon or the extra row reports back through InfoListener. The position is looked up at
 * tap time.
 */
package com.solnoria.android.ui.main.cart.checkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.data.model.cart.ReceiverInfo
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_checkout_receiver_info.*

class ListInfoAdapter(
    var listInfo: List<ReceiverInfo>,
    var listener: InfoListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // View type of the address rows; ADD_MORE_TYPE marks the trailing add row.
    private var INFO_TYPE = 0
    private val ADD_MORE_TYPE = 1

    interface InfoListener {

        fun onSelected(position: Int, item: ReceiverInfo)

        fun onEdit(position: Int, item: ReceiverInfo)

        fun onAddMore()

    }

    class InfoViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),LayoutContainer {

        fun bindView(info: ReceiverInfo?) {
            tvReceiverName.text = info?.name.value()
            tvReceiverPhone.text = info?.phone.value()
            tvReceiverAddress.text = info?.address.value()
            tvReceiverProvince.text = info?.provinceName.value()
            tvReceiverDistrict.text = info?.districtName.value()
            tvReceiverWard.text = info?.wardName.value()
            // Any other active value, or a null info, leaves the button unchecked.
            rbPick.isChecked = info?.active.value() == 1
        }

    }

    class AddAddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),LayoutContainer {

        override val containerView: View
            get() = itemView

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == INFO_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_checkout_receiver_info, parent, false)
            InfoViewHolder(view).apply {
                // A tap on the already checked row is ignored, so onSelected fires only for a
                // different entry.
                itemView.setOnClickListener {
                    if(rbPick.isChecked) return@setOnClickListener
                    // adapterPosition is read when the row is tapped, so the callback gets the
                    // row's current position.
                    listener.onSelected(adapterPosition,getItem(adapterPosition))
                }
                ivEdit.setOnClickListener {
                    listener.onEdit(adapterPosition,getItem(adapterPosition))
                }
            }
        } else if (viewType == ADD_MORE_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_checkout_receiver_add_more, parent, false)
            AddAddressViewHolder(view).apply {
                itemView.setOnClickListener {
                    listener.onAddMore()
                }
            }
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_checkout_receiver_info, parent, false)
            InfoViewHolder(view)
        }
    }

    // There is one row more than the list: with 3 addresses there are 4 rows, where positions 0 to
    // 2 are addresses and 3 is the add row.
    override fun getItemCount(): Int {
        return listInfo.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only address rows take data; the add row has nothing to bind.
        if(holder is InfoViewHolder) {
            holder.bindView(getItem(position))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The position equal to listInfo.size is the last row, so an empty list shows only the add
        // row.
        return if (position == listInfo.size) {
            ADD_MORE_TYPE
        } else {
            INFO_TYPE
        }
    }

    fun getItem(position: Int) = listInfo[position]

}
