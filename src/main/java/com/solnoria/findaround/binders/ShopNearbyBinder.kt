/*
 * Binds nearby-search results that describe a shop into list rows. Each row shows a photo, the
 * shop name and description, the distance with the address, and a horizontal strip of the shop's
 * categories. The adapter uses canBindData to pick this binder, then createViewHolder, then
 * bindViewHolder, and calls unbind when the row is released. One lazily built Glide builder serves
 * every row of a binder, and all rows' category lists share one view pool.
 */
package com.solnoria.findaround.binders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.value
import com.solnoria.findaround.R
import com.solnoria.findaround.mode.Category
import com.solnoria.findaround.mode.NearbySearch
import com.solnoria.findaround.utils.toKm
import com.bumptech.glide.RequestBuilder

/**
 * recycledViewPool is handed to every holder, so the nested category lists of all rows reuse one
 * pool of category views.
 */
open class ShopNearbyBinder(
    context: Context,
    var recycledViewPool: RecyclerView.RecycledViewPool,
    val onClick: ((NearbySearch) -> Unit)? = null
) : ItemBinder<NearbySearch, ShopNearbyBinder.ShopNearbyHolder>() {


    val glideRequest: GlideRequests? by lazy {
        ImageUtils.glideRequestBuilder(context)
    }

    /**
     * Built from glideRequest on first use, so it is null whenever glideRequest is null; in that
     * case bind skips loading the photo.
     */
    val mFullRequest: RequestBuilder<Drawable>? by lazy {
        glideRequest?.configGlideLink(false)
    }

    override fun createViewHolder(parent: ViewGroup): ShopNearbyHolder {
        return ShopNearbyHolder(
            inflate(parent, R.layout.item_shop_nearby),
            recycledViewPool,
            onClick
        )
    }

    override fun bindViewHolder(holder: ShopNearbyHolder?, item: NearbySearch?) {
        if (holder == null || item == null) return
        holder.bind(mFullRequest)
    }

    override fun unbind(topicHolder: ShopNearbyHolder?) {
        super.unbind(topicHolder)
        // Clearing the photo view through Glide cancels any pending load into it, so a recycled
        // row does not later show the previous shop's image.
        if (topicHolder?.containerView?.findViewById<View>(R.id.ivPhoto) != null) {
            glideRequest?.clear(
                topicHolder
                    .containerView?.findViewById<View>(R.id.ivPhoto) ?: return
            )
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // Only items with shop info and typeUI equal to 2 match. The elvis binds tighter than ==,
        // so a null typeUI becomes -1 and is rejected.
        return item is NearbySearch
                && item.shopInfo != null
                && item.typeUI ?: -1 == 2
    }

    open class ShopNearbyHolder(itemView: View, private val recycledViewPoolCate: RecyclerView.RecycledViewPool, onClick: ((NearbySearch) -> Unit)? = null) :
        ItemViewHolder<NearbySearch>(itemView) {

        /**
         * Stays null until setUpRVCategory runs from init; after that, bind pushes each shop's
         * categories into it.
         */
        private var categoryData : ListSection<Category>? = null
        init {
            setUpRVCategory()
            // The listener reads item only when clicked, so it passes whichever result the row
            // holds at that moment.
            itemView.setSafeOnClickListener { onClick?.invoke(item) }
        }

        open fun bind(builder: RequestBuilder<Drawable>?) {

            containerView?.findViewById<FontTextView>(R.id.tvShopName)!!.text = item.title.value()
            containerView?.findViewById<FontTextView>(R.id.tvDescription)!!.text = item.shopInfo?.shopDescription.value()
            containerView?.findViewById<FontTextView>(R.id.tvDistance)!!.text  = "${item.dist.value().toKm()} · ${item.shopInfo?.shopAddress.value()}"
            builder?.load(item.getPathImage())?.into(containerView?.findViewById<ImageView>(R.id.ivPhoto)!!)
            categoryData?.set(item.shopInfo?.storeCategory.value())
        }

        open fun setUpRVCategory() {
            val recyclerView = containerView?.findViewById<RecyclerView>(R.id.rvCategoryShopItem)!!
            // Sharing the pool lets category item views move between the nested lists of different
            // rows.
            recyclerView.setRecycledViewPool(recycledViewPoolCate)
            recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            recyclerView.setHasFixedSize(true)
            val multiViewAdapter = MultiViewAdapter()
            multiViewAdapter.registerItemBinders(
                ItemCategoryShopBinder(
                    itemView.context
                )
            )
            val listSection = ListSection<Category>()
            multiViewAdapter.addSection(listSection)
            categoryData = listSection
            recyclerView.adapter = multiViewAdapter
        }
    }
}
