/*
 * Shows a vertical list of playable video items, filtered by a horizontal row of categories, with
 * more items loaded on scroll and a swipe-to-refresh control. initView builds both lists and then
 * observes the view model. Category results fill the row, with an "all" entry at index 0. List
 * results are appended to the video adapter and cached under the current category. The selected
 * category lives in idCate: a tap sets it, clears the videos and reloads them.
 * firstTimeEndEnterCalled requests the categories under parent 1 and then the first page.
 */
package com.solnoria.android.ui.main.entertainment.youtube_video

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.data.model.entertainment.Cate
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.setLoadMore
import com.solnoria.android.R
import com.solnoria.android.common.ul.PreCachingLayoutManager
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.entertainment.base.FullScreenMediaAdapter
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseFragment
import com.solnoria.android.ui.main.entertainment.youtube_video.adapter.CateAdapter
import im.ene.toro.widget.Container
import kotlinx.android.synthetic.main.fragment_youtube_video.*
import kotlinx.android.synthetic.main.fragment_youtube_video.view.*

class YoutubeVideoFragment : EntertainmentBaseFragment<YoutubeVideoViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_youtube_video

    // The same value 1 is passed to getCates, set on the video adapter and given to the "all"
    // entry.
    override fun getParentIdCate(): Int? = 1

    override fun getIdCate(): Int? {
        return idCate
    }

    override fun setCateId(idCate: Int) {
        this.idCate = idCate
    }

    override fun getTotoListVideo(): Container? {
        return view?.rvVideo
    }

    override fun getAdapter(): BaseAdapter<Data, *> {
        // The non-null assertion throws if this is called before setupUI creates the adapter or
        // after hide clears it.
        return adapterVideo!!
    }

    override fun clearList() {
        adapterVideo?.clearAll()
    }

    private var adapterVideo: FullScreenMediaAdapter? = null
    private var cateAdapter: CateAdapter? = null
    // Starts at 1, the id of the "all" entry, so the first selection resolves to position 0.
    private var idCate = 1

    override fun getClassViewModel(): Class<YoutubeVideoViewModel> {
        return YoutubeVideoViewModel::class.java
    }

    override fun initView(view: View) {
        setupUI()
        setupViewModel()
    }

    override fun firstTimeEndEnterCalled() {
        viewModel.getCates(1)
        getList()
    }

    // Clearing before getList keeps items from the previous category out of the new list.
    private var cateClick: (Cate) -> Unit = {
        this.idCate = it.id.value()
        adapterVideo?.clearAll()
        getList()
    }

    private fun setupUI() {
        rvVideo.apply {
            setHasFixedSize(true)
            setPlayWhenScrolling(true)
            layoutManager = PreCachingLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = FullScreenMediaAdapter(layoutInflater) { openBottomSheet(it) }.apply {
                parentCateId = 1
                adapterVideo = this
            }
            setCacheManager(adapterVideo)
            setLoadMore {
                // Skips the request while one is already running, so repeated scroll callbacks do
                // not start overlapping page loads.
                if (!isMoreLoading) {
                    loadMore()
                }
            }
            val margin = resources.getDimension(R.dimen._25dp).toInt()
            addItemDecoration(SpacingDecoration(margin, 1))
        }
        rvCate.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = CateAdapter(layoutInflater).apply {
                click = cateClick
                cateAdapter = this
            }
        }
        srl.setOnRefreshListener(this)
    }

    private fun setupViewModel() {
        viewModel.cates().observe(this@YoutubeVideoFragment, Observer {
            cateAdapter?.apply {
                // Prepend an "all" entry to the category list
                setDataSource(it.children.value().toMutableList()
                    .apply {
                        // Inserting at 0 shifts every child down one position, so positions are
                        // later looked up by id rather than by index.
                        add(0, Cate(1, getString(R.string.all), image = it.image))
                    })
                // Restores the highlight to the entry whose id matches idCate after each category
                // reload.
                selectedPos = getSelectedPositionCate()
            }
        })
        viewModel.list().observe(this@YoutubeVideoFragment, Observer { data ->
            data?.let {
                adapterVideo?.appendItems(it.items.value())
                viewModel.saveCache(idCate, it)
            }
        })
    }

    // Returns 0 when the list is empty or null. Otherwise it returns the index of the entry whose
    // id equals idCate; for example, with entries [1, 5, 7] and idCate 7 the result is 2.
    private fun getSelectedPositionCate(): Int {
        return if (cateAdapter?.dataSource.isNotNullAndEmpty()) {
            val cate = cateAdapter?.dataSource?.firstOrNull {
                it.id == idCate
            }
            cateAdapter?.dataSource?.indexOf(cate).value()
        } else {
            0
        }
    }

    override fun showLoading() {
        super.showLoading()
        // Stops the swipe spinner so that only the base loading indicator is shown.
        if (srl.isShown) {
            srl.isRefreshing = false
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        val previousPos = getSelectedPositionCate()
        if (isVisibleToUser) {
            // If the highlighted row no longer matches idCate, this moves the highlight and
            // reloads that category, then redraws both rows. For example, going from position 0 to
            // 2 redraws rows 0 and 2.
            if (cateAdapter?.dataSource.isNotNullAndEmpty() && cateAdapter?.selectedPos != previousPos) {
                cateAdapter?.apply {
                    val temp = selectedPos
                    selectedPos = getSelectedPositionCate()
                    cateClick.invoke(cateAdapter!!.dataSource[selectedPos])
                    notifyItemChanged(temp)
                    notifyItemChanged(selectedPos)
                }
            }
        }
        if (isVisibleToUser) {
            (activityMe as? MainActivity)?.setEnableCollapseAppBar(false)
        }
    }

    override fun hide() {
        super.hide()
        // After this, clearList does nothing and getAdapter throws until a new adapter is set.
        adapterVideo = null
        rvVideo.adapter = null
    }

    companion object {
        fun newInstance(): YoutubeVideoFragment {
            return YoutubeVideoFragment()
        }
    }

}
