/*
 * Binds a product's classification row: a horizontal RecyclerView of DetailClassify items backed
 * by a ClassifyAdapter, plus a see-more button that opens a classify dialog. Item clicks from the
 * adapter and the see-more click are forwarded to ClickItemListener. The last bound view is kept
 * so selectItemProperty and unSelectItemProperty can act on the row from outside after binding.
 */
package com.solnoria.android.ui.detail_product_new.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.product_detail.local.ClassifyProduct
import solnoria.com.core_app.data.model.product_detail.local.DetailClassify
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.detail_product_new.adapter.ClassifyAdapter
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.item_classify_product.view.*

class ItemClassifyBinder : ItemBinder<ClassifyProduct, ItemViewHolder<ClassifyProduct>>(), ClassifyAdapter.ClickItemListener {
    private var adapter: ClassifyAdapter? = null
    private var listener: ClickItemListener? = null
    // Null before the first bind, which selectItemProperty tolerates but unSelectItemProperty does
    // not.
    private var viewHolder: View? = null

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ClassifyProduct> =
            ItemViewHolder(inflate(parent, R.layout.item_classify_product))

    override fun bindViewHolder(holder: ItemViewHolder<ClassifyProduct>?, item: ClassifyProduct?) {
        if (holder == null || item == null) return
        viewHolder = holder.containerView
        // Button visibility is decided on every bind because views are reused between items.
        holder.itemView.checkLoginOwnerShop(item.shopUserId.value())
        (holder.containerView?.ivSeeMore as ImageView).setOnClickListener {
            listener?.openClassifyDialog()
        }
        setupAdapter(holder.itemView, item)
    }

    private fun setupAdapter(itemView: View, data: ClassifyProduct) {
        // A new adapter replaces the old one on every bind.
        adapter = ClassifyAdapter(LayoutInflater.from(itemView.context), this)
        itemView.rvClassify.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        itemView.rvClassify.adapter = adapter
        adapter?.setDataSource(data.detailClassify)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ClassifyProduct
    }

    override fun clickItemClassify(item: DetailClassify) {
        listener?.clickItemClassify(item)
    }

    // Hides the see-more button when the logged-in user's id equals the shop owner's id, and shows
    // it otherwise, including when nobody is logged in or no user is loaded.
    private fun View.checkLoginOwnerShop(shopUserId: Long) {
        if (Solnoria.isLogged()) {
            val login = Solnoria.getInstance().user
            // The Long shop id is narrowed with toInt before it is compared with use_id.
            if (login != null && login.use_id == shopUserId.toInt()) {
                findViewById<ImageView>(R.id.ivSeeMore)?.gone()
                return
            }
        }
        findViewById<ImageView>(R.id.ivSeeMore)?.visible()
    }

    fun selectItemProperty(position: Int) {
        // The target holder may not exist until the scroll has laid it out, so the lookup waits
        // 300 ms.
        viewHolder?.rvClassify?.smoothScrollToPosition(position)
        delay(300) {
            val holder = viewHolder?.rvClassify?.findViewHolderForAdapterPosition(position)
            // If the holder is still not laid out or is another type, the selection is skipped.
            if (holder is ClassifyAdapter.ItemVh) {
                holder.selectItemProperty(position)
            }
        }
    }

    fun unSelectItemProperty() {
        // Must only be called after a bind, since it needs the bound view's context.
        adapter?.unSelectItemProperty(viewHolder?.context!!)
    }

    fun setClickListener(listener: ClickItemListener) {
        this.listener = listener
    }

    interface ClickItemListener {
        fun openClassifyDialog()
        fun clickItemClassify(item: DetailClassify)
    }
}
