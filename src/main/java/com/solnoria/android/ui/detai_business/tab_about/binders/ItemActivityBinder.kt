/*
 * Shows one ShopActivity row in a multi-view list. create inflates the row and builds a holder
 * wired to the listener. canBindData lets the adapter route only ShopActivity items here, and bind
 * passes non-null pairs on to the holder's bindData. The holder's click handlers read its item
 * when the tap happens, so they act on whichever activity was bound most recently. Edit taps go to
 * the listener, while taps on the detail area open the activity URL in the browser.
 */
package com.solnoria.android.ui.detai_business.tab_about.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.shop.ShopActivity
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

import kotlinx.android.synthetic.main.item_about_activity.view.*

class ItemActivityBinder(var listener: ActivityListener) : ItemBinder<ShopActivity, ItemActivityBinder.ActivityViewHolder>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ActivityViewHolder {
        val view = inflater.inflate(R.layout.item_about_activity, parent, false)
        return ActivityViewHolder(view, listener)
    }

    // A null holder or a null item is skipped silently. bindData takes no argument and reads the
    // holder's own item property rather than the item passed in here.
    override fun bind(holder: ActivityViewHolder?, item: ShopActivity?) {
        if (holder != null && item != null) {
            holder.bindData()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ShopActivity
    }

    // Callbacks implemented by the hosting screen for taps on a row.
    interface ActivityListener {
        fun onClickEdit(shopActivity: ShopActivity)
        fun onClickViewDetail(shopActivity: ShopActivity)
    }

    class ActivityViewHolder(view: View, var listener: ActivityListener) : ItemViewHolder<ShopActivity>(view) {
        init {
            containerView!!.llGoDetail.setOnClickListener { listener.onClickViewDetail(item) }
            containerView!!.llEdit.setOnClickListener { listener.onClickEdit(item) }

            // Replaces the detail listener above: opens the activity URL in the browser
            containerView!!.llGoDetail.setOnClickListener {
                // An activity with no URL never reaches this handler, because bindData hides
                // llGoDetail in that case.
                Navigator.openSolnoriaBrowser(itemView.context,item.activityUrl.value())
            }
        }

        fun bindData() {
            containerView!!.tvYear.setText(item.activityYear.value().toString())
            containerView!!.tvActivityTitle.setText(item.activityTitle)
            containerView!!.tvActivityDate.setText(item.activityDate)
            containerView!!.tvActivityContent.setText(item.activityDescription)

            // Every toggle below sets both visible and gone, so a holder bound again never keeps
            // the previous activity's image, edit button or link.
            if (item.activityImage.isNotNullAndEmpty()) {
                containerView!!.ivActivityImage.visible()
                ImageUtils.glideApp(itemView.context, item.activityImage.value())?.into(containerView!!.ivActivityImage)
            }else{
                containerView!!.ivActivityImage.gone()
            }

            // Edit is offered only when isBelongToMyShop is true.
            if(item.isBelongToMyShop.value()){
                containerView!!.llEdit.visible()
            }else{
                containerView!!.llEdit.gone()
            }

            if(item.activityUrl.isNotNullAndEmpty()){
                containerView!!.llGoDetail.visible()
            }else{
                containerView!!.llGoDetail.gone()
            }
        }
    }
}
