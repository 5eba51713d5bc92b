/*
 * Hosts the story editor screen. It builds a layered canvas in flImage from intent extras: a
 * gradient background with text for text stories, or a background image plus image and video
 * layers for image stories. The user can drag, reorder, restyle and delete those layers. The
 * screen then either returns the edited MediaStory to its caller or has the view model build a
 * request that goes to PostStoryService. Each image or video view carries a String tag that keys
 * mapImage, and each text view keeps its TextOfImage tag, so later lookups go through
 * flImage.findViewWithTag. Before saving or opening another editor, updateText and updateImages
 * copy live view positions, scales and rotations back into the models.
 */
package com.solnoria.android.ui.story

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.Constant
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.data.model.comment.FlairUser
import solnoria.com.core_app.data.model.export_video.BackgroundImage
import solnoria.com.core_app.data.model.export_video.BlurBackground
import solnoria.com.core_app.data.model.news_post.PermissionPost
import solnoria.com.core_app.data.model.story.ImageStory
import solnoria.com.core_app.data.model.story.MediaStory
import solnoria.com.core_app.data.model.story.TextOfImage
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.dimen
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.trueValue
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.common.ul.sticker_view.MultiTouchListener
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.event.StoryEvent
import com.solnoria.android.service.PostStoryService
import com.solnoria.android.ui.comment.views.FlairUserBottomSheetDialog
import com.solnoria.android.ui.export_video.ExportVideoHelper
import com.solnoria.android.ui.export_video.adapter.MenuAdapter
import com.solnoria.android.ui.story.dialog.BackgroundStoryDialog
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.bundleOf
import com.solnoria.android.utils.toColor

import kotlinx.android.synthetic.main.activity_image_story.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements LabelStoryDialog.Listener to receive picked media through onPickImage, and
 * MultiTouchListener.Listener to receive down, move, up and click gestures from every draggable
 * layer it creates.
 */
class ImageStoryActivity: BaseActivityViewModel<StoryViewModel>(), LabelStoryDialog.Listener, MultiTouchListener.Listener {

    /**
     * Set through OwnerType and setUser, these values belong to the class, not one instance, so
     * they outlive the activity. init clears them when no media_id extra is present, and
     * chooseFlairUser overwrites them from the event bus.
     */
    companion object {
        var ownerType: Constant.PostType = Constant.PostType.PERSONAL
            private set
        var flairUser: FlairUser? = null
            private set

        const val TYPE_IMAGE_DEFAULT = "default"
        const val TYPE_IMAGE_CIRCLE = "circle"
        const val TYPE_IMAGE_SQUARE = "square"
        const val TYPE_IMAGE_TRIANGLE = "triangle"
        /**
         * Cycle order used by changeTypeImage: default, circle, square. TYPE_IMAGE_TRIANGLE is not
         * in the list, so tapping a layer never reaches it.
         */
        val listImageType: List<String> = listOf(TYPE_IMAGE_DEFAULT, TYPE_IMAGE_CIRCLE, TYPE_IMAGE_SQUARE)
        /**
         * Passed as the maximum and minimum scale to the touch listener of each image or video
         * layer; text layers have scaling disabled instead.
         */
        const val MAX_SCALE_IMAGE = 1F
        const val MIN_SCALE_IMAGE = 0.4F

        fun OwnerType(type: Constant.PostType) {
            ownerType = type
        }

        fun setUser(flairUser: FlairUser) {
            Companion.flairUser = flairUser
        }
    }

    private lateinit var menuAdapter: MenuAdapter
    /**
     * Attachment choice from request 184. A news id clears products and links, while products and
     * links can be set together.
     */
    private var newsIdAttach: Int? = null
    private var productsAttach: List<Int>? = null
    private var linksAttach: List<String>? = null
    /**
     * Text layers in the order they were added; null or empty means the story has no text. The
     * list is replaced wholesale when the text editor returns.
     */
    private var listText: List<TextOfImage>? = null
    /**
     * Background settings edited in place by the BackgroundStoryDialog callbacks and sent as-is
     * with the result. init creates an empty one, and setImage may replace it with
     * mediaStory.bgImage.
     */
    private var backgroundImage: BackgroundImage? = null
    /**
     * Set only when the intent has media_id or single-media. When editing, done writes the edited
     * state back into this same object and returns it.
     */
    private var mediaStory: MediaStory? = null

    private var permission: PermissionPost? = null
    private lateinit var bgDialog: BackgroundStoryDialog

    /**
     * Index into DataFactory.getColorBackgroundTextStory() for text stories; it is 0 when no extra
     * is given and is used without a bounds check.
     */
    private var currentBg = 0
    /**
     * Effect id returned from ImageEffectStoryActivity under request 171; null until a result
     * arrives, and 0 when the result has no effect extra.
     */
    private var imageEffect: Int? = null
    /**
     * Swap partner for onDown. It is set by onPickImage, moved to the touched view in onDown and
     * reassigned in onUp when that layer is deleted.
     */
    private var labelImageLast: View? = null //Last image focused

    /**
     * The key must equal both the view's tag and ImageStory.tag; onDown exchanges all three
     * together to keep them aligned. HashMap iteration order is unspecified and does not follow
     * the child order in flImage.
     */
    private val mapImage = hashMapOf<String/*tag view*/, ImageStory>()

