/*
 * Lets the user place tags on a cropped image. A short tap on the image opens a product picker,
 * and the chosen products or links become a tag view centred on the tap point. Each tag is kept in
 * listTag with both its pixel position (xUI, yUI) and its position as a fraction of the image
 * size, and that pixel pair is the key used to find, edit and remove it. lastPosition carries the
 * touched point from the touch or long-press handler to onActivityResult, where request code 120
 * adds a tag and 125 edits one. Tags are restored from, and published back through, a sticky
 * DataPostNewsEvent.
 */
package com.solnoria.android.ui.main.user_post.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.news_post.Tag
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.event.DataPostNewsEvent
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.main.user_post.ListTagProductsActivity
import com.solnoria.android.utils.delay
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_add_tag.*
import kotlinx.android.synthetic.main.layout_tag_editor.view.*
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

class AddTagActivity : BaseActivityViewModel<EmptyViewModel>() {


    override fun getToolbar(): ViewGroup? {
        return this.header
    }

    override fun getClassViewModel(): Class<EmptyViewModel> {
        return EmptyViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_tag
    }


    /**
     * Time of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a hold.
     */
    private var lastTimeClick = 0L

    /**
     * Point of the tap or long-pressed tag waiting for a picker result; onActivityResult reads it,
     * so it must be set before each startActivityForResult.
     */
    private var lastPosition = Pair(0f, 0f)

    private var listTag: MutableList<Tag> = mutableListOf()


    /**
     * Tag view size in pixels, used both to centre a tag on its point and as the collision
     * distance.
     */
    private var widthTag = 0f
    private var heightTag = 0f

    /**
     * Source image size from the intent; only its ratio is used, to scale the displayed height.
     */
    private var widthImage = 0
    private var heightImage = 0

    override fun init() {

        widthTag = resources.getDimension(R.dimen.size_tag_editor)
        heightTag = resources.getDimension(R.dimen.size_tag_editor)

        bindToolbar()
        event()

        intent?.let {

            widthImage = it.getIntExtra("com.yalantis.ucrop.ImageWidth", 0)
            heightImage = it.getIntExtra("com.yalantis.ucrop.ImageHeight", 0)


            // The image fills the screen width and keeps the source aspect ratio, e.g. a
            // 1080-pixel screen width with a 1200x1600 image gives 1080*1600/1200 = 1440 pixels
            // high.
            image.layoutParams?.let { layoutParams ->
                layoutParams.width = UIUtils.getScreenWidth(this)
                layoutParams.height = (layoutParams.width * heightImage) / widthImage
            }

            val imgUri = it.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
            imgUri?.let { uri ->
                ImageUtils.loadImage(this, uri, image)
            }

            // The hint snackbar is scheduled through delay(1000) and stays for 10000 ms unless
            // dismissed with its Ok action.
            delay(1000) {

                val snackbar =
                    Snackbar.make(
                        root,
                        LanguageAppManager.getInstance()
                            .getTextWithKey(getString(R.string.ms_touch_add_tag)).value(),
                        10000
                    )


                snackbar.setAction("Ok") {
                    snackbar.dismiss()
                }


                snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.pink))
                snackbar.show()

            }

            // Tags saved by a previous Done are re-added at their stored pixel positions, so they
            // reappear where they were placed.
            val listTagUI: List<Tag>? =
                EventBus.getDefault().getStickyEvent(DataPostNewsEvent::class.java)?.listTag

