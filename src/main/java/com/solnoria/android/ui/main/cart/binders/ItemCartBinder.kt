/*
 * Shows each shop in the cart as a row with a seller button and a nested list of that shop's
 * products. Each holder builds its own inner adapter, product binder and product section when it
 * is created. A full bind fills that section from the shop's products and, in confirm mode, adds a
 * confirm section. Product events update the shop item and are reported to CartListener with the
 * row's adapter position. A "checked" payload refreshes only the seller state and resends the
 * payload to every product row.
 */
package com.solnoria.android.ui.main.cart.binders

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.model.cart.ProductInCart
import solnoria.com.core_app.data.model.cart.ShopInCart
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.main.cart.checkout.binders.ItemDataConfirmBinder
import com.solnoria.android.ui.main.cart.checkout.middle_model.DataConfirm

import kotlinx.android.synthetic.main.item_cart.*

class ItemCartBinder(var type: Type = Type.TYPE_IN_CART,var cartListener: CartListener?) :
    ItemBinder<ShopInCart, ItemCartBinder.CartHolder>() {
    // Each new holder reassigns this field, so it holds only the product binder of the most
    // recently created holder.
    private var binderProductCart: ItemCartProductBinder? = null
    // In TYPE_IN_CHECKOUT_CONFIRM mode, this section and binderDataConfirm must both be set before
    // binding, or no confirm section is added.
    var sectionConfirm : ItemSection<DataConfirm>? = null
    var binderDataConfirm : ItemDataConfirmBinder? = null
    override fun bindViewHolder(holder: CartHolder?, item: ShopInCart?) {
        if (holder != null && item != null) {
            holder.rbSeller.isChecked = item.isChecked.value()
            holder.rbSeller.text = item.generateTitle()
            holder.sectionProductInCart?.set(item.listProduct.value())
            when (type) {
                Type.TYPE_IN_CHECKOUT_CONFIRM -> {
                    // Confirm mode removes all drawables around the seller text.
                    holder.rbSeller.setCompoundDrawables(
                        null,
                        null,
                        null,
                        null
                    )
                    // This runs on every full bind of the holder, registering the binder and
                    // adding the section to that holder's inner adapter each time.
                    if(binderDataConfirm!=null && sectionConfirm!=null){
                        holder.mAdapter?.registerItemBinders(binderDataConfirm)
                        holder.mAdapter?: return
                        holder.mAdapter!!.addSection(sectionConfirm!!)
                    }
                }
                else -> {

                }
            }
        }
    }

    // Handles only a first payload equal to the string "checked"; any other payload leaves the row
    // untouched. For a shop with 3 products this calls onChanged(0, 3, "checked") so each product
    // row redraws its check state.
    override fun bindViewHolder(holder: CartHolder?, item: ShopInCart?, payloads: List<Any>?) {
        if (holder !=null && item!=null && payloads.isNotNullAndEmpty()) {
            when {
                payloads!![0] is String -> {
                    if (payloads[0]=="checked") {
                        holder.rbSeller.isChecked = item.isChecked.value()
                        holder.sectionProductInCart?.onChanged(0,holder.sectionProductInCart?.size().value(),"checked")
                    }
                }
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ShopInCart
    }

    override fun createViewHolder(parent: ViewGroup): CartHolder {
        val view  = inflate(parent, R.layout.item_cart)
        return CartHolder(view)
    }

    inner class CartHolder(view: View) : ItemViewHolder<ShopInCart>(view) {
        var sectionProductInCart: ListSection<ProductInCart>? = null
        var sectionDataConfirm : ItemSection<String>? = null
        var mAdapter : MultiViewAdapter? = null
        init {
            rvListProducts.run {
                val v  = this
                layoutManager = LinearLayoutManager(itemView.context)
                mAdapter = MultiViewAdapter().apply {
                    // The callbacks read `item` when the event fires, so they act on the shop
                    // currently bound to this holder, not the one bound at creation.
                    binderProductCart = ItemCartProductBinder(this@ItemCartBinder.type,object : ItemCartProductBinder.ProductCartListener{
                        override fun onChange() {
                            // Product changes are reported only while the shop is checked.
                            if(item.isChecked.value()){
                                cartListener?.onChange(adapterPosition)
                            }
                        }
                        // The product is removed at the same index from both the section and the
                        // shop's list so the two stay aligned. An empty section also reports the
                        // shop's removal, and onChange is reported in every case.
                        override fun onRemoved(pos: Int) {
                            sectionProductInCart?.remove(pos)
                            item.listProduct?.removeAt(pos)
                            if(sectionProductInCart?.dataList?.isEmpty().value()){
                                cartListener?.onRemoveShop(adapterPosition)
                            }
                            cartListener?.onChange(adapterPosition)
                        }
                        // The product is toggled only when its shop is checked, but the row is
                        // redrawn with the "checked" payload either way.
                        override fun onClickCheckBox(pos: Int) {
                            if(item.isChecked.value()) {
                                item.listProduct?.get(pos)?.run { isChecked = !isChecked.value() }
                                cartListener?.onChange(adapterPosition)
                            }
                            // Notifies the adapter this listener was created for
                            this@apply.notifyItemChanged(pos,"checked")
                        }

                    })
                    // No old and new products are ever matched as the same item or the same
                    // content.
                    sectionProductInCart =  ListSection(object: PayloadProvider<ProductInCart> {
                        override fun areItemsTheSame(oldItem: ProductInCart, newItem: ProductInCart): Boolean {
                           return false
                        }

                        override fun getChangePayload(oldItem: ProductInCart, newItem:ProductInCart): Any {
                            return ""
                        }

                        override fun areContentsTheSame(oldItem: ProductInCart, newItem: ProductInCart): Boolean {
                            return false
                        }
                    })
                    registerItemBinders(binderProductCart)
                    addSection(sectionProductInCart!!)
                }
                adapter = mAdapter
                // The inner list does not take part in nested scrolling, leaving that to the outer
                // list.
                v.isNestedScrollingEnabled = false
            }
            // Only a click on an unchecked shop is reported; clicking an already checked shop does
            // nothing.
            rbSeller.setOnClickListener {
                if (!item.isChecked.value()) {
                    cartListener?.onClickRadioBtn(adapterPosition)
                }
            }
        }
    }
    // Each position passed is the adapter position of the shop row, not of a product.
    interface CartListener {
        fun onClickRadioBtn(pos : Int)
        fun onChange(pos: Int)
        fun onRemoveShop(pos: Int)
    }

    companion object {
        /**
         * The type decides whether a full bind adds the confirm section, and it is also passed to
         * each product binder.
         */
        enum class Type {
            TYPE_IN_CART, TYPE_IN_CHECKOUT_CONFIRM
        }
    }
}
