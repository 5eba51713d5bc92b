/*
 * Renders each landing-page section as a fixed-size FrameLayout filled with absolutely positioned
 * views, built in code from the section's element list and scaled from design units to the screen
 * width. onCreateViewHolder makes a bare LandVh. bind sizes it, clears per-section state in
 * refreshSection, and draws the background before the elements, so views added later sit on top.
 * Attach and detach start and stop a slider auto-advance timer that addSlider may prepare. Each
 * holder is also a ToroPlayer, so a Toro container can play one video per section, and element
 * clicks go through navigateLink to the Navigator or to the adapter's Listener.
 */
package com.solnoria.android.ui.landing_page.adapter

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.landing_page.FontElement
import solnoria.com.core_app.data.model.landing_page.FormLandingPageRequest
import solnoria.com.core_app.data.model.landing_page.ImageSlide
import solnoria.com.core_app.data.model.landing_page.LandingPageElement
import solnoria.com.core_app.data.model.landing_page.LandingPageElement.Companion.TYPE_BUTTON
import solnoria.com.core_app.data.model.landing_page.LandingPageElement.Companion.TYPE_FORM
import solnoria.com.core_app.data.model.landing_page.LandingPageElement.Companion.TYPE_ICON
import solnoria.com.core_app.data.model.landing_page.LandingPageElement.Companion.TYPE_IMAGE
import solnoria.com.core_app.data.model.landing_page.LandingPageElement.Companion.TYPE_NAV_BAR
import solnoria.com.core_app.data.model.landing_page.LandingPageElement.Companion.TYPE_SEARCH
import solnoria.com.core_app.data.model.landing_page.LandingPageElement.Companion.TYPE_SHAPE
import solnoria.com.core_app.data.model.landing_page.LandingPageElement.Companion.TYPE_SLIDER
import solnoria.com.core_app.data.model.landing_page.LandingPageElement.Companion.TYPE_TEXT
import solnoria.com.core_app.data.model.landing_page.LandingPageElement.Companion.TYPE_VIDEO
import solnoria.com.core_app.data.model.landing_page.LandingPageSection
import solnoria.com.core_app.data.model.landing_page.LinkElement
import solnoria.com.core_app.data.model.landing_page.MenuElement
import solnoria.com.core_app.data.model.landing_page.SlideSetting
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.addSnapSelected
import solnoria.com.core_app.utils.asyncHtml
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getIntDimen
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.int
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.long
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.toColor
import solnoria.com.core_app.utils.toDp
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.dialog.DialogOptionValue
import com.solnoria.android.ui.landing_page.FormLandingPageView
import com.solnoria.android.ui.landing_page.SearchView
import com.solnoria.android.ui.landing_page.dialog.MenuLandingPageDialog
import com.solnoria.android.utils.CustomExoPlayerViewHelper
import com.solnoria.android.utils.DataFactory
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The adapter itself keeps only the listener, the user id and the last menu dialog; holders reach
 * the last two through their parent reference.
 */
