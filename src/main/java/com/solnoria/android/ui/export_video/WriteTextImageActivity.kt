/*
 * Lets the user place and style one text sticker over an export-video image, then returns the text
 * settings to the caller. init builds the option lists, wires the listeners and reads the
 * ExportVideoImage extra. After 200 ms it sizes the frame, loads the image and either restores the
 * saved text or adds a new one. Each control looks up the single StickerText in flBg by the tag
 * "DraggableViewGroup" and writes every change both to that view and to imageData.content. On
 * Done, positions and sizes are turned into fractions of flBg and sent back under "image-content".
 */
package com.solnoria.android.ui.export_video

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationSet
import android.widget.SeekBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.data.model.Font
import solnoria.com.core_app.data.model.export_video.ExportVideoImage
import solnoria.com.core_app.data.model.export_video.TextImage
import solnoria.com.core_app.ul.FontCache
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.ul.SetGravityView
import com.solnoria.android.common.ul.custom_edit_image.EffectAdapter
import com.solnoria.android.common.ul.sticker_view.StickerText
import com.solnoria.android.common.ul.sticker_view.StickerView
import com.solnoria.android.ui.common.adapter.TextAdapter
import com.solnoria.android.ui.main.user_post.adapter.ColorPickAdapter
import com.solnoria.android.ui.main.user_post.adapter.FontAdapter
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.toColor
import com.solnoria.android.utils.toPx

