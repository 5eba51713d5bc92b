/*
 * Provides an editor where the user places text stickers over a story background, styles them, and
 * sends the text data back to the caller. init sets up the adapters and listeners, then the
 * background, the saved images and videos, and the text stickers from the intent extras. mapText,
 * keyed by each sticker's tag, is the shared state: every style tool changes both currentStickView
 * and its TextOfImage entry. On done, saveAllText copies each sticker's geometry into the map,
 * then the result is either returned or passed on to ImageStoryActivity (request 182), whose OK
 * result also closes this screen.
 */
package com.solnoria.android.ui.story

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationSet
import android.widget.SeekBar

import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.data.model.Font
import solnoria.com.core_app.data.model.export_video.BackgroundImage
import solnoria.com.core_app.data.model.story.ImageStory
import solnoria.com.core_app.data.model.story.TextOfImage
import solnoria.com.core_app.ul.FontCache
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.long
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.toColor
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.get

import com.solnoria.android.R
import com.solnoria.android.common.ul.custom_edit_image.EffectAdapter
import com.solnoria.android.common.ul.sticker_view.StickerText
import com.solnoria.android.common.ul.sticker_view.StickerView
import com.solnoria.android.ui.common.adapter.TextAdapter
import com.solnoria.android.ui.export_video.ExportVideoHelper
import com.solnoria.android.ui.main.user_post.adapter.ColorPickAdapter
import com.solnoria.android.ui.main.user_post.adapter.FontAdapter
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.toMap

import kotlinx.android.synthetic.main.activity_input_text_story.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

/**
 * Implements StickerView.Listener so stickers report clicks (onClickStickView selects one) and
 * removals (onRemoveStickView drops its map entry).
 */
class InputTextStoryActivity : BaseActivity(), StickerView.Listener {

    /**
     * Shows the text tool menu; its clicks go to handleTextMenu, which adds a sticker or switches
     * the visible tool panel.
     */
    private lateinit var menuAdapter: EffectAdapter
    private lateinit var textEffectAdapter: TextAdapter
    private lateinit var fontAdapter: FontAdapter
    private lateinit var textColorAdapter: ColorPickAdapter
    private lateinit var bgColorAdapter: ColorPickAdapter

    //map list text view
    //key:tag of view
    private var mapText: MutableMap<String, TextOfImage> = HashMap()

    /**
     * Gradient pairs for the plain background; currentBg indexes into it and is returned as the
     * "background" extra.
     */
    private val listBg = DataFactory.colorBackgroundTextStory
    private var currentBg = 0 //vi tri background hien tai
    /**
     * Set only outside type 1 when the intent carries "background_image"; its isBorder value is
     * passed when saved images and videos are added.
     */
    private var bgImage: BackgroundImage? = null

    /**
     * Holds the running preview of the chosen text effect so the next choice, or the default one,
     * can cancel it first.
     */
    var textAnimation: AnimationSet? = null

    /**
     * The sticker that every style tool acts on; while it is null, tool changes are ignored.
     */
    private var currentStickView: StickerText? = null

    override fun getLayoutId(): Int = R.layout.activity_input_text_story

    /**
     * setupAdapter must run before event, because event registers listeners on the lateinit
     * adapters. The background is set before showImage because showImage reads bgImage.
     */
    override fun init() {
        setupAdapter()
        event()

        //set data
        setData()

        //set background
        if (StoryActivity.type == 1) {
            // Type 1 uses a gradient from listBg, starting at the index passed in, or 0 if none is
            // passed.
            currentBg = intent.getIntExtra("background", 0)
            setBackground()
            imgBg.gone()
        } else {
            imgBg.visible()

            // Sizes the background image to the full screen width and activity height, and makes
            // the overlay match it exactly.
            imgBg.layoutParams = imgBg.layoutParams.apply {
                width = UIUtils.getScreenWidth(this@InputTextStoryActivity)
                height = UIUtils.getActivityHeight(this@InputTextStoryActivity)
            }

            viewOverlay.layoutParams = viewOverlay.layoutParams.apply {
                width = imgBg.layoutParams.width
                height = imgBg.layoutParams.height
            }


            if (intent.hasExtra("background_image")) {
                bgImage = intent.getParcelableExtra("background_image")
                StoryUtil.setBackgroundImage(imgBg, viewOverlay, bgImage!!)
            }
        }
        // Only the gradient mode offers cycling through backgrounds.
        imgChangeBg.setVisibility(StoryActivity.type == 1)

        //add image/video to view
        showImage()

        //show list text
        showTexts()
    }