class LandingAdapter(inflater: LayoutInflater) :
        BaseAdapter<LandingPageSection, LandingAdapter.LandVh>(inflater) {

    /**
     * Read only in onCreateViewHolder, so setListener must run before holders are created; a
     * holder created earlier keeps a null listener, and its form submits, section jumps and
     * solnoria links do nothing.
     */
    private var mListener: Listener? = null

    /**
     * Read lazily by navigateLink for "landingpage" links through parent?.userId, so it only has
     * to be set before such a link is clicked; while unset, value() supplies the fallback.
     */
    private var userId: Int? = null

    fun setUserId(userId: Int) {
        this.userId = userId
    }

    /**
     * Written by addMenu in whichever holder last bound a nav bar element, so each new menu
     * replaces the previous reference.
     */
    private var menuDialog: MenuLandingPageDialog? = null

    fun setListener(listener: Listener) {
        this.mListener = listener
    }

    /**
     * startSlide does nothing unless addSlider created a CompositeDisposable during bind, so
     * sections without an auto-playing slider ignore attach.
     */
    override fun onViewAttachedToWindow(holder: LandVh) {
        super.onViewAttachedToWindow(holder)
        holder.startSlide()
    }

    /**
     * clear() disposes the running interval but keeps the CompositeDisposable usable, so a later
     * attach can add a fresh interval to it.
     */
    override fun onViewDetachedFromWindow(holder: LandVh) {
        super.onViewDetachedFromWindow(holder)
        holder.stopSlide()
    }

    /**
     * Every item uses a plain FrameLayout and viewType is ignored; all content is built during
     * bind. Passing this adapter lets the holder read userId and publish menuDialog.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LandVh {
        return LandVh(FrameLayout(parent.context),this ,mListener)
    }


    /**
     * One holder serves any section: it owns the section's scaled size, its slider timer state
     * and, through the ToroPlayer methods, the single video that a Toro container may play.
     */
    class LandVh(itemView: View , private val parent: LandingAdapter? = null, private val listener: Listener? = null) : BaseHolder<LandingPageSection>(itemView), ToroPlayer {

        /**
         * Set once from the screen width when the holder is created. Every horizontal size and x
         * position is design value / LandingPageSection.WIDTH × widthSection.
         */
        private var widthSection = UIUtils.getScreenWidth(itemView.context)
        /**
         * Set by bind only when the section has a sizeElement; otherwise it keeps the value from
         * this holder's previous bind, or 0 for a new holder.
         */
        private var heightSection = 0
        /**
         * Set only when an auto-playing slider exists. refreshSection does not reset it, but
         * without a CompositeDisposable startSlide never reads it.
         */
        private var countSlide: Int = 0
        /**
         * Index of the page shown by the slider. The snap listener updates it after swipes, and
         * the timer reads it to pick the next page.
         */
        private var currentSlide: Int = 0
        private lateinit var rootView: FrameLayout
        private var rvSlide: RecyclerView? = null
        /**
         * Non-null only when the section has an auto-playing slider, so it also serves as the flag
         * that lets startSlide run.
         */
        private var compositeDisposable: CompositeDisposable? = null
        /**
         * At most one video per section feeds the player. setupBg runs before addElements, and
         * addVideo claims the player only while this is null, so a background video wins over any
         * video element.
         */
        private var videoMediaUri: Uri? = null
        private var playerVideo: PlayerView? = null
        /**
         * Image laid over the player. onFirstFrameRendered hides it and release shows it again.
         */
        private var thumbVideo: ImageView? = null
        /**
         * Built lazily in initialize and set back to null by release.
         */
        private var videoHelper: CustomExoPlayerViewHelper? = null
        private var slideSetting: SlideSetting? = null

        private lateinit var data: LandingPageSection

        override fun bind(data: LandingPageSection, position: Int) {
            this.data = data
            // Section height keeps the design aspect ratio. For example, with a design height of
            // 600 and a screen width of twice LandingPageSection.WIDTH, heightSection becomes
            // 1200.
            data.setting?.sizeElement?.also { style ->
                heightSection = (widthSection * style.height / LandingPageSection.WIDTH).toInt()
            }
            (itemView as FrameLayout).also {
                // A recycled holder already has layout params, so they are updated in place and
                // then reassigned so the new size is applied.
                if (it.layoutParams == null) {
                    it.layoutParams = ViewGroup.LayoutParams(widthSection, heightSection)
                } else {
                    val lp = it.layoutParams
                    lp.width = widthSection
                    lp.height = heightSection
                    it.layoutParams = lp
                }
                // The layout params must be set before this, because setupBg and addElements size
                // their children from rootView.layoutParams and from the two section dimensions.
                rootView = it
                // Clears the previous section's timer, video and slider references before its
                // child views are removed and new ones are built.
                refreshSection()
                it.removeAllViews()
                setupBg()
                addElements()
            }
        }

        /**
         * Returns the holder to an empty state so a recycled holder carries nothing over from its
         * last section. The timer subscriptions are cleared before the disposable is dropped, so
         * an old slider can no longer scroll.
         */
        private fun refreshSection() {
            rootView.background = null
            rvSlide = null
            currentSlide = 0
            compositeDisposable?.clear()
            compositeDisposable = null
            videoMediaUri = null
            playerVideo = null
            thumbVideo = null
            videoHelper = null
            slideSetting = null
        }

        /**
         * Background precedence is video, then image, then colour. With a video, the player goes
         * in first and, if the section also has a background image, a full-size thumbnail is laid
         * over it until the first frame renders.
         */
        private fun setupBg() {
            if (data.setting?.backgroundElement?.backgroundVideo.isNotNullAndEmpty()) {
                videoMediaUri = Uri.parse(data.setting!!.backgroundElement!!.backgroundVideo)
                // The view is inflated without a root, so its layout params are set explicitly on
                // the next lines to fill the whole section.
                val createView = LayoutInflater.from(itemView.context).inflate(R.layout.single_player_view, null, false)
                playerVideo = createView as PlayerView
                playerVideo?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                playerVideo?.layoutParams = FrameLayout.LayoutParams(
                    rootView.layoutParams.width,
                    rootView.layoutParams.height
                )
                if (data.setting?.backgroundElement!!.backgroundImage.isNotNullAndEmpty()) {
                    val imgThumb = ImageView(itemView.context)
                    thumbVideo = imgThumb
                    thumbVideo?.layoutParams = FrameLayout.LayoutParams(
                        rootView.layoutParams.width,
                        rootView.layoutParams.height
                    )
                }
                // Adding the player before the thumbnail keeps the thumbnail on top;
                // onFirstFrameRendered later hides it.
                rootView.addView(playerVideo)
                thumbVideo?.also {
                    rootView.addView(it)
                    ImageUtils.loadImage(itemView.context,
                        data.setting?.backgroundElement?.backgroundImage.value(), it)
                }

            } else {
                if (data.setting?.backgroundElement?.backgroundImage.isNotNullAndEmpty()) {
                    // The image is drawn by a full-size child view rather than as the FrameLayout
                    // background, so elements added afterwards sit above it.
                    val imgBg = ImageView(itemView.context)
                    imgBg.layoutParams = FrameLayout.LayoutParams(
                        rootView.layoutParams.width,
                        rootView.layoutParams.height
                    )
                    rootView.addView(imgBg)
                    ImageUtils.loadImage(itemView.context,
                        data.setting?.backgroundElement?.backgroundImage.value(), imgBg)
                } else {
                    if (data.setting?.backgroundElement?.backgroundColor.isNotNullAndEmpty()) {
                        // The colour is used only when the section has neither a background video
                        // nor a background image.
                        rootView.setBackgroundColor(data.setting!!.backgroundElement!!.backgroundColor!!.toColor())
                    }
                }
            }
        }

        /**
         * Builds one child view per element in list order, so later elements cover earlier ones.
         * Each builder receives the section's design height truncated to Int as the reference for
         * vertical scaling. Only builders that return their view get the element-level link.
         * Slider, form and search return null here, so a link set on those elements is ignored;
         * slider images carry their own links.
         */
        private fun addElements() {
            data.elements?.forEach { element ->

                val ele = when (element.type) {
                    // Images and icons share one builder; they differ only in the path they load.
                    TYPE_IMAGE, TYPE_ICON -> addImage(element, data.setting?.sizeElement?.height.value().toInt())
                    TYPE_TEXT -> addText(element, data.setting?.sizeElement?.height.value().toInt())
                    TYPE_SLIDER -> {
                        addSlider(element, data.setting?.sizeElement?.height.value().toInt())
                        null
                    }
                    TYPE_VIDEO -> addVideo(element, data.setting?.sizeElement?.height.value().toInt())
                    TYPE_BUTTON -> addButton(element, data.setting?.sizeElement?.height.value().toInt())
                    TYPE_FORM -> {
                        addForm(element, data.setting?.sizeElement?.height.value().toInt())
                        null
                    }
                    TYPE_SEARCH -> {
                        addSearch(element, data.setting?.sizeElement?.height.value().toInt())
                        null
                    }
                    TYPE_SHAPE -> addShape(element, data.setting?.sizeElement?.height.value().toInt())
                    else -> null
                }
                // setOnClickListener replaces any earlier listener, so a link on a video element
                // overrides the full-screen handler that addVideo attached.
                element.setting?.linkElement?.also { link ->
                    ele?.setOnClickListener { navigateLink(link) }
                }
            }

            // The nav bar falls into the else branch above and gets no positioned view. Only the
            // first nav bar element produces a menu, and it is added last so the menu icon sits
            // above every other element.
            data.elements?.firstOrNull { it.type == TYPE_NAV_BAR }?.also {
                    addMenu(it.menu.value(), it.setting?.fontElement)
            }

        }


        /**
         * Places a menu icon at the top-end corner of the section (square of the _40dp dimension,
         * _10dp top margin, _8dp padding). Tapping it opens a dialog listing the menu entries.
         * Each entry is keyed by its key, and a pick is matched back by key; if two entries share
         * a key, the first one's link is followed.
         */
        private fun addMenu(menuElements: List<MenuElement>, fontElement: FontElement? = null) {
            val imgMenu = ImageView(itemView.context).apply {
                setImageResource(R.drawable.icon_menu)
                layoutParams = FrameLayout.LayoutParams(getIntDimen(R.dimen._40dp), getIntDimen(R.dimen._40dp)).apply {
                    gravity = Gravity.END
                    topMargin = getIntDimen(R.dimen._10dp)
                }
                val padding = getIntDimen(R.dimen._8dp)
                setPadding(padding, padding, padding, padding)
            }


            // A new dialog is built on every bind, so the options always match the current
            // section's menu list.
            val dialog = MenuLandingPageDialog.newsInstance(menuElements.map {
                DialogOptionValue.Value(it.key.value(), it.text.value())
            }, fontElement) { option ->
                // Open the link of the menu entry that was picked
                menuElements.firstOrNull { menu -> menu.key.value() == option.id }?.also { navigateLink(it.linkElement) }
            }
            // Stored on the adapter, so if several sections have menus the adapter keeps only the
            // one bound last.
            parent?.menuDialog = dialog
            imgMenu.setOnClickListener {
                // The holder's context must be a FragmentActivity; otherwise this cast throws when
                // the icon is tapped.
                dialog.showDialog((it.context as FragmentActivity).supportFragmentManager)
            }
            rootView.addView(imgMenu)
        }

        /**
         * Returns null without adding a view when the element has no setting or no sizeElement.
         * Width scales by the screen width and height by the section height. For example, a
         * 300×200 design image in a section of design height 600, shown at heightSection 1200 with
         * widthSection twice LandingPageSection.WIDTH, becomes 600×400 px.
         */
        private fun addImage(imageElement: LandingPageElement, heightOriginSection: Int): View? {
            imageElement.setting?.also { style ->
                style.sizeElement?.also { size ->
                    val img = ImageView(itemView.context)
                    img.layoutParams = FrameLayout.LayoutParams(
                        (size.width / LandingPageSection.WIDTH * widthSection).toInt(),
                        (size.height / heightOriginSection * heightSection).toInt()
                    )
                    // A single GradientDrawable carries both the stroke and the fill. It is
                    // created by the border block or by the colour block, whichever runs first
                    // with data.
                    var border: GradientDrawable? = null
                    style.borderElement?.also {
                        border = GradientDrawable()
                            border?.apply {
                                if (it.borderWidth.isNotNullAndZero()) {
                                    setStroke(it.borderWidth!!.toDp(), it.borderColor.toColor())
                                    // The padding is one unit less than the border width, both
                                    // converted by toDp, so the image sits just inside the stroke.
                                    // For example, a border of 3 gives a stroke of toDp(3) and
                                    // padding of toDp(2).
                                    img.setPadding((it.borderWidth!! - 1).toDp(),
                                        (it.borderWidth!! - 1).toDp(), (it.borderWidth!! - 1).toDp(),
                                        (it.borderWidth!! - 1).toDp())
                                }
                                if (it.borderRadius.isNotNullAndZero()) {
                                    setCornerRadius(it.borderRadius!!.toDp().toFloat())
                                }
                            }
                    }

                    // The fill is applied to the border drawable when one exists, so a bordered
                    // image also gets its background colour on the same shape.
                    style.backgroundElement?.also {
                        if (it.backgroundColor.isNotNullAndEmpty()) {
                            (border ?: GradientDrawable()).apply {
                                border = this
                                setColor(it.backgroundColor.toColor())
                            }
                        }
                    }
                    border?.also {
                        img.background = it
                    }

                    rootView.addView(img)

                    // Posting defers this until after layout, when the view's final left and top
                    // are known, so setting x and y puts it exactly at the scaled design position.
                    // Loading the image also waits for this point.
                    img.post {
                        // Positions scale on the same axes as sizes: left by the screen width, top
                        // by the section height.
                        style.positionElement?.also { pos ->
                            img.x = pos.left / LandingPageSection.WIDTH * widthSection
                            img.y = pos.top / heightOriginSection * heightSection
                        }
                        img.rotation = style.transformElement?.rotation.value(0f)

                        // A non-zero border radius switches to the rounded loader so the picture's
                        // corners match the rounded stroke drawn by the background.
                        if (style.borderElement?.borderRadius.isNotNullAndZero()) {
                            ImageUtils.loadImageRadius(
                                itemView.context,
                                imageElement.path.value(),
                                imageElement.setting!!.borderElement!!.borderRadius!!.toDp(),
                                img
                            )
                        } else {
                            ImageUtils.loadImage(itemView.context, imageElement.path.value(), img)
                        }

                    }

                    // The returned view is what addElements attaches the element's link to.
                    return img
                }
            }
            return null
        }

        /**
         * Unlike a button, a text label gets only a minimum height and wraps its content, so
         * longer HTML text can grow past its design box. The horizontal gravity comes from
         * textAlign (default "center"), and the text is always centred vertically.
         */
        private fun addText(textElement: LandingPageElement, heightOriginSection: Int): View? {
            textElement.setting?.also { style ->
                style.sizeElement?.also { size ->

                    val label = FontTextView(itemView.context)


                    label.minimumHeight = (size.height / heightOriginSection * heightSection).toInt()
                    label.layoutParams = FrameLayout.LayoutParams((size.width / LandingPageSection.WIDTH * widthSection).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                    label.gravity = DataFactory.getIconGravity(style.fontElement?.textAlign.value("center")) or Gravity.CENTER_VERTICAL
                    textElement.text?.also {
                        // The HTML is parsed asynchronously and the label stays empty until the
                        // callback sets the text.
                        asyncHtml(it, Html.FROM_HTML_MODE_COMPACT) { html -> label.text = html }
                    }
                    style.fontElement?.also {
                        label.setTextColor(it.color.toColor())
                        var bg: GradientDrawable? = null
                        if (it.background.isNotNullAndEmpty()) {
                            bg = GradientDrawable()
                            bg?.setColor(it.background.toColor())
                        }
                        // The border is merged into the font background drawable, or into a new
                        // one. Here the corner radius is used as given, without toDp, unlike in
                        // addImage.
                        if (textElement.setting!!.borderElement?.borderWidth.isNotNullAndZero()) {
                            (bg ?: GradientDrawable()).apply {
                                bg = this
                                setStroke(textElement.setting!!.borderElement!!.borderWidth!!.toDp(), textElement.setting!!.borderElement!!.borderColor.toColor())
                                setCornerRadius(textElement.setting!!.borderElement!!.borderRadius.value(0).toFloat())
                            }
                        }

                        bg?.also { label.background = it }

                        // Text is drawn 2 dip smaller than the design size. A missing fontSize
                        // defaults to 14, which gives 12 dip.
                        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.fontSize.value(14).toFloat() - 2)
                        label.setTypeface(DataFactory.getFontStyle(it.fontWeight))
                    }

                    style.shadowElement?.also {
                        if (it.hasShadow()) {
                            // The shadow is applied only when hasShadow() reports one, so a
                            // shadowElement with no shadow values leaves the label unchanged.
                            label.setShadowLayer(it.textShadowBlur, it.textShadowX, it.textShadowY, it.textShadowColor.toColor())
                        }
                    }

                    rootView.addView(label)


                    label.post {
                        style.positionElement?.also { pos ->
                            label.x = pos.left / LandingPageSection.WIDTH * widthSection
                            label.y = pos.top / heightOriginSection * heightSection
                        }
                        label.rotation = style.transformElement?.rotation.value(0f)
                    }

                    return label
                }
            }
            return null
        }

        /**
         * Like addText, but with a fixed scaled height, plain text through asyncText, and
         * touch-opacity feedback. The font size is used without the 2 dip reduction. Gravity is
         * set only when a fontElement exists.
         */
        private fun addButton(textElement: LandingPageElement, heightOriginSection: Int): View? {
            textElement.setting?.also { style ->
                style.sizeElement?.also { size ->
                    val label = FontTextView(itemView.context)
                    label.layoutParams = FrameLayout.LayoutParams((size.width / LandingPageSection.WIDTH * widthSection).toInt(), (size.height / heightOriginSection * heightSection).toInt())
                    label.asyncText(textElement.text)
                    label.setTouchableOpacity()


                    style.fontElement?.also {
                        label.setTextColor(it.color.toColor())
                        var bg: GradientDrawable? = null
                        if (it.background.isNotNullAndEmpty()) {
                            bg = GradientDrawable()
                            bg?.setColor(it.background.toColor())
                        }
                        if (textElement.setting!!.borderElement?.borderWidth.isNotNullAndZero()) {
                            (bg ?: GradientDrawable()).apply {
                                bg = this
                                setStroke(textElement.setting!!.borderElement!!.borderWidth!!.toDp(), textElement.setting!!.borderElement!!.borderColor.toColor())
                                setCornerRadius(textElement.setting!!.borderElement!!.borderRadius.value(0).toFloat())
                            }
                        }

                        bg?.also { label.background = it }

                        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.fontSize.value(14).toFloat())
                        label.gravity = DataFactory.getIconGravity(it.textAlign.value("center")) or Gravity.CENTER_VERTICAL
                        label.setTypeface(DataFactory.getFontStyle(it.fontWeight))
                    }

                    style.shadowElement?.also {
                        if (it.hasShadow()) {
                            label.setShadowLayer(it.textShadowBlur, it.textShadowX, it.textShadowY, it.textShadowColor.toColor())
                        }
                    }

                    rootView.addView(label)


                    label.post {
                        style.positionElement?.also { pos ->
                            label.x = pos.left / LandingPageSection.WIDTH * widthSection
                            label.y = pos.top / heightOriginSection * heightSection
                        }
                        label.rotation = style.transformElement?.rotation.value(0f)
                    }
                    return label
                }
            }
            return null
        }

        /**
         * Builds a frame the size of the element box, holding a background image and a
         * horizontally paging RecyclerView centred inside it. Each slide's own link opens through
         * navigateLink. Nothing is returned, so the element itself never gets a click link.
         */
        private fun addSlider(slideElement: LandingPageElement, heightOriginSection: Int) {
            slideElement.setting?.also { style ->
                style.sizeElement?.also { size ->

                    slideSetting = slideElement.setting?.slideSetting

                    // Kept on the holder so startSlide can scroll it; if a section had two
                    // sliders, only the last one would be driven by the timer.
                    rvSlide = RecyclerView(itemView.context)

                    val adapter =
                        SlideAdapter(LayoutInflater.from(itemView.context))
                            .apply {
                                setListener(object : BaseListener.ItemClick<ImageSlide> {
                                    override fun onItemClick(data: ImageSlide, position: Int) {
                                            data.linkElement?.also {
                                                navigateLink(it)
                                            }
                                    }

                                })
                            }

                    val boxWidth = (size.width.value() / LandingPageSection.WIDTH * widthSection).toInt()
                    val boxHeight = (size.height.value() / heightOriginSection * heightSection).toInt()

                    val rootSlide = FrameLayout(itemView.context)
                    // The same values as boxWidth and boxHeight, computed again.
                    rootSlide.layoutParams = FrameLayout.LayoutParams((size.width.value() / LandingPageSection.WIDTH * widthSection).toInt(), (size.height.value() / heightOriginSection * heightSection).toInt())
                    val bg = ImageView(itemView.context).apply {
                        layoutParams = FrameLayout.LayoutParams(boxWidth, boxHeight)
                    }
                    // The pager is sized by imageSlideSetting rather than by the element box and
                    // is centred, so any leftover area shows the box background.
                    rvSlide!!.layoutParams = FrameLayout.LayoutParams((slideElement.setting?.imageSlideSetting?.width.value() / LandingPageSection.WIDTH * widthSection).toInt(), (slideElement.setting?.imageSlideSetting?.height.value() / heightOriginSection * heightSection).toInt()).apply {
                        gravity = Gravity.CENTER
                    }
                    rvSlide!!.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                    rvSlide!!.adapter = adapter
                    // PagerSnapHelper stops each fling on exactly one page, so one page is one
                    // image.
                    val snapHelper = PagerSnapHelper()
                    snapHelper.attachToRecyclerView(rvSlide)
                    // Keeps currentSlide in step with manual swipes, so the timer continues from
                    // the page the user left visible.
                    rvSlide!!.addSnapSelected(snapHelper) { position -> currentSlide = position }

                    rootSlide.addView(bg)
                    rootSlide.addView(rvSlide)

                    rootView.addView(rootSlide)

                    // Rotation is applied only when the element has a positionElement, unlike the
                    // image and text builders.
                    rootSlide.post {
                        slideElement.setting?.also { setting ->
                            setting.positionElement?.also { pos ->
                                rootSlide.x = pos.left / LandingPageSection.WIDTH * widthSection
                                rootSlide.y = pos.top / heightOriginSection * heightSection
                                rootSlide.rotation = slideElement.setting?.transformElement?.rotation.value(0f)
                            }

                            setting.backgroundElement?.also {
                                if (it.backgroundImage.isNotNullAndEmpty()) {
                                    ImageUtils.loadImage(itemView.context, it.backgroundImage!!, bg)
                                } else if (it.backgroundColor.isNotNullAndEmpty()) {
                                    // The colour is used only when there is no background image.
                                    bg.setImageDrawable(ColorDrawable(it.backgroundColor.toColor()))
                                }
                            }
                        }
                    }

                    // Deferred until after layout. setBorderImage changes the ImageSlide objects
                    // themselves before they are handed to the adapter.
                    rvSlide?.post {
                        if (slideElement.setting?.imageSlideSetting != null) {
                            slideElement.images?.forEach {
                                it.setBorderImage(slideElement.setting!!.imageSlideSetting)
                            }
                        }
                        adapter.setDataSource(slideElement.images.value())
                    }

                    // Auto-play needs more than one image and autoPlay == 1. Only then is the
                    // CompositeDisposable created, and that enables startSlide, which runs from
                    // onViewAttachedToWindow after bind.
                    if (slideElement.images?.size.value() > 1
                        && slideSetting != null
                        && slideSetting!!.autoPlay == 1
                    ) {
                        compositeDisposable = CompositeDisposable()

                        countSlide = slideElement.images!!.size
                    }

                }
            }
        }

        /**
         * The first video element in a section that has no background video becomes the inline
         * player, with its thumbnail over it. Any other video element shows only a thumbnail with
         * a centred play icon. In both cases, tapping the box opens the video full screen, unless
         * an element link replaces that handler.
         */
        private fun addVideo(videoElement: LandingPageElement, heightOriginSection: Int): View? {
            videoElement.setting?.also { style ->
                style.sizeElement?.also { size ->

                    val boxWidth = (size.width.value() / LandingPageSection.WIDTH * widthSection).toInt()
                    val boxHeight = (size.height.value() / heightOriginSection * heightSection).toInt()

                    val rootVideo = FrameLayout(itemView.context)
                    rootVideo.layoutParams = FrameLayout.LayoutParams(boxWidth, boxHeight)

                    // A null icPlay means this element became the inline player; a non-null icon
                    // means thumbnail-only mode.
                    val icPlay = if (videoMediaUri == null && videoElement.video.isNotNullAndEmpty()) {
                        videoMediaUri = Uri.parse(videoElement.video)
                        val createView = LayoutInflater.from(itemView.context).inflate(R.layout.single_player_view, null, false)
                        playerVideo = createView as PlayerView
                        playerVideo?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        playerVideo?.layoutParams = FrameLayout.LayoutParams(boxWidth, boxHeight)
                        null
                    } else {
                        val playVideoIcon = AppCompatImageView(itemView.context)
                        playVideoIcon.layoutParams = FrameLayout.LayoutParams(getIntDimen(R.dimen._24dp), getIntDimen(R.dimen._24dp)).apply {
                            gravity = Gravity.CENTER
                        }

                        playVideoIcon
                    }

                    val bg = ImageView(itemView.context).apply {
                        layoutParams = FrameLayout.LayoutParams(boxWidth, boxHeight)
                    }

                    var border: GradientDrawable? = null
                    videoElement.setting?.borderElement?.also {
                        border = GradientDrawable()
                        border?.apply {
                            if (it.borderWidth.isNotNullAndZero()) {
                                val borderWidth = it.borderWidth!!.toDp()
                                // The thumbnail and the player are inset by the full border width
                                // so the stroke stays visible around them.
                                bg.setPadding(borderWidth, borderWidth, borderWidth, borderWidth)
                                playerVideo?.setPadding(borderWidth, borderWidth, borderWidth, borderWidth)
                                setStroke(borderWidth, it.borderColor.toColor())
                            }
                            if (it.borderRadius.isNotNullAndZero()) {
                                setCornerRadius(it.borderRadius!!.toDp().toFloat())
                            }
                        }
                    }

                    // Thumbnail mode: the image goes in first and the play icon on top.
                    if (icPlay != null) {
                        border?.also {
                            bg.clipToOutline = true
                            bg.background = it
                        }

                        rootVideo.addView(bg)
                        rootVideo.addView(icPlay)

                        icPlay.setImageResource(R.drawable.icon_play_video_news_home)
                    } else if (playerVideo != null) {
                        border?.also {
                            bg.clipToOutline = true
                            bg.background = it
                            playerVideo?.clipToOutline = true
                            playerVideo?.clipToPadding = true
                            playerVideo?.background = it
                        }
                        thumbVideo = bg
                        rootVideo.addView(playerVideo)
                        rootVideo.addView(bg)
                    }

                    rootView.addView(rootVideo)

                    rootVideo.post {
                        style.positionElement?.also { pos ->
                            rootVideo.x = pos.left / LandingPageSection.WIDTH * widthSection
                            rootVideo.y = pos.top / heightOriginSection * heightSection
                            rootVideo.rotation = videoElement.setting?.transformElement?.rotation.value(0f)
                        }
                        // The thumbnail loads in both modes; in player mode it is the image that
                        // covers the player before playback.
                        ImageUtils.loadImage(itemView.context, videoElement.thumbnail.value(), bg)
                    }

                    // Opens the full-screen screen at position 0 with null as the last argument;
                    // nothing happens when the element has no video URL.
                    rootVideo.setOnClickListener {
                        videoElement.video?.also { video ->
                            Navigator.openFullScreenVideoActivity(itemView.context,
                                0,
                                Uri.parse(video),
                                null)
                        }
                    }
                    return rootVideo
                }
            }
            return null
        }

        /**
         * The form spans the full section width and wraps its height; its size and left position
         * are ignored and only the top is scaled. A submit goes to the adapter Listener with a
         * callback that clears the form, so the form clears only if the listener calls onSuccess.
         * With no listener, the submit is dropped.
         */
        private fun addForm(formElement: LandingPageElement, heightOriginSection: Int) {
            val formView = FormLandingPageView(itemView.context)
            formView.setListener(object : FormLandingPageView.Listener {
                override fun onSubmit(data: FormLandingPageRequest) {
                    listener?.onSubmitForm(data) { formView.clearForm() }
                }
            })
            formView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            rootView.addView(formView)

            formView.post {
                formElement.setting?.also { setting ->
                    setting.positionElement?.also { pos ->
                        formView.y = pos.top / heightOriginSection * heightSection
                    }
                }
            }

        }

        /**
         * Skipped unless the element has a setting and a sizeElement. A search from the view opens
         * the app's search screen with the entered keyword.
         */
        private fun addSearch(searchElement: LandingPageElement, heightOriginSection: Int) {
            searchElement.setting?.also { setting ->
                setting.sizeElement?.also { size ->
                    val searchView = SearchView(itemView.context).apply {
                        setListener(object : SearchView.SearchListener() {
                            override fun onSearch(keyword: String) {
                                Navigator.openSearch(itemView.context, keyword)
                            }
                        })
                    }
                    searchView.layoutParams = FrameLayout.LayoutParams((size.width.value() / LandingPageSection.WIDTH * widthSection).toInt(), (size.height.value() / heightOriginSection * heightSection).toInt())
                    rootView.addView(searchView)

                    searchView.post {
                        searchElement.setting!!.positionElement?.also { pos ->
                            searchView.x = pos.left / LandingPageSection.WIDTH * widthSection
                            searchView.y = pos.top / heightOriginSection * heightSection
                        }
                    }

                }

            }

        }

        /**
         * Like addImage, but a circle shape loads through Glide's circleCrop. The padding equals
         * the full border width, where addImage uses one less, and the corner radius is used
         * without toDp.
         */
        private fun addShape(shapeElement: LandingPageElement, heightOriginSection: Int): View? {
            shapeElement.setting?.also { style ->
                style.sizeElement?.also { size ->
                    val img = ImageView(itemView.context)
                    img.layoutParams = FrameLayout.LayoutParams(
                        (size.width / LandingPageSection.WIDTH * widthSection).toInt(),
                        (size.height / heightOriginSection * heightSection).toInt()
                    )
                    rootView.addView(img)

                    var bg: GradientDrawable? = null

                    shapeElement.setting!!.backgroundElement?.also {
                        if (it.backgroundColor.isNotNullAndEmpty()) {
                            bg = GradientDrawable()
                            bg?.setColor(shapeElement.setting!!.backgroundElement!!.backgroundColor.toColor())
                        }
                    }

                    shapeElement.setting!!.borderElement?.also {
                        if (shapeElement.setting!!.borderElement!!.borderWidth.isNotNullAndZero()) {
                            // Reuses the fill drawable when a background colour was set, so the
                            // stroke and the fill end up on one shape.
                            if (bg == null) bg = GradientDrawable()

                            bg!!.setStroke(shapeElement.setting!!.borderElement!!.borderWidth!!.toDp(), shapeElement.setting!!.borderElement!!.borderColor.toColor())
                            bg!!.setCornerRadius(shapeElement.setting!!.borderElement!!.borderRadius.value(0).toFloat())
                            img.setPadding(shapeElement.setting!!.borderElement!!.borderWidth!!.toDp(), shapeElement.setting!!.borderElement!!.borderWidth!!.toDp(), shapeElement.setting!!.borderElement!!.borderWidth!!.toDp(), shapeElement.setting!!.borderElement!!.borderWidth!!.toDp())
                        }
                    }

                    bg?.also { img.background = it }

                    if (shapeElement.shape == LandingPageElement.SHAPE_CIRCLE) {
                        Glide.with(itemView.context).load(shapeElement.shapeSource.value()).circleCrop().into(img)
                    } else ImageUtils.loadImage(itemView.context,
                        shapeElement.shapeSource.value(), img)


                    img.post {
                        shapeElement.setting!!.also { setting ->
                            setting.positionElement?.also { pos ->
                                img.x = pos.left / LandingPageSection.WIDTH * widthSection
                                img.y = pos.top / heightOriginSection * heightSection
                            }
                            img.rotation = setting.transformElement?.rotation.value(0f)
                        }
                    }

                    return img
                }
            }
            return null
        }

        /**
         * Does nothing when the link is null or linkToData is null or empty. The link is then
         * dispatched on linkTo: "other" opens the in-app browser, "page" asks the listener to
         * scroll to a section, "solnoria" passes the raw data to the listener, and "landingpage"
         * opens another landing page for the adapter's userId. Any other linkTo value is ignored.
         */
        fun navigateLink(linkElement: LinkElement?) {
            if (linkElement?.linkToData.isNullOrEmpty()) return
            when (linkElement!!.linkTo) {
                "other" -> {
                    Navigator.openSolnoriaBrowser(itemView.context, linkElement.linkToData.value())
                }
                "page" -> {
                    // The section id is the data with "#SECTION" removed and parsed as a Long; for
                    // example, "#SECTION42" gives 42. A result of null or 0 is ignored.
                    linkElement.linkToData!!.replace("#SECTION", "").long().also { sectionId ->
                        if (sectionId.isNotNullAndZero())
                            listener?.onMoveToOtherSection(sectionId)
                    }
                }
                "solnoria" -> {
                    listener?.linkToSolnoria(linkElement.linkToData!!)
                }
                "landingpage" -> {
                    // linkToData is parsed with int(), and the user id comes from the adapter, so
                    // setUserId should have run before this link is clicked.
                    Navigator.openLandingPage(itemView.context, parent?.userId.value(),linkElement.linkToData.int())
                }
            }
        }

        /**
         * Emits the first tick after 1 second and then every timePlay seconds (default 2). Ticks
         * are produced on the computation scheduler and handled on the main thread. For example,
         * with 3 images and timePlay 2, ticks at 1 s and 3 s move to pages 1 and 2, and the tick
         * at 5 s returns to page 0 only when repeatPlay is 1.
         */
        fun startSlide() {
            compositeDisposable?.add(Flowable.interval(1, slideSetting?.timePlay.value(2).toLong(), TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // currentSlide follows both the timer and manual swipes through
                        // addSnapSelected. At the last image it only jumps back to 0 when
                        // repeatPlay == 1; otherwise the slider stays put.
                        if (currentSlide < countSlide - 1) {
                            // Moves relative to currentSlide rather than counting ticks, so a
                            // manual swipe changes where the next tick goes.
                            rvSlide?.smoothScrollToPosition(currentSlide + 1)
                        } else {
                            if (slideSetting != null && slideSetting!!.repeatPlay == 1) {
                                rvSlide?.scrollToPosition(0)
                            }
                        }
                    })
        }

        /**
         * Called on detach; stops the timer without dropping the disposable, so the next attach
         * can restart it.
         */
        fun stopSlide() {
            compositeDisposable?.clear()
        }

        /**
         * Returns a new empty View when the section has no video, so the container always gets a
         * non-null view.
         */
        override fun getPlayerView(): View {
            if(playerVideo != null) return playerVideo!!
            else return View(itemView.context)
        }

        /**
         * Returns a new PlaybackInfo when no helper exists yet or after release.
         */
        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            return videoHelper?.latestPlaybackInfo ?: PlaybackInfo()
        }

        /**
         * The helper is created only once per video and only when setupBg or addVideo recorded a
         * URI. Lazy prepare delays loading the media, and the event listener handles the thumbnail
         * and end-of-video handling. Without a URI, every later player call does nothing.
         */
        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            if (videoHelper == null && videoMediaUri != null) {
                videoHelper =
                    CustomExoPlayerViewHelper(this, videoMediaUri!!)
                videoHelper!!.shouldLazyPrepare(true)
                videoHelper!!.addPlayerEventListener(playerListener)
            }
            videoHelper?.initialize(container, playbackInfo)
        }

        override fun play() {
            videoHelper?.play()
        }

        override fun pause() {
            videoHelper?.pause()
        }

        /**
         * Reports not playing through value() when no helper exists.
         */
        override fun isPlaying(): Boolean {
            return videoHelper?.isPlaying.value()
        }

        /**
         * Shows the thumbnail again so the section falls back to its still image, then drops the
         * helper so the next initialize builds a new one.
         */
        override fun release() {
            if (videoHelper != null) {
                thumbVideo?.visible()
                videoHelper!!.removePlayerEventListener(playerListener)
                videoHelper!!.release()
                videoHelper = null
            }
        }

        override fun wantsToPlay(): Boolean {
            // The holder asks to play only when at least 70% of its area is visible inside the
            // parent.
            return ToroUtil.visibleAreaOffset(this, itemView.parent) >= .7f
        }

        /**
         * Uses the adapter position as the player order, so players are ordered as their sections
         * appear in the list.
         */
        override fun getPlayerOrder(): Int {
            return adapterPosition
        }

        /**
         * Only completion and first-frame events act; the other callbacks are left empty.
         */
        private val playerListener = object : ToroPlayer.SimpleEventListener() {

            override fun onBuffering() {
            }

            override fun onPlaying() {
            }

            override fun onPaused() {
            }

            // At the end of the video, resets the stored playback info and seeks back to the
            // start, so the next play begins from 0.
            override fun onCompleted() {
                videoHelper?.let {
                    it.latestPlaybackInfo.reset()
                    playerVideo?.player?.seekTo(0)
                }
            }

            override fun onFirstFrameRendered() {
                // Hides the covering thumbnail once real video is on screen.
                thumbVideo?.gone()
            }
        }
    }

    /**
     * Callbacks that holders cannot handle themselves. onSubmitForm gets an onSuccess callback
     * that clears the submitted form, and the implementer decides whether to call it.
     */
    interface Listener {
        fun linkToSolnoria(action: String)

        fun onMoveToOtherSection(id: Long)

        fun onSubmitForm(data: FormLandingPageRequest, onSuccess: () -> Unit)
    }
}
