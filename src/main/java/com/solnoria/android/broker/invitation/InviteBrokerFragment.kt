/*
 * Shows a searchable, paged list of broker invitations and lets the user accept or reject each one
 * or open the related user and shop pages. A search change and the first load both go through
 * reload, which resets page to 1 and asks the view model. Results arrive through the observed
 * listInvited: page one replaces the list and later pages are appended. The load-more helper calls
 * callAPI with the page number the observer has already advanced, so page is state shared by the
 * observer, reload and the helper.
 */
package com.solnoria.android.broker.invitation

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.broker.InviteBroker
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.SearchView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.broker.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity
import android.view.View

class InviteBrokerFragment : BaseFragmentViewModel<InviteBrokerViewModel>() {

    /**
     * Page for the next request; reload sets it to 1, and the observer raises it by one whenever a
     * response reports another page.
     */
    private var page = 1
    private val sectionInvitations by lazy { ListSection<InviteBroker>() }
    /**
     * Created lazily on first access inside setRecyclerView, after the fragment's view exists, so
     * the lookup finds the list.
     */
    private val sectionLoadMore by lazy {
        InviteBrokerLoadMoreHelper(this, view?.findViewById(R.id.rvInvitation))
    }

    override fun initEventAndData(view: View) {
        // The list and its sections are set up before reload sends the first request.
        setSearchView()
        setRecyclerView()
        observe()
        reload()
    }

    private fun setSearchView() {
        view!!.findViewById<SearchView>(R.id.searchView).apply {
            showFilter(false)
            // A search change starts again from the first page rather than appending to the
            // current results.
            setOnDelay(400) {
                reload()
            }
        }
    }

    private fun setRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.rvInvitation).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MultiViewAdapter().apply {
                registerItemBinders(
                    InviteBrokerBinder(object : InviteBrokerBinder.OnClick {

                        override fun clickReject(pos: Int, item: InviteBroker) {
                            // The row is removed locally first, and the view model is then told
                            // the choice, so the list does not wait for a reload to drop it.
                            sectionInvitations.remove(pos)
                            viewModel.updateInviteBroker(item.id.value(), "reject")
                        }

                        override fun clickJoin(pos: Int, item: InviteBroker) {
                            sectionInvitations.remove(pos)
                            viewModel.updateInviteBroker(item.id.value(), "agree")
                        }

                        override fun clickUser(item: InviteBroker) {
                            Navigator.openPage(
                                context,
                                item.parentUserId.value(),
                                2,
                                PageActivity.SELECTEDTAB.NONE
                            )
                        }

                        override fun clickShop(item: InviteBroker) {
                            Navigator.openPage(
                                context,
                                item.rootUserId.value(),
                                1,
                                PageActivity.SELECTEDTAB.NONE
                            )
                        }
                    })
                )
                addSection(sectionInvitations)
                setInfiniteLoadingHelper(sectionLoadMore)
            }
        }
    }


    private fun observe() {
        viewModel.apply {
            listInvited.observe(this@InviteBrokerFragment) {
                // A first-page response with data replaces the list and shows the search box. A
                // first page without data clears the list, hides the search box and shows the
                // server message when wasBroker is 1, or otherwise the text looked up by the
                // affiliate_130 key. Any later page is appended.
                if (page == 1 && it.hasData()) {
                    sectionInvitations.set(it.data?.map { it.info })
                    view!!.findViewById<View>(R.id.searchView).visible()
                    view!!.findViewById<FontTextView>(R.id.tvMsg).text =
                        getString(solnoria.com.resources_app.R.string.list_of_stores_that_invite_you_to_be_a_broker)

                } else if (page == 1) {
                    sectionInvitations.clear()
                    val msg = if(it.wasBroker == 1) it.msg.value()
                    else LanguageAppManager.getInstance().getTextWithKey(getString(solnoria.com.resources_app.R.string.affiliate_130))
                    view!!.findViewById<View>(R.id.searchView).gone()
                    view!!.findViewById<FontTextView>(R.id.tvMsg).text =  msg
                } else {
                    sectionInvitations.addAll(it.data.value().map { i -> i.info })
                }
                val hasNext = it.hasNext()
                // Example: if the page 1 response reports a next page, page becomes 2, so the next
                // load-more call fetches page 2; the loading footer shows only while more pages
                // remain.
                if (hasNext) ++page
                sectionLoadMore.showLoading(hasNext)
            }
        }
    }

    private fun reload() {
        page = 1
        // The footer stays hidden until the first page's response says whether more pages exist.
        sectionLoadMore.showLoading(false)
        callAPI()
    }

    override fun getClassViewModel(): Class<InviteBrokerViewModel> = InviteBrokerViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_invite_broker

    /**
     * Reads the current page and search text at call time, so the first load and each load-more
     * request use whatever values they hold then.
     */
    fun callAPI() {
        viewModel.getListInvite(
            Solnoria.getInstance().getBrokerOwnerId(),
            page,
            view!!.findViewById<SearchView>(R.id.searchView).getText()
        )
    }

    companion object {
        fun newInstance(): InviteBrokerFragment = InviteBrokerFragment()
    }
}
