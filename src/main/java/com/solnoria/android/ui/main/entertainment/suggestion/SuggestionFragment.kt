/*
 * Shows a vertical list of playable media items filtered by a category, a province and a district.
 * Each horizontal strip (categories, provinces, districts) triggers a new request through
 * viewModel.getList, and view-model observers feed categories, pages of items and provinces back
 * into the adapters. The category id in idCate is shared state: clicks and setCateId change it,
 * and every fetch and cache clear uses it. Province and district ids are found by matching each
 * strip's selected text against the view model's loaded responses.
 */
package com.solnoria.android.ui.main.entertainment.suggestion

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.data.model.entertainment.Cate
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setLoadMore
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.ul.PreCachingLayoutManager
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.entertainment.base.FullScreenMediaAdapter
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseFragment
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseViewModel
import com.solnoria.android.ui.main.entertainment.youtube_video.adapter.CateAdapter
import im.ene.toro.widget.Container
import kotlinx.android.synthetic.main.fragment_suggestion.*

class SuggestionFragment : EntertainmentBaseFragment<EntertainmentBaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_suggestion
    private var cateAdapter: CateAdapter? =null
    private lateinit var adapterVideo: FullScreenMediaAdapter
    private var adapterPro: PlaceAdapter? =null
    private var adapterDis: PlaceAdapter? =null
    // Starts at 37, the same value used as the parent category at 41, 57 and 71 and as the id of
    // the prepended "all" category, so the "all" entry is selected at first.
    private var idCate: Int = 37
    // Stores the tapped category's id, empties the list, then fetches with whatever province and
    // district ids the strips currently resolve to.
    private var cateClick: (Cate) -> Unit = {
        idCate = it.id.value()
        adapterVideo.clearAll()
        getListWithPlace(getProId(), getDistrictId())
    }
    override fun getTotoListVideo(): Container? = rvVideo
    override fun getAdapter(): BaseAdapter<Data, *> = adapterVideo
    override fun getParentIdCate(): Int? = 37
    override fun getIdCate(): Int? = idCate
    override fun setCateId(idCate: Int) {
        this.idCate = idCate
    }

    override fun clearList() {
        adapterVideo.clearAll()
    }

    override fun initView(view: View) {
        setupUI()
        setupViewModel()
    }

    // Provinces and districts are only requested here, so the first page is fetched with no place
    // filter because neither id could resolve yet.
    override fun firstTimeEndEnterCalled() {
        viewModel.getCates(37)
        getListWithPlace()
        viewModel.getProvinces()
        viewModel.getDistricts()

    }

    private fun setupUI() {
        rvVideo.apply {
            setLayoutManager(PreCachingLayoutManager(context, LinearLayoutManager.VERTICAL, false))
            setPlayWhenScrolling(true)
            adapterVideo = FullScreenMediaAdapter(layoutInflater) {
                openBottomSheet(it)
            }.also {
                it.parentCateId = 37
            }
            setAdapter(adapterVideo)
            setCacheManager(adapterVideo)
            // The isMoreLoading check keeps a scroll from starting a second page request while one
            // is still running.
            setLoadMore { if (!isMoreLoading) loadMore() }
            val spacing = resources.getDimension(R.dimen._25dp).toInt()
            addItemDecoration(SpacingDecoration(spacing, 1))
        }

        rvCate.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            cateAdapter = CateAdapter(layoutInflater).apply { click = cateClick }
            adapter = cateAdapter
        }


        rvPro.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val spacing = resources.getDimension(R.dimen._10dp).toInt()
            addItemDecoration(SpacingDecoration(spacing, 0))
            adapterPro = PlaceAdapter(layoutInflater) {

                // The "all" entry is recognised by its displayed text; picking it hides and
                // empties the district strip.
                if (it == getString(R.string.all)) {
                    adapterDis?.clearData()
                    rvDis.gone()
                } else {
                    rvDis.visible()
                    // Builds the district strip from the already loaded districts of the chosen
                    // province, sorted by type, with "all" first and selected; for example,
                    // districts of types 2 and 1 become [all, type-1 name, type-2 name].
                    val dataDisSource = viewModel.districtsResponse().value.value()
                        .filter { value -> value.provinceName == it }
                        .sortedBy { value2 -> value2.type }
                        .map { value1 -> value1.districtName }
                        .toMutableList()
                    dataDisSource.add(0, getString(R.string.all))
                    adapterDis?.selectedPos = 0
                    adapterDis?.dataSource = ArrayList((dataDisSource))
                }

                // The district strip has just been reset, so only the province id is passed.
                viewModel.clearCache(idCate)
                clearList()
                getListWithPlace(getProId())
            }

            adapter = adapterPro
        }

        rvDis.apply {
            val spacing = resources.getDimension(R.dimen._10dp).toInt()
            addItemDecoration(SpacingDecoration(spacing, 0))
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            // A district pick drops the cached pages for the current category and reloads with
            // both place ids.
            adapterDis = PlaceAdapter(layoutInflater) {
                viewModel.clearCache(idCate)
                clearList()
                getListWithPlace(getProId(), getDistrictId())
            }
            adapter = adapterDis
        }
        srl.setOnRefreshListener(this)
    }

    // Returns null when no loaded province has the selected name, for example before provinces
    // arrive or while "all" is selected, and null is then passed to getList.
    private fun getProId(): Int? {
        return viewModel.provincesResponse().value.value()
            .find { it.preName == adapterPro?.getSelectedText() }?.preId
    }

    private fun getDistrictId(): Int? {
        return viewModel.districtsResponse().value.value()
            .find { it.districtName == adapterDis?.getSelectedText() }?.id
    }

    // Clears the cache and the adapter before fetching, because the list observer only appends and
    // old items would otherwise stay above the new first page.
    override fun getFirstPageList() {
        viewModel.clearCache(idCate)
        clearList()
        getListWithPlace(getProId(), getDistrictId())
    }

    private fun getListWithPlace(proId: Int? = null, districtId: Int? = null) {
        // The page number is looked up per category id, so each category keeps its own paging.
        viewModel.getList(getIdCate().value(), getCurrentPage(getIdCate().value()), proId, districtId)
    }

    private fun setupViewModel() {
        // Prepends a synthetic "all" category with id 37 and the parent's image, then reselects
        // the entry whose id equals idCate.
        viewModel.cates().observe(this, Observer {
            cateAdapter?.run {
                dataSource =
                    ArrayList(it.children.value()).apply {
                        add(
                            0,
                            Cate(
                                37,
                                getString(R.string.all),
                                image = it.image
                            )
                        )
                    }
                selectedPos = getSelectedPositionCate()
            }
        })

        viewModel.list().observe(this, Observer {
            it?.let {
                adapterVideo.appendItems(it.items.value())
            }
        })

        // Provinces are ordered by preOrder with "all" first; districts have no observer and are
        // read on demand when a province is picked.
        viewModel.provincesResponse().observe(this, Observer {
            val dataProSource =
                it.sortedBy { value -> value.preOrder }.map { value1 -> value1.preName }.toMutableList()
            dataProSource.add(0, getString(R.string.all))
            adapterPro?.dataSource = ArrayList((dataProSource))
        })
    }

    // Gives 0 when the category adapter is null or has no data.
    private fun getSelectedPositionCate() =
        cateAdapter?.run {
            if (dataSource.isNotNullAndEmpty())
                dataSource.indexOf(dataSource.find { it.id == idCate })
                    .value()
            else 0
        } ?: 0

    override fun showLoading() {
        super.showLoading()
        // Stops the swipe-refresh spinner so that only the base fragment's loading indicator is
        // shown.
        if (srl.isShown) srl.isRefreshing = false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        val selectedPosCate = getSelectedPositionCate()
        // When the tab becomes visible and the highlighted category differs from idCate, for
        // example after setCateId, moves the highlight, reloads through cateClick and redraws the
        // old and new rows.
        if (isVisibleToUser && cateAdapter?.dataSource.isNotNullAndEmpty() && cateAdapter?.selectedPos != selectedPosCate) {
            cateAdapter?.run {
                val previousPos = selectedPos
                selectedPos = getSelectedPositionCate()
                cateClick(cateAdapter!!.dataSource[selectedPos])
                notifyItemChanged(previousPos)
                notifyItemChanged(selectedPos)
            }
        }

        // Each time this tab becomes visible, it turns off app-bar collapsing in MainActivity.
        if (isVisibleToUser) (activityMe as? MainActivity)?.setEnableCollapseAppBar(false)
    }

    companion object {
        fun newInstance() = SuggestionFragment()
    }

    override fun getClassViewModel(): Class<EntertainmentBaseViewModel> =
        EntertainmentBaseViewModel::class.java
}
