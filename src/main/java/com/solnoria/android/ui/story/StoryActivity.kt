/*
 * Hosts the story-creation screen, with a horizontal text menu above a ViewPager2 holding a text
 * page and a camera page. init builds the adapters first, because event attaches listeners to them
 * and setData fills them afterwards. Menu taps move the pager. Page changes select the matching
 * menu item and set the companion's type to TYPE_POST for page 0 or TYPE_MEDIA for page 1.
 */
package com.solnoria.android.ui.story

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.utils.getDimen
import com.solnoria.android.R
import com.solnoria.android.ui.common.adapter.TextAdapter
import com.solnoria.android.ui.story.adapter.StoryMainMenuAdapter
import com.solnoria.android.ui.story.fragment.StoryCameraFragment
import com.solnoria.android.ui.story.fragment.StoryTextFragment
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.takeElement
import kotlinx.android.synthetic.main.activity_story.*

class StoryActivity : BaseActivity() {
    private lateinit var textAdapter: TextAdapter
    private lateinit var storyMainMenuAdapter: StoryMainMenuAdapter
    companion object{
        const val TYPE_POST = 1
        const val TYPE_MEDIA = 2
        /**
         * type lives in the companion object, so it outlives each activity instance and keeps the
         * value from the last page selected. It is readable from anywhere but can only be written
         * inside this class.
         */
        var type :Int = TYPE_POST
            private set
    }


    override fun getLayoutId(): Int = R.layout.activity_story

    override fun init() {
        setupAdapter()
        event()
        setData()
    }

    private fun event() {
        ivBack.setOnClickListener {
            finish()
        }
        vpStory.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                textAdapter.setSelectedItem(position)
                // Any position other than 0 or 1 leaves type unchanged.
                when(position){
                    0 ->{
                        type = TYPE_POST
                    }
                    1 ->{
                        type = TYPE_MEDIA
                    }
                }
            }
        })
        textAdapter.setListener(object : BaseListener.ItemCheckedChange<CheckItem>{
            override fun onCheckedChange(data: CheckItem, position: Int, isCheck: Boolean) {
                // This moves the pager with a smooth scroll. The onPageSelected callback then
                // updates the menu selection and type.
                vpStory.setCurrentItem(position, true)
            }

        })
    }

    private fun setupAdapter() {
        textAdapter = TextAdapter(LayoutInflater.from(this)).apply {
            textSize = R.dimen._14sp.getDimen()
            textColorStateList = (
                ContextCompat.getColorStateList(
                    this@StoryActivity,
                    R.color.text_color_selected_white
                )
            )
        }
        rvMenu.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvMenu.adapter = textAdapter

        storyMainMenuAdapter = StoryMainMenuAdapter(this)
        vpStory.adapter = storyMainMenuAdapter
        // With two pages, a limit of 1 keeps both fragments created while either one is shown.
        vpStory.offscreenPageLimit = 1
    }

    private fun setData() {
        val textList =  DataFactory.getMainMenuStory()
        // The found pair's second element is marked checked and its first element becomes
        // lastPosition, so the 24h menu item starts selected.
        textList.takeElement { it.id == R.string.text_24h_news_2 }?.let {
            it.second.apply {
                check= true
            }
            textAdapter.lastPosition = it.first
        }
        textAdapter.setDataSource(textList)
        // The order matches the position handling in onPageSelected: index 0 is the text page
        // (TYPE_POST) and index 1 is the camera page (TYPE_MEDIA).
        storyMainMenuAdapter.setDataSource(listOf(
            StoryTextFragment(),
            StoryCameraFragment.newsInstance()
        ))
    }
}
