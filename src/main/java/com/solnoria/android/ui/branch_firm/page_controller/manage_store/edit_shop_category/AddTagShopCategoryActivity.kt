package com.solnoria.android.ui.branch_firm.page_controller.manage_store.edit_shop_category

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.data.model.news_post.Tag
import solnoria.com.core_app.utils.loadFromAny
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.synthetic.main.activity_add_tag_shop_category.*

/**
 * Places tags on a shop category's image ("path"): a tap on the image adds a tag there, a tap on a
 * tag takes it off. The tags come in and go back under "list-tag", their x and y as fractions of
 * the image size.
 */
class AddTagShopCategoryActivity : BaseActivityViewModel<EmptyViewModel>() {
    override fun getToolbar(): ViewGroup? = null
    override fun getLayoutId(): Int = R.layout.activity_add_tag_shop_category
    override fun getClassViewModel(): Class<EmptyViewModel> = EmptyViewModel::class.java

    private val tags = mutableListOf<Tag>()

    @SuppressLint("ClickableViewAccessibility")
    override fun init() {
        intent.getParcelableArrayExtra("list-tag")?.forEach { tags.add(it as Tag) }
        ivImage.loadFromAny(data = intent.getStringExtra("path").value())
        img_back.setOnClickListener { finish() }
        tvDone.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra("list-tag", tags.toTypedArray()))
            finish()
        }
        ivImage.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP && view.width > 0 && view.height > 0) {
                tags.add(Tag().apply {
                    x = event.x / view.width
                    y = event.y / view.height
                })
                showTags()
            }
            true
        }
        // The image is laid out first, so the tags can be placed by its size.
        ivImage.post { showTags() }
    }

    private fun showTags() {
        // Child 0 is the image; every tag view after it is drawn again from the list.
        if (flImage.childCount > 1) flImage.removeViews(1, flImage.childCount - 1)
        val size = resources.getDimensionPixelSize(R.dimen.size_tag_editor)
        tags.forEach { tag ->
            flImage.addView(View(this).apply {
                setBackgroundResource(R.drawable.bg_tag_selected)
                layoutParams = FrameLayout.LayoutParams(size, size).apply {
                    leftMargin = (tag.x * ivImage.width).toInt() - size / 2
                    topMargin = (tag.y * ivImage.height).toInt() - size / 2
                }
                setOnClickListener {
                    tags.remove(tag)
                    showTags()
                }
            })
        }
    }
}
