/*
 * Shows a paged list of images for one id and tab type, switchable between a two-column staggered
 * grid and a single-column list. initEventAndData reads the arguments that newInstance writes, so
 * both must use the same keys. It builds one adapter with two data managers: a single style item
 * and the image list. It then observes the view model's LiveData and requests page 1. currentPage
 * is shared by the loading helper, reloadPage and the observer, and decides whether a response
 * replaces the list or is appended to it.
 */
package com.solnoria.android.ui.tab_detail.images

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.business_detail.model.StaggedImageData
import solnoria.com.core_app.event.HideReloadIconEvent
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.loadAnimation
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.tab_detail.StyleModel
import com.solnoria.android.ui.tab_detail.TabType
import com.solnoria.android.ui.tab_detail.value
import kotlinx.android.synthetic.main.detail_list_images_fragment.*
import org.greenrobot.eventbus.EventBus

class ListImagesFragment : BaseFragmentViewModel<ListImagesViewModel>() {
    private var id: Long? = null
    private var type: TabType? = null
    private lateinit var infiniteLoadingHelper: InfiniteLoadingHelper
    private var mainAdapter: RecyclerAdapter? = null
    private lateinit var imageItemBinder: ItemImageBinder
    private lateinit var styleItemBinder: ItemStyleImageBinder
    private lateinit var styleDataManager: DataItemManager<StyleModel>
    private lateinit var listImageDataManager: DataListManager<StaggedImageData>

    /**
     * The page most recently requested, starting at 1; a response counts as the first page only
     * while this is still 1.
     */
    private var currentPage = 1
    /**
     * The current layout mode, shared by both binders and the choice of layout manager; it starts
     * as the staggered grid.
     */
    private var isStaggeredList = true

    override fun getClassViewModel(): Class<ListImagesViewModel> = ListImagesViewModel::class.java

    override fun initEventAndData(view: View) {
        id = arguments?.getLong("id")

        arguments?.run {
            // The type is stored as its enum ordinal under TabType's qualified name. A missing
            // entry reads as -1 and leaves type null; for example, ordinal 1 maps to
            // TabType.values()[1].
            type = getInt(TabType::class.qualifiedName, -1).takeIf { it != -1 }?.let { TabType.values()[it] }
        }

        // The view model picks its endpoint from type, so this must be set before the first
        // getListImage call below.
        viewModel.type = type.value()

        imageItemBinder = ItemImageBinder(requireContext(), type.value(), id.value())
        // The binder reports the mode the user picked; only a real change rebuilds the layout.
        styleItemBinder = ItemStyleImageBinder {
            if (isStaggeredList != it) {
                isStaggeredList = it
                handleStyle()
            }
        }
        mainAdapter = RecyclerAdapter()
        styleDataManager = DataItemManager(mainAdapter!!)
        listImageDataManager = DataListManager(mainAdapter!!)
        mainAdapter!!.apply {
            registerBinder(imageItemBinder)
            registerBinder(styleItemBinder)

            addDataManager(styleDataManager)
            addDataManager(listImageDataManager)
        }
        rvStaggedListImage.apply {
            adapter = mainAdapter
            // Two spans stacked vertically for the grid, otherwise a single column.
            layoutManager = if (isStaggeredList) StaggeredGridLayoutManager(2, LinearLayout.VERTICAL)
            else LinearLayoutManager(this.context)
        }

        infiniteLoadingHelper = object : InfiniteLoadingHelper() {
            // Retrying asks for the same page again without changing currentPage.
            override fun onTryAgain(className: String) {
                viewModel.getListImage(id.value(), currentPage)
            }

            // The next page number comes from currentPage rather than the page argument: after
            // page 1 has loaded, this requests page 2.
            override fun onLoadNextPage(page: Int) {
                currentPage++
                viewModel.getListImage(id.value(), currentPage)
            }
        }

        // The scroll listener is attached only when the helper provides one.
        infiniteLoadingHelper.scrollListener?.let {
            rvStaggedListImage.addOnScrollListener(infiniteLoadingHelper.scrollListener!!)
        }
        mainAdapter!!.setInfiniteLoadingHelper(infiniteLoadingHelper)

        viewModel.dataImage().observe(this, Observer {
            // Every response, empty or not, hides the reload icon.
            EventBus.getDefault().post(HideReloadIconEvent())
            // Only an empty first page shows the no-info text. Any other response hides it.
            if (it.data.value().isNullOrEmpty() && currentPage == 1) tvNoInfo.visible()
            else tvNoInfo.visibility = View.GONE

            it?.run {
                if (data.value().isNotNullAndEmpty()) {
                    // Page 1 replaces the whole list and resets the style item to the current
                    // mode. Later pages are appended. An empty page leaves the list unchanged.
                    if (currentPage == 1) {
                        listImageDataManager.set(data)
                        styleDataManager.setItem(StyleModel(isStaggeredList))
                        rvStaggedListImage.loadAnimation()
                    } else listImageDataManager.addAll(data!!)
                }

                // The loading footer stays only while the response has a next page URL.
                infiniteLoadingHelper.showLoading(nextPageUrl.isNotNullAndEmpty())
            }
        })

        viewModel.getListImage(id.value(), currentPage)
    }

    override fun reloadPage() {
        // Going back to the top and to page 1 makes the next response replace the list instead of
        // being appended to it.
        rvStaggedListImage.scrollToPosition(0)
        currentPage = 1
        viewModel.getListImage(id.value(), currentPage)
    }

    override fun getLayoutId(): Int = R.layout.detail_list_images_fragment

    private fun handleStyle() {
        // Both binders learn the new mode before a fresh layout manager is installed, so rebinding
        // draws items in that mode.
        imageItemBinder.setIsStaggeredList(isStaggeredList)
        styleItemBinder.setIsStaggeredList(isStaggeredList)
        if (isStaggeredList) {
            rvStaggedListImage.layoutManager = StaggeredGridLayoutManager(2, LinearLayout.VERTICAL)
        } else rvStaggedListImage.layoutManager = LinearLayoutManager(this@ListImagesFragment.context)

        rvStaggedListImage.loadAnimation()
    }

    override fun showError(msg: String) {
        EventBus.getDefault().post(HideReloadIconEvent())
        // When images are already shown, the error goes to the loading footer and the list stays
        // visible. With no images, the base class handles it.
        if (listImageDataManager.count > 0)
            infiniteLoadingHelper.showError(msg)
        else
            super.showError(msg)
    }

    companion object {
        fun newInstance(id: Long, type: TabType): ListImagesFragment {
            val fragment = ListImagesFragment()
            val bundle = Bundle().also {
                it.putLong("id", id)
                it.putInt(TabType::class.qualifiedName.value(), type.ordinal)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