import kotlinx.android.synthetic.main.activity_edit_content.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class WriteTextImageActivity : BaseActivity(),
    StickerView.Listener {

    /**
     * Image passed in under "image". Its content holds the text settings that every control edits
     * and that saveContent returns; a null content means there is no text.
     */
    internal var imageData: ExportVideoImage? = null
    /**
     * Index of the last character shown by the per-character effect. startEffectPerChar resets it
     * to 0 and each tick moves it forward by one.
     */
    private var currentTextPosition: Int = 0
    /**
     * Non-null only while the per-character effect runs. Other effects check it to know they must
     * stop that effect and restore the full text.
     */
    internal var countDownText: CountDownTimer? = null
    /**
     * Full text of the sticker, refreshed when the keyboard hides. The per-character reveal and
     * the size buttons read it because the view may hold only a prefix while the effect runs.
     */
    internal var saveText :String = ""
    private lateinit var menuAdapter: EffectAdapter
    private lateinit var textEffectAdapter: TextAdapter
    private lateinit var fontAdapter: FontAdapter
    private lateinit var textColorAdapter: ColorPickAdapter
    private lateinit var bgColorAdapter: ColorPickAdapter
    /**
     * Animation set of the current translate effect, kept so clearTextAnimation can cancel it.
     */
    internal var textAnimation : AnimationSet?= null


    override fun getLayoutId() = R.layout.activity_edit_content

    /**
     * setupAdapter must run before event, because event sets listeners on the lateinit adapters.
     * The 200 ms delay lets root get its height before the frame is sized from it.
     */
    override fun init() {
        setupAdapter()
        event()
        imageData = intent.getParcelableExtra("image")
        setData()
        delay(200) {
            setFrameVideo()
            setImage()
            showTextContent()
        }
        KeyboardVisibilityEvent.setEventListener(this) { b ->
            if (b) {
                // Keyboard shown: scroll so the sticker's top edge is in view.
                scroll.smoothScrollTo(0, flBg.findViewWithTag<StickerText>("DraggableViewGroup").y.toInt())
            } else {
                // Keyboard hidden: keep the edited text in saveText and drop focus, so later
                // effects and size changes use the new text.
                flBg.findViewWithTag<StickerText>("DraggableViewGroup")?.let {
                    saveText = it.text.value()
                    it.clearTextFocus()
                }
            }

            // The bottom toolbar is hidden while the keyboard is up.
            llBottom.setVisibility(!b)
        }
    }

    private fun setData() {
        // Shows 16 when there is no content or size yet.
        tvResult.text = imageData?.content?.textSize.value(16).toString()
        menuAdapter.setDataSource(
            DataFactory.getTextMenuVideo().apply {
                // The first menu entry starts checked; handleTextMenu is not called, so the panels
                // keep their layout visibility.
                first().check = true
            })
        textEffectAdapter.setDataSource(DataFactory.getTextEffectVideo())
        fontAdapter.setDataSource(DataFactory.getFonts())
        textColorAdapter.setDataSource(DataFactory.getColorWidget())
        bgColorAdapter.setDataSource(DataFactory.getColorWidget())

    }

    private fun setImage() {
        ExportVideoHelper.setImageAndBackground(
            imageData?.path.value(),
            image,
            imgBlur,
            imageData?.background,
            intent.hasExtra("ratio-image")
        )
    }

    /**
     * The frame uses the video ratio (default "1:1") and the image ratio if one was passed, with
     * 80dp reserved next to the root height.
     */
    private fun setFrameVideo() {
        val video = intent.getStringExtra("ratio-video").value("1:1")
        val image = intent?.getStringExtra("ratio-image")
        ExportVideoHelper.setSizeFrameImage(this.image,
            imageData?.imageWidth.value(),
            imageData?.imageHeight.value(),
            flBg,
            root.height,
            getDimen(R.dimen._80dp).toInt(),
            video,
            image)
    }

    private fun event() {
        ivBack.setOnClickListener {
            finish()
        }

        tvDone.setOnClickListener {
            saveContent()
        }

        menuAdapter.setListener(object : EffectAdapter.Listener {
            override fun onItemCLick(data: CheckItem) {
                handleTextMenu(data.id!!)
            }

        })

        textEffectAdapter.setListener(object : BaseListener.ItemCheckedChange<CheckItem> {
            override fun onCheckedChange(data: CheckItem, position: Int, isCheck: Boolean) {
                flBg.findViewWithTag<StickerText>("DraggableViewGroup")?.let {
                    // The effect id is stored at once, before the delayed branch, so it is saved
                    // even if no animation runs.
                    imageData?.content?.effectId = data.id
                    delay(300) {
                        when(data.id) {
                            // Per-character reveal: adjusting is turned off so the sticker keeps
                            // its size as the prefix grows, and any translate animation is
                            // cancelled first.
                            R.string.video_creator_30 -> {
                                it.setIsAdjust(false)
                                clearTextAnimation()
                                startEffectPerChar()
                            }
                            R.string.text_24h_news_9 -> {
                                // this effect plays no animation
                            }
                            else -> {
                                // A per-character run is in progress, so it is stopped and the
                                // full saveText is put back with adjusting on before the new
                                // animation starts.
                                if(countDownText != null) {
                                    cancelTextPerChar()
                                    it.setIsAdjust(true)
                                    it.setTextNotAdjust(saveText)
                                }
                                textAnimation = AnimationSet(true)
                                ExportVideoHelper.startTextTranslate(textAnimation!!, data.id!!, it)

                            }
                        }
                    }
                }
            }

        })

        fontAdapter.setListener(object : FontAdapter.Listener {
            override fun onItemClick(font: Font) {
                flBg.findViewWithTag<StickerText>("DraggableViewGroup")?.let {
                    it.setTypeFace(font.typeFace)
                    imageData?.content?.fontId = font.id
                }

            }

        })

        textColorAdapter.setListener(object : ColorPickAdapter.Listener{
            override fun onColorPicked(color: String) {
                flBg.findViewWithTag<StickerText>("DraggableViewGroup")?.let {
                    val c = color.toColor()
                    it.setColor(c)
                    imageData?.content?.textColor = c
                }
            }

            override fun onNoneColor() {
                flBg.findViewWithTag<StickerText>("DraggableViewGroup")?.let {
                    // "None" shows white text but stores null, so the saved content has no text
                    // color.
                    it.setColor(Color.WHITE)
                    imageData?.content?.textColor = null
                }
            }

        })

        bgColorAdapter.setListener(object : ColorPickAdapter.Listener{
            override fun onColorPicked(color: String) {
                flBg.findViewWithTag<StickerText>("DraggableViewGroup")?.let {
                    val c = color.toColor()
                    it.setBackgroundColor(c)
                    // The opacity slider's value at the moment of picking is stored with the
                    // color, so both are saved together.
                    it.setBackgroundAlpha(sbOpacity.progress)
                    imageData?.content?.bgColor = c
                    imageData?.content?.bgAlpha = sbOpacity.progress
                }
            }

            override fun onNoneColor() {
                flBg.findViewWithTag<StickerText>("DraggableViewGroup")?.let {
                    // bgColor becomes null while bgAlpha is kept; showTextContent applies the
                    // background only when bgColor is non-null, so the kept alpha has no effect on
                    // reload.
                    it.setBackgroundColor(Color.TRANSPARENT)
                    it.setBackgroundAlpha(0)
                    imageData?.content?.bgColor = null
                }
            }

        })

        sbOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                flBg.findViewWithTag<StickerText>("DraggableViewGroup")?.let {
                    // Each slider move is applied live and stored, even when no background color
                    // is set.
                    it.setBackgroundAlpha(progress)
                    imageData?.content?.bgAlpha = progress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        this.viewGravity.setListener { g ->
            flBg.findViewWithTag<StickerText>("DraggableViewGroup")?.let {
                it.setGravity(g)
                imageData?.content?.gravity = g
            }
        }

        imgMinus.setOnClickListener {
            flBg.findViewWithTag<StickerText>("DraggableViewGroup")?.let {
                imageData?.content?.let { c ->
                    if(c.textSize > 10) {
                        c.textSize -= 1
                        tvResult.text = c.textSize.toString()
                        it.textSize = c.textSize
                        // Line spacing follows size as sizeDp times 10/16 in dp: 16 gives 10 dp
                        // and 24 gives 15 dp. The sticker is then sized again from saveText.
                        val spaceDp = it.sizeDp * 10 / 16f
                        it.lineSpacing = UIUtils.dpToPx(spaceDp.toFloat())
                        it.calculateSizeStickView(saveText)
                    }
                }
            }
        }

        imgIncrease.setOnClickListener {
            flBg.findViewWithTag<StickerText>("DraggableViewGroup")?.let {
                imageData?.content?.let { c ->
                    if(c.textSize < 30) {
                        c.textSize += 1
                        tvResult.text = c.textSize.toString()
                        it.textSize = c.textSize
                        val spaceDp = it.sizeDp * 10 / 16f
                        it.lineSpacing = UIUtils.dpToPx(spaceDp.toFloat())
                        it.calculateSizeStickView(saveText)
                    }
                }
            }
        }

        flBg.setOnClickListener {
            // Tapping the frame hides the keyboard, and the keyboard listener then stores the text
            // in saveText.
            hideKeyboard()
        }

    }

    /**
     * Cancels the running translate animation and drops it, so a per-character run is not
     * overlapped by it.
     */
    internal fun clearTextAnimation() {
        if(textAnimation != null) {
            textAnimation?.cancel()
            textAnimation = null
        }
    }

    /**
     * With no sticker, the activity finishes OK without data. Blank text shows a toast and stays
     * open. Otherwise content is filled and returned.
     */
    private fun saveContent() {
        flBg.findViewWithTag<StickerText>("DraggableViewGroup")?.also {
            if (it.finalText.trim().isEmpty()) {
                toast(getStringFromAPI(R.string.common_74, R.string.ms_not_input_content))
                return
            }

            imageData?.content?.let { c ->
                c.text = (if (it.finalText.isNotNullAndEmpty()) it.finalText else saveText).trim()
                c.createTextList(it.textView!!)
                c.textSize = it.sizeDp
                // Font size in pixels as a share of frame width, e.g. 48 px on a 1080 px frame
                // gives about 0.044.
                c.perTextSize = it.sizeDp.toPx().toFloat() / flBg.width
                // Stored x/y add 12dp to the view position; showTextContent subtracts the same
                // 12dp on reload, so both places must change together.
                c.x = (it.x + getDimen(R.dimen._12dp)).toInt()
                c.y = (it.y + getDimen(R.dimen._12dp)).toInt()
                // Fractions of the frame, e.g. x 270 on a width of 1080 gives 0.25.
                c.perX = c.x.toFloat() / flBg.width
                c.perY = c.y.toFloat() / flBg.height
                c.perWidth = it.borderWidth.toFloat() / flBg.width
                c.perHeight = it.borderHeight.toFloat() / flBg.height
                val fontMetrics = it.getPaint().fontMetrics
                // Height of one line from the font metrics. Each extra line adds one lineSpacing,
                // e.g. 3 lines at 60 px with 30 px spacing give 120 px.
                val textHeight = fontMetrics.bottom - fontMetrics.top + fontMetrics.leading
                val heightLines = textHeight + (c.textList!!.size - 1) * it.lineSpacing
                // Top of the text block when the block ends at the bottom of the border. Every
                // line gets this same perTextY.
                val space = c.y + it.borderHeight - heightLines
                c.textList?.forEach { text->
                    val mesWidth = it.getPaint().measureText(text.text)
                    text.perTextX = (when(c.gravity) {
                        Gravity.LEFT -> c.x.toFloat() + getDimen(R.dimen._10dp)
                        Gravity.RIGHT -> c.x.toFloat() + (it.borderWidth - mesWidth)
                        else -> c.x.toFloat() + (it.borderWidth - mesWidth)/2
                    }) / flBg.width
                    text.perTextY = space / flBg.height
                }
                c.width = it.width
                c.height = it.height
                // Measures the line with the most characters, as a fraction of frame width.
                c.maxPerWidthText = it.getPaint().measureText( c.textList!!.maxBy { u -> u.text!!.length }.text) / flBg.width

                // The whole content object goes back under "image-content".
                val intent = Intent().putExtra("image-content", c)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } ?: run {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Restores the saved text sticker when content exists; without it a new one is added.
     */
    private fun showTextContent() {
        imageData?.let { imageData ->
            imageData.content?.let { content ->
                val text = StickerText(this)
                text.setListener(this@WriteTextImageActivity)
                // Kept hidden until the delayed move below sets its position.
                text.invisible()
                text.text = content.text
                text.finalText = content.text!!
                saveText = content.text.value()
                text.textSize = content.textSize
                if (content.bgColor != null) {
                    text.setBackgroundColor(content.bgColor!!)
                    text.setBackgroundAlpha(content.bgAlpha)
                }
                text.setGravity(content.gravity)
                // Syncs the gravity selector with the restored gravity.
                viewGravity.gravity(content.gravity)
                content.textColor?.let {
                    text.setColor(it)
                }

                content.fontId?.let {
                    text.setTypeFace(FontCache.get(it, this@WriteTextImageActivity))
                }

                // The view takes its saved width and height rather than measuring the text.
                text.layoutParams.apply {
                    width = content.width
                    height = content.height
                }
                flBg.addView(text)

                delay(200) {
                    // Takes off the 12dp that saveContent added to x/y.
                    text.x = this@WriteTextImageActivity.imageData!!.content!!.x - getDimen(R.dimen._12dp)
                    text.y = this@WriteTextImageActivity.imageData!!.content!!.y - getDimen(R.dimen._12dp)
                    text.visible()
                }

                text.registerAdjust()
            }

        } ?: run {
            addNewText()
        }
    }

    private fun addNewText() {
        // Fresh TextImage replaces any old content; the sticker starts with placeholder text, at
        // most 180 characters and size 16.
        imageData?.content = TextImage()
        val text = StickerText(this@WriteTextImageActivity)
        text.setIsAdjust(false)
        text.text = getStringFromAPI(R.string.video_creator_26, R.string.input_content)
        saveText = text.text.toString()
        text.finalText = text.text!!
        text.maxLength = 180
        text.textSize = 16
        text.setListener(this)
        flBg.addView(text)
        // Sized with adjusting off, then adjusting is switched on.
        text.calculateSizeStickView(text.text.value(), 1)
        text.setIsAdjust(true)
        text.registerAdjust()
        // Focus and keyboard wait until the view is attached and laid out.
        text.post {
            text.focusText()
            showKeyboard()
        }
    }

    /**
     * Shows one more character every 200 ms over saveText.length × 200 ms, so 10 characters run
     * 2000 ms. Each tick shows the prefix of length currentTextPosition + 1.
     */
    internal fun startEffectPerChar() {
        cancelTextPerChar()
        currentTextPosition = 0
        val seconds = saveText.length * 200L
        countDownText = object : CountDownTimer(seconds, 200) {
            override fun onFinish() {
                cancelTextPerChar()
                flBg.findViewWithTag<StickerText>("DraggableViewGroup")?.setIsAdjust(true)
            }

            override fun onTick(millisUntilFinished: Long) {
                flBg.findViewWithTag<StickerText>("DraggableViewGroup")?.let {
                    val text = saveText.substring(0, currentTextPosition + 1)
                    it.setTextNotAdjust(text)
                    currentTextPosition++
                }?: run {
                    // Sticker gone: stop the timer.
                    cancelTextPerChar()
                }

            }
        }
        countDownText?.start()
    }

    internal fun cancelTextPerChar() {
        countDownText?.cancel()
        countDownText = null
    }

    override fun onDestroy() {
        // Stops the timer so it cannot tick after the activity is destroyed.
        cancelTextPerChar()
        super.onDestroy()
    }


    /**
     * Five horizontal lists: menu, text effects, fonts, text colors and background colors.
     */
    private fun setupAdapter() {
        val context = this@WriteTextImageActivity
        menuAdapter = EffectAdapter(LayoutInflater.from(context))
        rvMenu.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvMenu.adapter = menuAdapter

        textEffectAdapter = TextAdapter(LayoutInflater.from(context))
        rvTextEffect.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvTextEffect.adapter = textEffectAdapter

        fontAdapter = FontAdapter(LayoutInflater.from(context))
        rvFont.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvFont.adapter = fontAdapter

        textColorAdapter = ColorPickAdapter(LayoutInflater.from(context))
        rvTextColor.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvTextColor.adapter = textColorAdapter

        bgColorAdapter = ColorPickAdapter(LayoutInflater.from(context))
        rvBgColor.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvBgColor.adapter = bgColorAdapter
    }

    private fun handleTextMenu(id: Int) {
        when(id) {
            // This entry focuses the existing sticker and opens the keyboard, or adds a sticker if
            // there is none.
            R.string.text_24h_news_6 -> {
                flBg.findViewWithTag<StickerText>("DraggableViewGroup")?.let {
                    it.focusText()
                    showKeyboard()
                } ?: run {
                    addNewText()
                }
            }
        }

        // At most one panel is shown, the one matching id; any other id hides all of them.
        llTextSize.setVisibility(id == R.string.text_24h_news_7)
        llTextEffect.setVisibility(id == R.string.text_24h_news_8)
        rvFont.setVisibility(id == R.string.text_24h_news_14)
        rvTextColor.setVisibility(id == R.string.text_24h_news_15)
        llBgColor.setVisibility(id == R.string.text_24h_news_16)
        viewGravity.setVisibility(id == R.string.text_24h_news_18)
    }

    override fun onClickStickView(view: View) {
        // Tapping the sticker opens the keyboard for editing.
        showKeyboard()
    }

    override fun onRemoveStickView(view: View) {
        // Removing the sticker drops the stored text settings.
        imageData?.content = null
    }
}
