/*
 * Shows the cart grouped by shop for one product type and lets the user pick a single shop with a
 * radio button, then check out that shop's checked products. initEventAndData reads the type and
 * wires the button, the adapter and the view model observers. onResume then asks the view model
 * for the cart, and the emitted list is filtered by type and bound into sectionCarts. selectedPos
 * is the shared index of the chosen shop: radio clicks, bindData and removeShop keep it pointing
 * at a valid shop. Removals post EditCartEvent on EventBus, and checkout posts the chosen shop as
 * a sticky event before starting CheckoutActivity.
 */
package com.solnoria.android.ui.main.cart.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.local.entity.ProductCart
import solnoria.com.core_app.data.model.cart.ProductInCart
import solnoria.com.core_app.data.model.cart.ShopInCart
import solnoria.com.core_app.event.EditCartEvent
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.main.cart.binders.ItemCartBinder
import com.solnoria.android.ui.main.cart.checkout.CheckoutActivity
import com.solnoria.android.utils.searchAllIndex
import com.solnoria.android.utils.toFormatCurrency
import kotlinx.android.synthetic.main.fragment_cart_product.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class CartProductsFragment : BaseFragmentViewModel<CartProductsViewModel>() {
    companion object {
        /**
         * The type is stored under "type-product", which initEventAndData reads back with 0 as the
         * fallback.
         */
        fun newInstance(type: Int): CartProductsFragment {
            val frag = CartProductsFragment()
            val bun = Bundle()
            bun.putInt("type-product", type)
            frag.arguments = bun
            return frag
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_cart_product
    lateinit var mAdapter: MultiViewAdapter
    override fun getClassViewModel(): Class<CartProductsViewModel> = CartProductsViewModel::class.java
    /**
     * Index into sectionCarts of the one shop whose radio button is on; the totals, validation and
     * checkout all read that shop.
     */
    var selectedPos: Int = 0
    lateinit var sectionCarts: ListSection<ShopInCart>
    private var proType: Int? = null

    override fun onResume() {
        super.onResume()
        // Posting defers the fetch until pending view work runs; when view is null nothing is
        // posted.
        view?.post {
            getCart()
        }
    }

    override fun initEventAndData(view: View) {
        proType = arguments?.getInt("type-product", 0).value()
        event()
        setRecyclerView()
        observe()
    }

    private fun event() {
        tvNoProduct.text = R.string.cart_16.getStringMultiLanguage()
        tvNoProduct.setOnClickListener {

        }
        btnCheckout.setOnClickListener {
            if (!validate()) return@setOnClickListener
            startCheckoutActivity()
        }
    }

    private fun setRecyclerView() {
        val rvCart = rvCart
        mAdapter = MultiViewAdapter().apply {
            registerItemBinders(ItemCartBinder(ItemCartBinder.Companion.Type.TYPE_IN_CART, object : ItemCartBinder.CartListener {
                override fun onChange(pos: Int) {
                    // Only edits inside the selected shop change the shown totals, so other shops
                    // are ignored.
                    if (pos == selectedPos) {
                        updateMoneyAndQuantity()
                    }
                }

                override fun onClickRadioBtn(pos: Int) {
                    // The old selection is unchecked before the new one is checked, so at most one
                    // shop has isChecked set; the "checked" payload lets the binder rebind
                    // partially.
                    sectionCarts[selectedPos].isChecked = false
                    mAdapter.notifyItemChanged(selectedPos, "checked")
                    sectionCarts[pos].isChecked = true
                    mAdapter.notifyItemChanged(pos, "checked")
                    selectedPos = pos
                    updateMoneyAndQuantity()
                }

                override fun onRemoveShop(pos: Int) {
                    removeShop(pos)
                }
            }))
            // Both comparisons return false, so any diff through this provider treats every old
            // and new item as different.
            sectionCarts = ListSection<ShopInCart>(object : PayloadProvider<ShopInCart> {
                override fun getChangePayload(oldItem: ShopInCart?, newItem: ShopInCart?): Any {
                    return "null"
                }

                override fun areItemsTheSame(oldItem: ShopInCart?, newItem: ShopInCart?): Boolean {
                    return false
                }

                override fun areContentsTheSame(oldItem: ShopInCart?, newItem: ShopInCart?): Boolean {
                    return false
                }

            })
            addSection(sectionCarts)
        }
        rvCart.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    private fun observe() {
        viewModel.listShopInCart().observe(this, Observer {
            bindData(filterByProductType(it))
        })
        viewModel.responseRemoveCarts().observe(this, Observer {
            if (it.isNotNullAndEmpty()) {
                val cart = it[0]
                // Only the first removed entry is used, and a shop is matched by both shopId and
                // groupId; an index of -1 means no shop matched and nothing is removed.
                sectionCarts.dataList.searchAllIndex {
                    it.shopId == cart.shopId && it.groupId.value() == cart.groupId.value()
                }.subscribe({
                    if (it > -1)
                        removeShop(it)
                }, {
                    it.printStackTrace()
                })
            }
        })
    }

    /**
     * Keeps selectedPos on the same shop. For example, with selectedPos 2, removing 1 gives 1, and
     * removing 3 leaves it at 2. Removing the selected shop moves the selection to index 0 and
     * recomputes the totals. An empty list only shows the no-product text.
     */
    fun removeShop(pos: Int) {
        sectionCarts.remove(pos)
        if (sectionCarts.dataList.isEmpty()) {
            tvNoProduct.visible()
        } else if (pos < selectedPos) {
            selectedPos--
        } else if (pos == selectedPos) {
            selectedPos = 0
            sectionCarts[selectedPos].isChecked = true
            mAdapter.notifyItemChanged(selectedPos)
            updateMoneyAndQuantity()
        }
        // Posted in every branch, including when the list became empty.
        EventBus.getDefault().post(EditCartEvent())
    }

    private fun startCheckoutActivity() {
        // A sticky post lets CheckoutActivity read the shop after it starts. listProduct is
        // replaced in place with only the checked products, so the shop held by sectionCarts is
        // changed as well.
        EventBus.getDefault().postSticky(sectionCarts[selectedPos].apply {
            listProduct = listProduct?.filter { it.isChecked }.value() as ArrayList<ProductInCart>
        })
        startActivity(Intent(activity, CheckoutActivity::class.java).putExtra("type-product", proType.value()))
        selectedPos = 0
    }

    fun getCart() {
        if (view == null) return
        viewModel.getCart()
    }

    private fun updateMoneyAndQuantity() {
        // The pair's first value is the count shown on the checkout button, and the second is the
        // total formatted as currency.
        val pair = sectionCarts[selectedPos].calculateMoneyAndQuantity()
        btnCheckout.text = "${R.string.cart_8.getStringMultiLanguage()} (${pair.first})"
        tvTotalMoney.text = pair.second.toFormatCurrency()
    }

    private fun bindData(listShop: ArrayList<ShopInCart>) {
        if (listShop.isEmpty()) {
            tvNoProduct.visible()
            // The empty list is still set so that rows from an earlier load are cleared.
            sectionCarts.set(listShop.value())
            return
        } else {
            tvNoProduct.gone()
        }
        // If the list shrank, the selection falls back to the first shop, for example selectedPos
        // 3 with 2 shops becomes 0.
        if (selectedPos >= listShop.size) selectedPos = 0
        // The shop is marked before set so that its row binds with the radio button on.
        listShop[selectedPos].isChecked = true
        sectionCarts.set(listShop.value())
        updateMoneyAndQuantity()
    }

    private fun filterByProductType(listShop: ArrayList<ShopInCart>): ArrayList<ShopInCart> {
        listShop.forEach {
            // Each shop's product list is replaced in place by only the products whose productType
            // equals proType; shops left with no products are then dropped.
            it.listProduct = it.listProduct?.filter { it.productType == proType }.value() as ArrayList<ProductInCart>
        }
        return listShop.filter { it.listProduct.isNotNullAndEmpty() } as ArrayList<ShopInCart>
    }

    private fun validate(): Boolean {
        var hasProductChecked = false
        // The first checked product that is out of stock, or has quantity 0, stops checkout with a
        // dialog naming it. Otherwise at least one checked product is required.
        sectionCarts[selectedPos].listProduct.value().forEach {
            if (it.isOutOfStock && it.isChecked) {
                DialogFactory.showSimpleDialog(requireContext(),
                        R.string.cart_32.getStringMultiLanguage()?.formatStringMultiLanguage(it.proName.value()).value())
                return false
            } else if (it.quantity == 0 && it.isChecked) {
                DialogFactory.showSimpleDialog(requireContext(),
                        R.string.cart_33.getStringMultiLanguage()?.formatStringMultiLanguage(it.proName.value()).value())
                return false
            } else if (it.isChecked.value()) {
                hasProductChecked = true
            }
        }
        if (!hasProductChecked) {
            DialogFactory.showSimpleDialog(requireContext(), R.string.cart_34.getStringMultiLanguage().value())
            return false
        }
        return true
    }


    /**
     * Removes every product of the selected shop, by a different route for guests and for
     * logged-in users.
     */
    fun removeAllProductInShop() {
        // Does nothing when there are no shops.
        if (!sectionCarts.dataList.isNotNullAndEmpty()) return
        sectionCarts.get(selectedPos)?.run {
            // Guests keep their cart in the local database, logged-in users on the server
            if (!Solnoria.isLogged()) {
                // Each product row is deleted on the background executor, and the shop is then
                // removed on the main thread. The EditCartEvent below is posted right after
                // launch, before the deletions finish.
                GlobalScope.launch(Solnoria.instance.appExecutors.BACKGROUND) {
                    listProduct.value().forEach { product ->
                        Solnoria.instance.solnoriaDatabase.productCartDao().deleteProduct(product.proId.value(), product.dpProId.value(), product.shopId.value(), product.groupId.value(), product.depositId.value())
                    }
                    withContext(Dispatchers.Main) {
                        removeShop(selectedPos)
                    }
                }
                EventBus.getDefault().post(EditCartEvent())
            } else {
                // The shop is not removed here; it is removed when responseRemoveCarts emits the
                // removed carts to the observer.
                val list = ArrayList<ProductCart>()
                listProduct.value().forEach {
                    list.add(it.toProductCart())
                }
                viewModel.removeProducts(list)
            }
        }

    }

}
