/*
 * Shows one section of a business's resources. Each section has a title, a count, and a two-column
 * grid of up to four entries. The nested adapter and its click listener are built once, in the
 * holder's init block. bind swaps in new data and title text on each rebind. Both click paths read
 * the holder's item at click time, so they act on whichever section is currently bound. item.type
 * selects the behavior: which screen an entry opens and which tab event a row tap posts.
 */
package com.solnoria.android.ui.detai_business.view

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.business_detail.model.ShopResourceData
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingItemDecoration
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detai_business.TabClickMessageEvent
import com.solnoria.android.ui.detai_business.adapter.CategoryDetailItemAdapter
import com.solnoria.android.ui.detail_product.DetailProductActivity
import com.solnoria.android.ui.detail_product_new.NewDetailProductActivity
import com.solnoria.android.utils.toPx
import org.greenrobot.eventbus.EventBus

class CategoryDetailBusinessBinder : ItemBinder<ShopResourceData, CategoryDetailBusinessBinder.CategoryViewHolder>() {
    override fun createViewHolder(parent: ViewGroup): CategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflate(parent, R.layout.item_business_category_detail)
        return CategoryViewHolder(inflater, view)
    }

    /**
     * A null holder or item leaves the row unbound instead of failing.
     */
    override fun bindViewHolder(holder: CategoryViewHolder?, item: ShopResourceData?) {
        if (holder == null || item == null) return
        holder.bind(item)
    }

    /**
     * Returns true only for ShopResourceData instances.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is ShopResourceData
    }


    class CategoryViewHolder(inflater: LayoutInflater, view: View) : ItemViewHolder<ShopResourceData>(view) {
        var apdaterCategory: CategoryDetailItemAdapter? = null

        /**
         * This block runs once per holder. Putting setup here keeps rebinding cheap and stops
         * listeners from being added again.
         */
        init {

            setTextForViews(containerView?.findViewById<ViewGroup>(R.id.clRoot)!!)
            apdaterCategory = CategoryDetailItemAdapter(inflater, object : CategoryDetailItemAdapter.OnItemClick {
                override fun onclickItem(position: Int) {
                    this@CategoryViewHolder.item.listImage?.let {
                        // An entry whose id.value() is 0 ignores the tap.
                        if (it[position].id.value() != 0) {
                            // The section's type, not the entry's, picks the destination. Type 0
                            // opens photo and video detail. Type 1 opens links with the entry's
                            // own type. Types 2 and 3 open two different product activities. Any
                            // other type does nothing.
                            when (item.type) {
                                0 -> {
                                    Navigator.openDetailPhotoAndVideo(
                                        this@CategoryViewHolder.itemView.context,
                                        it[position].id,
                                        false,
                                        1,
                                        fromScreen = "library"
                                    )
                                }
                                1 -> {
                                    Navigator.openDetailLinks(
                                        this@CategoryViewHolder.itemView.context,
                                        it[position].id.value(),
                                        it[position].type.value()
                                    )
                                }
                                2 -> {
                                    // Types 2 and 3 both pass the entry id as a Long under the
                                    // same "product-id" key. Only the target activity differs.
                                    itemView.context.startActivity(
                                        Intent(
                                            itemView.context,
                                            NewDetailProductActivity::class.java
                                        ).putExtra("product-id", it[position].id.toLong())
                                    )

                                }
                                3 -> {
                                    itemView.context.startActivity(
                                        Intent(
                                            itemView.context,
                                            DetailProductActivity::class.java
                                        ).putExtra("product-id", it[position].id.toLong())
                                    )
                                }
                            }
                        }
                    }
                }
            });
            var rv = containerView?.findViewById<RecyclerView>(R.id.rvCategoryDetail)!!
            // This stops the inner grid from scrolling on its own inside the outer scrolling list.
            rv.isNestedScrollingEnabled = false
            val manager = GridLayoutManager(itemView.context, 2)
            rv.layoutManager = manager
            rv.adapter = apdaterCategory
            // Item decorations stack on each call, so this one is added once, here, rather than in
            // bind. The 2 passed matches the grid's span count.
            rv.addItemDecoration(SpacingItemDecoration(5.toPx(), 2))
            itemView.setOnClickListener { onTabClick(it) }
        }

        /**
         * Converts the section type into a tab name for the EventBus event. Unknown types post
         * nothing.
         */
        private fun onTabClick(view: View) {
            when (item.type) {
                0 -> EventBus.getDefault().post(TabClickMessageEvent("image"))
                1 -> EventBus.getDefault().post(TabClickMessageEvent("link"))
                2 -> EventBus.getDefault().post(TabClickMessageEvent("product"))
                3 -> EventBus.getDefault().post(TabClickMessageEvent("coupon"))
            }
        }

        fun bind(data: ShopResourceData) {
            apdaterCategory?.limitCount = 4
            // Copies the entries into a new ArrayList, so later changes to the adapter's list do
            // not touch the model.
            apdaterCategory?.dataSource = ArrayList(data.listImage.value())
            // The text is the title followed by the formatted count, for example "Photos" plus "
            // (12)".
            val text =
                data.title.value() + itemView.context.getString(R.string.count_tab, data.total.toString())
            val spannableText = SpannableString(text)
            // The span starts at the title's length, so only the count suffix is colored. With
            // "Photos (12)", characters 6 through 10 get the color.
            spannableText.setSpan(
                ForegroundColorSpan(getColor(R.color.bg_camera)),
                data.title.value().length,
                spannableText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            containerView?.findViewById<TextView>(R.id.tvTitle)!!
                .setText(spannableText, TextView.BufferType.SPANNABLE)

        }
    }
}
