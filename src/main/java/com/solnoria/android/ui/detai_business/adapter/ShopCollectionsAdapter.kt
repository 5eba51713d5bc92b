/*
 * Lists shop collections as cards, each showing an image and a name. Tapping the image opens the
 * collection detail through Navigator, using userID and the collection's id. A card's width is
 * fixed when its holder is created, so it depends on how many items dataSource holds at that
 * moment.
 */
package com.solnoria.android.ui.detai_business.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.business_detail.model.ShopCollections
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

import kotlinx.android.synthetic.main.item_shop_collections.*
import solnoria.com.core_app.utils.value

class ShopCollectionsAdapter(inflater: LayoutInflater)
    : BaseAdapter<ShopCollections, ShopCollectionsAdapter.ShopCollectionsViewholder>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopCollectionsViewholder {
        return ShopCollectionsViewholder(inflater.inflate(R.layout.item_shop_collections, parent, false)).apply {
            val param = itemView.layoutParams as RecyclerView.LayoutParams
            // A single collection fills the row. With more than one, each card gets the screen
            // width divided by 2.5. For example, a 1080px screen gives 432px, so about two and a
            // half cards are visible.
            if (dataSource.size == 1) {
                param.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                param.width = (UIUtils.getScreenWidth(itemView.context) / 2.5f).toInt()
            }
            itemView.layoutParams = param
            itemView.requestLayout()
        }
    }

    /**
     * This is read when the image is tapped, so it must be set before the user can tap a card.
     */
    var userID = 0L
    inner class ShopCollectionsViewholder(itemView: View) : BaseHolder<ShopCollections>(itemView) {




        override fun bind(data: ShopCollections, position: Int) {
            tvShopCollectionsDes.text = data.name
            ImageUtils.loadImage(itemView.context,data.avatar.value(),imvCollectionBg)
        }

        override fun event() {
            imvCollectionBg.setOnClickListener {
                // The collection is looked up by the holder's position at tap time, so its id
                // matches the card that was tapped.
                Navigator.openDetailCollection(itemView.context,userID,dataSource[adapterPosition].id.value())
            }
        }
    }
}
