/*
 * Shows a shop's links in a list that toggles between a two-column staggered grid and a single
 * column, above a horizontal row of fixed collection tiles. Setup builds both adapters, observes
 * the view model's listLinks and requests page 1. Scrolling the outer NestedScrollView to its
 * bottom requests the next page until lastPage is reached. The observer replaces the data for page
 * 1 and appends it for later pages, relying on currentPage and maxPage, which this fragment alone
 * updates. Tapping a link opens DetailLinkActivity.
 */
package com.solnoria.android.ui.detai_business.detail_list_link

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.business_detail.VideoCollectionData
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.detail_link.DetailLinkActivity
import com.solnoria.android.ui.detai_business.tab_video.LibraryAlbumAdapter

class DetailListLinkFragment : BaseFragmentViewModel<DetailListLinkViewModel>(),
    StaggeredLinkAdapter.OnClickLink {
    /**
     * The tapped position and id go out as the pos and id extras.
     */
    override fun onClickLink(position: Int, id: Int) {
        startActivity(
            Intent(
                context,
                DetailLinkActivity::class.java
            ).putExtra("pos", position)
                .putExtra("id", id)
        )
    }

    companion object {
        /**
         * The id key is read back for every page request, and is_my_shop is passed to the album
         * adapter.
         */
        fun newInstance(id: Long, owner: Owner, isMyShop: Boolean): DetailListLinkFragment {
            val fragment = DetailListLinkFragment()
            val bundle = Bundle()
            bundle.putLong("id", id)
            bundle.putBoolean("is_my_shop", isMyShop)
            bundle.putParcelable("shop_owner", owner)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var libraryAlbumAdapter: LibraryAlbumAdapter? = null
    private var staggedAdapter: StaggeredLinkAdapter? = null
    /**
     * True while the two-column grid is shown; the style button flips it.
     */
    var isStaggeredList = true
    /**
     * The 1-based page last requested; its value decides whether a result replaces or appends.
     */
    private var currentPage = 1
    /**
     * Last page reported by the server. It stays 1 until a non-empty response arrives, so no
     * paging happens before then.
     */
    private var maxPage = 1

    override fun initEventAndData(view: View) {
        // Full width for list mode and half for the grid; a 1080 px screen gives 540 px per
        // column.
        val linearWidth = UIUtils.getScreenWidth(context!!)
        val paddingOverlay = UIUtils.dpToPx(30)
        val staggeredWidth = UIUtils.getScreenWidth(context!!) / 2
        val paddingStagged = UIUtils.dpToPx(15)
        staggedAdapter = StaggeredLinkAdapter(layoutInflater, this, staggeredWidth)
        requireView().findViewById<RecyclerView>(R.id.rvStaggedListLinks).run {
            // Scrolling is left to the enclosing NestedScrollView, whose listener drives paging.
            isNestedScrollingEnabled =
                false
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = staggedAdapter
        }

        viewModel.listLinks?.observe(this, Observer {
            it?.apply {
                // A non-empty page sets the paging limit from lastPage and hides the empty
                // message.
                if (value(this.data).isNotNullAndEmpty()) {
                    maxPage = this.lastPage
                    requireView().findViewById<View>(R.id.tvNoInfo).gone()

                    // Each item's image width is set to half the screen before it reaches the
                    // adapter.
                    this.data?.forEach { detailPersonalLinkData -> detailPersonalLinkData.imageWidth = UIUtils.getScreenWidth(context!!) / 2 }
                    // Page 1 replaces the list and later pages append, so currentPage must change
                    // before each request, as the scroll listener does.
                    if (currentPage == 1) {
                        staggedAdapter?.setDataSource(value(this.data))
                    } else
                        staggedAdapter?.appendItems(value(this.data))
                } else if (currentPage == 1)
                    // An empty later page keeps existing items; an empty first page clears them.
                    staggedAdapter?.setDataSource(emptyList())
            } ?: run {
                // A null response clears the list whatever the page.
                staggedAdapter?.setDataSource(emptyList())
            }

            // The empty message shows only for a null or empty first page. If page 3 comes back
            // empty, the earlier items stay and no message appears.
            if (value(it?.data).isNullOrEmpty() && currentPage == 1)
                requireView().findViewById<View>(R.id.tvNoInfo).visible()

        })

        viewModel.getListLinks(arguments!!.getLong("id").value(), currentPage)

        requireView().findViewById<ImageView>(R.id.imvStyleList).setOnClickListener {
            // Switching to the list scales items to full width in one column; switching back
            // restores half width and two columns.
            if (isStaggeredList) {
                staggedAdapter!!.setScaleWidth(linearWidth)
                requireView().findViewById<RecyclerView>(R.id.rvStaggedListLinks).layoutManager =
                    SmoothLinearLayoutManager(context!!.applicationContext, LinearLayout.VERTICAL, false)
            } else {
                staggedAdapter!!.setScaleWidth(staggeredWidth)
                requireView().findViewById<RecyclerView>(R.id.rvStaggedListLinks).layoutManager =
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            }
            isStaggeredList = !isStaggeredList
            // A full rebind is needed so existing items pick up the new scale width.
            staggedAdapter!!.notifyDataSetChanged()
            // Runs after the flag flips, so the icon matches the new mode.
            handleStyleIv()
        }
        libraryAlbumAdapter =
            LibraryAlbumAdapter(layoutInflater)
        libraryAlbumAdapter!!.setMyShop(arguments!!.getBoolean("is_my_shop").value())

        requireView().findViewById<RecyclerView>(R.id.rvCollectionLinks).apply {
            isNestedScrollingEnabled =
                false
            layoutManager = SmoothLinearLayoutManager(context!!.applicationContext, LinearLayout.HORIZONTAL, false)
            adapter = libraryAlbumAdapter
        }

        // Fixed tiles, each with a title and count, set locally rather than fetched.
        libraryAlbumAdapter!!.setDataSource(
            listOf(
                VideoCollectionData("Liên kết cover", 10),
                VideoCollectionData("BST liên kết", 5),
                VideoCollectionData("Liên kết tin", 9)
            )
        )


        requireView().findViewById<NestedScrollView>(R.id.mainNested).setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView, x: Int, y: Int, oldX: Int, oldY: Int
            ) {
                // load the next page once the bottom is reached
                if (y == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                    // With maxPage 3, reaching the bottom on pages 1 and 2 requests pages 2 and 3;
                    // on page 3 nothing more is requested.
                    if (currentPage < maxPage) {
                        currentPage++
                        viewModel.getListLinks(
                            arguments!!.getLong("id").value(),
                            currentPage
                        )
                    }
                }
            }
        })
    }

    /**
     * Shows icon_style_linear while the grid is active and icon_type_vertical_list otherwise.
     */
    fun handleStyleIv() {
        if (isStaggeredList)
            requireView().findViewById<ImageView>(R.id.imvStyleList)
                .setImageResource(R.drawable.icon_style_linear)
        else
            requireView().findViewById<ImageView>(R.id.imvStyleList)
                .setImageResource(R.drawable.icon_type_vertical_list)
    }

    override fun getClassViewModel(): Class<DetailListLinkViewModel> {
        return DetailListLinkViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_detail_list_link
    }
}
