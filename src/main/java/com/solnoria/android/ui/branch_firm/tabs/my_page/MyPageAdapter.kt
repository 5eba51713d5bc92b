/*
 * Binds each Shop to an item_my_page row in the branch list. Tapping the avatar or the name posts
 * the shop on the default EventBus through openPage. Tapping the manage-page view opens the
 * controller page through Navigator, passing the shop's isShop flag. The listener given to the
 * constructor is handed on to every holder that onCreateViewHolder builds.
 */
package com.solnoria.android.ui.branch_firm.tabs.my_page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.seller.Shop
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import kotlinx.android.synthetic.main.item_my_page.*
import org.greenrobot.eventbus.EventBus

class MyPageAdapter(inflater: LayoutInflater
                    , private val onclickItem: OnClickItem)
    : BaseAdapter<Shop, BaseHolder<Shop>>(inflater) {

    /**
     * The row is inflated with attachToRoot false, so the RecyclerView adds the view to the parent
     * itself. Every holder shares the same listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Shop> {
        val view = inflater.inflate(R.layout.item_my_page, parent, false)

        return MyPageViewHolder(view, onclickItem)
    }

    /**
     * It is inner so that the click lambdas can call the outer adapter's private openPage.
     */
    inner class MyPageViewHolder(itemView: View, val onclickItem: OnClickItem)
        : BaseHolder<Shop>(itemView) {
        override fun bind(data: Shop, position: Int) {

            clParent.setTextForViews()

            ivAvatar.loadFromUrl(data.logoShop.value())
            ivAvatar.setTouchableOpacity()
            // The avatar and the name both call openPage, so both taps post the same event for
            // this row's shop.
            ivAvatar.setOnClickListener {
                openPage(data)
            }

            tvFirmName.asyncText(data.shopName)
            tvFirmName.setTouchableOpacity()
            tvFirmName.setOnClickListener {
                openPage(data)
            }

            tvManagePage.setOnClickListener {
                // For the first row, isShop is copied in by MyPageFragment before the list is set.
                // For branch rows, it keeps whatever value came with the server data.
                Navigator.openControllerPage(itemView.context, data, data.isShop)
            }
        }
    }

    private fun openPage(data: Shop) {
        // Subscribers must accept a Pair and match this exact key string to react.
        val objectInsideBundle = Pair("event_open_branch_page", data)
        EventBus.getDefault().post(objectInsideBundle)
    }

    interface OnClickItem {
        fun onSelectedItem(oldPosition: Int, position: Int)
    }

}
