/*
 * Binds one landing page per RecyclerView row, showing its image and name. Row taps go to the
 * listener given through setListener, together with the row's position.
 */
package com.solnoria.android.ui.detai_business.tab_marketing

import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.landing_page.ItemLandingPage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_item_marketing_landing_page.*

class LandingPageItemBinder : ItemBinder<ItemLandingPage, LandingPageItemBinder.LandItem>() {

    override fun canBindData(item: Any?): Boolean {
        // Takes only ItemLandingPage instances, so this binder does not claim the carousel's List
        // item.
        return item is ItemLandingPage
    }

    override fun createViewHolder(parent: ViewGroup?): LandItem {
        // The listener is handed over at creation, so it must be set before the first row is
        // created. parent must be non-null here.
        return LandItem(inflate(parent!!, R.layout.layout_item_marketing_landing_page), mListener)
    }

    override fun bindViewHolder(holder: LandItem?, item: ItemLandingPage?) {
        // The item parameter goes unused, and bind reads the holder's own item property instead.
        holder?.bind()
    }

    private var mListener: BaseListener.ItemClick<ItemLandingPage>? = null

    fun setListener(listener: BaseListener.ItemClick<ItemLandingPage>?) {
        this.mListener = listener
    }

    class LandItem(itemView: View, listener: BaseListener.ItemClick<ItemLandingPage>? = null) : ItemViewHolder<ItemLandingPage>(itemView) {

        init {
            itemView.setOnClickListener {
                // item is read when the tap happens, so the click reports whatever page the holder
                // shows at that moment.
                listener?.onItemClick(item, adapterPosition)
            }
        }

        fun bind() {
            ImageUtils.loadImage(itemView.context, item.image.value(), image)
            tvName.text = item.name
        }
    }
}
