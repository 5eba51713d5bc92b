/*
 * Shows a paged, searchable list of affiliate branches in a RecyclerView, fed by the shared
 * DistributorViewModel. Setup reads the optional level argument, wires the search box and adapter
 * sections, starts observing results, then loads the first page. Every reload resets page to 1 and
 * requests data. Each result replaces, clears or extends the list, and the page counter advances
 * only when the response reports more data. Search input, load-more and retry all go through
 * callAPI with the current page and search text.
 */
package com.solnoria.android.affiliate.distributor.list_aff

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.affiliate.BranchAff
import solnoria.com.core_app.utils.getIntValue
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.affiliate.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.affiliate.distributor.DistributorViewModel
import kotlinx.android.synthetic.main.fragment_list_branch_aff.*

class ListBranchAffFragment : BaseFragmentViewModel<DistributorViewModel>() {

    companion object {

        /**
         * The level is written only when non-null. With no level the fragment runs as the
         * unfiltered list, which updates the host's tab counters and passes true to
         * BranchAffBinder.
         */
        fun newInstance(level: Int?): ListBranchAffFragment {
            val fragment = ListBranchAffFragment()
            val bundle = Bundle()
            level?.let {
                bundle.putInt("bundle_level", it)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    // variables ====================
    private var level: Int? = null
    // Next page to request. It starts at 1, is reset by reload and is incremented after each
    // response that has a next page.
    private var page = 1
    private val sectionEmpty: InfiniteEmpty by lazy {
        object : InfiniteEmpty() {}
    }
    // This is lazy because rvListAff exists only once the view is created. Both next-page and
    // retry call callAPI, which sends the fragment's own page counter rather than the page
    // argument.
    private val sectionLoadMore: InfiniteLoadingHelper by lazy {
        object : InfiniteLoadingHelper(rvListAff) {
            override fun onLoadNextPage(page: Int) {
                this@ListBranchAffFragment.callAPI()
            }

            override fun onTryAgain(className: String) {
                this@ListBranchAffFragment.callAPI()
            }
        }
    }
    private val sectionAff: ListSection<BranchAff> by lazy { ListSection<BranchAff>() }

    // override methods =====================
    override fun getLayoutId(): Int = R.layout.fragment_list_branch_aff
    override fun getClassViewModel(): Class<DistributorViewModel> = DistributorViewModel::class.java
    // The sections must be attached before results can arrive, so the first request is issued
    // last.
    override fun initEventAndData(view: View) {
        this.level = arguments?.getIntValue("bundle_level")
        setView()
        setRecyclerView()
        observe()
        reload()
    }

    private fun setView() {
        searchView.apply {
            showFilter(false)
            // Each search change restarts from page 1 with the new text after a 400 delay.
            setOnDelay(400) {
                reload()
            }
        }
    }

    private fun observe() {
        viewModel.getResultListAffiliate().observe(this) {
            if (page == 1 && it.hasData()) {// page == 1 can phai dat o day khong thi sectionEmpty khong show dc loi
                // Tab counts are updated only on the first page of the unfiltered list and only
                // when the host is ListBranchAffActivity. Tabs 0 to 3 get the total, distributor,
                // general agency and agency counts.
                if (level == null) {
                    if (activity is ListBranchAffActivity) (activity as ListBranchAffActivity).setCountMemberTab(0,
                        it.total
                    )
                    if (activity is ListBranchAffActivity) (activity as ListBranchAffActivity).setCountMemberTab(1,
                        it.totalDistributor
                    )
                    if (activity is ListBranchAffActivity) (activity as ListBranchAffActivity).setCountMemberTab(2,
                        it.totalGeneralAgency
                    )
                    if (activity is ListBranchAffActivity) (activity as ListBranchAffActivity).setCountMemberTab(3,
                        it.totalAgency
                    )
                }
                this.sectionAff.set(it.data)
                this.sectionEmpty.showEmpty(false)
            } else if (page == 1) {// neu page == 1 va khong co data, hoac API loi => show sectionEmpty
                this.sectionAff.clear()
                this.sectionEmpty.showEmpty(true)
            } else {// truong hop page > 1 thi noi them du lieu vao danh sach
                this.sectionAff.addAll(it.data.value())
            }

            // For example, after page 1 with hasNext true, page becomes 2 and the loading row
            // shows, so the next load requests page 2. When hasNext is false the counter stays put
            // and the loading row hides.
            val hasNext = it.hasNext()
            if (hasNext) page += 1
            this.sectionLoadMore.showLoading(hasNext)
        }
    }

    private fun setRecyclerView() {
        rvListAff.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MultiViewAdapter().apply {
                // The binder receives whether the list is unfiltered. Tapping an item opens the
                // affiliate distributor screen for that item.
                registerItemBinders(BranchAffBinder(level == null) {
                    Navigator.openAffiliateDistributor(context, it)
                })
                addSection(sectionAff)
                this.setInfiniteEmpty(sectionEmpty)
                this.setInfiniteLoadingHelper(sectionLoadMore)
            }
        }
    }

    private fun reload() {
        page = 1
        // The loading row stays hidden until the first-page response decides whether more pages
        // exist.
        sectionLoadMore.showLoading(false)
        callAPI()
    }

    fun callAPI() {
        val userID = Solnoria.getInstance().userID
        // The result comes back through resultListAffiliate, handled in observe using the same
        // page value sent here.
        viewModel.getListAffiliate(userID, level, searchView.getText(), page)
    }
}