    private fun event() {
        tvDone.setTouchableOpacity()

        // When the keyboard opens, the view scrolls to the current sticker's y (0 when none is
        // selected) and selects the focused sticker. When it closes, text focus is cleared. The
        // bottom tool bar is hidden while the keyboard is shown.
        KeyboardVisibilityEvent.setEventListener(this) { isOpen ->
            if (isOpen) {
                //keyboard is open
                scroll.smoothScrollTo(0, currentStickView?.y?.toInt().value())
                (currentFocus as? StickerText)?.let {
                    changeView(it)
                }
            } else {
                //keyboard is closed
                //clear focus
                currentStickView?.clearTextFocus()
            }

            llBottom.setVisibility(!isOpen)
        }
        ivBack.setOnClickListener { finish() }
        menuAdapter.setListener(object : EffectAdapter.Listener {
            override fun onItemCLick(data: CheckItem) {
                // Assumes every menu item carries an id; handleTextMenu compares it with string
                // resource ids.
                handleTextMenu(data.id!!)

            }
        })
        textEffectAdapter.setListener(object : BaseListener.ItemCheckedChange<CheckItem> {
            override fun onCheckedChange(data: CheckItem, position: Int, isCheck: Boolean) {
                // The effect id is stored right away, but the preview starts after a 300 ms delay.
                // The default effect only stops any running preview, while any other effect
                // replaces it with a new AnimationSet.
                currentStickView?.let { view ->
                    mapText[view.tag]?.let {
                        it.effectId = data.id
                    }
                    delay(300) {
                        when (data.id) {
                            R.string.text_effect_default -> {
                                clearTextAnimation()
                            }
                            else -> {
                                clearTextAnimation()
                                textAnimation = AnimationSet(true)
                                ExportVideoHelper.startTextTranslate(textAnimation!!, data.id!!, view)
                            }
                        }
                    }
                }
            }

        })
        fontAdapter.setListener(object : FontAdapter.Listener {
            override fun onItemClick(font: Font) {
                currentStickView?.let {
                    // Changes the font shown on the sticker and records the font id, so showTexts
                    // can restore it through FontCache.
                    it.setTypeFace(font.typeFace)
                    mapText[it.tag]?.fontId = font.id
                }
            }
        })
        textColorAdapter.setListener(object : ColorPickAdapter.Listener {
            override fun onColorPicked(color: String) {
                currentStickView?.let {
                    it.setColor(color.toColor())
                    mapText[it.tag]?.color = color
                }
            }

            // Choosing "none" shows white text but stores a null color.
            override fun onNoneColor() {
                currentStickView?.let {
                    it.setColor(Color.WHITE)
                    mapText[it.tag]?.color = null
                }
            }
        })
        bgColorAdapter.setListener(object : ColorPickAdapter.Listener {
            override fun onColorPicked(color: String) {
                currentStickView?.let {
                    it.setBackgroundColor(color.toColor())
                    // A new background color takes the slider's current opacity, and both are
                    // stored together.
                    it.setBackgroundAlpha(sbOpacity.progress)
                    mapText[it.tag]?.let { item ->
                        item.bgColor = color
                        item.bgAlpha = sbOpacity.progress
                    }
                }
            }

            override fun onNoneColor() {
                currentStickView?.let {
                    it.setBackgroundColor(Color.TRANSPARENT)
                    // Clears the color but leaves the stored bgAlpha as it was; showTexts restores
                    // the alpha only when bgColor is not null.
                    it.setBackgroundAlpha(0)
                    mapText[it.tag]?.bgColor = null
                }
            }

        })

        // Opacity changes apply to the current sticker whether or not it has a background color.
        sbOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                currentStickView?.let {
                    it.setBackgroundAlpha(progress)
                    mapText[it.tag]?.bgAlpha = progress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit

        })
        viewGravity.setListener { gravityId ->
            currentStickView?.apply {
                setGravity(gravityId)
                // The gravity id is stored, so changeView and showTexts can restore the same
                // alignment.
                mapText[this.tag]?.gravityId = gravityId
            }
        }
        // Shrinks the text by one, down to a minimum of 10. For example 11 becomes 10, and after
        // that the button does nothing. Line spacing follows sizeDp * 10 / 16 in dp, so 16 gives
        // 10 dp. The box is resized later through post, using the sticker's finalText.
        imgMinus.setOnClickListener {
            currentStickView?.let { stick ->
                mapText[stick.tag]?.let {
                    if (it.textSize > 10) {
                        it.textSize -= 1
                        tvResult.text = it.textSize.toString()
                        stick.textSize = it.textSize
                        stick.lineSpacing = UIUtils.dpToPx(stick.sizeDp * 10 / 16f)
                        stick.post {
                            stick.calculateSizeStickView(stick.finalText)
                        }
                    }
                }
            }
        }
        // Grows the text by one, up to a maximum of 30, with the same spacing and resize steps as
        // the minus button.
        imgIncrease.setOnClickListener {
            currentStickView?.let { stick ->
                mapText[stick.tag]?.let {
                    if (it.textSize < 30) {
                        it.textSize += 1
                        tvResult.text = it.textSize.toString()
                        stick.textSize = it.textSize
                        stick.lineSpacing = UIUtils.dpToPx(stick.sizeDp * 10 / 16f)
                        stick.post {
                            stick.calculateSizeStickView(stick.finalText)
                        }
                    }
                }
            }
        }
        // Tapping the background area hides the keyboard.
        flBg.setOnClickListener {
            this.hideKeyboard()
        }
        tvDone.setOnClickListener { saveText() }
        // Cycles through listBg and wraps to 0 after the last entry. For example, with 5 entries
        // the index goes 4 → 0.
        imgChangeBg.setOnClickListener {
            currentBg++
            if (currentBg >= listBg.size)
                currentBg = 0

            setBackground()
        }
    }

    /**
     * Adds the saved media in ascending numeric order of their tags. Each one is added as a video
     * or an image depending on isVideo.
     */
    private fun showImage() {
        (intent.getParcelableArrayExtra("list-image")
                ?.map { it as ImageStory }
                ?.sortedBy { it.tag.long() })?.run {
            forEach {
                if (it.isVideo)
                    StoryUtil.addSavedVideo(flBg, it, bgImage?.isBorder.value())
                else
                    StoryUtil.addSavedImage(flBg, it, bgImage?.isBorder.value())
            }
        }
    }

    /**
     * Rebuilds the stickers from "list-text", replacing mapText with entries keyed by tag. Each
     * sticker gets back its text, size, color, gravity, optional background, font and layout size,
     * then its position after layout. With no saved text, one new sticker is added instead.
     */
    private fun showTexts() {
        //show all text
        if (intent.hasExtra("list-text")) {
            val arr = intent.getParcelableArrayExtra("list-text")

            val listText: List<TextOfImage> = arr!!.map { it as TextOfImage }
            mapText = listText.toMap { it.tag }.toMutableMap()

        }

        if (!mapText.isEmpty()) {
            //hasText
            mapText.values.forEach {
                val stickText = StickerText(this)
                stickText.text = it.text
                stickText.finalText = stickText.text!!
                stickText.textSize = 16
                stickText.setListener(this)
                // The earlier size of 16 is replaced here by the saved size.
                stickText.textSize = it.textSize
                stickText.setColor(it.color.toColor())
                stickText.setGravity(it.gravityId)
                if (it.bgColor != null) {
                    stickText.setBackgroundColor(it.bgColor.toColor())
                    stickText.setBackgroundAlpha(it.bgAlpha.value())
                }
                // Falls back to koho_medium when no font id was saved.
                stickText.setTypeFace(FontCache.get(it.fontId.value(R.font.koho_medium), this))

                stickText.registerAdjust()
                flBg.addView(stickText)

                val lp = stickText.layoutParams
                lp.width = it.localWidth
                lp.height = it.localHeight
                stickText.layoutParams = lp
                stickText.tag = it.tag

                stickText.post {
                    // saveAllText stored x and y with _12dp added, so subtracting it puts the view
                    // back where it was. For example, a saved x of 112 with _12dp = 12 gives a
                    // view x of 100.
                    stickText.x = it.x - getDimen(R.dimen._12dp)
                    stickText.y = it.y - getDimen(R.dimen._12dp)
                    stickText.setIsAdjust(true)
                }
            }
            // Selects the sticker named by "tag-focus", otherwise the last entry in the map's
            // iteration order.
            if (intent.hasExtra("tag-focus")) {
                //focus to view
                currentStickView = flBg.findViewWithTag<StickerText>(intent.getStringExtra("tag-focus"))
            } else {
                //focus to latest view
                currentStickView = mapText.values.last()?.let { flBg[it.tag] as? StickerText }
            }

        } else {
            //add first text view into layout
            addNewsView()
        }
    }

    /**
     * Paints flBg with a top-to-bottom gradient from the entry's value color to its value1 color.
     */
    private fun setBackground() {
        val bg = listBg[currentBg]
        val gd = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(bg.value.toColor(), bg.value1.toColor()))
        flBg.background = gd
    }

    /**
     * In type 1, an empty map is rejected with a message; otherwise an empty map is allowed. A
     * non-empty map is synced from the views and rejected if any text is empty. The result carries
     * the texts, if any, and the background index.
     */
    private fun saveText() {

        if (mapText.isEmpty()) {
            //remove all textView
            if (StoryActivity.type == 1) {
                getStringFromAPI(R.string.common_74, R.string.ms_not_input_content).toast()
                return
            }

        } else {
            //save list text
            saveAllText()

            val hasNoText = mapText.values.any { it.text.isEmpty() }
            if (hasNoText) {
                getStringFromAPI(R.string.common_74, R.string.ms_not_input_content).toast()
                return
            }
        }

        //send back output
        val intent = Intent()
        if (!mapText.isEmpty()) {
            mapText.values.toTypedArray().let {
                intent.putExtra("list-text", it)
            }
        }
        intent.putExtra("background", currentBg)

        // Type 2, or a call that already passed texts, returns the result directly. Otherwise the
        // flow continues into ImageStoryActivity with request 182.
        if (StoryActivity.type == 2 || this.intent.hasExtra("list-text")) {
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            intent.setClass(this, ImageStoryActivity::class.java)
            startActivityForResult(intent, 182)
        }
    }

    /**
     * Copies the final text, border size, position plus _12dp, and layout size from each sticker
     * into its entry. Each key must still match a view in flBg, which onRemoveStickView keeps true
     * by removing the entries of deleted stickers.
     */
    private fun saveAllText() {
        if (!mapText.isEmpty()) {
            mapText.forEach { key, value ->
                val stickText = flBg.findViewWithTag<StickerText>(key)!!

                value.text = stickText.finalText
                value.width = stickText.getBorderWidth()
                value.height = stickText.getBorderHeight()
                value.x = stickText.x + getDimen(R.dimen._12dp)
                value.y = stickText.y + getDimen(R.dimen._12dp)
                value.tag = key
                value.localWidth = stickText.width
                value.localHeight = stickText.height
            }
        }
    }

    /**
     * Cancels and forgets the running effect preview; it does nothing when none is running.
     */
    internal fun clearTextAnimation() {
        textAnimation?.also {
            it.cancel()
            textAnimation = null

        }
    }

    /**
     * Each panel is shown only when its own id matches, so at most one panel is visible. Choosing
     * "add" hides them all after adding a sticker.
     */
    private fun handleTextMenu(stringId: Int) {
        if (stringId == R.string.text_24h_news_6) {
            addNewsView()
        }

        llTextSize.setVisibility(stringId == R.string.text_24h_news_7)
        llTextEffect.setVisibility(stringId == R.string.text_24h_news_8)

        rvFont.setVisibility(stringId == R.string.text_24h_news_14)
        rvTextColor.setVisibility(stringId == R.string.text_24h_news_15)
        llBgColor.setVisibility(stringId == R.string.text_24h_news_16)
        viewGravity.setVisibility(stringId == R.string.text_24h_news_18)
    }

    /**
     * Creates a sticker with placeholder text at size 16, tagged with System.nanoTime() as its map
     * key. The previous sticker loses focus. After layout, the new sticker takes focus, opens the
     * keyboard, becomes current and gets its map entry. Until that post runs, tools find no entry
     * for it.
     */
    private fun addNewsView() {
        val stickText = StickerText(this)
        stickText.setIsAdjust(false)
        stickText.text = getStringFromAPI(R.string.text_24h_news_5, R.string.input_content)
        stickText.finalText = stickText.text!!
        stickText.textSize = 16
        stickText.setListener(this)

        flBg.addView(stickText)
        stickText.calculateSizeStickView(stickText.text.value(), 1)
        stickText.setIsAdjust(true)

        stickText.registerAdjust()
        stickText.tag = System.nanoTime().toString()

        currentStickView?.clearTextFocus()

        //add text detail to list
        stickText.post {
            stickText.focusText()
            showKeyboard()

            currentStickView = stickText
            mapText[stickText.tag as String] = TextOfImage().apply {
                text = stickText.finalText
                textSize = stickText.sizeDp
            }
        }
    }

    /**
     * All five lists scroll horizontally, each with its own adapter.
     */
    private fun setupAdapter() {
        menuAdapter = EffectAdapter(LayoutInflater.from(this))
        rvMenu.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvMenu.adapter = menuAdapter

        textEffectAdapter = TextAdapter(LayoutInflater.from(this))
        rvTextEffect.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvTextEffect.adapter = textEffectAdapter

        fontAdapter = FontAdapter(LayoutInflater.from(this))
        rvFont.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvFont.adapter = fontAdapter

        textColorAdapter = ColorPickAdapter(LayoutInflater.from(this))
        rvTextColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvTextColor.adapter = textColorAdapter

        bgColorAdapter = ColorPickAdapter(LayoutInflater.from(this))
        rvBgColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvBgColor.adapter = bgColorAdapter
    }

    private fun setData() {
        //text menu
        menuAdapter.setDataSource(DataFactory.textMenuVideo.apply { this.first().check = true })

        // The copy made by toMutableList means removing the plain effect leaves DataFactory's list
        // unchanged.
        textEffectAdapter.setDataSource(DataFactory.textEffectVideo.toMutableList().apply {
            //remove normal effect
            this.removeAll { it.id == R.string.video_creator_30 }
        })
        fontAdapter.setDataSource(DataFactory.getFonts())
        textColorAdapter.setDataSource(DataFactory.getColorWidget())
        bgColorAdapter.setDataSource(DataFactory.getColorWidget())

    }

    /**
     * Clears the focus of the previously selected sticker, but only when a different one is
     * tapped. The cast assumes every caller is a StickerText.
     */
    override fun onClickStickView(view: View?) {
        if (currentStickView != null && currentStickView != view) {
            currentStickView!!.clearTextFocus()
        }
        changeView(view as StickerText)
    }

    /**
     * Makes the sticker current and updates the tools to match its entry: size label, effect
     * selection, reset color pickers and gravity.
     */
    private fun changeView(view: StickerText) {
        currentStickView = view
        mapText[view.tag]?.also {
            tvResult.text = it.textSize.toString()
            textEffectAdapter.setSelected(it.effectId.value())
            textColorAdapter.resetColorWidget()
            bgColorAdapter.resetColorWidget()
            viewGravity.gravity(it.gravityId)
        }
    }

    /**
     * Dropping the entry keeps saveAllText from looking for a view that no longer exists.
     */
    override fun onRemoveStickView(view: View?) {
        view?.also {
            mapText.remove(it.tag)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // An OK result from ImageStoryActivity is passed up without data and this screen
            // closes. Any other result for 182 leaves the editor open.
            182 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