    /**
     * Order matters here. The adapter must exist before event() attaches its listener, and layers
     * must be added before setData, which reads mapImage to decide whether to hide the effect menu
     * row. The EventBus registration pairs with unregister in onDestroy.
     */
    override fun init() {
        EventBus.getDefault().register(this)
        // A new screen starts with visibility for everyone; a result under request 1124 can
        // replace it.
        permission = PermissionPost().apply {
            this.type = PermissionPost.Type.ALL
        }
        backgroundImage = BackgroundImage()
        setupDialog()
        setupAdapter()
        event()
        //type post image
        if (StoryActivity.type == 2) {
            setImage()
            //type post text
        } else {
            setTypePost()
        }

        // A new story (no media_id) starts as personal with no flair user, and asks the view model
        // for branch users so the owner picker has data.
        if (!intent.hasExtra("media_id")) {
            ownerType = Constant.PostType.PERSONAL
            flairUser = null
            viewModel.getBranchUsers()
        }

        setData()
    }

    private fun setupDialog() {
        bgDialog = BackgroundStoryDialog.newInstance()
    }

    private fun showPersonal() {
        tvName.text = Solnoria.instance.user?.use_fullname.value()
        ImageUtils.loadCircleImage(this, Solnoria.instance.user?.avatarPath.value(), imgAvt)
    }

    private fun showBusiness() {
        tvName.text = Solnoria.instance.user?.shop?.name.value()
        ImageUtils.loadCircleImage(this, Solnoria.instance.user?.shop?.logoPath.value(), imgAvt)
    }

    /**
     * Text-story setup. It paints a two-colour top-to-bottom gradient from the chosen palette
     * entry, then rebuilds any text layers passed in by the caller.
     */
    private fun setTypePost() {
        currentBg = intent.getIntExtra("background", 0)
        val bg = DataFactory.getColorBackgroundTextStory()[currentBg]
        imgBackground.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(bg.value.toColor(), bg.value1.toColor())
        )

