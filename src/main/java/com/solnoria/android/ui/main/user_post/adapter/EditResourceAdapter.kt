/*
 * Shows the photos and videos of a post being edited as cards in a RecyclerView, and lets the user
 * crop an image or attach text content to each card. EditResourceAdapter builds one ResourceVH per
 * position and wires its edit, remove and add-content clicks. Those clicks record the item index
 * in lastPositionEdition, hand the ResourceData to the next screen through a sticky EventBus
 * DataPostNewsEvent, and start an activity on the EditResourceActivity host. ResourceVH.bind lays
 * out the media, tags, text overlay and text panel from the item. The adapter's attach and detach
 * callbacks start and stop the holder's text and header animations.
 */
package com.solnoria.android.ui.main.user_post.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.event.DataPostNewsEvent
import solnoria.com.core_app.ul.FontCache
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.FileUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.checkWebUrl
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.common.ul.ViewAnimator
import com.solnoria.android.common.ul.custom_edit_image.CustomEditImage
import com.solnoria.android.common.ul.text_animations.TextViewAnimations
import com.solnoria.android.common.ul.text_animations.TextViewListener
import com.solnoria.android.ui.main.news.adapter.LinksAdapter
import com.solnoria.android.ui.main.news.adapter.MyPostDescriptionAdapter
import com.solnoria.android.ui.main.user_post.activity.AddContentImageActivity
import com.solnoria.android.ui.main.user_post.activity.EditResourceActivity
import com.solnoria.android.utils.AnimationsHelper
import com.solnoria.android.utils.SpacingCustomLinkDecoration
import com.solnoria.android.utils.clearThat
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.toColor
import com.bumptech.glide.Glide
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

import org.greenrobot.eventbus.EventBus

/**
 * Holds ResourceData items for the edit screen and launches the image editor or the add-content
 * screen on the host activity. It relies on getItemViewType returning the position, so every
 * holder is made for exactly one item.
 */
