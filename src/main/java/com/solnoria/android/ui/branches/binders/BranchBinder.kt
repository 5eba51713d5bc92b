/*
 * Binds each Branch to a shop card with a logo, a banner, a name, a status badge and a small
 * nested grid of counters. The binder holds the Glide request and a view pool that every holder it
 * creates shares. BranchHolder wires its click listeners once, in init. Its bind then rebuilds the
 * counter list and loads the images. Clicks go to the Listener, and unbind clears both image views
 * when a row is let go.
 */
package com.solnoria.android.ui.branches.binders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.branch_list.Branch
import solnoria.com.core_app.data.model.dialog.MenuOptions
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.toTextThousand
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.bumptech.glide.RequestBuilder

class BranchBinder(context: Context, var listener: Listener) : ItemBinder<Branch, BranchBinder.BranchHolder>() {

    /**
     * Built on first use from the binder's context, and then reused for every row this binder
     * binds or clears.
     */
    private val glideRequest by lazy {
        ImageUtils.glideRequestBuilder(context)
    }
    private val mFullRequest by lazy {
        glideRequest?.configGlideLink(false)
    }
    /**
     * One pool is shared by the nested action lists of all holders, so counter cells can move
     * between cards as rows recycle.
     */
    private val recyclerPool by lazy {
        RecyclerView.RecycledViewPool()
    }

    override fun createViewHolder(parent: ViewGroup): BranchHolder {
        return BranchHolder(inflate(parent, R.layout.item_branch), recyclerPool, listener)
    }

    /**
     * bind is only called when the item is non-null, and it reads the holder's own item property
     * rather than this parameter.
     */
    override fun bindViewHolder(viewHolder: BranchHolder?, item: Branch?) {
        item?.run {
            viewHolder?.bind(mFullRequest)
        }
    }

    /**
     * Clears Glide work on the avatar and banner so that a recycled holder doesn't show an image
     * requested for an earlier branch.
     */
    override fun unbind(holder: BranchHolder?) {
        holder ?: return
        glideRequest?.clear(holder.containerView?.findViewById<View>(R.id.ivAvatar)!!)
        glideRequest?.clear(holder.containerView?.findViewById<View>(R.id.ivBanner)!!)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is Branch
    }

    class BranchHolder(itemView: View,
                       recycledViewPool: RecyclerView.RecycledViewPool,
                       listener: Listener)
        : ItemViewHolder<Branch>(itemView) {

        /**
         * The only section of the nested adapter. bind swaps its contents with set, so the adapter
         * is never rebuilt per row.
         */
        private val actionManager: ListSection<MenuOptions> by lazy {
            ListSection<MenuOptions>()
        }

        /**
         * The lambdas below read item when a click happens, not when they are created, so they
         * always act on the branch bound at that moment.
         */
        init {
            itemView.clipToOutline = true
            itemView.setOnClickListener {
                listener.onItemClick(item)
            }
            containerView?.findViewById<AppCompatImageView>(R.id.ivSetting)!!.setOnClickListener {
                listener.onSettingClick(item)
            }

            containerView?.findViewById<RecyclerView>(R.id.rvActions)!!.run {
                isNestedScrollingEnabled = false
                // Two columns, so the up to three counters fill two rows when all are present.
                layoutManager = GridLayoutManager(itemView.context, 2)
                setRecycledViewPool(recycledViewPool)
                setHasFixedSize(true)
                val adapter = MultiViewAdapter()
                adapter.addSection(actionManager)
                // Tapping a counter cell does the same as tapping the card itself.
                adapter.registerItemBinders(ActionsBinder {
                    listener.onItemClick(item)
                })
                this.adapter = adapter
            }
        }

        /**
         * Each counter is added only when its value is above zero. For example, countLike 0,
         * countProduct 1200 and countPost 3 give two entries, product then post. If all three are
         * zero, the grid is left empty.
         */
        fun bind(glideRequest: RequestBuilder<Drawable>?) {
            val actionList = ArrayList<MenuOptions>()
            if (item.countLike.value() > 0) actionList.add(
                MenuOptions(
                    icon = R.drawable.ic_count_like,
                    title = getStringFromAPI(R.string.image_detail_24).replaceKeyContent(getString(R.string.solnoria_key_0) to item.countLike.value()
                        .toLong().toTextThousand()),
                    action = MenuOptions.ACTION.INFO
                )
            )
            if (item.countProduct.value() > 0) actionList.add(
                MenuOptions(
                    icon = R.drawable.ic_count_product,
                    title = getStringFromAPI(R.string.shop_management_receiving_store_5).replaceKeyContent(
                        getString(R.string.solnoria_key_0) to item.countProduct.value()
                            .toLong().toTextThousand()
                    ),
                    action = MenuOptions.ACTION.INFO
                )
            )
            if (item.countPost.value() > 0) actionList.add(
                MenuOptions(
                    icon = R.drawable.ic_count_post,
                    title = getStringFromAPI(R.string.group_detail_33).replaceKeyContent(getString(R.string.solnoria_key_0) to item.countPost.value()
                        .toLong().toTextThousand()),
                    action = MenuOptions.ACTION.INFO
                )
            )

            actionManager.set(actionList)
            // The status icon shows only when status is 0.
            containerView?.findViewById<ImageView>(R.id.ivStatus)!!.isVisible = item.status == 0
            // This must run after the status line because the overlay copies the icon's
            // visibility, so both appear and disappear together.
            containerView?.findViewById<View>(R.id.viewOverlay)!!.visibility =
                containerView?.findViewById<ImageView>(R.id.ivStatus)!!.visibility

            glideRequest?.load(item.logoShop.value())
                ?.into(containerView?.findViewById<ImageView>(R.id.ivAvatar)!!)
            glideRequest?.load(item.bannerShop.value())
                ?.into(containerView?.findViewById<ImageView>(R.id.ivBanner)!!)
            containerView?.findViewById<TextView>(R.id.tvName)!!
                .asyncText(item.shopName)
        }
    }

    /**
     * Callbacks for card taps, counter taps and the settings icon, each given the bound branch.
     */
    interface Listener {
        fun onItemClick(item: Branch)
        fun onSettingClick(item: Branch)
    }
}
