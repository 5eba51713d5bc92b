/*
 * Edits the text and overlay content attached to one image or video of a post, and returns the
 * result to the screen that opened it. init reads a sticky DataPostNewsEvent for the media and any
 * saved ContentImage, fills the editors, and calls showContent to apply colors and background
 * style. Tool buttons and the menu open other screens under request codes 123, 126, 132 and 133,
 * and onActivityResult writes their results into contentImage or into the icon and link adapters.
 * Done copies the title, content, icons and links into contentImage and returns it as
 * "image-content" with RESULT_OK, while the edit button returns it with result code 121. onDestroy
 * removes the sticky event.
 */
package com.solnoria.android.ui.main.user_post.activity

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Parcelable
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.Constant
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.news_post.ContentImage
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.data.model.user_post.Music
import solnoria.com.core_app.event.DataPostNewsEvent
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.addMaxLength
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.common.ul.touch_helper_recycle_view.AdapterCallbackTouchHelper
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.dialog.DialogAddLink
import com.solnoria.android.ui.dialog.DialogChooseMusic
import com.solnoria.android.ui.dialog.DialogOptionValue
import com.solnoria.android.ui.dialog.DialogOptionValueIcon
import com.solnoria.android.ui.main.user_post.PostNewsViewModel
import com.solnoria.android.ui.main.user_post.adapter.IconContentAdapter
import com.solnoria.android.ui.main.user_post.adapter.LinkAdapter
import com.solnoria.android.utils.AnimationsHelper
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.clearThat
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.toColor
import com.bumptech.glide.Glide
import com.daimajia.androidanimations.library.YoYo
import kotlinx.android.synthetic.main.activity_add_content_image.*
import org.greenrobot.eventbus.EventBus
import kotlin.concurrent.thread

class AddContentImageActivity : BaseActivityViewModel<PostNewsViewModel>()  {
    /**
     * Icons shown under the text. Its data source is copied into contentImage.listIcon when the
     * screen is left through Done or edit.
     */
    private lateinit var iconContentAdapter: IconContentAdapter
    /**
     * The four effect options built in setupPopup. Each id is a string resource id, and both the
     * image-effect and letter-effect choices reuse this list.
     */
    private lateinit var valueDialog: List<DialogOptionValue.Value>
    /**
     * Popup that offers the image-effect or letter-effect choice. It is created in setupPopup and
     * shown from the menu item.
     */
    private lateinit var popupChooseEffect: PopupWindow

    /**
     * Adapter position of the icon being edited. It is set before ChooseIconActivity opens in edit
     * mode and read when request 126 returns result 127. Its value is -1 until an icon is clicked.
     */
    private var lastIconClick = -1
    lateinit var linkAdapter: LinkAdapter
    /**
     * Assigned only inside the sticky-event branch of init. A DataPostNewsEvent with resourceData
     * must therefore be posted before this screen starts, because the title check below reads this
     * field.
     */
    lateinit var contentImage: ContentImage
    /**
     * Copied onto every custom link kept when Done is pressed.
     */
    private var imageId: Long? = null

    /**
     * File path of the shown media. showContent also loads it as the background picture when
     * typeBg is 3.
     */
    private var pathImage: String = ""