class EditResourceAdapter(
    inflater: LayoutInflater
) : BaseAdapter<ResourceData, EditResourceAdapter.ResourceVH>(inflater) {

    /**
     * Index of the item whose edit or add-content button was tapped last. editResource uses it to
     * reopen that item in the editor.
     */
    var lastPositionEdition = 0

    /**
     * Stops any running effect animations when the card scrolls off screen, so their callbacks
     * stop changing the detached views.
     */
    override fun onViewDetachedFromWindow(holder: ResourceVH) {
        holder.clearAnimation()
    }

    /**
     * Restarts the text, header and icon animations each time the card comes back on screen.
     */
    override fun onViewAttachedToWindow(holder: ResourceVH) {
        holder.playAnimation()
    }

    /**
     * Since the view type equals the position, the second parameter is the item's position. The
     * click listeners below capture it, so each holder always acts on the item it was created for.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ResourceVH {
        val layout = inflater.inflate(R.layout.layout_item_edit_resource, parent, false)
        return ResourceVH(layout).apply {
            // These labels are set once here, not in bind. bind later overwrites tvAddContent to
            // match whether the item already has text content.
            containerView.findViewById<FontTextView>(R.id.tvEdit).text =
                getStringFromAPI(R.string.post_news_personal_52)
            tvAddContent.text = getStringFromAPI(R.string.post_news_personal_53)

            iconClose.setOnClickListener {
                // Removes the item at the captured position through the base adapter.
                removeAtPosition(position)
            }

            // Opens the editor for this image and records the position first, so editResource can
            // reopen the same item later.
            llEdit.setOnClickListener { view ->
                lastPositionEdition = position
                // A web URL cannot be given to the editor as a local file input. Instead, the
                // bitmap already shown in the card is written to a local PNG, and the item's
                // filePath is pointed at that file. The same file is then used as both editor
                // input and output.
                if (getItem(position).filePath.value().checkWebUrl()) {
                    image.saveImage { file ->
                        getItem(position).apply {
                            // startEditImage builds its input URI from filePath, so this must be
                            // set before that call.
                            this.filePath = file.path
                            view.context.startEditImage(
                                this,
                                Uri.fromFile(file)
                            )
                        }
                    }
                } else view.context.startEditImage(
                    getItem(position),
                    Uri.fromFile(
                        File(
                            FileUtils.getPathCropFile(view.context),
                            "${UUID.randomUUID()}.png"
                        )
                    )
                )
            }

            // Does nothing unless the host is EditResourceActivity. The sticky event is posted
            // before the screen starts, so AddContentImageActivity can still pick up the item even
            // if it subscribes later.
            tvAddContent.setOnClickListener { view ->
                (view.context as? EditResourceActivity)?.let {
                    lastPositionEdition = position
                    EventBus.getDefault().postSticky(DataPostNewsEvent().apply {
                        resourceData = getItem(position)
                    })
                    it.startActivityForResult(
                        Intent(view.context, AddContentImageActivity::class.java),
                        124
                    )
                }
            }
        }
    }

    /**
     * Reopens the editor for the item at lastPositionEdition, reading its current filePath and
     * writing to a fresh UUID-named PNG. Unlike startEditImage, it posts no event.
     */
    fun editResource(context: Context) {
        (context as? EditResourceActivity)?.let {
            it.startActivityForResult(
                Intent(it, CustomEditImage::class.java)
                    .putExtra(
                        "com.yalantis.ucrop.InputUri",
                        Uri.fromFile(
                            File(
                                getItem(lastPositionEdition).filePath
                            )
                        )
                    )
                    .putExtra(
                        "com.yalantis.ucrop.OutputUri",
                        Uri.fromFile(
                            File(
                                FileUtils.getPathCropFile(context),
                                "${UUID.randomUUID()}.png"
                            )
                        )
                    ), 113
            )
        }
    }


    /**
     * Writes the bitmap currently shown in this ImageView to a new PNG in the crop folder, then
     * passes the file to onRes. Any exception is caught, and then onRes is not called. That
     * happens, for example, when the drawable is not a BitmapDrawable or the stream cannot be
     * opened.
     */
    private fun ImageView.saveImage(onRes: (File) -> Unit) {
        try {
            val b = (drawable as BitmapDrawable).bitmap

            b?.let {
                val sd = FileUtils.getPathCropFile(context)
                val dest = File(sd, UUID.randomUUID().toString() + ".png")
                val out = FileOutputStream(dest)
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                b.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
                out.close()
                // The callback runs only after the stream has been flushed and closed, so the file
                // is complete when the editor reads it.
                onRes.invoke(dest)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Publishes the item as a sticky event, then starts CustomEditImage with uCrop-style input and
     * output URI extras. The input is the item's filePath and the output is the given out URI.
     * Does nothing unless this context is EditResourceActivity.
     */
    fun Context.startEditImage(resourceData: ResourceData, out: Uri) {
        (this as? EditResourceActivity)?.let {
            EventBus.getDefault().postSticky(DataPostNewsEvent().apply {
                this.resourceData = resourceData
            })
            it.startActivityForResult(
                Intent(it, CustomEditImage::class.java)
                    .putExtra(
                        "com.yalantis.ucrop.InputUri",
                        Uri.fromFile(File(resourceData.filePath))
                    )
                    .putExtra(
                        "com.yalantis.ucrop.OutputUri",
                        out
                    ), 113
            )
        }
    }

    // Each position gets its own view type, so onCreateViewHolder receives the item position
    override fun getItemViewType(position: Int): Int = position


    /**
     * Card for one item. It holds the media view, tag layer, animated text overlay, a text panel
     * with icons and links, and the animation state that bind sets up and playAnimation drives.
     */
    inner class ResourceVH(itemView: View) : BaseHolder<ResourceData>(itemView) {
        /**
         * Views used from the adapter's click wiring and from bind, looked up once when the holder
         * is made.
         */
        internal val iconClose: ImageView = itemView.findViewById(R.id.iconClose)
        internal val llEdit: LinearLayout = itemView.findViewById(R.id.llEdit)
        internal val image: ImageView = itemView.findViewById(R.id.image)
        internal val iconVideo: ImageView = itemView.findViewById(R.id.iconVideo)
        internal val flTag: FrameLayout = itemView.findViewById(R.id.flTag)
        internal val tvAddContent: FontTextView = itemView.findViewById(R.id.tvAddContent)

        /**
         * Fills the vertical icon list in the text panel. bind passes it the panel's text color
         * before each data change.
         */
        private val iconAdapter: MyPostDescriptionAdapter
        /**
         * Fills the horizontal custom link list, with its detail view turned off.
         */
        private val linkAdapter: LinksAdapter
        /**
         * Texts cycled by the text effects; currentSlideText is the index of the one shown. The
         * slide effects set it to -1 after the last text, so the next step increments it back to
         * 0.
         */
        var mListText: List<String>? = null
        var currentSlideText = 0
        /**
         * Effect chosen in bind, as a string resource id. playAnimationText compares it with
         * R.string.effect1, effect4 and effect13.
         */
        private var effectId: Int? = null
        private var animationEffect4: YoYo.YoYoString? = null
        /**
         * Set by clearAnimation so that a ZoomIn already ending does not schedule the next slide
         * after the card is detached.
         */
        private var effect4Stopped = false
        private var animationEffect13: TranslateAnimation? = null
        private var animationImage: YoYo.YoYoString? = null
        private var animationContent: YoYo.YoYoString? = null

        /**
         * Names of the show effects for the image and for llContent, taken from textShow and
         * looked up by AnimationsHelper in startAnimationHeader.
         */
        private var effectImage: String? = null
        private var effectContent: String? = null

        init {
            // Stores the holder on its root view, so code holding only the view can get back to
            // it.
            itemView.tag = this

            // The icon list scrolls vertically, with a 20dp gap from SpacingDecoration.
            iconAdapter = MyPostDescriptionAdapter(LayoutInflater.from(itemView.context))
            containerView.findViewById<RecyclerView>(R.id.rvIcon).apply {
                layoutManager = LinearLayoutManager(
                    itemView.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                adapter = iconAdapter
                addItemDecoration(
                    SpacingDecoration(
                        itemView.context.resources.getDimension(R.dimen._20dp).toInt(),
                        LinearLayoutManager.VERTICAL
                    )
                )
            }

            // The links scroll horizontally, with a 7dp gap from SpacingCustomLinkDecoration.
            linkAdapter = LinksAdapter(itemView.context).apply {
                isShowDetail = false
            }
            containerView.findViewById<RecyclerView>(R.id.rvCustomLink).apply {
                layoutManager = LinearLayoutManager(
                    itemView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                adapter = linkAdapter
                addItemDecoration(
                    SpacingCustomLinkDecoration(
                        getDimen(R.dimen._7dp).toInt(),
                        LinearLayoutManager.HORIZONTAL
                    )
                )
            }

        }

        /**
         * Binds one item. It sets the card's aspect ratio, then takes one of two branches: video
         * (thumbnail plus optional text panel) or image (tags, static or animated image, text
         * effect overlay, and a styled text panel).
         */
        override fun bind(data: ResourceData, position: Int) {
            // Uses width:height only when both are set and positive. For example, 1080 and 1350
            // give the ratio "1080:1350". Otherwise the card falls back to a square "1:1".
            if (data.width.isNotNullAndZero() && data.height.isNotNullAndZero() && (data.width
                    ?: 0) > 0 && (data.height
                    ?: 0) > 0
            ) {

                "${data.width}:${data.height}".apply {
                    containerView.findViewById<View>(R.id.cardImage)
                        .changeRatioHeightView(containerView.findViewById(R.id.clCard), this)
                }
            } else containerView.findViewById<View>(R.id.cardImage)
                .changeRatioHeightView(containerView.findViewById(R.id.clCard), "1:1")

            // Videos cannot be edited and show no tags or text overlay. The background is reset to
            // transparent with no margin or corner radius, so styling from an earlier bind does
            // not remain.
            if (data.isVideo == true) {
                llEdit.gone()
                iconVideo.visible()
                containerView.findViewById<View>(R.id.imageBg).gone()
                containerView.findViewById<View>(R.id.bgOpacity).gone()
                containerView.findViewById<View>(R.id.flContentText).gone()
                flTag.gone()
                containerView.findViewById<ConstraintLayout>(R.id.clRoot).setBackgroundColor(
                    Color.TRANSPARENT
                )
                marginImage(0)
                containerView.findViewById<CardView>(R.id.cardImage).radius = 0f
                // Prefers the stored video thumbnail. Without one, Glide loads the video path
                // itself, center-cropped.
                if (data.thumbPathVideo.isNotNullAndEmpty()) {
                    ImageUtils.glideApp(
                        itemView.context,
                        data.thumbPathVideo!!, true
                    )?.into(image)
                } else Glide.with(itemView.context).load(data.filePath)
                    .centerCrop().into(image)

                // In the video branch, the panel text is always black, and no icons are shown.
                if (data.textShow != null) {
                    containerView.findViewById<View>(R.id.clContentShow).visible()
                    tvAddContent.text = getString(R.string.edit_content)
                    var color = getColor(R.color.black)

                    data.textShow!!.run {
                        if ((title?.length ?: 0) > 0) {
                            containerView.findViewById<FontTextView>(R.id.tvTitleImage)
                                .setTextColor(color)
                            containerView.findViewById<View>(R.id.tvTitleImage).visible()
                            containerView.findViewById<FontTextView>(R.id.tvTitleImage).text = title
                        } else containerView.findViewById<View>(R.id.tvTitleImage).gone()

                        if ((content?.length ?: 0) > 0) {
                            containerView.findViewById<FontTextView>(R.id.tvContentImage)
                                .setTextColor(
                                    color
                                )
                            containerView.findViewById<View>(R.id.tvContentImage).visible()
                            containerView.findViewById<TextView>(R.id.tvContentImage)
                                .asyncText(content.clearThat("<br>"))
                        } else containerView.findViewById<View>(R.id.tvContentImage).gone()

                        if (customLinks.isNotNullAndEmpty()) {
                            containerView.findViewById<View>(R.id.rvCustomLink).visible()
                            linkAdapter.setDataSourceLink(
                                customLinks!!.toMutableList())
                        } else containerView.findViewById<View>(R.id.rvCustomLink).gone()
                    }
                } else {
                    // With no text content, the button goes back to its add label and the panel is
                    // hidden.
                    tvAddContent.text = getStringFromAPI(R.string.post_news_personal_53)
                    containerView.findViewById<View>(R.id.clContentShow).gone()
                }
            } else {
                // Image branch: the play icon is hidden and the edit button shown. The edit button
                // is hidden again below for GIFs.
                iconVideo.gone()
                llEdit.visible()
                // Tag views are rebuilt on every bind, after removing the old ones. Each tag's x
                // and y are fractions of the displayed size, which is the screen width times the
                // item's aspect ratio. The tag is then shifted by half its size so it is centered
                // on the point. For example: w=1080, width 1080, height 1350, so h=1350; with
                // half-size 20 and x=y=0.5, the margins are left 520 and top 655.
                if (data.listTag.isNotNullAndEmpty()) {
                    flTag.visible()
                    flTag.removeAllViews()
                    val sizeTag = getDimen(R.dimen.size_tag_editor) / 2
                    val w = UIUtils.getScreenWidth(itemView.context)
                    // With no positive width, the height falls back to the screen width, as for a
                    // square image.
                    val h = if ((data.width ?: 0) > 0) (w * (data.height
                        ?: 0)) / (data.width ?: 0) else w
                    data.listTag!!.forEach {
                        inflater
                            .inflate(R.layout.layout_tag_editor, flTag, false)
                            .apply {
                                flTag.addView(this)
                                (this.layoutParams as FrameLayout.LayoutParams).run {
                                    leftMargin = (w * it.x.value() - sizeTag).toInt()
                                    topMargin = (h * it.y.value() - sizeTag).toInt()
                                }
                            }
                    }
                } else flTag.gone()

                // GIFs are loaded as animated drawables and cannot be edited. Other images are
                // loaded asBitmap, so the ImageView holds the BitmapDrawable that saveImage needs
                // when a web image is edited.
                if (data.isGif) {
                    llEdit.gone()
                    Glide.with(itemView.context).load(data.filePath)
                        .into(image)
                } else {
                    llEdit.visible()
                    Glide.with(itemView.context)
                        .asBitmap()
                        .load(data.filePath)
                        .into(image)
                }

                // The text overlay shows only when the effect has at least one text. At first it
                // shows the first text, in the effect's color and, if fontId is nonzero, its font.
                if (data.textEffect != null && data.textEffect!!.texts.isNotNullAndEmpty()) {
                    containerView.findViewById<View>(R.id.flContentText).visible()
                    mListText = data.textEffect!!.texts

                    // Effect1 animates through TextViewAnimations in tvContentSlideItem. Every
                    // other effect uses the plain tvContent, which playAnimationEffect4 and
                    // playAnimationEffect13 also write to.
                    if (data.textEffect!!.effectId == R.string.effect1) {
                        (containerView.findViewById<ViewAnimator>(R.id.flContentText)).setDisplayedChild(
                            containerView.findViewById<View>(R.id.tvContentSlideItem)
                        )
                        containerView.findViewById<TextViewAnimations>(R.id.tvContentSlideItem).text =
                            data.textEffect!!.texts?.getAt(0).value()
                        containerView.findViewById<TextViewAnimations>(R.id.tvContentSlideItem).setTextColor(
                            data.textEffect!!.textColor.toColor()
                        )
                        if (data.textEffect!!.fontId.isNotNullAndZero()) {
                            containerView.findViewById<TextViewAnimations>(R.id.tvContentSlideItem).typeface =
                                FontCache.get(data.textEffect!!.fontId ?: 0, itemView.context)
                        }
                    } else {
                        (containerView.findViewById<ViewAnimator>(R.id.flContentText)).setDisplayedChild(
                            containerView.findViewById<View>(R.id.tvContent)
                        )
                        containerView.findViewById<FontTextView>(R.id.tvContent).text =
                            data.textEffect!!.texts?.getAt(0).value()
                        containerView.findViewById<FontTextView>(R.id.tvContent).setTextColor(
                            data.textEffect!!.textColor.toColor()
                        )
                        if (data.textEffect!!.fontId.isNotNullAndZero()) {
                            containerView.findViewById<FontTextView>(R.id.tvContent).typeface =
                                FontCache.get(data.textEffect!!.fontId ?: 0, itemView.context)
                        }
                    }

                    // Saved so that playAnimationText, run when the card is attached, can pick the
                    // matching animation.
                    effectId = data.textEffect!!.effectId
                    containerView.findViewById<ViewAnimator>(R.id.flContentText)
                        .setBackgroundColor(data.textEffect!!.textBg.toColor())
                    // Background alpha runs from 0 to 255. Without a stored value, 127 is used,
                    // which keeps the overlay about half see-through.
                    containerView.findViewById<ViewAnimator>(R.id.flContentText).background.alpha =
                        data.textEffect!!.alpha ?: 127

                    // Places the overlay at the top or bottom of the image for "top" or "bottom",
                    // and centers it vertically for any other value, including null.
                    containerView.findViewById<ViewAnimator>(R.id.flContentText).layoutParams.also {
                        if (it is FrameLayout.LayoutParams) {
                            when (data.textEffect!!.alignVertical) {
                                "top" -> it.gravity = Gravity.TOP
                                "bottom" -> it.gravity = Gravity.BOTTOM
                                else -> it.gravity = Gravity.CENTER_VERTICAL
                            }
                        }
                    }
                } else containerView.findViewById<View>(R.id.flContentText).gone()

                // The text panel's show effects are stored for startAnimationHeader. The button
                // switches to the edit label while the panel is shown.
                if (data.textShow != null) {
                    effectImage = data.textShow!!.imageEffect
                    effectContent = data.textShow!!.textEffect

                    tvAddContent.text = getString(R.string.edit_content)
                    containerView.findViewById<View>(R.id.clContentShow).visible()
                    var color = getColor(R.color.black)

                    // typeBg picks the panel style. For 2, the root takes a solid bgColor and the
                    // text uses textColor. For 3, the same image is drawn behind the card under an
                    // opacity layer whose alpha defaults to 0.5, and the text is white. Any other
                    // value gives a transparent root and black text. Styles 2 and 3 inset the card
                    // 20dp with 6dp corners and give the links 10dp side margins; the default
                    // removes all of these.
                    when (data.textShow!!.typeBg) {
                        2 -> {
                            color = data.textShow!!.textColor.toColor("#000000")
                            containerView.findViewById<View>(R.id.imageBg).gone()
                            containerView.findViewById<View>(R.id.bgOpacity).gone()
                            containerView.findViewById<ConstraintLayout>(R.id.clRoot)
                                .setBackgroundColor(data.textShow!!.bgColor.toColor())
                            marginImage(getDimen(R.dimen._20dp).toInt())
                            containerView.findViewById<CardView>(R.id.cardImage).radius =
                                getDimen(R.dimen._6dp)

                            // Changes only the link list's start and end margins inside
                            // clContentShow: it clones that layout's constraints, edits them, and
                            // applies them back.
                            ConstraintSet().apply {
                                val idRvCustomLink = solnoria.com.splitapp.ktshanoi.R.id.rvCustomLink
                                clone(containerView.findViewById<ConstraintLayout>(R.id.clContentShow))
                                setMargin(
                                    idRvCustomLink,
                                    ConstraintSet.START,
                                    getDimen(R.dimen._10dp).toInt()
                                )
                                setMargin(
                                    idRvCustomLink,
                                    ConstraintSet.END,
                                    getDimen(R.dimen._10dp).toInt()
                                )
                                applyTo(containerView.findViewById<ConstraintLayout>(R.id.clContentShow))
                            }
                        }
                        3 -> {
                            color = getColor(R.color.white)
                            containerView.findViewById<View>(R.id.imageBg).visible()
                            containerView.findViewById<View>(R.id.bgOpacity).visible()
                            containerView.findViewById<View>(R.id.bgOpacity).alpha =
                                data.textShow!!.opacity.value(0.5f)
                            ImageUtils.loadImage(
                                itemView.context,
                                data.filePath.value(),
                                containerView.findViewById(R.id.imageBg)
                            )

                            marginImage(getDimen(R.dimen._20dp).toInt())
                            containerView.findViewById<CardView>(R.id.cardImage).radius =
                                getDimen(R.dimen._6dp)

                            ConstraintSet().apply {
                                val idRvCustomLink = solnoria.com.splitapp.ktshanoi.R.id.rvCustomLink
                                clone(containerView.findViewById<ConstraintLayout>(R.id.clContentShow))
                                setMargin(
                                    idRvCustomLink,
                                    ConstraintSet.START,
                                    getDimen(R.dimen._10dp).toInt()
                                )
                                setMargin(
                                    idRvCustomLink,
                                    ConstraintSet.END,
                                    getDimen(R.dimen._10dp).toInt()
                                )
                                applyTo(containerView.findViewById<ConstraintLayout>(R.id.clContentShow))
                            }
                        }
                        else -> {
                            containerView.findViewById<View>(R.id.imageBg).gone()
                            containerView.findViewById<View>(R.id.bgOpacity).gone()
                            containerView.findViewById<ConstraintLayout>(R.id.clRoot)
                                .setBackgroundColor(Color.TRANSPARENT)

                            marginImage(0)
                            containerView.findViewById<CardView>(R.id.cardImage).radius = 0f

                            ConstraintSet().apply {
                                val idRvCustomLink = solnoria.com.splitapp.ktshanoi.R.id.rvCustomLink
                                clone(containerView.findViewById<ConstraintLayout>(R.id.clContentShow))
                                setMargin(idRvCustomLink, ConstraintSet.START, 0)
                                setMargin(idRvCustomLink, ConstraintSet.END, 0)
                                applyTo(containerView.findViewById<ConstraintLayout>(R.id.clContentShow))
                            }
                        }
                    }

                    // Title and content are shown only when non-empty, in the color chosen above.
                    // Content is passed through clearThat with "<br>" before asyncText sets it.
                    data.textShow!!.run {
                        if ((title?.length ?: 0) > 0) {
                            containerView.findViewById<FontTextView>(R.id.tvTitleImage)
                                .setTextColor(color)
                            containerView.findViewById<View>(R.id.tvTitleImage).visible()
                            containerView.findViewById<FontTextView>(R.id.tvTitleImage).text = title
                        } else containerView.findViewById<View>(R.id.tvTitleImage).gone()

                        if ((content?.length ?: 0) > 0) {
                            containerView.findViewById<FontTextView>(R.id.tvContentImage)
                                .setTextColor(
                                    color
                                )
                            containerView.findViewById<View>(R.id.tvContentImage).visible()
                            containerView.findViewById<TextView>(R.id.tvContentImage)
                                .asyncText(content.clearThat("<br>"))
                        } else containerView.findViewById<View>(R.id.tvContentImage).gone()

                        // The icon adapter gets the panel color before its data, so the new rows
                        // are drawn in that color.
                        if (listIcon.isNotNullAndEmpty()) {
                            containerView.findViewById<android.view.View>(R.id.rvIcon).visible()
                            iconAdapter.color = color
                            iconAdapter.dataSource = ArrayList(listIcon!!)
                        } else containerView.findViewById<android.view.View>(R.id.rvIcon).gone()

                        if (customLinks.isNotNullAndEmpty()) {
                            containerView.findViewById<View>(R.id.rvCustomLink).visible()
                            linkAdapter.setDataSourceLink(
                                customLinks!!.toMutableList())
                        } else containerView.findViewById<View>(R.id.rvCustomLink).gone()
                    }
                } else {
                    tvAddContent.text = getStringFromAPI(R.string.post_news_personal_53)
                    containerView.findViewById<View>(R.id.clContentShow).gone()
                }
            }
        }

        /**
         * Sets clCard's top, start and end margins inside clRoot to the same value by cloning
         * clRoot's constraints, changing them, and applying them back. The bottom margin is left
         * as it is.
         */
        private fun marginImage(margin: Int) {
            ConstraintSet().apply {
                val idCard = containerView.findViewById<ConstraintLayout>(R.id.clCard).id

                clone(containerView.findViewById<ConstraintLayout>(R.id.clRoot))
                setMargin(
                    idCard,
                    ConstraintSet.TOP,
                    margin
                )
                setMargin(
                    idCard,
                    ConstraintSet.START,
                    margin
                )
                setMargin(
                    idCard,
                    ConstraintSet.END,
                    margin
                )
                applyTo(containerView.findViewById<ConstraintLayout>(R.id.clRoot))
            }
        }

        /**
         * Sets effect4Stopped before stopping anything, so an effect4 end callback fired by the
         * stop returns early instead of starting the next slide. Each animation that is null or
         * not running is skipped.
         */
        internal fun clearAnimation() {
            effect4Stopped = true
            animationEffect4?.let {
                if (it.isRunning) {
                    it.stop()
                }
            }
            animationEffect13?.cancel()
            animationImage?.let {
                if (it.isRunning) {
                    it.stop()
                }
            }
            animationContent?.let {
                if (it.isRunning) {
                    it.stop()
                }
            }
        }

        /**
         * Plays the stored show effects on the image and on llContent, making each view visible
         * when its effect starts. When AddContentImageActivity's style lookup returns null,
         * nothing is played and that field is left null.
         */
        fun startAnimationHeader() {
            animationImage =
                AnimationsHelper.getStyleShowEffect(effectImage.value())?.onStart {
                    image.visible()
                }
                    ?.playOn(image)

            animationContent =
                AnimationsHelper.getStyleShowEffect(effectContent.value())?.onStart {
                    containerView.findViewById<View>(R.id.llContent).visible()
                }
                    ?.playOn(containerView.findViewById(R.id.llContent))
        }

        /**
         * Starts the animation for the stored effectId. Any other effect id, or none, leaves the
         * text static.
         */
        fun playAnimationText() {
            when (effectId) {
                R.string.effect4 -> {
                    effect4Stopped = false
                    playAnimationEffect4()
                }
                R.string.effect13 -> {
                    playAnimationEffect13()
                }
                R.string.effect1 -> {
                    playAnimationEffect1()
                }
            }
        }

        /**
         * Waits 300ms, then starts the text effect, the header effects, and each attached icon
         * row's own animation. The loop stops at the first index where the layout manager returns
         * no child, through the elvis break.
         */
        fun playAnimation() {
            delay(300L) {
                playAnimationText()
                startAnimationHeader()
                val r = containerView.findViewById<RecyclerView>(R.id.rvIcon)
                for (zounga in 0..(r.layoutManager?.childCount ?: 0)) {
                    r.layoutManager!!.getChildAt(zounga)?.apply {
                        val mHolder = r.getChildViewHolder(this)
                        if (mHolder is MyPostDescriptionAdapter.MyPostDescriptionVH) {
                            mHolder.playAnimation()
                        }
                    } ?: break
                }
            }
        }

        /**
         * Zooms tvContent in over 2000ms, and at each end shows the next text and starts again.
         * With three texts the index goes 1, 2, then -1 after showing the last, then 0, and so on.
         * With a single text the index becomes 1, which is not below the size, so the cycle stops.
         * This effect does not reset the index, so it resumes where it was.
         */
        private fun playAnimationEffect4() {
            animationEffect4 = YoYo.with(Techniques.ZoomIn)
                .duration(2000)
                .onEnd {
                    if (effect4Stopped) return@onEnd
                    currentSlideText++
                    if (currentSlideText < (mListText?.size.value())) {
                        containerView.findViewById<FontTextView>(R.id.tvContent).text =
                            (mListText?.get(currentSlideText))
                        if (currentSlideText == (mListText?.size.value()) - 1) currentSlideText = -1
                        playAnimationEffect4()
                    }
                }
                .playOn(containerView.findViewById(R.id.tvContent))
        }

        /**
         * Shows all texts at once, one per line, and scrolls them upward.
         */
        private fun playAnimationEffect13() {
            containerView.findViewById<FontTextView>(R.id.tvContent).text =
                TextUtils.join("\n", mListText?.toMutableList().value())

            containerView.findViewById<FontTextView>(R.id.tvContent).apply {
                // Posted so the view has been laid out and its height is known. The translation
                // runs from one height below the view to one height above it, over 20 seconds,
                // repeated 1000 times. fillAfter is false, so the view returns to its place when
                // the animation ends.
                post {
                    animationEffect13 = TranslateAnimation(
                        0f,
                        0f,
                        this.height.toFloat(),
                        -this.height.toFloat()
                    ).apply {
                        duration = 20000
                        repeatCount = 1000
                        fillAfter = false
                    }

                    this.startAnimation(animationEffect13)
                }
            }
        }

        /**
         * Starts from the first text and turns on TextViewAnimations. Each time it reports a text
         * finished, the next text is set, wrapping around the same way as effect 4. A list of one
         * text stops after the first finish.
         */
        private fun playAnimationEffect1() {
            currentSlideText = 0
            containerView.findViewById<TextViewAnimations>(R.id.tvContentSlideItem)
                .setEnableAnimation(true)
            containerView.findViewById<TextViewAnimations>(R.id.tvContentSlideItem)
                .setListener(object : TextViewListener {
                    override fun onTextStart() {

                    }

                    override fun onTextFinish() {
                        currentSlideText++
                        if (currentSlideText < (mListText?.size.value())) {
                            containerView.findViewById<TextViewAnimations>(R.id.tvContentSlideItem).text =
                                (mListText?.get(currentSlideText).orEmpty())
                            if (currentSlideText == (mListText?.size.value()) - 1) currentSlideText =
                                -1
                        }
                    }
                })

            // Uses orEmpty, so a missing text shows as an empty string.
            containerView.findViewById<TextViewAnimations>(R.id.tvContentSlideItem).text =
                mListText?.get(currentSlideText).orEmpty()
        }
    }
}
