/*
 * Lists the shop's own products page by page with a keyword search and lets the user pick which
 * products the discount covers, then writes the choice into postData and opens
 * DiscountInputSumFragment. Single picks are kept in mapChecked, keyed by product id. The
 * select-all box instead sets isCheckAll and records the products taken out in listUnselected,
 * while currentSum counts the selection against the server total in allProduct. The viewModel
 * observer fills or extends the list, with mPage deciding which. Changes of selection end in
 * setCurrentSum and validate, so the label and the Next button follow them.
 */
package com.solnoria.android.ui.post_discount.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.post_product.adapter.ProductShortAdapter
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.fragment_discount_my_product.*

class DiscountMyProductFragment : DiscountFragment(), EndlessRecyclerViewAdapter.RequestToLoadMoreListener,
    CompoundButton.OnCheckedChangeListener {
    // Total number of matching products reported by the server for the current search; ticking the
    // select-all box sets the count to this value.
    private var allProduct = 0
    // Number of products counted as selected; under select-all it starts at allProduct and drops
    // by one per product left out, so 10 with 2 unticked gives 8.
    private var currentSum = 0
    // True while the selection means all products except listUnselected, rather than only the keys
    // of mapChecked; only onCheckedChanged and a restored type-1 selection set it.
    private var isCheckAll = false
    private lateinit var loadMoreAdapter: EndlessRecyclerViewAdapter
    private lateinit var productAdapter: ProductShortAdapter

    // Ticked products among the loaded pages, keyed by id; the adapter is given this map to draw
    // its check marks, so it is updated before each notifyItemChanged.
    private val mapChecked = HashMap<Int, Product>()

    // Products unticked while select-all is on; onNext sends them as the exclusion list of type 1.
    private val listUnselected = ArrayList<Product>()

    // Page of the last request; 1 makes the next reply replace the list, and higher pages append
    // to it.
    private var mPage = 1
    private var mKeyword = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_discount_my_product
    }

    override fun onNext() {
        if (isCheckAll) {
            // Type 1 sends the products left out rather than those picked, so products that were
            // never loaded still count as chosen.
            postData.productType = 1
            postData.listProduct = listUnselected
        } else {
            // Without select-all, the picked products are sent.
            postData.productType = 2
            postData.listProduct = mapChecked.values.toList()
        }
        // The count is kept in both modes, so a return to this step restores it.
        postData.sumSelected = currentSum
        // showData reads scope 2 together with type 1 to recognise a restored select-all.
        postData.scope = 2
        pushFm(DiscountInputSumFragment())
    }

    override fun getTitle(): String {
        return getStringFromAPI(R.string.shop_management_post_coupon_18)
    }

    override fun initEventAndData(view: View) {
        super.initEventAndData(view)
        // Both adapters must exist before event, because its observer uses productAdapter and
        // loadMoreAdapter.
        setupAdapter()
        event()
        showData()
        // The first request, for page 1 with an empty keyword, runs through delay after the
        // observer has been attached.
        delay(400) {
            viewModel.getMyProduct(mKeyword, mPage)
        }
    }

    private fun showData() {
        tvSumSelected.text =
            replaceKeyContent(
                getStringFromAPI(R.string.shop_management_post_coupon_19).value(),
                getString(R.string.solnoria_key_0) to "0 "
            )

        // Restores a selection made earlier (for example after going back), so the count and the
        // Next button match it. Type 1 on this step's scope 2 was saved under select-all, where
        // the list holds the products left out.
        if (postData.productType == 1 && postData.scope == 2) {
            isCheckAll = true
            listUnselected.addAll(postData.listProduct.orEmpty())
            currentSum = postData.sumSelected
            // The box shows ticked only if nothing was left out; the silent setter keeps
            // onCheckedChanged from resetting currentSum and the list.
            setCheckAllNotEvent(listUnselected.isEmpty())
        } else if (postData.listProduct.isNotNullAndEmpty()) {
            // Each saved product is ticked again and counted, so three restored products give a
            // count of 3.
            postData.listProduct!!.forEach {
                mapChecked.put(it.id.value(), it)
                currentSum++
            }
        }
        setCurrentSum(currentSum)

        validate()
    }

    private fun validate() {
        // Next is enabled only while at least one product is counted.
        isNextSelected(currentSum > 0)
    }

    private fun setupAdapter() {
        val inflater = LayoutInflater.from(context)
        productAdapter = ProductShortAdapter(inflater)
        productAdapter.setDataChecked(mapChecked)
        productAdapter.setListener(object : BaseListener.ItemClick<Product> {
            override fun onItemClick(data: Product, position: Int) {
                val isChecked = mapChecked.containsKey(data.id)

                // A click toggles the product: a ticked one is removed and, under select-all,
                // remembered as left out, while an unticked one is added and dropped from
                // listUnselected.
                if (isChecked) {
                    // Unticking any product silently clears the box, but isCheckAll stays true, so
                    // the selection still means all except listUnselected.
                    if (cbAll.isChecked) {
                        setCheckAllNotEvent(false)
                    }

                    mapChecked.remove(data.id)
                    currentSum -= 1

                    if (isCheckAll) {
                        listUnselected.add(data)
                    }
                } else {
                    mapChecked.put(data.id.value(), data)
                    currentSum += 1
                    listUnselected.remove(data)
                    // The box is ticked again once the count reaches the total; with allProduct
                    // 10, ticking back the only left-out product raises currentSum from 9 to 10.
                    setCheckAllNotEvent(currentSum == allProduct)
                }
                productAdapter.notifyItemChanged(position, "payload")
                setCurrentSum(currentSum)
                validate()
            }
        })
        rvProduct.layoutManager = LinearLayoutManager(context)

        // This fragment is passed as the RequestToLoadMoreListener, so reaching the end of
        // rvProduct leads to onLoadMoreRequested.
        loadMoreAdapter = EndlessRecyclerViewAdapter(
            context,
            rvProduct,
            productAdapter,
            this
        )
        rvProduct.adapter = productAdapter
    }

    // Sets the select-all box without triggering onCheckedChanged
    private fun setCheckAllNotEvent(b: Boolean) {
        // Without detaching the listener, the programmatic change would run onCheckedChanged and
        // reset isCheckAll, listUnselected and currentSum.
        cbAll.setOnCheckedChangeListener(null)
        cbAll.isChecked = b
        cbAll.setOnCheckedChangeListener(this)
    }

    // Puts the number, followed by a space, in place of the key inside the server-supplied text.
    private fun setCurrentSum(sum: Int) {
        tvSumSelected.text =
            replaceKeyContent(
                getStringFromAPI(R.string.shop_management_post_coupon_19).value(),
                getString(R.string.solnoria_key_0) to "$sum "
            )
    }

    private fun event() {
        viewModel.myProductData.observe(this, {
            // Replies for page 1 replace the list and refresh the header and the total; replies
            // for later pages are appended.
            if (mPage == 1) {
                if (it.data.isNotNullAndEmpty()) {
                    tvSumProduct.visible()
                    tvTextAll.visible()
                    cbAll.visible()
                    allProduct = it.total
                    tvSumProduct.text =
                        getStringFromAPI(R.string.shop_management_post_coupon_20) + "(" + it.total + ")"
                    // With select-all on, the products of a new search start out selected, but for
                    // those the user left out.
                    if (isCheckAll) {
                        // Left-out products are matched by id, so they stay unticked when they
                        // appear in a fresh reply.
                        it.data!!.filter { product -> listUnselected.none { left -> left.id == product.id } }
                            .forEach { product -> mapChecked.put(product.id.value(), product) }
                    }
                    productAdapter.setDataSource(it.data!!)
                    rvProduct.scrollToPosition(0)
                } else {
                    // An empty first page hides the header and the select-all box and clears the
                    // list.
                    tvSumProduct.gone()
                    tvTextAll.gone()
                    cbAll.gone()
                    productAdapter.setDataSource(emptyList())
                }
            } else {
                if (it.data.isNotNullAndEmpty()){
                    // With select-all on, newly loaded products start out selected, but for those
                    // the user left out.
                    if (isCheckAll){
                        it.data!!.filter { product -> listUnselected.none { left -> left.id == product.id } }.forEach { product ->
                            mapChecked.put(product.id.value(), product)
                        }
                    }
                    productAdapter.addAllItem(it.data!!)
                }
            }

            // Further pages are requested only while the reply carries a nextPage value.
            loadMoreAdapter.onDataReady(it.nextPage.isNotNullAndEmpty())
        })

        edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else
                false
        }
        imgSearch.setOnClickListener { search() }

        cbAll.setOnCheckedChangeListener(this)
    }

    private fun search() {
        // Resetting to page 1 makes the observer replace the list instead of appending to it;
        // existing entries in mapChecked are kept.
        mPage = 1
        mKeyword = edtSearch.text.toString().trim()
        viewModel.getMyProduct(mKeyword, 1)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        isCheckAll = isChecked

        // Ticking selects every product the server counts, loaded or not; unticking sets the count
        // to zero.
        if (isChecked) {
            listUnselected.clear()
            currentSum = allProduct
            setCurrentSum(currentSum)
        } else {
            setCurrentSum(0)
            currentSum = 0
        }

        // Only the loaded rows are added to or removed from mapChecked, and each of them is
        // redrawn.
        productAdapter.getDataSource().forEachIndexed { index, product ->
            if (isChecked) mapChecked.put(product.id.value(), product) else mapChecked.remove(product.id)
            productAdapter.notifyItemChanged(index, "payload")
        }

        validate()
    }

    override fun onLoadMoreRequested() {
        // The pre-increment makes the request after page 1 ask for page 2, and mPage already holds
        // 2 when the reply arrives.
        viewModel.getMyProduct(mKeyword, ++mPage)
    }

    override fun onReShow() {
        super.onReShow()
        // Sets the Next button again when this step is shown once more.
        validate()
    }

    override fun onTryAgain(className: String?) {
    }

    override fun isShowReview(): Boolean {
        return false
    }
}