        // Parcelable arrays come back as Parcelable[], so each element is cast to TextOfImage; a
        // missing extra leaves listText null.
        listText = intent.getParcelableArrayExtra("list-text")?.map { it as TextOfImage }
        if (listText.isNotNullAndEmpty()) {
            addTexts()
        }
    }

    /**
     * Creates one FontTextView per TextOfImage and adds it on top of flImage. Text layers can be
     * dragged but not rotated or scaled. Callers must remove earlier text views first, as
     * onActivityResult does, or the texts appear twice.
     */
    private fun addTexts() {
        listText?.forEach { textInfo ->
            FontTextView(this).apply {
                this.tag = textInfo.tag
                this.text = textInfo.text
                setPadding(R.dimen._10dp.dimen.toInt(), 0, R.dimen._10dp.dimen.toInt(), 0)
                // Text size falls back to 14 when the model has none.
                this.textSize = textInfo.textSize.value(14).toFloat()
                this.setTextColor(textInfo.color.toColor())
                if (textInfo.bgColor != null) {
                    this.setBackgroundColor(textInfo.bgColor.toColor())
                    // Alpha is only applied when a background colour was set, since the view has
                    // no background drawable otherwise.
                    background?.alpha = textInfo.bgAlpha.value()
                }

                this.setFont(textInfo.fontId.value(R.font.koho_medium))
                this.layoutParams = ViewGroup.LayoutParams(textInfo.width, textInfo.height)
                // Vertical centring is always combined with the stored horizontal gravity.
                this.gravity = Gravity.CENTER_VERTICAL or textInfo.gravityId
                // A tap reopens the text editor with this view's tag as the focus.
                setOnClickListener {
                    startInputText(it.tag.toString())
                }

                val touchListener = MultiTouchListener(this@ImageStoryActivity)
                touchListener.setRotateEnabled(false)
                touchListener.setScaleEnabled(false)
                this.setOnTouchListener(touchListener)

                flImage.addView(this)

                //set position
               post {
                   this.x = textInfo.x
                   this.y = textInfo.y
               }
            }
        }
    }

    /**
     * Image-story setup. With media_id (editing) or single-media, the layers come from the
     * MediaStory: saved layers are restored from listImage, or, when that is empty, the story's
     * own path becomes the origin layer. Otherwise only a url extra is used, and it serves both as
     * the blurred background and as a full-screen layer that is not the origin.
     */
    private fun setImage() {
        if (intent.hasExtra("media_id") || intent.hasExtra("single-media")) {
            mediaStory = if (intent.hasExtra("media_id")) {
                intent.getParcelableExtra("media_id")
            } else {
                intent.getParcelableExtra("single-media")
            }

            // A saved background takes priority; otherwise the media path becomes the background
            // image with default blur settings.
            if (mediaStory?.bgImage != null) {
                backgroundImage = mediaStory!!.bgImage
            } else {
                backgroundImage?.bgImage = mediaStory?.path
            }
            //list image + video
            if (mediaStory!!.listImage.isNotNullAndEmpty()) {
                mediaStory!!.listImage!!.forEach { imgInfo ->
                    if (!imgInfo.isVideo) {
                        addSavedImage(imgInfo)
                    } else {
                        addSavedVideo(imgInfo)
                    }
                }
                //origin image or video
            } else {
                // The layer created here is flagged as origin. onDown, onMove and onUp refuse to
                // swap, trash or relink it, and the effect menu and startReview look it up by that
                // flag.
                if (mediaStory!!.isVideo) {
                    addNewVideoView(
                        mediaStory!!.path.value(),
                        mediaStory!!.width,
                        mediaStory!!.height,
                        true
                    )
                } else {
                    addNewImage(
                        mediaStory!!.path.value(),
                        mediaStory!!.width,
                        mediaStory!!.height,
                        true
                    )
                }
            }

            if (mediaStory!!.listText.isNotNullAndEmpty()) {
                listText = mediaStory!!.listText
                addTexts()
            }

            //change bg
            StoryUtil.setBackgroundImage(imgBackground, overlayView, backgroundImage!!)
        } else {
            backgroundImage?.bgImage = intent.getStringExtra("url").value()
            ImageUtils.blurBackground(
                backgroundImage?.bgImage!!,
                imgBackground,
                backgroundImage!!.radius,
                backgroundImage!!.blur
            )
            // Sized to the screen width and the activity height, so the picture covers the canvas.
            addNewImage(
                backgroundImage?.bgImage.value(),
                UIUtils.getScreenWidth(this),
                UIUtils.getActivityHeight(this),
                false
            )
        }
    }

    /**
     * Adds a video layer through StoryUtil and records it in mapImage under the view's tag, with
     * its original size. It then attaches a touch listener with the scale range. The border flag
     * is read from the current background, so new layers match the border toggle. The view's tag
     * must be a String or the casts fail. The view is returned so onPickImage can store it as
     * labelImageLast.
     */
    private fun addNewVideoView(path: String, w: Int, h: Int, originVideo: Boolean = false): View {
        val view = StoryUtil.addNewVideo(flImage, path, w, h, backgroundImage?.isBorder.value())
        val imgInfo = ImageStory().apply {
            this.tag = view.tag as String
            this.path = path
            this.originWidth = w
            this.originHeight = h
            this.isVideo = true
            this.isOrigin = originVideo
        }
        mapImage[view.tag as String] = imgInfo
        val touchListener = MultiTouchListener(this)
        touchListener.setMinimumScale(MIN_SCALE_IMAGE)
        touchListener.setMaximumScale(MAX_SCALE_IMAGE)
        view.setOnTouchListener(touchListener)
        return view
    }

    /**
     * Same flow as addNewVideoView for a still image; isVideo keeps ImageStory's default.
     */
    private fun addNewImage(path: String, w: Int, h: Int, originImage: Boolean = false): View {
        val view = StoryUtil.addNewImage(flImage, path, w, h, backgroundImage?.isBorder.value())
        val imgInfo = ImageStory().apply {
            this.tag = view.tag as String
            this.path = path
            this.originWidth = w
            this.originHeight = h
            this.isOrigin = originImage
        }
        mapImage[view.tag as String] = imgInfo
        val touchListener = MultiTouchListener(this)
        touchListener.setMinimumScale(MIN_SCALE_IMAGE)
        touchListener.setMaximumScale(MAX_SCALE_IMAGE)
        view.setOnTouchListener(touchListener)
        return view
    }

    /**
     * Registers the stored model under its own tag first; the view StoryUtil creates must carry
     * that same tag for findViewWithTag lookups to reach it.
     */
    private fun addSavedImage(imgInfo: ImageStory) {
        mapImage[imgInfo.tag] = imgInfo

        val view = StoryUtil.addSavedImage(flImage, imgInfo)
        val touchListener = MultiTouchListener(this)
        touchListener.setMinimumScale(MIN_SCALE_IMAGE)
        touchListener.setMaximumScale(MAX_SCALE_IMAGE)
        view.setOnTouchListener(touchListener)
    }

    /**
     * Video counterpart of addSavedImage, with the same tag requirement.
     */
    private fun addSavedVideo(imgInfo: ImageStory) {
        mapImage[imgInfo.tag] = imgInfo
        val view = StoryUtil.addSavedVideo(flImage, imgInfo)
        val touchListener = MultiTouchListener(this)
        touchListener.setMinimumScale(MIN_SCALE_IMAGE)
        touchListener.setMaximumScale(MAX_SCALE_IMAGE)
        view.setOnTouchListener(touchListener)
    }

    /**
     * Wires all screen controls once, before any layer exists, so listeners set on layers happen
     * elsewhere.
     */
    private fun event() {
        tvDone.setTouchableOpacity()
        ivBack.setOnClickListener { finish() }

        tvDone.setOnClickListener { done() }

        menuAdapter.setListener(object : BaseListener.ItemClick<CheckItem>{
            override fun onItemClick(data: CheckItem, position: Int) {
                handleMenu(data.id)
            }
        })

        // Runs when the view model emits a built request, which happens only on the new-story
        // branch of done. The request is posted as a sticky event before the service starts, so a
        // subscriber that registers later still gets it. The screen then closes with RESULT_OK.
        viewModel.storyRequest().observe(this, Observer { request ->
            EventBus.getDefault().postSticky(request)
            startService(Intent(this, PostStoryService::class.java))

            setResult(Activity.RESULT_OK)
            finish()
        })

        imgSetting.setOnClickListener { permissionClick() }

        imgAttach.setOnClickListener { attachClick() }

        llOwner.setOnClickListener { ownerClick() }

        //Background add image dialog
        bgDialog.setListener(object : BackgroundStoryDialog.Listener{
            override fun onDismiss() {

            }

            // Picking a blur switches the background back to the still image. Video and colour are
            // cleared, then bgImage is redrawn with the new radius and blur.
            override fun blur(data: BlurBackground) {
                backgroundImage?.apply {
                    this.blur = data.blur
                    this.radius = data.radius
                    this.video = null
                    //clear background color
                    clearBackgroundColor()
                    setBlur(data.radius, data.blur)
                }
            }

            // A solid colour replaces image, video and overlay: the overlay settings and the image
            // drawable are cleared before the colour is painted. bgImage, radius and blur are
            // kept, so deleteColor or a later blur can restore the image.
            override fun color(color: String) {
                //clear background image
                backgroundImage?.apply {
                    this.bgColor = color.toColor()
                    this.bgColorString = color
                    this.overlayColor = null
                    this.video = null
                }
                overlayView.background = null
                imgBackground.setImageDrawable(null)
                imgBackground.setBackgroundColor(color.toColor())
                flOverlay.gone()
            }

            // Removing the colour redraws the stored background image with its current radius and
            // blur.
            override fun deleteColor() {
                backgroundImage?.apply {
                    clearBackgroundColor()
                    setBlur(this.radius, this.blur)
                }
            }

            // Background effects apply only when no background video is set; with a video the
            // choice is ignored and not stored.
            override fun bgEffect(id: Int) {
                if (backgroundImage?.video.isNullOrEmpty()) {
                    StoryUtil.startEffectAnimation(AnimationSet(true), id, imgBackground)
                    backgroundImage?.backgroundEffect = id
                }
            }

            // Stores the new resource's size and clears any colour. A still image replaces bgImage
            // and is drawn with the current blur. A video only records its path and loads it into
            // imgBackground, leaving bgImage at its old value.
            override fun changeBg(data: ResourceData) {
                backgroundImage?.apply {
                    this.imgWidth = data.width
                    this.imgHeight = data.height

                    clearBackgroundColor()
                    if (!data.isVideo) {
                        this.video = null
                        this.bgImage = data.filePath.value()
                        setBlur(this.radius, this.blur)
                    } else {
                        this.video = data.filePath
                        ImageUtils.loadImage(this@ImageStoryActivity, data.filePath.value(), imgBackground)
                    }
                }
            }

            // The guard makes this idempotent, so repeated taps do not restyle every layer again.
            override fun border() {
                if (backgroundImage != null && !backgroundImage!!.isBorder) {
                    backgroundImage!!.isBorder = true
                    setBorder()
                }
            }

            // Mirrors border(): it acts only when a border is currently on.
            override fun removeBorder() {
                if (backgroundImage != null && backgroundImage!!.isBorder) {
                    backgroundImage!!.isBorder = false
                    clearBorder()
                }
            }

            // Shows a tint whose alpha comes from overlayValue as a percent, defaulting to 50: 50
            // * 2.55 = 127.5, truncated to 127 of 255. If a solid colour had replaced the
            // background, the image or video is redrawn first, and the colour is then cleared in
            // either case.
            override fun overlayColor(color: String) {
                backgroundImage?.apply {
                    this.overlayColor = color
                    if (this.overlayValue == null) {
                        this.overlayValue = 50
                    }
                    flOverlay.visible()
                    overlayView.setBackgroundColor(color.toColor())
                    overlayView.background.alpha = (this.overlayValue.value(50) * 2.55F).toInt()
                    if (this.bgColor != null) {
                        if (this.video == null) {
                            setBlur(this.radius, this.blur)
                        } else {
                            ImageUtils.loadImage(this@ImageStoryActivity, this.video!!, imgBackground)
                        }
                    }
                    clearBackgroundColor()
                }
            }

            // Removes the tint and redraws what lay beneath it: the still image with its blur, or
            // the video path loaded into imgBackground. Any solid colour is cleared as well.
            override fun deleteOverlayColor() {
                overlayView.background = null
                flOverlay.gone()
                backgroundImage?.apply {
                    this.overlayColor = null
                    clearBackgroundColor()

                    if (this.video == null) {
                        setBlur(this.radius, this.blur)
                    } else {
                        ImageUtils.loadImage(this@ImageStoryActivity, this.video!!, imgBackground)
                    }
                }
            }
        })

        // Overlay strength is clamped to 10..90 before being turned into alpha. For example,
        // progress 5 stores 10 and gives alpha 25 (25.5 truncated), and progress 95 stores 90 and
        // gives alpha 229. Only the stored value is clamped; the bar keeps its own progress.
        sbOverlay.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (backgroundImage == null) return
                backgroundImage!!.overlayValue = progress
                if (progress < 10) {
                    backgroundImage!!.overlayValue = 10
                } else if (progress > 90) {
                    backgroundImage!!.overlayValue = 90
                }
                // With no overlay drawable the value is still stored, and it is used when
                // overlayColor next runs.
                overlayView.background?.alpha = (backgroundImage!!.overlayValue!! * 2.55F).toInt()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
    }

    private fun permissionClick() {
        Navigator.openPermissionActivity(this, 0, permission)
    }

    /**
     * The picked attachment comes back under request code 184 in onActivityResult.
     */
    private fun attachClick() {
        val intent = Intent(this, AttachInfoStoryActivity::class.java)
        startActivityForResult(intent, 184)
    }

    /**
     * Opens the owner picker only once flair users have loaded. A FlairUser posted on the event
     * bus is then handled by chooseFlairUser.
     */
    private fun ownerClick() {
        if (viewModel.flairUsers().value.isNotNullAndEmpty()) {
            FlairUserBottomSheetDialog.newInstance(viewModel.flairUsers().value.value(), FlairUser())
                .show(supportFragmentManager, "FlairUserBottomSheetDialog")
        }
    }

    /**
     * Drops the solid colour from the model and removes imgBackground's background drawable. The
     * image drawable is left as is, so callers redraw the image themselves. Nothing happens when
     * backgroundImage is null.
     */
    private fun clearBackgroundColor() {
        backgroundImage?.apply {
            this.bgColor = null
            this.bgColorString = null
            imgBackground.background = null
        }
    }

    /**
     * Applies the border to every tracked layer. A video layer is a FrameLayout whose first child
     * is the ImageView that gets the border. Layers whose view is not found, or whose first child
     * is not an ImageView, are skipped.
     */
    private fun setBorder() {
        mapImage.values.forEach { imgInfo ->
            flImage.findViewWithTag<View>(imgInfo.tag).apply {
                if (this == null) return@forEach
                if (imgInfo.isVideo && this is FrameLayout) {
                    val child = this.getChildAt(0)
                    val imgView = child as? ImageView ?: return@forEach
                    StoryUtil.setBorder(imgView, imgInfo.imageType)
                } else {
                    StoryUtil.setBorder(this, imgInfo.imageType)
                }
            }
        }
    }

    /**
     * Reverse of setBorder, with the same lookup and skipping rules.
     */
    private fun clearBorder() {
        mapImage.values.forEach { imgInfo ->
            flImage.findViewWithTag<View>(imgInfo.tag).apply {
                if (this == null) return@forEach
                if (imgInfo.isVideo && this is FrameLayout) {
                    val child = this.getChildAt(0)
                    val imgView = child as? ImageView ?: return@forEach
                    StoryUtil.clearBorder(imgView)
                } else {
                    StoryUtil.clearBorder(this)
                }
            }
        }
    }

    /**
     * Checks for content according to the story type, syncs view state into the models, then
     * branches. When editing (media_id), the existing MediaStory is updated and returned to the
     * caller, and a snapshot bitmap is posted. Otherwise the view model builds a request, and the
     * storyRequest observer finishes the screen.
     */
    private fun done() {
        //text
        if (StoryActivity.type == 1){
            if (listText.isNullOrEmpty()) {
                toast(getStringFromAPI(R.string.common_74, R.string.ms_not_input_content))
                return
            }
        }
        //image or video
        if (StoryActivity.type == 2) {
            if (mapImage.isEmpty()) {
                toast(getStringFromAPI(R.string.common_75, R.string.ms_not_input_resource))
                return
            }
        }

        // Must run before the lists and bitmap are read, because positions, scales and rotations
        // live only in the views until now.
        updateText()
        updateImages()

        if (intent.hasExtra("media_id")) {
            mediaStory?.let {
                it.bgImage = backgroundImage
                it.listText = listText
                it.listImage = mapImage.values.toMutableList()
                it.permission = getPermission()
                it.imageEffectId = imageEffect
                it.newsId = newsIdAttach
                it.productIds = productsAttach
                it.links = linksAttach
            }
            // The snapshot of flImage is taken after syncing and posted sticky, so it is still
            // available after this activity finishes.
            EventBus.getDefault().postSticky(StoryEvent().apply {
                this.summaryBitmap = StoryUtil.getBitmapFromView(flImage)
            })
            setResult(Activity.RESULT_OK, Intent().putExtra("media_id", mediaStory))
            finish()
        } else {
            viewModel.convertDataToRequest(
                this,
                StoryUtil.getBitmapFromView(flImage),
                getPermission(),
                listText,
                mapImage.values.toList(),
                backgroundImage,
                currentBg,
                imageEffect,
                newsIdAttach,
                productsAttach,
                linksAttach,
                flairUser
            )
        }
    }

    /**
     * Draws bgImage blurred only when blur is non-zero; with a blur of 0 it loads the image
     * plainly and ignores radius.
     */
    private fun setBlur(radius: Int, blur: Int) {
        if (blur != 0) {
            ImageUtils.blurBackground(
                backgroundImage?.bgImage.value(),
                imgBackground,
                radius,
                blur
            )
        } else {
            ImageUtils.loadImage(this, backgroundImage?.bgImage.value(), imgBackground)
        }
    }

    /**
     * Converts the screen's news_post PermissionPost into the user_post model the request uses.
     * The type value becomes permission. When users exist, each user id goes to excludes or
     * includes according to isExcludes. Both lists stay null when there are no users, and nothing
     * is set when permission is null.
     */
    private fun getPermission(): solnoria.com.core_app.data.model.user_post.PermissionPost {
        return solnoria.com.core_app.data.model.user_post.PermissionPost().apply {
            this@ImageStoryActivity.permission?.let {
                this.permission = it.type?.value
                if (it.isExitsUsers()) {
                    this.excludes = mutableListOf()
                    this.includes = mutableListOf()
                    it.users?.forEach { user ->
                        if (it.isExcludes()) {
                            this.excludes?.add(user.id)
                        } else {
                            this.includes?.add(user.id)
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies each layer's transform into its ImageStory: scale, scaled size, rotation, then a
     * top-left position. It returns the same model objects, so callers and mapImage see the
     * updated entries.
     */
    private fun updateImages() : List<ImageStory>{
        mapImage.forEach { (tag, image) ->
            val view = flImage.findViewWithTag<View>(tag)

            image.apply {
                this.scaleX = view.scaleX
                this.scaleY = view.scaleY
                // For example, a 400x300 view at scale 0.5 stores a width of 200 and a height of
                // 150.
                this.width = (view.width * scaleX).toInt()
                this.height = (view.height * scaleY).toInt()
                this.float = view.rotation
            }

            // When shrunk on both axes, view.x and view.y still describe the unscaled box, so the
            // offset of the visible box is added: (width - width*scale) times the pivot fraction.
            // With width 400, scale 0.5 and pivotX 200, that is 200 * 0.5 = 100. In any other case
            // the raw view position is stored.
            if (image.scaleX < 1 && image.scaleY < 1) {
                //left - top
                val x = (view.width - view.width * image.scaleX) * (view.pivotX / view.width)
                val y = (view.height - view.height * image.scaleY) * (view.pivotY / view.height)

                image.apply {
                    this.x = (view.x + x).toInt()
                    this.y = (view.y + y).toInt()
                }
            } else {
                image.apply {
                    this.x = view.x.toInt()
                    this.y = view.y.toInt()
                }
            }
        }
        return mapImage.values.toList()
    }

    /**
     * Only position is synced for text. Entries whose view is missing keep their last stored
     * coordinates.
     */
    private fun updateText() {
        listText?.forEach { textOfImage ->
            flImage.findViewWithTag<View>(textOfImage.tag).apply {
                if (this == null) return@forEach
                textOfImage.x = this.x
                textOfImage.y = this.y
            }
        }
    }

    /**
     * Dispatches menu rows by the string resource id each row carries; ids not listed do nothing.
     */
    private fun handleMenu(id: Int?) {
        when (id) {
            // Opens the text editor with no text focused.
            R.string.text_24h_news_2 -> startInputText(null)
            // Opens the media picker with the current counts and limits of four images, one video
            // and 100 for total video size. A background video counts as the one video. Picked
            // media return through onPickImage.
            R.string.text_24h_news_39 -> {
                LabelStoryDialog.newInstance(this, bundleOf(
                    "sum-image" to mapImage.count { !it.value.isVideo },
                    "sum-video" to when {
                        backgroundImage?.video.isNotNullAndEmpty() -> 1
                        else -> mapImage.count { it.value.isVideo }
                    },
                    "max-image" to 4,
                    "max-video" to 1,
                    "max-total-size-video" to 100)).showDialog(supportFragmentManager)
            }
            // Pre-fills the background editor with the current image path and blur; hasVideo tells
            // it whether any video layer exists.
            R.string.video_creator_51 -> {
                if (backgroundImage == null) return
                //get data bg image to edit
                bgDialog.imagePath = backgroundImage!!.bgImage
                bgDialog.setBlur(backgroundImage!!.blur)
                bgDialog.hasVideo = mapImage.isNotEmpty() && mapImage.count { it.value.isVideo } > 0
                bgDialog.showDialog(supportFragmentManager)
            }
            // Opens the effect editor with the background and the synced origin layer. The effect
            // is passed only when isNotNullAndZero holds, and the result returns under request
            // 171.
            R.string.video_creator_43 -> {
                val intent = Intent(this, ImageEffectStoryActivity::class.java)
                intent.putExtra("background_image", backgroundImage)
                intent.putExtra("image", updateImages().find { it.isOrigin })
                if (imageEffect.isNotNullAndZero()) {
                    intent.putExtra("effect", imageEffect)
                }
                startActivityForResult(intent, 171)
            }
            R.string.text_24h_news_44 -> {
                startReview()
            }
        }
    }

    /**
     * Opens InputTextStoryActivity with the synced texts, the background (image settings for image
     * stories, palette index otherwise), the synced image layers and an optional tag to focus. The
     * result returns under request 118, where the whole text set is replaced.
     */
    private fun startInputText(tagFocus: String? = null) {
        val intent = Intent(this, InputTextStoryActivity::class.java)
        if (listText.isNotNullAndEmpty()) {
            updateText()
            intent.putExtra("list-text", listText!!.map { it }.toTypedArray())
        }
        //type background IMAGE OR BG TEXT
        if (StoryActivity.type == 2) {
            intent.putExtra("background_image", backgroundImage)
        } else {
            intent.putExtra("background", currentBg)
        }

        if (mapImage.values.isNotNullAndEmpty()) {
            updateImages()
            intent.putExtra("list-image", mapImage.values.map { it }.toTypedArray())
        }
        if (tagFocus != null) {
            intent.putExtra("tag-focus", tagFocus)
        }
        startActivityForResult(intent, 118)
    }

    /**
     * Plays a preview by starting, together, each text layer's own effect, the image effect on the
     * origin layer, and the background effect.
     */
    private fun startReview() {
        listText?.forEach { textInfo ->
            val view = flImage.findViewWithTag<View>(textInfo.tag)
            ExportVideoHelper.startTextTranslate(AnimationSet(true), textInfo.effectId, view)
        }

        // The image effect targets the first origin layer found in mapImage; with no origin layer
        // nothing plays.
        if (imageEffect.isNotNullAndZero()) {
            var tagImage: String? = null
            for (map in mapImage) {
                if (map.value.isOrigin) {
                    tagImage = map.key
                    break
                }
            }
            if (tagImage != null) {
                val view = flImage.findViewWithTag<View>(tagImage)
                StoryUtil.startEffectAnimation(AnimationSet(true), imageEffect!!, view)
            }
        }

        if (backgroundImage?.backgroundEffect.isNotNullAndZero()) {
            StoryUtil.startEffectAnimation(AnimationSet(true), backgroundImage!!.backgroundEffect!!, imgBackground)
        }
    }

    /**
     * Trims the shared menu by story type: image stories with an origin video lose the effect row,
     * and text stories lose the background and effect rows. Must run after layers are added,
     * because it reads mapImage.
     */
    private fun setData() {
        menuAdapter.setDataSource(DataFactory.menuImageStory.toMutableList().apply {
            if (StoryActivity.type != 1) {
                if (mapImage.values.any { it.isVideo && it.isOrigin}) {
                    removeAll { it.id == R.string.video_creator_43 }
                }
            } else { //story text
                removeAll {
                    it.id in listOf(R.string.video_creator_51, R.string.video_creator_43)
                }
            }
        })

        // The action reads as done when editing an existing media and as post for a new story.
        tvDone.text = if (intent.hasExtra("media_id")) getStringFromAPI(
            R.string.common_14,
            R.string.done
        ) else getStringFromAPI(R.string.text_24h_news_45, R.string.post)

        // The owner row is hidden when editing. For a new story it shows the user or the shop
        // depending on ownerType.
        llOwner.setVisibility(!intent.hasExtra("media_id"))
        if (llOwner.isVisible()) {
            if (ownerType == Constant.PostType.PERSONAL) {
                showPersonal()
            } else {
                showBusiness()
            }
        }
    }

    private fun setupAdapter() {
        menuAdapter = MenuAdapter(LayoutInflater.from(this))
        rvMenu.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvMenu.addItemDecoration(SpacingDecoration(R.dimen._30dp.dimen.toInt(), 1))
        rvMenu.adapter = menuAdapter
    }

    /**
     * Each picked item becomes a new layer on top, not marked as origin. After the loop,
     * labelImageLast is the last one added, and onDown uses it as the swap partner.
     */
    override fun onPickImage(images: List<ResourceData>) {
        images.forEach {
            labelImageLast = if (it.isVideo) {
                addNewVideoView(it.filePath.value(), it.width, it.height, false)
            } else {
                addNewImage(it.filePath.value(), it.width, it.height, false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            //input story
            118 -> {
                // Old text views are removed by their old tags before the returned set is added,
                // so texts are never doubled; an empty result clears listText.
                if (resultCode == RESULT_OK && data != null) {
                    val listStringResult = data.getParcelableArrayExtra("list-text")?.map { it as TextOfImage }
                    listText?.forEach { textInfo ->
                        flImage.removeView(flImage.findViewWithTag(textInfo.tag))
                    }
                    if (listStringResult.isNotNullAndEmpty()) {
                        listText = listStringResult!!.toList()
                        addTexts()
                    } else {
                        listText = null
                    }

                    if (StoryActivity.type == 1) {
                        // Only text stories take a new palette index here, and the gradient is
                        // rebuilt the same way as in setTypePost.
                        currentBg = data.getIntExtra("background", 0)
                        val bg = DataFactory.getColorBackgroundTextStory()[currentBg]
                        imgBackground.background = GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            intArrayOf(bg.value.toColor(), bg.value1.toColor())
                        )
                    }
                }
            }
            //choose effect
            171 -> {
                if (resultCode == RESULT_OK) {
                    // A missing effect extra yields 0.
                    imageEffect = data?.getIntExtra("effect", 0)
                }
            }
            //choose permission
            1124 -> {
                if (resultCode == RESULT_OK) {
                    permission = data?.getParcelableExtra("bundle_item_permission")
                }
            }
            //select attach
            184 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A news attachment clears products and links. Otherwise the news is cleared,
                    // and products or links are overwritten only when their extra is present, so
                    // an absent one keeps its earlier value.
                    if (data.hasExtra("ID_NEWS")) {
                        newsIdAttach = data.getIntExtra("ID_NEWS", 0)
                        productsAttach = null
                        linksAttach = null
                    } else {
                        newsIdAttach = null
                        if (data.hasExtra("list-product-id")) {
                            productsAttach = data.getIntArrayExtra("list-product-id")?.toList()
                        }
                        if (data.hasExtra("list-link")) {
                            linksAttach = data.getStringArrayExtra("list-link")?.toList()
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Touching an image or video layer that is not the origin and not labelImageLast swaps the two
     * layers. Their tag strings and mapImage entries are exchanged, and each view is reinserted at
     * the other's former child index, so the touched view takes the previous layer's stacking
     * position. The touched view then becomes labelImageLast.
     */
    override fun onDown(view: View) {
        //text
        if (view is TextView) return
        //if click first or click old view
        if (labelImageLast == null || labelImageLast == view) return
        val imgInfoFocus = mapImage[view.tag]

        if (imgInfoFocus != null && imgInfoFocus.isOrigin) return
        //old focus
        val imgInfoLast = mapImage[labelImageLast!!.tag]
        val indexImageLast = flImage.indexOfChild(labelImageLast)

        val indexImageFocus = flImage.indexOfChild(view)

        // Each view keeps its own model; only the tag strings move. The map is rewritten under the
        // new tags so every key still matches its model's tag and its view's tag.
        imgInfoFocus?.tag = labelImageLast!!.tag?.toString().value()
        imgInfoLast?.tag = view.tag?.toString().value()

        mapImage[imgInfoFocus?.tag!!] = imgInfoFocus
        mapImage[imgInfoLast?.tag!!] = imgInfoLast

        labelImageLast!!.tag = imgInfoLast.tag
        view.tag = imgInfoFocus.tag

        // Both views are removed first, then reinserted at each other's former index.
        flImage.removeView(labelImageLast)
        flImage.removeView(view)

        flImage.addView(labelImageLast, indexImageFocus)
        flImage.addView(view, indexImageLast)

        labelImageLast = view
    }

    /**
     * Shows the trash target while a movable image or video is dragged. The trash is marked
     * selected when the raw touch point falls inside its x, y, width and height.
     */
    override fun onMove(view: View, x: Int, y: Int, rawX: Int, rawY: Int) {
        val imgInfo = mapImage[view.tag]
        //video or text
        if ((imgInfo != null && imgInfo.isOrigin) || view is TextView) return
        imgTrash.visible()
        imgTrash.isSelected = rawX >= imgTrash.x
                && rawX <= imgTrash.x + imgTrash.width
                && rawY >= imgTrash.y
                && rawY <= imgTrash.y + imgTrash.height
    }

    /**
     * Releasing over the selected trash deletes the layer from flImage and mapImage. If that layer
     * was labelImageLast, the loop scans the remaining children, skipping text, unknown and origin
     * layers. Because the loop does not stop early, the last matching child becomes the new
     * partner. The trash is hidden on every release.
     */
    override fun onUp(view: View) {
        if (imgTrash.isSelected) {
            flImage.removeView(view)
            mapImage.remove(view.tag)
            imgTrash.isSelected = false
            if (view == labelImageLast) {
                val size = flImage.childCount
                if (size > 0) {
                    for (i in 0 until size) {
                        val temp = flImage as ViewGroup
                        val child = temp.getChildAt(i)
                        if (child is TextView) continue
                        val imgInfo = mapImage[child.tag]
                        if (imgInfo == null || imgInfo.isOrigin) continue
                        labelImageLast = child
                    }
                }
            }
        }
        imgTrash.invisible()
    }

    /**
     * Routes a tap by view type: text reopens the editor, an image cycles its shape, and a video
     * FrameLayout cycles the shape of its first child ImageView.
     */
    override fun onClick(view: View) {
        if (view is TextView) {
            startInputText(view.tag.toString())
        } else if (view is ImageView) {
            changeTypeImage(view)
        } else if (view is FrameLayout) {
            val child = view.getChildAt(0)
            val imgView = child as? ImageView ?: return
            changeTypeImage(imgView)
        }
    }

    /**
     * Advances imageType through listImageType and wraps at the end. For example, default at index
     * 0 becomes circle, and square at the last index returns to default. The layer is then
     * re-rendered with the current border flag.
     */
    private fun changeTypeImage(view: ImageView) {
        mapImage[view.tag]?.let { imgInfo ->
            val index = listImageType.indexOf(imgInfo.imageType.value()).trueValue()
            val newIndex = if (index >= listImageType.lastIndex) 0 else index + 1
            imgInfo.imageType = listImageType[newIndex]
            StoryUtil.setImageType(imgInfo.imageType, view, imgInfo, backgroundImage?.isBorder.value())
        }
    }

    /**
     * Receives the chosen owner on the main thread and updates the header and the class-level
     * fields. Type 1 means personal, and any other type means business.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chooseFlairUser(event: FlairUser) {
        ImageUtils.loadCircleImage(this, event.avatar.value(), imgAvt)
        tvName.text = event.name
        flairUser = event
        ownerType = if (event.type == 1) Constant.PostType.PERSONAL else Constant.PostType.BUSINESS
    }

    /**
     * Removes the subscription made in init before the activity is torn down.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.activity_image_story

    override fun getClassViewModel(): Class<StoryViewModel> {
        return StoryViewModel::class.java
    }

    override fun getToolbar(): ViewGroup? = null
}
