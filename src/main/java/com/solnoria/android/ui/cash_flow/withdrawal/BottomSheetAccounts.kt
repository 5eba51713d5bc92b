/*
 * Bottom sheet that lists accounts of the kind chosen by the is_momo flag, loads further pages
 * through an infinite-loading helper, and hands the tapped account to a listener. Pages come from
 * a view model scoped to the activity: loadMoreAccounts raises currentPage and requests that page,
 * and the observer replaces the rows on page 1 and appends them otherwise. The accounts list and
 * the adapter's section are filled in the same order, so a tapped position indexes straight into
 * accounts.
 */
package com.solnoria.android.ui.cash_flow.withdrawal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.cash_flow.Account
import solnoria.com.core_app.ul.InfiniteScrollLinearLayoutManager
import solnoria.com.core_app.ul.SimpleInfiniteLoadingHelper
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.scheduleCheckLoadMore

import com.solnoria.android.R
import com.solnoria.android.common.base.adapter.SimpleAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.android.synthetic.main.dialog_simple_list.*

import java.lang.ref.WeakReference

class BottomSheetAccounts : BottomSheetDialogFragment(), SimpleAdapter.Listener {
    companion object {
        fun newInstance(
            listener: Listener,
            isMomo: Boolean
        ): BottomSheetAccounts {
            return BottomSheetAccounts().apply {
                // The listener is held weakly, so the sheet does not keep it alive. A sheet the
                // system recreates has none and answers its activity instead.
                this.listenerRef = WeakReference(listener)
                // Kept in the arguments, so a recreated sheet loads the same kind of account.
                arguments = Bundle().apply { putBoolean("is_momo", isMomo) }
            }
        }
    }

    interface Listener {
        fun onAccountSelected(item: Account)
    }

    private lateinit var adapter: SimpleAdapter
    /**
     * Scoped to the hosting activity, so the sheet shares this view model, and any response it
     * already holds, with that activity.
     */
    private val viewModel: BottomSheetAccountsViewModel by activityViewModels()
    private val accounts = mutableListOf<Account>()
    private lateinit var loadingHelper: InfiniteLoadingHelper
    private var listenerRef: WeakReference<Listener> = WeakReference<Listener>(null)
    /**
     * Stays 0 until the first load; loadMoreAccounts pre-increments it, so the first request is
     * for page 1.
     */
    private var currentPage = 0
    /**
     * False when the sheet has no arguments.
     */
    private val isMomo get() = arguments?.getBoolean("is_momo") == true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_simple_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupRecyclerViewAccounts()
    }

    private fun setupViewModel() {
        viewModel.accountsResponse().observe(this) {
            loadingHelper.hideLoadingIcon()
            val data = it.data
            if (data != null) {
                // Page 1 is a fresh load, so earlier rows are replaced rather than kept.
                if (currentPage == 1) {
                    accounts.clear()
                    accounts.addAll(data)
                    adapter.section.set(data.map { item -> item.getShowName(isMomo) })
                } else {
                    accounts.addAll(data)
                    adapter.section.addAll(data.map { item -> item.getShowName(isMomo) })
                }
            }
            // The loading row stays only while the response names a next page; a null or empty
            // nextPage ends paging.
            loadingHelper.showLoading(it.nextPage.isNotNullAndEmpty())
            rvItems.scheduleCheckLoadMore()
        }
    }

    private fun setupRecyclerViewAccounts() {
        val itemVerticalSpace = UIUtils.dpToPx(8)
        loadingHelper =
            SimpleInfiniteLoadingHelper(rvItems, 1, ::loadMoreAccounts, false, itemVerticalSpace)
        adapter = SimpleAdapter(this).apply {
            setInfiniteLoadingHelper(loadingHelper)
        }
        rvItems.adapter = adapter
        rvItems.layoutManager = InfiniteScrollLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // Starts paging at page 1 once the helper, adapter and layout manager are in place.
        loadingHelper.onLoadNextPage(1)
    }

    fun loadMoreAccounts() {
        // With currentPage at 2, this asks for page 3, and the observer appends its rows.
        viewModel.selectAccounts(page = ++currentPage, isMomo = isMomo)
    }

    override fun onItemSelected(position: Int) {
        // Falls back to the activity when the weak reference is empty, as after recreation; if
        // neither is a Listener, the selection is dropped after the sheet is dismissed.
        dismiss()
        (listenerRef.get() ?: activity as? Listener)?.onAccountSelected(accounts[position])
    }
}
