/*
 * Shows a person's links in one RecyclerView that switches between a two-column staggered grid and
 * a single-column list, plus a horizontal row of collection entries. newInstance puts the id and
 * shop flag in the arguments, and initEventAndData reads them. initEventAndData builds the
 * adapters, observes the view model's link data and requests page 1. The scroll listener and the
 * observer share currentPage and maxPage. The listener moves currentPage forward and requests the
 * next page. The observer reads currentPage to decide whether a result replaces the list or is
 * appended to it.
 */
package com.solnoria.android.ui.detail_personal.tab_link

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.business_detail.ShopListLinkData
import solnoria.com.core_app.data.model.business_detail.VideoCollectionData
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.detail_link.DetailLinkActivity
import com.solnoria.android.ui.detai_business.detail_list_link.StaggeredLinkAdapter
import com.solnoria.android.ui.detai_business.tab_video.LibraryAlbumAdapter

import kotlinx.android.synthetic.main.fragment_detail_list_link.*

class PersonalListLinkFragment : BaseFragmentViewModel<PersonalLinkViewmodel>(), StaggeredLinkAdapter.OnClickLink {

    private var libraryAlbumAdapter: LibraryAlbumAdapter? = null
    private var staggedAdapter: StaggeredLinkAdapter? = null
    var isStaggeredList = true
    // The observer reads this when a response arrives, so it must be advanced before the next page
    // is requested.
    private var currentPage = 1
    // Stays 1 until a non-empty response sets it from lastPage, so scrolling requests no further
    // pages before then.
    private var maxPage = 1
    override fun initEventAndData(view: View) {
        //init item widths for the recyclerview layouts
        val linearWidth = UIUtils.getScreenWidth(context!!)
        val heightLinearItem = linearWidth - UIUtils.dpToPx(30)
        // Half the screen width gives one grid column, e.g. 540 px on a 1080 px screen; the toggle
        // restores this width when it switches back to the grid.
        val staggeredWidth = UIUtils.getScreenWidth(context!!) / 2
        val staggeredHeight = staggeredWidth - UIUtils.dpToPx(15)

        //init Adapter
        staggedAdapter = StaggeredLinkAdapter(layoutInflater, this, staggeredWidth)

        //set up recyclerview
        rvStaggedListLinks.layoutManager =
            StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)

        rvStaggedListLinks.isNestedScrollingEnabled = false
        rvStaggedListLinks.adapter = staggedAdapter

        viewModel.personalListLinks?.observe(this, Observer<ShopListLinkData> {
            if (it != null) {
                // Only a non-empty page updates maxPage and hides the empty-state text.
                if (it.data.value().isNotNullAndEmpty()) {
                    maxPage = it.lastPage
                    tvNoInfo.gone()
                    it?.data?.forEach {
                        // Every item gets the half-screen width here, whichever layout mode is
                        // active.
                        it.imageWidth = UIUtils.getScreenWidth(context!!)/2
                    }
                    // Page 1 replaces the adapter contents; any later page is appended to what is
                    // already shown.
                    if (currentPage == 1)
                        staggedAdapter?.setDataSource(it?.data.value())
                    else
                        staggedAdapter?.appendItems(it?.data.value())
                } else if (currentPage == 1) {
                    staggedAdapter?.setDataSource(listOf())
                }
            } else {
                staggedAdapter?.setDataSource(listOf())
            }

            // The empty-state text appears only when page 1 came back null or empty.
            if (it?.data.value().isNullOrEmpty() && currentPage == 1)
                tvNoInfo.visible()
        })

        viewModel.getPersonalListLinks(arguments!!.getLong("id").value(), currentPage)

        // Switches the layout manager and the adapter's item width together, so items are sized
        // for the new layout.
        imvStyleList.setOnClickListener {
            if (isStaggeredList) {
                staggedAdapter!!.setScaleWidth(linearWidth)
                rvStaggedListLinks.layoutManager = SmoothLinearLayoutManager(
                    context!!.applicationContext,
                    RecyclerView.VERTICAL,
                    false
                )
            } else {
                staggedAdapter!!.setScaleWidth(staggeredWidth)
                rvStaggedListLinks.layoutManager =
                    StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)

            }
            // The flag flips only after the switch, so handleStyleIv picks the icon for the new
            // mode. notifyDataSetChanged then rebinds items with the new scale width.
            isStaggeredList = !isStaggeredList
            staggedAdapter!!.notifyDataSetChanged()
            handleStyleIv()
        }

        //handle link collections - albumAdapter
        libraryAlbumAdapter = LibraryAlbumAdapter(layoutInflater)
        libraryAlbumAdapter!!.setMyShop(arguments!!.getBoolean("is_my_shop").value())
        rvCollectionLinks.isNestedScrollingEnabled = false
        rvCollectionLinks.layoutManager = SmoothLinearLayoutManager(
            rvCollectionLinks.context.applicationContext,
            RecyclerView.HORIZONTAL,
            false
        )
        rvCollectionLinks.adapter = libraryAlbumAdapter
        // The collection row is filled with three fixed entries rather than with repository data.
        libraryAlbumAdapter!!.setDataSource(
            listOf(
                VideoCollectionData("Liên kết cover", 10),
                VideoCollectionData("BST liên kết", 5),
                VideoCollectionData("Liên kết tin", 9)
            )
        )
        mainNested.setOnScrollChangeListener(object :
                androidx.core.widget.NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: androidx.core.widget.NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Fires when the scroll offset reaches the content height minus the viewport
                // height. For example, 3000 px of content in an 1800 px view fires at scrollY
                // 1200. The test is exact equality, so only that exact offset triggers it.
                if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                    // Stops at lastPage, so no request goes beyond the last page the server
                    // reported.
                    if (currentPage < maxPage) {
                        currentPage += 1
                        viewModel.getPersonalListLinks(arguments!!.getLong("id").value(), currentPage)
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_detail_list_link
    }

    override fun getClassViewModel(): Class<PersonalLinkViewmodel> {
        return PersonalLinkViewmodel::class.java
    }

    companion object {
        fun newInstance(
            id: Long,
            owner: Owner,
            isMyShop: Boolean
        ): PersonalListLinkFragment {
            val bundle = Bundle()
            bundle.putLong("id", id)
            bundle.putBoolean("is_my_shop", isMyShop)
            bundle.putParcelable("shop_owner", owner)
            val fragment = PersonalListLinkFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onClickLink(pos: Int, linkID: Int) {
        val i = Intent(context, DetailLinkActivity::class.java).putExtra("id", linkID)
        // The link type comes from the adapter item at pos, so pos must match the adapter's
        // current contents.
        startActivity(i.putExtra("type_link", staggedAdapter?.getItem(pos)?.linkType.value()))
    }


    // Shows icon_style_linear while in grid mode and icon_type_vertical_list otherwise.
    fun handleStyleIv() {
        if (isStaggeredList) {
            imvStyleList.setImageResource(R.drawable.icon_style_linear)
        } else {
            imvStyleList.setImageResource(R.drawable.icon_type_vertical_list)
        }
    }
}
