/*
 * Shows a product's detail sections from the product passed in the fragment arguments. Each list
 * section gets its own vertical RecyclerView adapter, and bindData fills these with rows the view
 * model derives from that product. initEventAndData must create the adapters before binding,
 * because binding pushes data only into adapters that already exist and the null-safe calls would
 * otherwise skip every section without error. Each section heading toggles its own expandable
 * panel, and the description panel renders its HTML only on first expansion. The document and
 * condition-of-use sections are hidden when they have nothing to show.
 */
package com.solnoria.android.ui.detail_product.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.product_detail.ProductDetail
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.detail_product.InfoProductViewModel
import com.solnoria.android.ui.detail_product.adapter.DocumentInfoAdapter
import com.solnoria.android.ui.detail_product.adapter.ProductInfoAdapter

import kotlinx.android.synthetic.main.fragment_info_product_detail.*

class InfoProductFragment : BaseFragmentViewModel<InfoProductViewModel>() {

    // Assigned at the start of initEventAndData; being lateinit, any read before that throws.
    private lateinit var productData: ProductDetail
    private var productInfoAdapter: ProductInfoAdapter? = null
    private var documentInfoAdapter: DocumentInfoAdapter? = null
    private var techInfoAdapter: ProductInfoAdapter? = null
    private var conditionUseAdapter: ProductInfoAdapter? = null

    companion object {
        /**
         * Stores the product under the "product-detail" key that initEventAndData reads back; if
         * the two keys differ, the non-null assertion there throws.
         */
        fun newsInstance(productData: ProductDetail): InfoProductFragment {
            val fragment = InfoProductFragment()

            val bundle = Bundle()
            bundle.putParcelable("product-detail", productData)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_info_product_detail

    override fun getClassViewModel(): Class<InfoProductViewModel> = InfoProductViewModel::class.java

    override fun initEventAndData(view: View) {
        // The assertion throws when the fragment was built without newsInstance, so the argument
        // is required.
        productData = requireArguments().getParcelable("product-detail")!!
        setupAdapter()
        bindData()

        tvProductInfo.setOnClickListener {
            elProductInfo.toggle()
        }

        tvTechInfo.setOnClickListener {
            elTechInfo.toggle()
        }

        tvDocumentInfo.setOnClickListener {
            elDocumentInfo.toggle()
        }

        tvDescribeDetail.setOnClickListener {
            if (elDescribe.isExpanded) {
                elDescribe.collapse()
            } else {
                elDescribe.expand()

                // The description HTML is only rendered the first time it is expanded
                if (tvDescribe.text.isNullOrEmpty()) {
                    // post runs the render on a later main-thread pass, after expand() has
                    // returned; the empty-text check above means later expansions reuse the text
                    // already set.
                    tvDescribe.post {
                        tvDescribe.setHtmlTrim(productData.detail.value())
                    }
                }
            }
        }

        tvShopInfo.setOnClickListener {
            elShopInfo.toggle()
        }

        tvConditionUse.setOnClickListener {
            elConditionUse.toggle()
        }
    }

    private fun bindData() {
        // The shop statistics are written only when a shop is present; otherwise those views keep
        // whatever the layout gives them.
        productData.shop?.let {
            tvSumFollows.text = it.countFollower.value().toString()
            tvSumProduct.text = it.totalProduct.toString()
            tvSumRate.text = "${it.rating}"
        }

        val viewModel = getViewModel()

        productInfoAdapter?.setDataSource(viewModel.mapInfoProduct(productData))

        val documentInfo = viewModel.mapDocumentInfoProduct(productData)

        // Visibility is set explicitly on both branches, so an empty result clears the adapter and
        // hides both the heading and the panel instead of showing an empty section.
        if (documentInfo.isEmpty()) {
            documentInfoAdapter?.clearAll()
            tvDocumentInfo.gone()
            elDocumentInfo.gone()
        } else {
            tvDocumentInfo.visible()
            elDocumentInfo.visible()
            documentInfoAdapter?.setDataSource(documentInfo)
        }

        techInfoAdapter?.setDataSource(viewModel.getTechInfoData(productData.specification.value()))

        // Unlike the document section, this hides the list itself rather than an expandable panel;
        // the assertion below relies on the null check made here.
        if (productData.conditionUse != null) {
            tvConditionUse.visible()
            rvConditionUse.visible()
            conditionUseAdapter?.setDataSource(viewModel.getConditionUse(productData.conditionUse!!))
        } else {
            tvConditionUse.gone()
            rvConditionUse.gone()
        }
    }

    private fun setupAdapter() {
        productInfoAdapter = ProductInfoAdapter(LayoutInflater.from(context))
        rvProductInfo.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = productInfoAdapter
        }

        documentInfoAdapter = DocumentInfoAdapter(LayoutInflater.from(context))
        rvDocumentInfo.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = documentInfoAdapter
        }

        // The tech info and condition-of-use lists reuse ProductInfoAdapter with isSetBackground
        // turned on, which the plain product info list leaves off.
        techInfoAdapter = ProductInfoAdapter(LayoutInflater.from(context)).apply {
            isSetBackground = true
        }
        rvTechInfo.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = techInfoAdapter
        }

        conditionUseAdapter = ProductInfoAdapter(LayoutInflater.from(context)).apply {
            isSetBackground = true
        }
        rvConditionUse.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = conditionUseAdapter
        }
    }
}
