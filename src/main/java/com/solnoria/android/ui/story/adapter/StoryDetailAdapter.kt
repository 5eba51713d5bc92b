/*
 * Shows one page per user's story group, each holding a nested ViewPager2 of that user's stories,
 * driven by a segmented timer bar rather than swipes. The outer adapter keeps the most recently
 * attached holder and forwards lifecycle calls (stop, pause, resume, destroy) to it. Inside a
 * holder, timer step changes move the inner pager. The inner pager's page callback starts the
 * selected story's video and animation and stops the previous one. Taps on the left and right
 * zones step the timer or, at either end, hand off to the listener, which also receives reactions,
 * seen events, deletions and timer completion.
 */
package com.solnoria.android.ui.story.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.story.StoryByUser
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.askPermissionFile
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.MultiProgressBar
import com.solnoria.android.common.utils.DateUtils
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.dialog.DialogOptionValue
import com.solnoria.android.ui.story.StoryUtil
import com.solnoria.android.utils.DataFactory
import kotlinx.android.synthetic.main.layout_item_detail_story.*

class StoryDetailAdapter(inflater: LayoutInflater, val mListener: Listener) :
    BaseAdapter<StoryByUser, StoryDetailAdapter.StoryVh>(inflater) {

    // Set on every attach and never cleared on detach, so it refers to the last attached holder;
    // lifecycle calls reach only that one.
    private var currentHolder: StoryVh? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryVh {
        return StoryVh(inflater.inflate(R.layout.layout_item_detail_story, parent, false))
    }

    fun onStop() {
        currentHolder?.pauseVideo()
    }

    // Unlike onStop, this also pauses the timer bar, so a later onResume has a paused timer to
    // start again.
    fun onPause() {
        currentHolder?.pauseVideo()
        currentHolder?.pauseTime()
    }

    fun onDestroy() {
        currentHolder?.clear()
    }

    fun onResume() {
        currentHolder?.restartTime()
    }

    // Attaching makes this holder current and restarts its timer, taking the step count from the
    // inner adapter's item count at this moment.
    override fun onViewAttachedToWindow(holder: StoryVh) {
        super.onViewAttachedToWindow(holder)
        currentHolder = holder
        holder.startFirstTime()
    }

    // Detaching pauses the timer and stops the inner video but leaves currentHolder pointing at
    // this holder.
    override fun onViewDetachedFromWindow(holder: StoryVh) {
        super.onViewDetachedFromWindow(holder)
        holder.stopTime()
        holder.stopVideo()
    }

    inner class StoryVh(itemView: View) : BaseHolder<StoryByUser>(itemView) {

        /**
         * Assigned in bind; the click handlers read it, so they assume bind has run.
         */
        lateinit var data: StoryByUser
        /**
         * Decides which options the menu offers; computed from the first story in bind.
         */
        private var isOwner: Boolean = false
        /**
         * Mirrors the inner pager's selected page; updated after handleMedia, so handleMedia still
         * sees the previous page here.
         */
        var currentPage = 0
        /**
         * Captured when the menu opens, so menu actions target the story shown then even if the
         * timer advances while the dialog is up.
         */
        var positionSelected = 0

        var storyByUserAdapter: DetailStoryByUserAdapter? = DetailStoryByUserAdapter(LayoutInflater.from(itemView.context))

        init {
            // One offscreen page keeps neighbours laid out; user input is off, so only the timer
            // bar and the tap zones change pages.
            vpStoryByUser.offscreenPageLimit = 1
            vpStoryByUser.adapter = storyByUserAdapter
            vpStoryByUser.isUserInputEnabled = false

            initEvent()
        }

        private fun initEvent() {

            imgAvt.setOnClickListener {
                data.listStory?.getAt(0)?.let { story ->
                    val userId = story.userId.value(0)
                    // A story with a nonzero shopId gives type 1, otherwise 2; e.g. shopId 5 gives
                    // 1, while null or 0 gives 2.
                    val tpe = if (story.shopId.isNotNullAndZero()) {
                        1
                    } else {
                        2
                    }
                    Navigator.openPage(itemView.context, userId, tpe)
                }
            }

            ivBack.setOnClickListener { view ->
                (view.context as? Activity)?.finish()
            }

            // The timer drives the pager: each new step jumps there without animation unless
            // already on it, and finishing all steps notifies the listener.
            pbTime.setListener(object : MultiProgressBar.ProgressStepChangeListener {
                override fun onProgressStepChange(newStep: Int) {
                    if (currentPage != newStep) {
                        vpStoryByUser.setCurrentItem(newStep, false)
                    }
                }

                override fun onProgressDone() {
                    mListener.doneProgress()
                }

            })

            viewLeft.setOnClickListener {
                // On the first story a left tap leaves the group through the listener instead of
                // stepping back.
                if (currentPage > 0){
                    pbTime.previous()
                } else{
                    mListener.doneLeft()
                }
            }

            viewRight.setOnClickListener {
                // A null item count is treated as 0: with 3 stories, pages 0 and 1 step forward
                // and page 2 hands off; with 0 stories, 0 < -1 fails and doneRight fires.
                if (currentPage < storyByUserAdapter?.itemCount.value(0) - 1) {
                    pbTime.next()
                } else {
                    mListener.doneRight()
                }
            }


            vpStoryByUser.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Runs before currentPage is updated so handleMedia can stop the page being
                    // left.
                    handleMedia(position)
                    storyByUserAdapter?.currentPage = position
                    currentPage = position
                    data.listStory?.getAt(currentPage)?.apply {
                        // A missing createDate is passed as 0L; an empty formatted time falls back
                        // to a localized string.
                        DateUtils.getCommentTime(this.createDate.value(0L))
                            .subscribe { time ->
                                tvTime.text = if (time.isEmpty()) {
                                    getStringFromAPI(R.string.detail_24h_news_5, R.string.just_finished)
                                } else {
                                    time
                                }
                            }
                    }
                }
            })

            storyByUserAdapter?.setListener(object : DetailStoryByUserAdapter.Listener {
                override fun reaction(id: Int, type: String, isPersonal: Boolean) {
                    mListener.reaction(id, type, isPersonal)
                }

                override fun seen(id: Int, isPersonal: Boolean) {
                    mListener.seenStory(id, isPersonal)
                }

            })

            imgMenu.setOnClickListener { view ->
                positionSelected = currentPage
                DialogOptionValue.newsInstance(DataFactory.getMenuDetailStory(isOwner)) {
                    handleMenu(it.id)
                }.showDialog((view.context as? FragmentActivity)?.supportFragmentManager)
            }

            // Holding pauses the progress; a long press is consumed so it is not taken as a tap.
            viewLeft.setOnTouchListener(View.OnTouchListener { view, event ->
                when (event.action) {
                    // Returning false lets the view still receive the click after a short tap.
                    MotionEvent.ACTION_DOWN -> {
                        pbTime.pause()
                        return@OnTouchListener false
                    }

                    MotionEvent.ACTION_UP -> {
                        pbTime.start()
                        // A hold longer than 200 ms consumes the release, so no click and no step
                        // follows; e.g. a 150 ms tap returns false and steps, a 500 ms hold only
                        // pauses and resumes.
                        if (event.eventTime - event.downTime > 200) {
                            return@OnTouchListener true
                        } else {
                            return@OnTouchListener false
                        }
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        pbTime.start()
                        return@OnTouchListener false
                    }
                }
                return@OnTouchListener false
            })

            viewRight.setOnTouchListener(View.OnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        pbTime.pause()
                        return@OnTouchListener false
                    }

                    MotionEvent.ACTION_UP -> {
                        pbTime.start()
                        if (event.eventTime - event.downTime > 200) {
                            return@OnTouchListener true
                        } else {
                            return@OnTouchListener false
                        }
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        pbTime.start()
                        return@OnTouchListener false
                    }
                }
                return@OnTouchListener false
            })

            // Consuming every event means holds here pause and resume the timer but never produce
            // clicks.
            touchView.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        pbTime.pause()
                    }

                    MotionEvent.ACTION_UP -> {
                        pbTime.start()
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        pbTime.start()
                    }
                }
                return@setOnTouchListener true
            }
        }

        /**
         * Resets paging state before loading new data because the holder is reused for other
         * users' groups.
         */
        override fun bind(data: StoryByUser, position: Int) {
            currentPage = 0
            storyByUserAdapter?.currentHolder = null
            pbTime.clear()
            this.data = data
            data.listStory?.getAt(0)?.let { story ->
                val userCurrent = Solnoria.getInstance().user

                // Ownership needs a logged-in user; shop stories compare against the user's shop
                // id, others against the user's own id.
                val isMyShop = if (story.shopId.isNotNullAndZero()) {
                    story.shopId == userCurrent?.shop?.id && Solnoria.isLogged()
                } else {
                    story.userId == userCurrent?.use_id && Solnoria.isLogged()
                }
                isOwner = isMyShop
            }
            showHeader()
            storyByUserAdapter?.setDataSource(data.listStory.value())
            // Returns the inner pager to the first story without animation for each rebind.
            vpStoryByUser.setCurrentItem(0, false)
        }

        fun handleMedia(position: Int) {
            // Child 0 of the ViewPager2 is taken as its inner RecyclerView; if the page is not
            // laid out yet no holder is found and nothing starts.
            val rvStoryByUser = vpStoryByUser.get(0) as? RecyclerView

            (rvStoryByUser?.findViewHolderForAdapterPosition(position) as? DetailStoryByUserAdapter.DetailVh)?.apply {
                // The found holder becomes the inner adapter's current one, which the pause, stop
                // and restart methods below act on.
                storyByUserAdapter?.currentHolder = this
                this.restartVideo()
                this.startAnimate()
            }

            // Stops the previous page's video and animation only when moving to a different page.
            if (currentPage != position) {
                (rvStoryByUser?.findViewHolderForAdapterPosition(currentPage) as? DetailStoryByUserAdapter.DetailVh)?.apply {
                    this.stopVideo()
                    this.cancelAnimate()
                }
            }
        }

        private fun showHeader() {
            // Header avatar and name come from the first story's author; a missing avatar is
            // passed as a default value.
            data.listStory?.getAt(0)?.apply {

                ImageUtils.loadCircleImage(
                    itemView.context,
                    this.author?.avatar.value(),
                    imgAvt
                )

                tvOwner.text = this.author?.name
            }
        }

        /**
         * Menu ids are string resource ids of the chosen option.
         */
        fun handleMenu(id: Int) {
            when (id) {
                R.string.browser_88 -> {
                    storyByUserAdapter?.dataSource?.getAt(positionSelected)?.apply {
                        Navigator.openReport(
                            itemView.context,
                            9,
                            this.id.value(0)
                        )
                    }
                }
                R.string.common_50 -> {
                    storyByUserAdapter?.dataSource?.getAt(positionSelected)?.apply {
                        // Removal happens only once the listener invokes the callback; an emptied
                        // list ends via emptyStory, otherwise the timer is resized to the
                        // remaining count.
                        mListener.deleteStory(this.id.value(0)) {
                            storyByUserAdapter?.removeAtPosition(positionSelected)

                            if (storyByUserAdapter?.dataSource.value().isEmpty()) {
                                mListener.emptyStory()
                            } else {
                                pbTime.setProgressStepsCount(storyByUserAdapter!!.itemCount)
                            }
                        }
                    }
                }
                R.string.detail_24h_news_6 -> {
                    (itemView.context as? FragmentActivity)?.let { activity ->
                        askPermissionFile(activity, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            storyByUserAdapter?.pauseVideoCurrentView()
                            storyByUserAdapter?.currentView?.apply {
                                StoryUtil.saveViewToLocal(this) {
                                    toast(
                                        getStringFromAPI(
                                            R.string.shop_management_order_27,
                                            R.string.success
                                        )
                                    )
                                    storyByUserAdapter?.playVideoCurrentView()
                                }

                            }
                        }
                    }
                }
            }
        }

        /**
         * Pausing and then starting restarts the bar with 15f per step and one step per story.
         */
        fun startFirstTime() {
            pbTime?.apply {
                setTimePerStep(15f)
                setProgressStepsCount(storyByUserAdapter?.itemCount.value(0))
                pause()
                start()
            }
            // Uses the inner adapter's current holder, which is null until handleMedia has found
            // one.
            storyByUserAdapter?.currentHolder?.restartVideo()
        }

        fun restartTime() {
            // Starts the timer again and restarts the current story's video.
            pbTime?.start()
            storyByUserAdapter?.currentHolder?.restartVideo()
        }

        /**
         * Called on detach; it pauses rather than clears, like pauseTime.
         */
        fun stopTime() {
            pbTime?.pause()
        }

        fun pauseTime() {
            pbTime?.pause()
        }


        /**
         * Clears the timer steps and stops the current video and animation; used on destroy.
         */
        fun clear() {
            pbTime?.clear()
            stopVideo()
        }

        fun stopVideo() {
            storyByUserAdapter?.currentHolder?.stopVideo()
            storyByUserAdapter?.currentHolder?.cancelAnimate()
        }

        fun pauseVideo() {
            storyByUserAdapter?.currentHolder?.pauseVideo()
        }
    }

    // Host callbacks: ids are story ids, and deleteStory must call onDone for the story to be
    // removed from the pager.
    interface Listener {
        fun reaction(id: Int, type: String, isPersonal: Boolean)
        fun seenStory(id: Int, isPersonal: Boolean)
        fun deleteStory(id: Int, onDone: () -> Unit)
        fun emptyStory()
        fun doneLeft()
        fun doneRight()
        fun doneProgress()
    }
}
