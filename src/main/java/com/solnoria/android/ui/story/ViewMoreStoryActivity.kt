/*
 * Shows a story's extra content in one vertical list. init first builds an adapter with empty
 * sections, then takes the sticky StoryDetail event and, if one was posted, fills those sections
 * from it. Sections are added in the order video, images, products, links and attached news.
 * setData writes into the section fields, so it needs setupAdapter to have run first, and init
 * keeps that order.
 */
package com.solnoria.android.ui.story

import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.Image
import solnoria.com.core_app.data.model.VideoNews
import solnoria.com.core_app.data.model.story.AttachNewsStory
import solnoria.com.core_app.data.model.story.LinkViewMore
import solnoria.com.core_app.data.model.story.ProductViewMore
import solnoria.com.core_app.data.model.story.StoryDetail
import solnoria.com.core_app.data.model.story.StoryItemRequest
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.UIUtils
import com.solnoria.android.R
import com.solnoria.android.ui.story.adapter.AttachNewsBinder
import com.solnoria.android.ui.story.adapter.ImageDetailBinder
import com.solnoria.android.ui.story.adapter.LinkBinder
import com.solnoria.android.ui.story.adapter.ProductBinder
import com.solnoria.android.ui.story.adapter.VideoDetailBinder
import kotlinx.android.synthetic.main.activity_view_more_story.*
import org.greenrobot.eventbus.EventBus

class ViewMoreStoryActivity : BaseActivity() {

    private var mData: StoryDetail? = null

    private var productData: ItemSection<ProductViewMore>? = null
    private var imagesData: ListSection<Image>? = null
    private var videoData: ItemSection<VideoNews>? = null
    private var linkData: ItemSection<LinkViewMore>? = null
    private var newsData: ItemSection<AttachNewsStory>? = null

    override fun getLayoutId(): Int = R.layout.activity_view_more_story

    override fun init() {
        setupAdapter()
        event()
        // The sticky event is removed as soon as it is read, so a later launch without a fresh
        // post finds null and leaves every section empty.
        mData = EventBus.getDefault().getStickyEvent(StoryDetail::class.java)
        EventBus.getDefault().removeStickyEvent(StoryDetail::class.java)
        if (mData != null) {
            setData()
        }
    }

    private fun event() {
        ivBack.setOnClickListener {
            finish()
        }
    }

    private fun setupAdapter() {
        val adapter = MultiViewAdapter()

        adapter.registerItemBinders(VideoDetailBinder())
        videoData = ItemSection()
        adapter.addSection(videoData!!)

        adapter.registerItemBinders(ImageDetailBinder())
        imagesData = ListSection()
        adapter.addSection(imagesData!!)

        adapter.registerItemBinders(ProductBinder())
        productData = ItemSection()
        adapter.addSection(productData!!)

        adapter.registerItemBinders(LinkBinder())
        linkData = ItemSection()
        adapter.addSection(linkData!!)

        adapter.registerItemBinders(AttachNewsBinder())
        newsData = ItemSection()
        adapter.addSection(newsData!!)

        rvViewMore.layoutManager = SmoothLinearLayoutManager(this@ViewMoreStoryActivity, RecyclerView.VERTICAL, false)
        rvViewMore.adapter = adapter
    }

    private fun setData() {
        // Only the first content item of type 2 with a non-empty video fills the video section,
        // and any later video items are skipped. Its width is the item's imgWidth fraction of the
        // screen width, truncated: 0.5 × 1080 gives 540. Its height uses imgHeight against the
        // activity height.
        mData?.let { v ->
            v.content?.firstOrNull {
                it.type == 2 && it.attributes?.video.isNotNullAndEmpty()
            }?.let { c ->
                videoData?.run {
                    VideoNews().apply {
                        path = c.attributes!!.video
                        thumbnail = c.attributes!!.image
                        width = (c.attributes!!.imgWidth * UIUtils.getScreenWidth(this@ViewMoreStoryActivity)).toInt()
                        height = (c.attributes!!.imgHeight * UIUtils.getActivityHeight(this@ViewMoreStoryActivity)).toInt()
                    }.let { setItem(it) }
                }
            }

            //image
            val imageList = mutableListOf<Image>()
            // Items of type 2 without a video become images, sized the same way as the video.
            v.content?.forEachIndexed { index: Int, c: StoryItemRequest ->
                if (c.type == 2 && c.attributes!!.video.isNullOrEmpty()) {
                    // The item at index 0 is dropped when the story's type is not 1 and it has no
                    // background colour. For example, a story with type 3, no bgColor and an image
                    // at index 0 loses that image, while the same story with a bgColor keeps it.
                    if (index <= 0 && v.type != 1 && !v.bgColor.isNotNullAndEmpty()) return@forEachIndexed
                    imageList.add(Image().apply {
                        path = c.attributes!!.image
                        width = (c.attributes!!.imgWidth * UIUtils.getScreenWidth(this@ViewMoreStoryActivity)).toInt()
                        height = (c.attributes!!.imgHeight * UIUtils.getActivityHeight(this@ViewMoreStoryActivity)).toInt()
                    })
                }
            }

            // The image section is set even when the list is empty.
            imagesData?.set(imageList)

            //product
            if (v.products.isNotNullAndEmpty()) {
                productData?.run {
                    ProductViewMore().apply {
                        // Each product's image is overwritten in place with its patchImage. The
                        // story's own product objects are changed before the list is shown.
                        v.products!!.forEach {
                            it.image = it.patchImage
                        }
                        products = v.products
                    }.let { setItem(it) }
                }
            }

            //links
            if (v.links.isNotNullAndEmpty()) {
                linkData?.run {
                    // All links go into one LinkViewMore item, so the section holds a single item
                    // rather than one per link.
                    LinkViewMore().apply {
                        links = v.links
                    }.let { setItem(it) }
                }
            }
            //news
            if (v.news != null) {
                // The attached news item is given the story's author before it is shown.
                v.news!!.author = v.author
                newsData?.run { setItem(v.news!!) }
            }
        }
    }
}
