/*
 * Binds nearby-search results whose shop info is present and whose typeUI is 3 or 4 into a shop
 * row that lists products or coupons. The binder inflates the row layout and creates a holder. The
 * holder's constructor sets up a nested vertical list backed by one ListSection. On each bind, the
 * holder refills that section from the current item's shop info.
 */
package com.solnoria.findaround.binders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.findaround.R
import com.solnoria.findaround.mode.NearbySearch
import com.bumptech.glide.RequestBuilder

class ProductCouponNearbyBinder(
    context: Context, recycledViewPool: RecyclerView.RecycledViewPool,
    onClick: ((NearbySearch) -> Unit)? = null,
    val onClickProduct: ((Pair<NearbySearch?, Int>) -> Unit)? = null
) : ShopNearbyBinder(context, recycledViewPool, onClick) {

    override fun createViewHolder(parent: ViewGroup): ShopNearbyHolder {
        val view = inflate(parent, R.layout.item_product_coupon_nearby)
        return ProductCouponHolder(view, recycledViewPool, onClick, onClickProduct)
    }

    /**
     * Items of any other type, or without shop info, are left to other binders.
     */
    override fun canBindData(item: Any?): Boolean {
        return if (item is NearbySearch) {
            item.shopInfo != null && (item.typeUI == 3 || item.typeUI == 4)
        } else false
    }

    class ProductCouponHolder(
        itemView: View,
        recycledViewPoolCate: RecyclerView.RecycledViewPool,
        onClick: ((NearbySearch) -> Unit)? = null,
        onClickProduct: ((Pair<NearbySearch?, Int>) -> Unit)? = null
    ) : ShopNearbyHolder(itemView, recycledViewPoolCate, onClick) {

        private val productAdapter = MultiViewAdapter()
        private var productDataManager: ListSection<Community>? = null

        init {
            // The `!!` throws during construction if containerView is null or the layout lacks
            // rvProductCoupon.
            with(containerView?.findViewById<RecyclerView>(R.id.rvProductCoupon)!!) {
                setRecycledViewPool(recycledViewPoolCate)
                setHasFixedSize(true)

                productDataManager = ListSection()
                productAdapter.registerItemBinders(
                    ProductShopBinder(
                        context,
                        R.layout.item_sub_product_coupon_nearby
                    ) { c: Community? ->
                        onClickProduct?.invoke(Pair(item, c?.id.value()))
                    })
                // The adapter renders this single section, so later `set` calls on
                // productDataManager replace what the nested list shows.
                productDataManager?.let { productAdapter.addSection(it) }
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = productAdapter
            }
        }

        /**
         * This override hides the category list that the parent holder would otherwise set up for
         * this row.
         */
        override fun setUpRVCategory() {
            containerView?.findViewById<View>(R.id.rvCategoryShopItem)!!.gone()
        }

        override fun bind(mFullRequest: RequestBuilder<Drawable>?) {
            super.bind(mFullRequest)
            // Coupons take precedence over products; at most two entries are shown
            val coupons = when {
                item.shopInfo?.coupons.isNotNullAndEmpty() -> item.shopInfo?.coupons
                item.shopInfo?.products.isNotNullAndEmpty() -> item.shopInfo?.products
                else -> null
            }.let {
                // With five coupons, size 5 > 2, so subList(0, 2) keeps the first two; subList is
                // a view over the source list, not a copy.
                if (it?.size.value() > 2) it?.subList(0, 2) else it
            }
            productDataManager?.set(coupons.value())
        }
    }
}
