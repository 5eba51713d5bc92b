/*
 * Shows a vertically scrolling, autoplaying video list filtered by a horizontal strip of category
 * chips, both fed by the shared EntertainmentBaseViewModel. initView builds both lists and then
 * subscribes to the view model, and firstTimeEndEnterCalled requests the categories under parent
 * id 85 along with the first page of videos. Choosing a category stores its id in idCate, empties
 * the video adapter and reloads. Each page that arrives is appended and cached under the current
 * idCate. The base class reaches the container, adapter and ids only through the overridden
 * getters.
 */
package com.solnoria.android.ui.main.entertainment.hot_face

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.data.model.entertainment.Cate
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setLoadMore
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.PreCachingLayoutManager
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.entertainment.base.FullScreenMediaAdapter
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseFragment
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseViewModel
import com.solnoria.android.ui.main.entertainment.youtube_video.adapter.CateAdapter
import im.ene.toro.widget.Container
import kotlinx.android.synthetic.main.fragment_youtube_video.*

class HotFaceFragment : EntertainmentBaseFragment<EntertainmentBaseViewModel>(){
    override fun getLayoutId(): Int = R.layout.fragment_youtube_video

    // Assigned in setupUI, so getAdapter, clearList and cateClick fail if they run before
    // initView.
    private lateinit var adapterVideo: FullScreenMediaAdapter
    private var cateAdapter: CateAdapter? = null
    // Starts equal to the parent id 85, which the prepended "all" chip also carries, so the first
    // load and the "all" chip use the same cache key.
    private var idCate = 85

    companion object {
        fun newInstance() = HotFaceFragment()
    }

    override fun getTotoListVideo(): Container? {
        return view?.findViewById<Container>(R.id.rvVideo)
    }

    override fun getAdapter(): BaseAdapter<Data, *> {
        return adapterVideo
    }

    override fun getParentIdCate(): Int? {
        return 85
    }

    override fun getIdCate(): Int? {
        return idCate
    }

    override fun setCateId(idCate: Int) {
        this.idCate = idCate
    }

    override fun clearList() {
        adapterVideo.clearAll()
    }


    // Clearing before getList keeps pages of the newly chosen category from being appended after
    // items of the previous one.
    private val cateClick: (Cate) -> Unit = { cate ->
        idCate = cate.id.value()
        adapterVideo.clearAll()
        getList()
    }

    override fun getClassViewModel(): Class<EntertainmentBaseViewModel> {
        return EntertainmentBaseViewModel::class.java
    }

    override fun initView(view: View) {
        setupUI()
        setupViewModel()
    }

    override fun firstTimeEndEnterCalled() {
        viewModel.getCates(85)
        getList()
    }

    private fun setupUI() {
        rvVideo.apply {
            this.setHasFixedSize(true)
            this.setPlayWhenScrolling(true)
            layoutManager = PreCachingLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
            adapterVideo = FullScreenMediaAdapter(layoutInflater,){
                openBottomSheet(it)
            }
            adapterVideo.parentCateId = 85
            adapter = adapterVideo
            this.setCacheManager(adapterVideo)
            // Skips loadMore while isMoreLoading is set, so repeated scroll events near the end do
            // not start a second page request.
            this.setLoadMore {
                if (!isMoreLoading) {
                    loadMore()
                }
            }
            // Despite its name, this is item spacing taken from the _25dp dimension and truncated
            // to whole pixels.
            val textSizeMedium =
                resources.getDimension(R.dimen._25dp).toInt()
            addItemDecoration(SpacingDecoration(textSizeMedium,1))
        }

        rvCate.apply {
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
            cateAdapter = CateAdapter(layoutInflater)
            cateAdapter?.click = cateClick
            adapter = cateAdapter
        }

        srl.apply {
            setOnRefreshListener(this@HotFaceFragment)
        }
    }

    private fun setupViewModel() {
        viewModel.apply {
            cates().observe(this@HotFaceFragment) { categoryTabResponse ->
                cateAdapter?.let { adapter ->
                    val listCate = categoryTabResponse.children.value().toMutableList()
                    // Prepends a synthetic "all" chip with id 85 at index 0, so every real child
                    // category shifts one position to the right.
                    listCate.add(
                        0, Cate(
                            85, getString(R.string.all),
                            image = categoryTabResponse.image
                        )
                    )

                    adapter.setDataSource(listCate)
                    // Restores the highlight from idCate after the data is replaced, instead of
                    // resetting it to the first chip.
                    adapter.selectedPos = getSelectedPositionCate()
                }
            }
            list().observe(this@HotFaceFragment) {
                if (it != null) {
                    adapterVideo.appendItems(it.items.value())
                    viewModel.saveCache(idCate, it)
                }
            }
        }
    }

    // Returns the index of the first chip whose id equals idCate, or 0 when the list is null or
    // empty. For example, with chips [all(85), A, B] and idCate equal to B's id, the result is 2.
    private fun getSelectedPositionCate(): Int {
        return if (cateAdapter?.dataSource.isNotNullAndEmpty()) {
            val cate = cateAdapter?.dataSource?.firstOrNull {
                it.id == idCate
            }
            return cateAdapter?.dataSource?.indexOf(cate).value()
        } else {
            0
        }
    }

    override fun showLoading() {
        super.showLoading()
        // Stops the pull-to-refresh spinner so that only the base class loading indicator remains
        // visible.
        if (srl.isShown) {
            srl.isRefreshing = false
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        val pos = getSelectedPositionCate()
        // When the fragment becomes visible and idCate no longer matches the highlighted chip,
        // cateClick reloads that category. The old and new chips are then redrawn so that only one
        // appears selected.
        if (isVisibleToUser && cateAdapter?.dataSource.isNotNullAndEmpty() &&
            cateAdapter?.selectedPos != pos) {
            cateAdapter?.apply {
                val old = selectedPos
                selectedPos = getSelectedPositionCate()
                cateClick.invoke(cateAdapter!!.dataSource[selectedPos])
                notifyItemChanged(old)
                notifyItemChanged(selectedPos)
            }
        }
        // Keeps the MainActivity app bar from collapsing while this tab is visible.
        if (isVisibleToUser) {
            (activityMe as? MainActivity)?.setEnableCollapseAppBar(false)
        }
    }
}