            if (!listTagUI.isNullOrEmpty()) {
                listTagUI.forEach { tag ->
                    addTag(
                        tag.xUI,
                        tag.yUI,
                        tag.listProduct.value(),
                        tag.listCustomLink.value()
                    )
                }
            }

        }
    }

    private fun event() {
        // Returning true consumes the touch stream so ACTION_UP is delivered after ACTION_DOWN.
        flImage.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTimeClick = System.currentTimeMillis()
                }
                MotionEvent.ACTION_UP -> {
                    // a short press opens the product picker unless it hits an existing tag
                    if ((System.currentTimeMillis() - lastTimeClick) < 200) {
                        lastPosition = Pair(event.x, event.y)

                        if (!checkCollisionTag(event.x, event.y)) {
                            startActivityForResult(
                                Intent(this, ListTagProductsActivity::class.java),
                                120
                            )
                        }
                    }
                }
            }
            true
        }
    }

    /**
     * Inflates a tag view on flImage centred on (x, y) and records a matching Tag; x and y are
     * pixels inside flImage and stay the tag's identity for later getTag, editTag and removeTag
     * calls.
     */
    private fun addTag(x: Float, y: Float, listProduct: List<Product>, listCustomLink: List<CustomLink>) {
        val viewTag = LayoutInflater.from(this).inflate(R.layout.layout_tag_editor, null, false)
        flImage.addView(viewTag)
        // Tapping the tag shows or hides its close button; the close button removes both the view
        // and the data entry.
        viewTag.imgTag.setOnClickListener {
            viewTag.imgCloseTag?.let {
                if (it.isVisible()) it.gone() else it.visible()
            }
        }


        // Long press reopens the picker with the tag's current products and links so they can be
        // changed; lastPosition is set to the tag's own point so the 125 result edits this tag.
        viewTag.imgTag.setOnLongClickListener {
            getTag(x, y)?.let {

                lastPosition = Pair(x, y)

                startActivityForResult(
                    Intent(this, ListTagProductsActivity::class.java)
                        .putExtra(
                            "list-product-id",
                            it.listProduct?.toTypedArray()
                        )
                        .putExtra(
                            "list-link",
                            it.listCustomLink?.toTypedArray()
                        ),
                    125
                )


            }


            return@setOnLongClickListener true
        }

        viewTag.imgCloseTag.setOnClickListener {
            flImage.removeView(viewTag)
            // update data
            removeTag(x, y)
        }
        (viewTag.layoutParams as FrameLayout.LayoutParams).apply {
            // Half the tag size is subtracted so the view's centre, not its corner, sits on the
            // touch point; e.g. a 40-pixel tag at x=100 gets leftMargin 80.
            topMargin = (y - (widthTag / 2)).toInt()
            leftMargin = (x - (widthTag / 2)).toInt()
        }

        val tag = Tag()
        // Normalised position: a tag at x=540 on a 1080-pixel-wide image stores 0.5, independent
        // of display size.
        tag.x = x / image.layoutParams.width
        tag.y = y / image.layoutParams.height

        if (listCustomLink.isNotNullAndEmpty()) {
            tag.listCustomLink = listCustomLink
        }

        // listProductId is always set, to an empty list when no products were chosen, while
        // listCustomLink and listProduct are only set when non-empty.
        tag.listProductId = listProduct.map { it.id.toString() }

        tag.xUI = x
        tag.yUI = y

        if (listProduct.isNotNullAndEmpty()) {
            tag.listProduct = listProduct
        }


        listTag.add(tag)
    }

    /**
     * Removes the first tag whose pixel position equals (x, y) exactly; the break ends the loop
     * right after removal, before the iterator advances over the changed list.
     */
    private fun removeTag(x: Float, y: Float) {
        for (item in listTag) {
            if (item.xUI == x && item.yUI == y) {
                listTag.remove(item)
                break
            }
        }
    }

    /**
     * Replaces the products, product ids and links of the tag at exactly (x, y); a null list
     * clears that field, and when no tag matches, listTag is left unchanged.
     */
    private fun editTag(x: Float, y: Float, listProduct: List<Product>?, listCustomLink: List<CustomLink>?) {

        for (item in listTag) {
            if (item.xUI == x && item.yUI == y) {
                item.listProductId = listProduct?.map { it.id.toString() }

                item.listCustomLink = listCustomLink?.toList()
                item.listProduct = listProduct
                break
            }
        }
    }

    private fun getTag(x: Float, y: Float): Tag? {
        listTag.forEach {
            if (it.xUI == x && it.yUI == y) {
                return it
            }
        }

        return null
    }

    /**
     * Collision uses a box of one tag size on each side of each tag's centre, e.g. with a 40-pixel
     * tag at (100, 100) a tap at (130, 90) collides and opens no picker, while (150, 90) does not.
     */
    private fun checkCollisionTag(x: Float, y: Float): Boolean {
        listTag.forEach {
            if (abs(x - it.xUI) <= widthTag && abs(y - it.yUI) <= heightTag) {
                return true
            }
        }

        return false
    }

    private fun bindToolbar() {
        ivBack.setOnClickListener { onBackPressed() }
        tvDone.setOnClickListener {
            // The sticky event carries the tags to whoever reads DataPostNewsEvent, including init
            // the next time this screen opens; the result intent itself is empty.
            EventBus.getDefault().postSticky(DataPostNewsEvent().also { postNews ->
                postNews.listTag = listTag
            })
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            120 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.let {
                        // Picker results arrive as Parcelable arrays under the same keys used to
                        // send them, each element cast to Product or CustomLink.
                        val listProduct = it.getParcelableArrayExtra("list-product-id")?.map { item -> item as Product }
                        val listLink = it.getParcelableArrayExtra("list-link")?.map { item -> item as CustomLink }

                        // A pick with neither products nor links adds no tag.
                        if (listProduct.isNullOrEmpty() && listLink.isNullOrEmpty()) {
                            return
                        }
                        addTag(lastPosition.first, lastPosition.second, listProduct.value(), listLink.value())
                    }
                }
            }

            125 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.let {
                        val listProduct = it.getParcelableArrayExtra("list-product-id")?.map { item -> item as Product }
                        val listLink = it.getParcelableArrayExtra("list-link")?.map { item -> item as CustomLink }

                        // An edit with nothing chosen keeps the tag's old contents rather than
                        // clearing them.
                        if (listProduct.isNullOrEmpty() && listLink.isNullOrEmpty()) {
                            return
                        }

                        editTag(lastPosition.first, lastPosition.second, listProduct, listLink)
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)

        }
    }
}
