/*
 * Shows image search results in a RecyclerView that switches between a one-column list and a
 * two-column staggered grid, and loads further pages as the user scrolls. `search` and
 * `onLoadMoreRequested` send a `SearchImageRequest` to the shared `SearchViewModel`. The
 * `imageData` observer then uses `mPage` to decide whether to replace or append the results.
 * `mKeyword`, `mPage`, `mYear` and `mImageType` hold the query between these calls. `setupAdapter`
 * must run before `event` because the observer and the layout toggles use the lateinit
 * `loadMoreAdapter`.
 */
package com.solnoria.android.ui.search.fragment

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.api.request.search.SearchImageRequest
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.search.ISearch
import com.solnoria.android.ui.search.SearchActivity
import com.solnoria.android.ui.search.SearchViewModel
import com.solnoria.android.ui.search.adapter.ImageAdapter
import com.solnoria.android.ui.search.dialog.ImageFilterDialog
import com.solnoria.android.utils.bundleOf
import kotlinx.android.synthetic.main.fragment_image.*

class ImageFragment : BaseFragmentViewModel<SearchViewModel>(), ISearch,
    EndlessRecyclerViewAdapter.RequestToLoadMoreListener {
    override fun getClassViewModel(): Class<SearchViewModel> = SearchViewModel::class.java
    override fun onTryAgain(className: String) {

    }

    override fun getLayoutId(): Int = R.layout.fragment_image
    // Type and year filters start at 0 and go out unchanged on every request until the filter
    // dialog sets them.
    private var mImageType = 0
    private var mYear = 0
    override fun initEventAndData(view: View) {
        tvNoResult.gone()
        setupAdapter()
        event()
    }

    // True means a single-column list, false means the two-column grid; `showType` and
    // `setupAdapter` read it to colour the icons and pick the span count.
    private var isVertical = true
    private fun event() {

        getViewModel().imageData().observe(viewLifecycleOwner, {
            if (it.data.isNotNullAndEmpty()) {
                // `mPage` is 1 only for a fresh search, so the list is replaced and scrolled to
                // the top; later pages are appended.
                if (mPage == 1) {
                    layoutTypeShow.visible()
                    tvNoResult.gone()
                    imageAdapter?.setDataSource(it.data!!)
                    rvImage.scrollToPosition(0)
                } else {
                    imageAdapter?.appendItems(it.data!!)
                }
                // More pages are allowed while the current page is below `lastPage`, e.g. page 2
                // of 3 gives true, page 3 of 3 gives false.
                loadMoreAdapter.onDataReady(mPage < it.lastPage)
            } else {
                // An empty page 1 clears the list and shows the no-result text, while an empty
                // later page keeps the loaded items and only stops loading.
                if (mPage == 1) {
                    layoutTypeShow.gone()
                    tvNoResult.visible()
                    imageAdapter?.setDataSource(emptyList())
                }
                loadMoreAdapter.onDataReady(false)
            }
        })
        iconVertical.setOnClickListener {
            if (!isVertical) {
                isVertical = true
                showType()
                // Scroll listeners are removed before a new `EndlessRecyclerViewAdapter` is built
                // around `rvImage`, so none from the previous layout stay attached.
                rvImage.clearOnScrollListeners()
                rvImage.layoutManager =
                    StaggeredGridLayoutManager(StaggeredGridLayoutManager.VERTICAL, 1)
                loadMoreAdapter =
                    EndlessRecyclerViewAdapter(rvImage, imageAdapter, this@ImageFragment, false)
                rvImage.adapter = loadMoreAdapter
            }
        }
        iconMansory.setOnClickListener {
            if (isVertical) {
                isVertical = false
                showType()
                rvImage.clearOnScrollListeners()
                rvImage.layoutManager =
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                loadMoreAdapter =
                    EndlessRecyclerViewAdapter(rvImage, imageAdapter, this@ImageFragment, false)
                rvImage.adapter = loadMoreAdapter
            }
        }
    }

    private fun showType() {
        if (isVertical) {
            iconVertical.setColorFilter(getColor(R.color.black))
            iconMansory.setColorFilter(getColor(R.color.gray1))
        } else {
            iconVertical.setColorFilter(getColor(R.color.gray1))
            iconMansory.setColorFilter(getColor(R.color.black))
        }
    }

    private var imageAdapter: ImageAdapter? = null
    private lateinit var loadMoreAdapter: EndlessRecyclerViewAdapter
    private fun setupAdapter() {
        // The adapter is created once and kept when the view is rebuilt, so earlier results show
        // again.
        if (imageAdapter == null) {
            val layoutInflater = LayoutInflater.from(context)
            this.imageAdapter = ImageAdapter(layoutInflater)
        }

        // Visibility is restored from the kept data, and the no-result text appears only after a
        // keyword has been searched.
        if (imageAdapter!!.getDataSource().isNotEmpty()) {
            tvNoResult.gone()
            layoutTypeShow.visible()
        } else {
            if (mKeyword.isNotEmpty())
                tvNoResult.visible()
            layoutTypeShow.gone()
        }
        showType()
        rvImage.layoutManager =
            StaggeredGridLayoutManager(if (isVertical) 1 else 2, StaggeredGridLayoutManager.VERTICAL)
        loadMoreAdapter = EndlessRecyclerViewAdapter(
            rvImage,
            imageAdapter,
            this,
            false
        )
        rvImage.adapter = loadMoreAdapter
    }

    private var mPage = 1
    private var mKeyword = ""
    override fun search(keyword: String, isFilter: Boolean) {
        // A non-filter call always searches, while a filter call searches only when the keyword
        // differs from the last one; either way paging restarts at 1.
        if ((!isFilter) || keyword != mKeyword) {
            this.mKeyword = keyword
            mPage = 1
            getViewModel().searchImage(
                SearchImageRequest().apply {
                    page = 1
                    year = mYear
                    type = mImageType
                    this.keyword = keyword
                }
            )
        }
    }

    override fun showFilter() {

        // The dialog opens with the current type and year, and its callback stores the chosen
        // values before asking the activity to search again.
        ImageFilterDialog.newsInstance(
            bundleOf(
                "image-type" to mImageType,
                "year" to mYear
            )
        ) { type, year ->
            mImageType = type
            mYear = year
            (activity as? SearchActivity)?.search()
        }.showDialog(childFragmentManager)
    }

    override fun onLoadMoreRequested() {
        getViewModel().searchImage(SearchImageRequest().apply {
            // Pre-increment moves `mPage` from 1 to 2 before the response arrives, so the observer
            // appends the new page instead of replacing the list.
            page = ++mPage
            year = mYear
            type = mImageType
            this.keyword = mKeyword
        })
    }


}
