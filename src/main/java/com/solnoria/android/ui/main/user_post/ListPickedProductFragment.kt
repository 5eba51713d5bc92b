/*
 * Keeps the products the user has picked and shows them in a two-column grid, accepting additions
 * and removals from the host both before and after the grid is built. Until setupAdapter creates
 * the adapter, changes go to listProduct; after that, addProduct and removeProduct change the
 * adapter's data, and productPicked reads from whichever store is in use. initEventAndData builds
 * the adapter and then, inside delay(200), copies any queued picks into it. The Done button calls
 * back into the host ListTagProductsActivity.
 */
package com.solnoria.android.ui.main.user_post

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.user_post.adapter.ProductTagAdapter
import com.solnoria.android.utils.delay

class ListPickedProductFragment : BaseFragment() {

    /**
     * Null until setupAdapter runs; addProduct, removeProduct and productPicked check this null to
     * choose between the adapter and listProduct.
     */
    private var productAdapter: ProductTagAdapter? = null
    /**
     * Once the adapter exists, addProduct and removeProduct no longer change this list.
     */
    private val listProduct = mutableListOf<Product>()

    override fun initEventAndData(view: View) {
        setupAdapter()
        // Picks are copied only when some were queued; an empty queue leaves the new adapter's
        // data as it is.
        if (listProduct.isNotEmpty()) {
            delay(200) {
                productAdapter?.setData(listProduct)
            }
        }
        // A host that is not a ListTagProductsActivity makes the Done click do nothing.
        this.view?.findViewById<FontTextView>(R.id.tvDone)!!.setOnClickListener {
            (activity as? ListTagProductsActivity)?.onBackPressed()
        }

        // Swallow clicks on the root view
        this.view?.setOnClickListener {
        }
    }

    /**
     * The view must already exist; if it is missing, the non-null assertions on the RecyclerView
     * lookups throw.
     */
    private fun setupAdapter() {
        val inflater = LayoutInflater.from(context)
        productAdapter = ProductTagAdapter(2, inflater, null, null)

        (view?.findViewById<RecyclerView>(R.id.rvPickedProductsList))!!.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        (view?.findViewById<RecyclerView>(R.id.rvPickedProductsList))!!.adapter = productAdapter
    }

    /**
     * Neither path checks for duplicates, so the same product can be added twice.
     */
    fun addProduct(product: Product) {
        if (productAdapter == null) {
            listProduct.add(product)
        } else {
            productAdapter?.addData(product)
        }
    }

    /**
     * Both paths match by equals and remove the first match; indexOf gives -1 for an absent
     * product, so removing one that is not picked does nothing.
     */
    fun removeProduct(product: Product) {
        if (productAdapter == null) {
            listProduct.remove(product)
        } else {
            val index = productAdapter?.getListData()!!.indexOf(product)
            if (index > -1) {
                productAdapter?.removeItem(index)
            }
        }
    }

    /**
     * Once the adapter exists, this returns the adapter's list passed through value(); before
     * that, it returns the listProduct object itself, not a copy.
     */
    val productPicked: List<Product>
        get() {
        return if (productAdapter != null) value(productAdapter!!.getListData()) else listProduct
    }

    /**
     * Picks handed in before the view exists; they wait in listProduct until the adapter is set up.
     */
    @set:JvmName("setListProductPickedValue")
    var listProductPicked: List<Product>?
        get() = listProduct
        set(value) {
            // The list is cleared first, so the assigned list replaces the queue; a null value
            // leaves the queue empty.
            listProduct.clear()
            value?.let { listProduct.addAll(it) }
        }

    /**
     * MutableList and List both compile to java.util.List, so this function and the property
     * setter would have the same JVM signature; the JvmName on the setter keeps them apart.
     */
    fun setListProductPicked(list: MutableList<Product>) {
        listProduct.clear()
        listProduct.addAll(list)
    }

    override fun getLayoutId() = R.layout.fragment_list_picked_product


    companion object {
        fun newInstance() = ListPickedProductFragment()
    }
}
