/*
 * Shows the related-products section of a product detail screen, with a feedback list above it.
 * newsInstance stores a ProductDetail in the arguments, and initEventAndData reads it back, wires
 * the header to expand and collapse the related list, creates the adapters and then fills them.
 * bindData merges the attached, related and similar product lists round-robin and removes repeated
 * ids before handing them to the adapter. Adapter setup must run before binding, because both
 * adapters start as null and every call on them uses a safe call.
 */
package com.solnoria.android.ui.detail_product.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.product_detail.FeedbackClient
import solnoria.com.core_app.data.model.product_detail.ProductDetail
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.ExpandableLayout
import com.solnoria.android.ui.detail_product.adapter.FeedbackClientAdapter
import com.solnoria.android.ui.detail_product.adapter.ProductRelatedAdapter
import kotlin.math.max

class RelatedProductFragment : BaseFragmentViewModel<EmptyViewModel>() {

    private var feedBackAdapter: FeedbackClientAdapter? = null
    private var productRelatedAdapter: ProductRelatedAdapter? = null
    /**
     * Set only in initEventAndData; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var productData: ProductDetail

    override fun initEventAndData(view: View) {
        // Expects the bundle built by newsInstance: a missing entry makes !! throw
        // NullPointerException, and any other Parcelable type makes the cast throw
        // ClassCastException.
        productData = requireArguments().getParcelable<Parcelable>("product-detail")!! as ProductDetail
        requireView().findViewById<FontTextView>(R.id.tvProductRelated).setOnClickListener {
            requireView().findViewById<ExpandableLayout>(R.id.elProductRelated).toggle()
        }
        // Must come before bindData, or both adapters are still null and the setDataSource calls
        // silently do nothing.
        setupAdapter()
        bindData()
    }

    private fun bindData() {
        feedBackAdapter?.setDataSource(
            listOf(
                FeedbackClient(
                    "http://cdn.example/media/images/content/26122018/5c2320e5b338215458060535c2320e5b33ee.jpeg",
                    "sample_user",
                    "4",
                    "2018-11-05 19:28",
                    "30",
                    "fsdfa sdf asdf"
                ),
                FeedbackClient(
                    "http://cdn.example/media/images/content/26122018/5c2320e5b338215458060535c2320e5b33ee.jpeg",
                    "sample_user",
                    "4",
                    "2018-11-05 19:28",
                    "30",
                    "asd asdds daa"
                )
            )
        )

        productData.similarProduct
        // Each size goes through value(), so numberSize is the largest of the three counts and
        // sets how many rounds the merge loop takes.
        val size1 = productData.attachedProducts?.size.value()
        val size2 = productData.relatedProducts?.size.value()
        val size3 = productData.similarProduct?.size.value()
        val numberSize = max(size1, max(size2, size3))
        val listProduct = mutableListOf<Community>()
        // Interleave attached, related and similar products by index
        if (numberSize > 0) {
            // Each round takes the element at this index from each list that still has one.
            // Example: attached [A, B], related [C] and similar [D, E, F] give A, C, D, B, E, F.
            for (index in 0 until numberSize) {
                val product1 = productData.attachedProducts?.getOrNull(index)
                val product2 = productData.relatedProducts?.getOrNull(index)
                val product3 = productData.similarProduct?.getOrNull(index)
                if (product1 != null) {
                    listProduct.add(product1)
                }
                if (product2 != null) {
                    listProduct.add(product2)
                }
                if (product3 != null) {
                    listProduct.add(product3)
                }
            }
        }
        // distinctBy keeps the first element for each id, so a product found in several lists
        // stays at its earliest interleaved position. If related were [A] in the example above,
        // the second A would be dropped.
        productRelatedAdapter?.setDataSource(listProduct.distinctBy { it.id })
    }

    private fun setupAdapter() {
        val layoutInflater = LayoutInflater.from(requireContext())
        feedBackAdapter = FeedbackClientAdapter(layoutInflater)
        // The feedback list scrolls vertically and is not reversed.
        requireView().findViewById<RecyclerView>(R.id.rvFeedback).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvFeedback).adapter = feedBackAdapter

        productRelatedAdapter = ProductRelatedAdapter(LayoutInflater.from(requireContext()))
        requireView().findViewById<RecyclerView>(R.id.rvProductRelated).adapter = productRelatedAdapter
    }

    override fun getClassViewModel(): Class<EmptyViewModel> {
        return EmptyViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_product_related_product_detail
    }

    companion object {
        /**
         * Uses the same "product-detail" key that initEventAndData reads back.
         */
        fun newsInstance(productData: ProductDetail): RelatedProductFragment {
            val fragment = RelatedProductFragment()
            val args = Bundle()
            args.putParcelable("product-detail", productData)
            fragment.arguments = args
            return fragment
        }
    }
}
