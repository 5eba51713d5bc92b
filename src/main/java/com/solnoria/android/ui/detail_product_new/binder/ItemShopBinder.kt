/*
 * Shows one shop's details in the store-info row and wires its taps. bindViewHolder fills the
 * logo, banner, name, product count, follower text and rating from a ShopInfo, then hides or shows
 * the phone button by checking whether the logged-in user owns the shop. Taps on the logo or
 * banner open the shop page on the store tab, and a tap on the product count opens it on the
 * product tab. A tap on the phone starts an outgoing call when logged in, and otherwise opens the
 * welcome screen and finishes the host activity.
 */
package com.solnoria.android.ui.detail_product_new.binder

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.type.CallType
import solnoria.com.core_app.data.model.product_detail.local.ShopInfo
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity.SELECTEDTAB
import com.solnoria.android.ui.common.PageActivity.SELECTEDTAB.NONE
import com.solnoria.android.ui.common.PageActivity.SELECTEDTAB.PRODUCT
import com.solnoria.android.ui.common.PageActivity.SELECTEDTAB.STORE_TAB
import com.solnoria.chatv2.call.utils.CallNavigator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import kotlinx.android.synthetic.main.item_store_info.*
import kotlinx.android.synthetic.main.item_store_info.view.*

class ItemShopBinder : ItemBinder<ShopInfo, ItemViewHolder<ShopInfo>>() {

    // Holds the container view of the most recent bind and is overwritten on each call; the rating
    // views are reached through it.
    private var viewHolder: View? = null

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ShopInfo> {
        return ItemViewHolder(inflate(parent, R.layout.item_store_info))
    }

    override fun bindViewHolder(holder: ItemViewHolder<ShopInfo>?, data: ShopInfo) {
        // A null holder binds nothing and leaves the stored view unchanged.
        if (holder == null) return
        this.viewHolder = holder.containerView
        loadLogo(holder.itemView.context, data.shopLogo, holder.itemView.ivLogo)
        loadBanner(holder.itemView.context, data.shopBanner, holder.itemView.ivBanner)
        holder.tvShopName.text = data.shopName
        holder.tvCountProduct.text = data.totalProduct.toString()
        // value() turns the nullable follower count into a value that is put in place of the key
        // in the API text.
        holder.tvCountFollow.text = getStringFromAPI(R.string.shop_page_bulletin_board_9).replaceKeyContent(getString(R.string.solnoria_key_0) to data.countFollower.value())

        // A non-null, nonzero rating such as 4.5 shows as "4.5/5". Null or zero shows the
        // empty-rating message and hides the count. Each branch sets both the text and the
        // visibility.
        if (data.rating.isNotNullAndZero()) {
            viewHolder?.tvTitleRating?.text = getStringFromAPI(R.string.fnb_store_38, R.string.rating)
            viewHolder?.tvCountRating?.text = data.rating.toString() + "/5"
            viewHolder?.tvCountRating?.visible()
        } else {
            viewHolder?.tvTitleRating?.text = getStringFromAPI(R.string.product_detail_74, R.string.msg_empty_rating)
            viewHolder?.tvCountRating?.gone()
        }

        // Runs on every bind so that the phone button matches the current shop's owner.
        checkLoginOwnerShop(holder.itemView, data.shopUserId)

        holder.ivLogo.setOnClickListener { openPageShop(holder.itemView.context, data.shopUserId, STORE_TAB) }
        holder.clBanner.setOnClickListener { openPageShop(holder.itemView.context, data.shopUserId, STORE_TAB) }
        holder.clCountProduct.setOnClickListener { openPageShop(holder.itemView.context, data.shopUserId, PRODUCT) }
        // When logged out, the context is cast to Activity, so this holder's context must be an
        // Activity.
        holder.ivPhone.setOnClickListener {
            if (Solnoria.isLogged()) {
                callShop(holder.itemView.context, data)
            } else {
                Navigator.openWelcome(holder.itemView.context)
                (holder.itemView.context as Activity).finish()
            }
        }
        holder.clCountRating.setOnClickListener { }
    }

    private fun checkLoginOwnerShop(itemView: View, shopUserId: Int) {
        // Hidden only when someone is logged in and their user id equals the shop's user id; every
        // other case shows the button.
        if (Solnoria.isLogged() && Solnoria.instance.user?.use_id == shopUserId) {
            itemView.ivPhone?.gone()
            return
        }

        itemView.ivPhone?.visible()
    }

    private fun loadLogo(context: Context, url: String?, ivLogo: ImageView) {
        ImageUtils.loadCircleImage(context, url.value(), ivLogo)
    }

    private fun loadBanner(context: Context, url: String?, ivBanner: ImageView) {
        // The banner skips Glide's disk cache, is center-cropped, and falls back to no_cover if
        // loading fails.
        Glide.with(context)
            .load(url)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .error(R.drawable.no_cover)
            .into(ivBanner)
    }

    // Defaults to NONE, but every caller in this binder passes an explicit tab.
    private fun openPageShop(context: Context, shopId: Int, selectedTab: SELECTEDTAB = NONE) {
        Navigator.openPage(context, shopId, 1, selectedTab)
    }

    private fun callShop(context: Context, data: ShopInfo) {
        // value() fills in the nullable id, name and logo before they go to the call screen.
        CallNavigator.openOutgoingCallActivity(context, data.shopUserId?.toLong().value(), data.shopName.value(), data.shopLogo.value(), false, CallType.matrixCall[0][1])
    }

    override fun canBindData(item: Any?): Boolean {
        // Accepts any ShopInfo, with no check on its fields.
        return item is ShopInfo
    }
}
