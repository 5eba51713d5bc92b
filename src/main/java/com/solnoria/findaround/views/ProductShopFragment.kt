/*
 * Shows one user's products of a given type in a vertical list. The arguments written by
 * newInstance are read first. The list and its single section are then set up behind a shimmer
 * placeholder, and page 1 is requested. The response's items go into that section.
 */
package com.solnoria.findaround.views

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.utils.bundleOf
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.value
import com.solnoria.findaround.NearbyMainViewModel
import com.solnoria.findaround.R
import com.solnoria.findaround.binders.ProductShopBinder
import com.solnoria.findaround.ul.SpacingDecorationCategoryNearby
import com.cooltechworks.views.shimmer.ShimmerRecyclerView

class ProductShopFragment : BaseFragmentViewModel<NearbyMainViewModel>() {
    override fun getLayoutId(): Int = R.layout.product_shop_fragment

    private var page = 1

    private val productAdapter = MultiViewAdapter()
    private var productDataManager: ListSection<Community>? = null
    private var userId = 0
    private var proType = 0

    override fun initEventAndData(view: View) {
        // These keys must match the ones written in newInstance.
        userId = arguments?.getInt("user_id").value()
        proType = arguments?.getInt("type-product").value()
        setUpRecyclerViewPhotos()
        // The adapter and section are registered before the first page is requested; its result
        // fills the section and hides the shimmer.
        viewModel.getProductShop(userId, proType, 1) { response ->
            view?.findViewById<ShimmerRecyclerView>(R.id.rvProduct)?.hideShimmerAdapter()
            // The response's data list goes into the section that the adapter displays.
            productDataManager?.set(response?.data.value())
        }
    }

    fun setUpRecyclerViewPhotos(){
        // The section must exist and be added to the adapter before the response callback writes
        // into it.
        productDataManager = ListSection()
        productAdapter.registerItemBinders(ProductShopBinder(requireContext()))
        if(productDataManager != null){
            productAdapter.addSection(productDataManager!!)
        }
        view?.findViewById<ShimmerRecyclerView>(R.id.rvProduct)?.apply{
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Spacing comes from the _10dp dimension, converted to whole pixels.
            val spacingInPixels = getDimen(R.dimen._10dp).toInt()
            addItemDecoration(SpacingDecorationCategoryNearby(spacingInPixels, 0))
            adapter = productAdapter
        }
        // The shimmer stays visible until the first page's callback hides it.
        view?.findViewById<ShimmerRecyclerView>(R.id.rvProduct)?.showShimmerAdapter()
    }

    override fun getClassViewModel(): Class<NearbyMainViewModel> {
        return NearbyMainViewModel::class.java
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment
         */
        fun newInstance(userId: Int, proType:  Int) =
            ProductShopFragment().apply {
                // Both values travel in the arguments bundle, so initEventAndData can read them
                // back even after the fragment is recreated.
                arguments = bundleOf(
                    "user_id" to userId,
                    "type-product" to proType
                )
            }
    }
}
