/*
 * Builds the customer rows of the list: each row shows a customer's avatar, name, order count and
 * paid total, and a tap on a row passes that row's UserOrder to onClickItem. A holder is inflated
 * from item_customer in onCreateViewHolder, and bind fills its views from the item at that
 * position.
 */
package com.solnoria.android.ui.shop_backend.order_management.customer_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.UserOrder
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.utils.toFormatCurrency

class CustomerAdapter(inflater: LayoutInflater, var onClickItem: (UserOrder) -> Unit) :
        BaseAdapter<UserOrder, BaseHolder<UserOrder>>(inflater) {

    override var useAnimation = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<UserOrder> {
        return object : BaseHolder<UserOrder>(inflater.inflate(R.layout.item_customer, parent, false)) {

            init {
                // The listener is set once per holder and reads the item at the click's current
                // adapterPosition, so it follows rebinding; getOrNull gives nothing for a stale or
                // negative position, so no callback fires.
                itemView.setOnClickListener { dataSource.getOrNull(adapterPosition)?.let { onClickItem.invoke(it) } }
            }

            /**
             * The order count is turned into text and given a fixed suffix, and the total is
             * formatted through toFormatCurrency; every field passes through value() first.
             */
            override fun bind(data: UserOrder, position: Int) {
                (containerView?.findViewById<View>(R.id.civAvatar) as ImageView).loadFromUrl(data.avatar.value())

                (containerView?.findViewById<View>(R.id.tvName) as TextView).asyncText(data.useFullname.value())

                (containerView?.findViewById<View>(R.id.tvOrderCount) as TextView).asyncText(data.number.value().toString() + " đơn hàng")

                (containerView?.findViewById<View>(R.id.tvPaidMoney) as TextView).asyncText(data.orderTotal.value().toFormatCurrency())
            }
        }
    }
}
