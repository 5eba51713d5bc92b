/*
 * Shows a list of Icon items as swipeable pages with a cube transition and opens them at a chosen
 * page. The list comes from the intent's "list-icon" parcelable array, and the start page comes
 * from its "position" int, which defaults to 0. init first sets up the pager adapter and the back
 * button. It fills the adapter after one delay, then selects the page after a second delay nested
 * inside the first, so selection always follows the data.
 */
package com.solnoria.android.ui.main.user_post.activity

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.user_post.adapter.ImageIconAdapter
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.activity_list_image_icon.*
import me.kungfucat.viewpagertransformers.CubeOutTransformer

class ListImageIconActivity : BaseActivity() {
    /**
     * Created in setupAdapter, which init calls before the delayed blocks that use it.
     */
    private lateinit var imageAdapter: ImageIconAdapter
    override fun init() {
        setupAdapter()
        event()
        delay(500){
            // Each array element is cast to Icon, so a parcelable of any other type throws
            // ClassCastException here; a missing extra gives null before value() is applied.
            imageAdapter.setData(intent.getParcelableArrayExtra("list-icon")?.map { it as Icon }.value())
            delay(500){
                // Nested inside the data step because a ViewPager cannot move to a page its
                // adapter does not have yet; true animates the scroll.
                vpContent.setCurrentItem(intent.getIntExtra("position", 0),true)
            }
        }

    }

    private fun setupAdapter() {
        imageAdapter =
            ImageIconAdapter(supportFragmentManager)
        vpContent.adapter = imageAdapter
        // The true argument makes the ViewPager draw its pages in reverse order while this
        // transformer is applied.
        vpContent.setPageTransformer(true, CubeOutTransformer(10f))
    }

    private fun event() {
        llBack.setTouchableOpacity()
        llBack.setOnClickListener { finish() }
    }

    /**
     * Builds a fixed list of five Icons in code; the first four share the same title and
     * description, and the fifth sets no fields.
     */
    fun getData(): List<Icon> {
        return listOf(
            Icon().apply {
                imageUrl =
                    "https://cdn1.example/media/images/content/01112019/157258171835895000.jpg"
                imageThumbUrl = "https://cdn1.example/media/images/content/01112019/157258171836463900.jpg"
                title = "aaaaaaaa"
                desc = "Mô tả video tối đa 1 dòng"
            },
            Icon().apply {
                imageUrl =
                    "https://cdn1.example/media/images/content/01112019/157258171515642800.jpg"
                imageThumbUrl = "https://cdn1.example/media/images/content/01112019/157258171515849600.jpg"
                title = "aaaaaaaa"
                desc = "Mô tả video tối đa 1 dòng"
            },

            Icon().apply {
                imageUrl =
                    "https://cdn1.example/media/images/content/01112019/157258171835895000.jpg"
                imageThumbUrl = "https://cdn1.example/media/images/content/01112019/157258171836463900.jpg"
                title = "aaaaaaaa"
                desc = "Mô tả video tối đa 1 dòng"
            },
            Icon().apply {
                imageUrl =
                    "https://cdn1.example/media/images/content/01112019/157258171835895000.jpg"
                imageThumbUrl = "https://cdn1.example/media/images/content/01112019/157258171836463900.jpg"
                title = "aaaaaaaa"
                desc = "Mô tả video tối đa 1 dòng"
            },
            Icon().apply {

            }
        )
    }

    override fun getLayoutId() = R.layout.activity_list_image_icon
}
