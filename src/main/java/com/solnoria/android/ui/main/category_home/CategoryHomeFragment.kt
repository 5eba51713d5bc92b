/*
 * Shows the given topics as wrapping rows in a single-selection list and closes the screen once
 * the user picks one. newInstance stores the list and the starting index in the arguments.
 * setUpRecyclerViewCategoryHome reads them back, wires the adapter, section and selection
 * listener, loads the list, then schedules a delayed toggle of the starting index. Picking a topic
 * other than the starting one posts it on the default EventBus and passes its index to the
 * registered DataPassListener. onDestroyView drops the listener and cancels the pending toggle.
 */
package com.solnoria.android.ui.main.category_home

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.DataPassListener
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.Topic
import com.solnoria.android.R
import com.solnoria.android.ui.main.home.binders.ItemTopicBinder
import com.google.android.flexbox.FlexboxLayoutManager
import org.greenrobot.eventbus.EventBus

@LayoutHeaderID(layoutId = R.layout.toolbar_blank)
class CategoryHomeFragment : BaseFragmentViewModel<CategoryHomeViewModel>() {
    private var mCallback: DataPassListener<Int>? = null

    private var topicDataManager: ListSection<Topic>? = null
    private var topics: List<Topic>? = null
    private var selectedIndex = -1
    private var newSelectedIndex = -1

    /**
     * Kept as a field so the same instance handed to postDelayed can be removed in onDestroyView.
     */
    val runnable: Runnable = Runnable {
        topicDataManager?.toggleCurrentSelection(selectedIndex, false)
    }

    override fun setUpToolbar() {
        super.setUpToolbar()

        toolBarView?.findViewById<View>(solnoria.com.splitapp.ktshanoi.R.id.ivBack)?.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun initEventAndData(view: View) {
        topics = arguments?.getParcelableArrayList<Topic>(BUNDLE_LIST_TOPICS)
        setUpRecyclerViewCategoryHome()
    }

    fun setOnDataSentListener(listener: DataPassListener<Int>) {
        mCallback = listener
    }

    private fun setUpRecyclerViewCategoryHome() {
        // Falls back to -1 only when arguments is null. getInt gives 0 if the bundle lacks the
        // key, but newInstance always writes it.
        selectedIndex = arguments?.getInt(BUNDLE_INDEX_SELECTED_TOPIC) ?: -1

        val adapter = MultiViewAdapter()
        topicDataManager = ListSection<Topic>()
        topicDataManager?.setSelectionMode(Mode.SINGLE)

        adapter.registerItemBinders(
            ItemTopicBinder(requireContext())
        )

        topicDataManager?.let { adapter.addSection(it) }
        topicDataManager?.setOnSelectionChangedListener { item, isSelected, _ ->
            if (isSelected) {
                // The index is looked up by position in the section's data, and indexOf yields -1
                // if the item is absent. Example: started at 2, tapping index 2 only goes back,
                // while tapping 4 posts the topic, passes 4, then goes back.
                newSelectedIndex = topicDataManager?.dataList?.indexOf(item) ?: -1
                if (selectedIndex != newSelectedIndex) {
                    EventBus.getDefault().post(item)
                    mCallback?.passData(newSelectedIndex)
                }
                // Runs on every selection, whether or not it changed, so the screen always closes
                // after a pick.
                activity?.onBackPressed()
            }
        }
        view?.findViewById<RecyclerView>(R.id.rvCategoryHome)?.apply {
            // FlexboxLayoutManager wraps the topic items onto as many rows as they need instead of
            // one column.
            layoutManager = FlexboxLayoutManager(context)
            this.adapter = adapter
        }

        // Loaded only after the section is attached and the listener set, so the adapter already
        // holds the section when data arrives.
        topicDataManager?.set(topics)

        if (selectedIndex > -1) {
            // Runs the runnable on the main thread 500 ms later, and only when a starting index
            // was supplied.
            view?.findViewById<RecyclerView>(R.id.rvCategoryHome)!!.postDelayed(runnable, 500)
        }
    }

    override fun onDestroyView() {
        mCallback = null
        // Removes the pending toggle so it cannot touch the section after the view is torn down.
        // This must happen before super.onDestroyView, while view is still non-null for the !!.
        view?.findViewById<RecyclerView>(R.id.rvCategoryHome)!!.removeCallbacks(runnable)
        super.onDestroyView()
    }

    override fun getClassViewModel() = CategoryHomeViewModel::class.java

    override fun getLayoutId() = R.layout.fragment_category_home

    companion object {
        const val BUNDLE_INDEX_SELECTED_TOPIC = "index_selected_topic"
        const val BUNDLE_LIST_TOPICS = "list_topics"

        /**
         * The bundle keys must match the constants read in initEventAndData and
         * setUpRecyclerViewCategoryHome.
         */
        fun newInstance(listTopic: List<Topic>, selectedIndex: Int): CategoryHomeFragment {
            val categoryHomeFragment =
                CategoryHomeFragment()
            val bundle = Bundle()

            bundle.putInt(BUNDLE_INDEX_SELECTED_TOPIC, selectedIndex)
            bundle.putParcelableArrayList(BUNDLE_LIST_TOPICS, ArrayList(listTopic))
            categoryHomeFragment.arguments = bundle

            return categoryHomeFragment
        }
    }
}
