/*
 * Shows a full-screen pager of story groups, one group per user or shop. The first group is loaded
 * from intent extras, and neighbouring groups are fetched when the user reaches either end of the
 * pager. Every story-by-user result goes through the observer into setDataStory. That method
 * either seeds the empty adapter or adds the group at the start or end, depending on which
 * neighbour of the current page it matches. currentPage is set on page selection and is read by
 * the adapter callbacks for auto-advance, tap navigation, removal and deletion.
 */
package com.solnoria.android.ui.story

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import solnoria.com.core_app.api.request.GetStoryByUserRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.story.Reaction
import solnoria.com.core_app.data.model.story.StoryByUser
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.reduceDragSensitivity
import solnoria.com.core_app.utils.setCurrentItem
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.story.adapter.StoryDetailAdapter
import com.gw.swipeback.SwipeBackLayout
import kotlinx.android.synthetic.main.activity_story_detail.*

class StoryDetailActivity : BaseActivityViewModel<StoryViewModel>(),
    StoryDetailAdapter.Listener {

    // Index of the selected page, updated in onPageSelected; setDataStory also uses it to find the
    // group to match new results against.
    private var currentPage = 0
    // Only the latest deleteStory callback is kept, so a second delete before the first result
    // arrives replaces the earlier callback.
    private var deleteStoryDone: (() -> Unit)? = null
    private var deletedPosition = 0
    // Scroll duration in milliseconds for programmatic page changes.
    private val durationVp = 1_000L
    private var storyAdapter: StoryDetailAdapter? = null
    // Kept from the intent so that neighbour requests use the same source value as the first load.
    private var mGetFrom = 1
    // getIntExtra falls back to 0, so after init this holds 0 rather than null when the extra is
    // absent.
    private var mParentId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        super.onCreate(savedInstanceState)
    }

    override fun init() {
        // setupAdapter must run before event, because the page callback and setDataStory
        // dereference storyAdapter with !!.
        setupAdapter()
        event()

        mGetFrom = intent.getIntExtra("get-from-story", 1)
        mParentId = intent.getIntExtra("bundle_parent_id", 0)
        getViewModel().getStoryByUser(GetStoryByUserRequest().apply {
            userId = intent.getIntExtra("user_id", 0)
            shopId = intent.getIntExtra("shop_id", 0)
            getFrom = mGetFrom
            parentId = mParentId
        })
    }

    private fun setupAdapter() {
        storyAdapter = StoryDetailAdapter(
            LayoutInflater.from(this),
            this
        ).apply {
            vpStory.reduceDragSensitivity()
            vpStory.adapter = this
        }
    }

    private fun event() {
        getViewModel().storyByUsers().observe(this) { data ->
            if (data.data.isNotNullAndEmpty()) {
                val s = StoryByUser().apply {
                    listStory = data.data
                    prevUser = data.prevUser
                    nextUser = data.nextUser
                }
                setDataStory(s)
            } else {
                showError(getStringFromAPI(R.string.common_52, R.string.ms_error_general))
            }
        }

        vpStory.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position
                // If there is no group at the selected position, the elvis branch finishes the
                // activity.
                storyAdapter!!.dataSource.getAt(position)?.let { data ->
                    // Load the neighbouring user's stories when reaching either end
                    if (position == storyAdapter!!.itemCount - 1 && data.nextUser != null) {
                        getViewModel().getStoryByUser(
                            GetStoryByUserRequest().apply {
                                userId = data.nextUser!!.userId.value().toInt()
                                shopId = data.nextUser!!.shopId.value().toInt()
                                getFrom = mGetFrom
                                parentId = mParentId
                            }
                        )
                    }

                    if (position == 0 && data.prevUser != null) {
                        getViewModel().getStoryByUser(
                            GetStoryByUserRequest().apply {
                                userId = data.prevUser!!.userId.value().toInt()
                                shopId = data.prevUser!!.shopId.value().toInt()
                                getFrom = mGetFrom
                                parentId = mParentId
                            }
                        )
                    }
                } ?: finish()
            }
        })

        getViewModel().deleteStory().observe(this) {
            deleteStoryDone?.invoke()
        }

        // Only a completed swipe (isEnd) closes the screen.
        swipeView.setSwipeBackListener(object : SwipeBackLayout.OnSwipeBackListener {
            override fun onViewPositionChanged(
                mView: View?,
                swipeBackFraction: Float,
                swipeBackFactor: Float
            ) {}

            override fun onViewSwipeFinished(mView: View?, isEnd: Boolean) {
                if (isEnd) {
                    finish()
                }
            }
        })
    }

    private fun setDataStory(storyByUser: StoryByUser) {
        // Later results are matched against the prevUser and nextUser of the group at currentPage.
        // The match uses shopId when the first story has a non-zero shopId, and userId otherwise.
        // For example, if the current group's nextUser.shopId is 7 and the incoming first story's
        // shopId is 7, the group is appended. A result that matches neither neighbour is dropped.
        if (storyAdapter!!.itemCount == 0) {
            storyAdapter!!.dataSource = arrayListOf(storyByUser)
            storyAdapter!!.notifyDataSetChanged()
        } else {
            val data = storyAdapter!!.getItem(currentPage)
            storyByUser.listStory?.getAt(0)?.let { story ->
                if (story.shopId.isNotNullAndZero()) {
                    if (data.prevUser != null && data.prevUser!!.shopId == story.shopId?.toLong()) {
                        storyAdapter!!.addItemAtFirst(storyByUser)
                    } else if (data.nextUser != null && data.nextUser!!.shopId == story.shopId?.toLong()) {
                        storyAdapter!!.appendItem(storyByUser)
                    }
                } else {
                    if (data.prevUser != null && data.prevUser!!.userId == story.userId?.toLong()) {
                        storyAdapter!!.addItemAtFirst(storyByUser)
                    } else if (data.nextUser != null && data.nextUser!!.userId == story.userId?.toLong()) {
                        storyAdapter!!.appendItem(storyByUser)
                    }
                }
            }
        }
    }

    // Tracks story ids already reported as seen, so each id is sent at most once per activity
    // instance.
    private val mapSeen = hashMapOf<Int, String>()

    override fun reaction(id: Int, type: String, isPersonal: Boolean) {
        getViewModel().reaction(id, Reaction().apply {
            // The flag is sent to the view model as 1 or 0.
            this.isPersonal = if (isPersonal) 1 else 0
            reaction = type
        })
    }

    override fun seenStory(id: Int, isPersonal: Boolean) {
        // Seen events are sent only for logged-in users.
        if (Solnoria.isLogged() && !mapSeen.containsKey(id)) {
            mapSeen[id] = "seen"
            getViewModel().seenStory(id, if (isPersonal) 1 else 0)
        }
    }

    override fun deleteStory(id: Int, onDone: () -> Unit) {
        deleteStoryDone = onDone
        deletedPosition = currentPage
        getViewModel().deleteStory(id)
    }

    override fun doneProgress() {
        // When progress ends on the last page the screen closes; otherwise the pager advances one
        // page.
        if (currentPage >= storyAdapter!!.itemCount - 1) {
            finish()
        } else {
            vpStory.setCurrentItem(currentPage + 1, durationVp)
        }
    }

    override fun emptyStory() {
        // Removes the group at currentPage and closes the screen once no groups remain.
        storyAdapter!!.removeAtPosition(currentPage)
        if (storyAdapter!!.itemCount == 0) {
            finish()
        }
    }

    override fun doneLeft() {
        // Unlike doneProgress, tapping past either end does nothing instead of finishing.
        if (currentPage > 0) {
            vpStory.setCurrentItem(currentPage - 1, durationVp)
        }
    }

    override fun doneRight() {
        if (currentPage < storyAdapter!!.itemCount - 1) {
            vpStory.setCurrentItem(currentPage + 1, durationVp)
        }
    }

    override fun onResume() {
        super.onResume()
        storyAdapter?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        storyAdapter?.onPause()
    }

    override fun onStop() {
        super.onStop()
        storyAdapter?.onStop()
    }

    override fun onPause() {
        super.onPause()
        storyAdapter?.onPause()
    }

    override fun finish() {
        super.finish()
        // The fade transition is applied on every exit path, including swipe-back, progress
        // completion and an emptied pager.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun getClassViewModel(): Class<StoryViewModel> = StoryViewModel::class.java

    override fun getToolbar(): ViewGroup? = null

    override fun getLayoutId(): Int = R.layout.activity_story_detail
}