    /**
     * Handle of the last effect preview, or null when startAnimation found no style.
     */
    private var animation: YoYo.YoYoString? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_add_content_image
    }

    override fun getToolbar(): ViewGroup? {
        return header as ViewGroup
    }

    override fun getClassViewModel(): Class<PostNewsViewModel> {
        return PostNewsViewModel::class.java
    }

    override fun init() {
        // Personal posts hide the icon, link and title tools. event() runs after this step and
        // checks whether the title is visible, so the 60-character limit is only attached for
        // other post types.
        if (InputContentActivity.postType == Constant.PostType.PERSONAL) {
            imgIcon.gone()
            imgLink.gone()
            edtTitle.gone()
            tvCountTitle.gone()
        }

        // The adapters and popup must exist before the event data is applied. showContent and the
        // saved-link restore below both write to the adapters, and the menu shows the popup.
        bindToolbar()
        setupAdapter()
        setupPopup()
        event()

        // getStickyEvent only reads the event and leaves it in place. onDestroy is where it is
        // removed.
        EventBus.getDefault().getStickyEvent(DataPostNewsEvent::class.java)?.let {
            it.resourceData?.let { resourceData ->
                contentImage = resourceData.textShow ?: ContentImage()

                imageId = resourceData.imageId

                // An image keeps its own aspect ratio, so a 1080x1920 file gives the ratio
                // "1080:1920" for cardImage inside clImage.
                if (!resourceData.isVideo) {
                    iconVideo.gone()
                    val ratio = "${resourceData.width}:${resourceData.height}"
                    cardImage.changeRatioHeightView(clImage, ratio)

                    pathImage = resourceData.filePath.value()
                    ImageUtils.glideApp(this, pathImage, true)?.into(image)

                } else {
                    // For a video, the icon, music, layout and web-link tools are hidden, and
                    // iconVideo's visibility later marks this screen as a video for the menu.
                    iconVideo.visible()
                    imgIcon.gone()
                    imgMusic.gone()
                    imgLayout.gone()
                    imgWebLink.gone()
                    pathImage = resourceData.filePath.value()

                    try {
                        // When both dimensions are known and nonzero, the real ratio is kept and
                        // the thumbnail is fitted with centerInside. Otherwise the frame falls
                        // back to a 1:1 square and centerCrop fills it.
                        if (resourceData.width.isNotNullAndZero() && resourceData.height.isNotNullAndZero()) {
                            val ratio = "${resourceData.width}:${resourceData.height}"
                            cardImage.changeRatioHeightView(clImage, ratio)

                            Glide.with(this)
                                .load(resourceData.filePath)
                                .centerInside()
                                .into(image)
                        } else {
                            cardImage.changeRatioHeightView(clImage, "1:1")
                            Glide.with(this)
                                .load(resourceData.filePath)
                                .centerCrop()
                                .into(image)
                        }
                    } catch (e : Exception){

                    }

                }
            }
        }

        // Restores saved text. Stored content has every "<br>" removed by clearThat before it is
        // put into the editor.
        if (contentImage.title.isNotEmpty()) {
            edtTitle.asyncText(contentImage.title)
        }

        if (contentImage.content.isNotEmpty()) {
            edtContent.asyncText(contentImage.content.clearThat("<br>"))
        }

        // Colors and background are applied only after the saved text has been written into the
        // editors.
        showContent()

        // Text changes reported by this listener go to detectLink with hasAddUI true, so URLs
        // typed later are offered to linkAdapter through hasUrl.
        edtContent.addOnChangeDelay(1500){
            detectLink(it, true)
        }

        // Saved links go straight into the adapter. detectLink then runs with hasAddUI false,
        // which only records the content's URLs in listLink, so those URLs are not offered again
        // when the text changes.
        if (contentImage.customLinks.isNotNullAndEmpty()) {
            linkAdapter.dataSource = ArrayList(contentImage.customLinks!!)

            detectLink(contentImage.content, false)
        }

    }

    /**
     * Sets up both lists: vertical icons inside the outer scroll view, and horizontal custom
     * links.
     */
    private fun setupAdapter() {
        val inflater = LayoutInflater.from(this)
        iconContentAdapter = IconContentAdapter(inflater)
        rvContentIcon.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Nested scrolling is turned off so the outer scroll view handles the scrolling, and it
        // can be moved to the bottom after icons are added.
        rvContentIcon.isNestedScrollingEnabled = false
        rvContentIcon.adapter = iconContentAdapter
        iconContentAdapter.setListener(object : IconContentAdapter.Listener {
            override fun onItemClick(position: Int, icon: Icon) {
                lastIconClick = position
                // Request 126 with "edit-icon" set. A result of 127 carrying "icon" replaces the
                // item at lastIconClick.
                startActivityForResult(Intent(this@AddContentImageActivity, ChooseIconActivity::class.java)
                    .putExtra("edit-icon", true).putExtra("icon", icon), 126)
            }
        })

        // Drag flags are 0 and swipe flags are START or END, so icons can be swiped in either
        // direction but not dragged.
        val callback = AdapterCallbackTouchHelper(iconContentAdapter, 0, ItemTouchHelper.START or ItemTouchHelper.END)
        ItemTouchHelper(callback).attachToRecyclerView(rvContentIcon)

        val inflaterLink = LayoutInflater.from(this)
        linkAdapter = LinkAdapter(inflaterLink)

        linkAdapter.setListener(object : LinkAdapter.Listener {
            override fun onEdit(data: CustomLink) {
                // Request 133. The result is applied at linkAdapter.lastPosition, so the adapter
                // must set that position before it calls onEdit.
                startActivityForResult(Intent(this@AddContentImageActivity, EditLinkActivity::class.java)
                    .putExtra("custom-link", data), 133)
            }

            override fun onRemoved(data: CustomLink) {
            }
        })

        // Edit controls are shown on each link card, and cards are spaced by the _8dp dimension.
        linkAdapter.isShowEdit = true
        rvCustomLink.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvCustomLink.addItemDecoration(SpacingDecoration(resources.getDimension(R.dimen._8dp).toInt(), 0))
        rvCustomLink.adapter = linkAdapter
    }

    private fun setupPopup() {
        // Each option pairs a string resource id, used later as the effect id, with its label from
        // getStringFromAPI.
        valueDialog = listOf(
            DialogOptionValue.Value(R.string.post_news_business_17, R.string.post_news_business_17.getStringFromAPI()),
            DialogOptionValue.Value(R.string.post_news_business_18, R.string.post_news_business_18.getStringFromAPI()),
            DialogOptionValue.Value(R.string.post_news_business_19, R.string.post_news_business_19.getStringFromAPI()),
            DialogOptionValue.Value(R.string.post_news_business_20, R.string.post_news_business_20.getStringFromAPI())
        )

        val view = LayoutInflater.from(this).inflate(R.layout.popup_choose_effect_image_content, null, false)

        // The chosen id is mapped through DataFactory.getEffectIcon into contentImage.imageEffect.
        // A preview then plays on the image after 500 ms. The popup is dismissed as soon as the
        // dialog opens.
        view.findViewById<FontTextView>(R.id.tvEffectImage).setOnClickListener {
            //  mở popup show hiệu ứng
            DialogOptionValue.newsInstance(valueDialog) {
                contentImage.imageEffect = DataFactory.getEffectIcon(it.id)

                delay(500) {
                    startAnimation(it.id, image)
                }
            }.showDialog(supportFragmentManager)

            popupChooseEffect.dismiss()
        }

        // Same flow as the image effect, but the choice is stored in textEffect and the preview
        // plays on clContent.
        view.findViewById<FontTextView>(R.id.tvEffectLetter).setOnClickListener {
            //  mở popup show hiệu ứng
            DialogOptionValue.newsInstance(valueDialog) {
                contentImage.textEffect = DataFactory.getEffectIcon(it.id)

                delay(500) {
                    startAnimation(it.id, clContent)
                }
            }.showDialog(supportFragmentManager)

            popupChooseEffect.dismiss()
        }

        view.findViewById<FontTextView>(R.id.tvEffectImage).text = R.string.post_news_business_86.getStringFromAPI()
        view.findViewById<FontTextView>(R.id.tvEffectLetter).text = R.string.post_news_business_87.getStringFromAPI()
        // Sized to its content. Touching outside the popup is allowed to dismiss it.
        popupChooseEffect = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupChooseEffect.isOutsideTouchable = true
    }

    /**
     * Maps the effect id through getEffectIcon to a style from AnimationsHelper. onStart makes the
     * target visible as the animation begins. If no style exists, the safe-call chain skips playOn
     * and animation becomes null.
     */
    fun startAnimation(effectId: Int, view: View) {
        animation = AnimationsHelper
            .getStyleShowEffect(DataFactory.getEffectIcon(effectId))
            ?.onStart {
                view.visible()
            }?.playOn(view)
    }

    private fun event() {
        // Only attached when the title is visible, which excludes personal posts because init hid
        // the title first.
        if (edtTitle.isVisible()) {
            edtTitle.addMaxLength(60, tvCountTitle)
        }

        // These buttons use the same request codes as the menu: 123 for layout, 126 for icons and
        // 132 for web links, all handled in onActivityResult.
        imgLayout.setOnClickListener {
            startActivityForResult(Intent(this, LayoutActivity::class.java), 123)
        }

        imgLink.setOnClickListener {
            showDialogAddLink()
        }

        imgIcon.setOnClickListener {
            startActivityForResult(Intent(this, ChooseIconActivity::class.java), 126)
        }

        imgMusic.setOnClickListener {
            DialogChooseMusic.newsInstance(this)
                .showDialog(supportFragmentManager)
        }

        imgWebLink.setOnClickListener {
            startActivityForResult(Intent(this, ChatWebviewActivity::class.java)
                .putExtra("post-news", true), 132)
        }

        imgMenu.setOnClickListener {
            // iconVideo's visibility serves as the video flag set in init. Videos get a menu that
            // depends on the post type, and images get a separate personal or business menu.
            val isVideo = iconVideo.isVisible()
            val list = if (isVideo) {
                DataFactory.getMenuPostVideo(InputContentActivity.postType == Constant.PostType.PERSONAL)
            } else {
                if (InputContentActivity.postType == Constant.PostType.PERSONAL) {
                    DataFactory.getMenuPostImagePersonal()
                } else {
                    DataFactory.getMenuPostImageBusiness()
                }
            }

            DialogOptionValueIcon.newsInstance(list) {
                handleMenuSelected(it.id)
            }.showDialog(supportFragmentManager)
        }
    }

    /**
     * itemCode is the string resource id of the chosen menu entry. Ids that are not listed here do
     * nothing. The layout entry forwards this activity's "resource" extra to LayoutActivity.
     */
    fun handleMenuSelected(itemCode: Int) {
        when (itemCode) {
            R.string.post_news_personal_72-> {// choose layout
                startActivityForResult(Intent(this, LayoutActivity::class.java)
                    .putExtra("resource", intent.getParcelableExtra<Parcelable>("resource")), 123)
            }
            R.string.post_news_personal_73-> {// effect info
                // Below API 23 the wrap-content size is also set with setWindowLayoutMode before
                // the popup is shown at the bottom center of clRoot.
                if (Build.VERSION.SDK_INT < 23) {
                    popupChooseEffect.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                popupChooseEffect.showAtLocation(clRoot, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            }
            R.string.post_news_personal_74-> {// music
                DialogChooseMusic
                    .newsInstance(this)
                    .showDialog(supportFragmentManager)
            }
            R.string.post_news_personal_4-> {// webview
                startActivityForResult(Intent(this, ChatWebviewActivity::class.java)
                    .putExtra("post-news", true), 132)
            }
            R.string.post_news_business_9-> {// icon
                startActivityForResult(Intent(this, ChooseIconActivity::class.java), 126)
            }
            R.string.post_news_business_77-> {// thêm link sản phẩm
                showDialogAddLink()
            }
        }
    }

    /**
     * The dialog callback stores a zero product id, or an empty name or link, as null on
     * contentImage. The dialog is pre-filled with whatever product and link are already set.
     */
    private fun showDialogAddLink() {
        val dialog = DialogAddLink.newsInstance { productId, productName, link ->
            contentImage.productId = if (productId.isNotNullAndZero()) productId else null
            contentImage.productName = if (productName.isNotNullAndEmpty()) productName else null
            contentImage.link = if (link.isNotNullAndEmpty()) link else null
        }

        if (contentImage.productId.isNotNullAndZero()) {
            dialog.setProduct(contentImage.productId.value(), contentImage.productName.value())
        }

        if (contentImage.link.isNotNullAndEmpty()) {
            dialog.setLink(contentImage.link!!)
        }

        dialog.showDialog(supportFragmentManager)
    }

    /**
     * URLs already found in the content, compared without regard to case by checkExistLink.
     */
    var listLink = arrayListOf<String>()

    /**
     * Each call starts a new thread that turns newlines into spaces and splits on spaces. Every
     * token is matched as a whole against Patterns.WEB_URL, so in "see example.com now" only
     * "example.com" is checked as a URL candidate. A new URL is recorded in listLink and, when
     * hasAddUI is true, sent to the adapter.
     */
    private fun detectLink(content: String, hasAddUI: Boolean = true) {
        thread {
            val listString: List<String> = content.replace("\n", " ").split(" ")
            for (line in listString) {
                if (Patterns.WEB_URL.matcher(line).matches()) {
                    if (!checkExistLink(line)) {
                        listLink.add(line)

                        if (hasAddUI) {
                            // The adapter update is posted to the main thread through
                            // runOnUiThread, because this code runs on the background thread.
                            synchronized(linkAdapter) {
                                runOnUiThread {
                                    linkAdapter.hasUrl(line)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear, case-insensitive scan, so "A.com" counts as already present when "a.com" is stored.
     */
    fun checkExistLink(url: String): Boolean {
        listLink.forEach {
            if (it.equals(url, true)) {
                return true
            }
        }

        return false
    }

    private fun showContent() {
        // The parsed text color is applied to the title, content, counter and hints, to the
        // editors' background tint, and to the icon adapter.
        val colorText = contentImage.textColor.toColor()

        edtTitle.setTextColor(colorText)
        edtTitle.backgroundTintList = ColorStateList.valueOf(colorText)
        edtTitle.setHintTextColor(colorText)

        edtContent.setTextColor(colorText)
        edtContent.setHintTextColor(colorText)
        edtContent.backgroundTintList = ColorStateList.valueOf(colorText)
        tvCountTitle.setTextColor(colorText)

        when (contentImage.typeBg) {
            // typeBg 2 uses a solid background parsed from bgColor, with "#000000" passed to
            // toColor, and a 15dp inset around the image.
            2 -> {// màu
                viewOpacity.gone()
                imgBg.gone()
                marginImage(resources.getDimension(R.dimen._15dp).toInt())
                clAddContent.setBackgroundColor(contentImage.bgColor.toColor("#000000"))
            }
            // typeBg 3 loads the media itself as the background, with an overlay whose alpha is
            // opacity (0.5 when opacity is missing), and the same 15dp inset.
            3 -> {// ảnh + màu opacity
                imgBg.visible()
                ImageUtils.loadImage(this, pathImage, imgBg)
                viewOpacity.visible()
                viewOpacity.alpha = contentImage.opacity.value(0.5f)
                marginImage(resources.getDimension(R.dimen._15dp).toInt())
            }
            else -> {// trong suốt
                viewOpacity.gone()
                imgBg.gone()
                marginImage(0)
                clAddContent.setBackgroundColor(0)
                cardImage.radius = 0f
                clImage.setPadding(0, 0, 0, 0)
            }
        }

        iconContentAdapter.setColor(colorText)

        // Saved icons are loaded only while the adapter is empty. Later showContent calls after a
        // layout change therefore keep the icons edited in this session.
        if (contentImage.listIcon.isNotNullAndEmpty()) {
            if (iconContentAdapter.dataSource.isEmpty()) {
                iconContentAdapter.dataSource = ArrayList(contentImage.listIcon!!)
            }
        }
    }

    /**
     * Sets the top, start and end margins of clImage on a copy of clAddContent's constraints and
     * applies them. The bottom margin is left as it is. Callers pass pixels from getDimension.
     */
    private fun marginImage(newMarginDP: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(clAddContent)
        // set top, start and end margins
        constraintSet.setMargin(clImage.id, ConstraintSet.TOP, newMarginDP)
        constraintSet.setMargin(clImage.id, ConstraintSet.START, newMarginDP)
        constraintSet.setMargin(clImage.id, ConstraintSet.END, newMarginDP)

        constraintSet.applyTo(clAddContent)
    }

    private fun bindToolbar() {
        ivBack.setOnClickListener { onBackPressed() }
        // Only links that have an image are kept. Each kept link is given this media's imageId and
        // has isFromMain cleared before contentImage is returned.
        tvDone.setOnClickListener {
            contentImage.title = edtTitle.text.toString().trim()
            contentImage.content = edtContent.text.toString().trim()

            contentImage.listIcon = iconContentAdapter.getDataSource().toMutableList()
            contentImage.customLinks = linkAdapter.getDataSource().filter{it.image.isNotNullAndEmpty()}.toMutableList()

            contentImage.customLinks?.onEach {
                it.imageId = imageId
                it.isFromMain = false
            }

            setResult(Activity.RESULT_OK, Intent().putExtra("image-content", contentImage))
            finish()
        }
        // Returns result code 121 with the current text and icons. customLinks is left as it was
        // when the screen opened.
        imgEdit.setOnClickListener {
            contentImage.title = edtTitle.text.toString().trim()
            contentImage.content = edtContent.text.toString().trim()
            contentImage.listIcon = iconContentAdapter.getDataSource().toMutableList()

            setResult(121, Intent().putExtra("image-content", contentImage))
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // With data, only the four style fields are copied from the returned ContentImage. An
            // OK result with no data resets to type 1, empty colors and 0.5 opacity. Either way,
            // showContent redraws the screen.
            123 -> {// chọn layout
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        data.getParcelableExtra<ContentImage>("image-content")?.let {
                            contentImage.typeBg = it.typeBg
                            contentImage.bgColor = it.bgColor
                            contentImage.textColor = it.textColor
                            contentImage.opacity = it.opacity

                            showContent()
                        }
                    } else {
                        contentImage.typeBg = 1
                        contentImage.bgColor = ""
                        contentImage.textColor = ""
                        contentImage.opacity = 0.5f

                        showContent()
                    }
                }
            }
            // RESULT_OK appends the picked icons and scrolls to the bottom after 500 ms so they
            // come into view. Result 127 replaces the icon at lastIconClick.
            126 -> {
                if (data != null) {
                    when(resultCode) {
                        Activity.RESULT_OK -> {// nếu có chọn ở popup choose icon
                            data.getParcelableArrayExtra("list-icon")?.let {
                                if (it.isNotEmpty()) {
                                    iconContentAdapter.appendItems(it.map { icon-> icon as Icon })

                                    delay(500) {
                                        scroll.smoothScrollTo(0, scroll.bottom)
                                    }
                                }
                            }
                        }
                        127 -> {// nếu đang click chỉnh sửa icon
                            data.getParcelableExtra<Icon>("icon")?.let {
                                iconContentAdapter.updateItem(lastIconClick, it)
                            }
                        }
                    }
                }
            }
            // The music URL is stored whenever data with "music" arrives, whatever the result
            // code.
            128 -> {
                if (data != null) {
                    data.getParcelableExtra<Music>("music")?.let {
                        contentImage.audio = it.url

                    }
                }
            }

            // Links picked in the web view are appended to the link list.
            132 -> { // chọn webview
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        data.getParcelableArrayExtra("object_list_link")?.let {
                            it.map { link-> link as CustomLink }.let { listLink->
                                if (listLink.isNotEmpty() ) {
                                    linkAdapter.addMultiItem(listLink.toList())
                                }
                            }
                        }
                    }
                }
            }

            // Updates the link at the adapter's lastPosition. If the extras are missing, width and
            // height default to 1 and orientation defaults to 0.
            133 -> { // chỉnh sửa link
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        val position = linkAdapter.lastPosition
                        val itemEdit = linkAdapter.getDataSource()[linkAdapter.lastPosition]
                        itemEdit.localPath = data.getStringExtra("path")
                        itemEdit.imgWidth = data.getIntExtra("width", 1)
                        itemEdit.imgHeight = data.getIntExtra("height", 1)

                        itemEdit.mediaType = data.getStringExtra("mediaType")
                        itemEdit.orientation = data.getIntExtra("orientation", 0)

                        linkAdapter.updateItem(position, itemEdit)
                    }
                }

            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Removing the sticky event means a later screen does not pick up this media's data.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().removeStickyEvent(DataPostNewsEvent::class.java)
    }
}
