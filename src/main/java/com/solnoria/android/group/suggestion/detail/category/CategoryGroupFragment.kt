/*
 * Shows group categories in a RecyclerView and opens a group-suggestion detail screen for the
 * category that is tapped. In initEventAndData the view model's category LiveData is observed
 * first, and the adapter and recycler are built right after. The category request itself is made
 * only in endFirstEnterAnimation. Toolbar customisation runs only when the host activity is
 * MainActivity.
 */
package com.solnoria.android.group.suggestion.detail.category

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.GridItemDecoration
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.group.R
import com.solnoria.android.group.suggestion.adapter.CategoryGroupAdapter
import com.solnoria.android.group.suggestion.detail.group.DetailSuggestGroupFragment
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.utils.toPx

@LayoutHeaderID(layoutId = com.solnoria.android.R.layout.toolbar_normal)
class CategoryGroupFragment : BaseFragmentViewModel<CategoryGroupViewModel>() {

    companion object {
        fun newInstance() = CategoryGroupFragment()
    }

    private var mAdapter: CategoryGroupAdapter? = null


    override fun setUpToolbar() {
        // When the host is not MainActivity, the whole toolbar setup is skipped, including the
        // super call.
        if (activity is MainActivity) {
            super.setUpToolbar()

            getActivityMe()?.run {
                toolbar?.run {
                    findViewById<View>(solnoria.com.splitapp.ktshanoi.R.id.img_back)?.run {
                        setOnClickListener {
                            getActivityMe()?.onBackPressed()
                        }
                    }
                }
            }

            getActivityMe()?.run {
                toolbar?.findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)?.run {
                    text = com.solnoria.android.R.string.group_38.getStringFromAPI(com.solnoria.android.R.string.specified_item)
                }
            }
        }

    }

    override fun getLayoutId(): Int = R.layout.fragment_category_group

    override fun initEventAndData(view: View) {
        with(viewModel) {
            categories().observe(
                this@CategoryGroupFragment,
                {
                    // A null or empty list is ignored, so the adapter keeps whatever data it
                    // already shows.
                    if (it.isNotNullAndEmpty()) {
                        mAdapter?.setDataSource(it.value())
                    }
                })
        }

        // The observer reaches mAdapter through a safe call, so a list that arrives before this
        // line creates the adapter is dropped.
        setUpRecyclerView()
    }

    override fun endFirstEnterAnimation() {
        // Categories are requested only after the enter animation has finished, not when the view
        // is created.
        viewModel.getCategories()
    }


    private fun setUpRecyclerView() {
        mAdapter = CategoryGroupAdapter(
            layoutInflater,
            onClickItem = {
                (getActivityMe() as MainActivity).pushKeepOldFragment(
                    DetailSuggestGroupFragment.newInstance(it)
                )
            }).apply {
            useAnimation = true
        }

        // The non-null assertion needs the fragment's view to exist, which holds when this runs
        // from initEventAndData.
        view?.findViewById<RecyclerView>(R.id.rvCategories)!!.apply {
            adapter = mAdapter
            addItemDecoration(
                GridItemDecoration(16.toPx(), 2)
            )
        }
    }


    override fun getClassViewModel(): Class<CategoryGroupViewModel> =
        CategoryGroupViewModel::class.java
}
