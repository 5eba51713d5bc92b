/*
 * Lets the user pick how a post image's backdrop looks and returns that choice to the caller. init
 * reads the sticky DataPostNewsEvent, shows the image at its own aspect ratio, and picks one of
 * two modes from the "layout-type" extra. Mode 3 uses the blurred-style image background with an
 * opacity slider. Any other value uses the colour pickers, whose listeners store hex strings in
 * textColor and bgColor. The Done button tells the modes apart only by whether clOpacity is
 * visible, and sends a ContentImage back under "image-content".
 */
package com.solnoria.android.ui.main.user_post.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.Constant
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.data.model.news_post.ContentImage
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.event.DataPostNewsEvent
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.main.user_post.adapter.ColorPickAdapter
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.toColor
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.yalantis.ucrop.util.SelectedStateListDrawable

import kotlinx.android.synthetic.main.activity_edit_layout.*

import org.greenrobot.eventbus.EventBus

class EditLayoutActivity : BaseActivityViewModel<EmptyViewModel>() {
    private lateinit var bgColorAdapter: ColorPickAdapter
    private lateinit var textColorAdapter: ColorPickAdapter
    /**
     * Hex strings that go back unchanged in the typeBg 2 result. Only the picker listeners change
     * them, so an untouched picker returns these defaults.
     */
    private var textColor = "#FFFFFF"
    private var bgColor = "#000000"

    override fun getClassViewModel(): Class<EmptyViewModel> = EmptyViewModel::class.java
    override fun getLayoutId() = R.layout.activity_edit_layout
    override fun getToolbar(): ViewGroup? = header

    override fun init() {
        bindToolbar()
        // InputContentActivity.postType is read as shared static state, so it must already be set
        // before this screen opens.
        if (InputContentActivity.postType == Constant.PostType.PERSONAL) {
            tvTitle.gone()
        }
        // The sticky event is read but not removed, so it stays for later readers. If the event or
        // its resourceData is null, neither setup runs and no image is loaded.
        val mDataSourceEvent = EventBus.getDefault().getStickyEvent(DataPostNewsEvent::class.java)
        mDataSourceEvent?.let {
            it.resourceData?.let { data ->
                val ratio = "${data.width}:${data.height}"
                image.changeRatioHeightView(clImage, ratio)
                ImageUtils.loadImage(this, data.filePath.value(), image)
                if (intent.getIntExtra("layout-type", 0) == 3) {
                    setupBg(data)
                } else {
                    setupBgColor()
                }
            }
        }
    }

    private fun bindToolbar() {
        ivBack.setOnClickListener {
            onBackPressed()
        }
        tvDone.setOnClickListener {
            // clOpacity is made visible only in setupBg, so its visibility marks mode 3.
            if (clOpacity.isVisible()) {
                val intent = Intent()
                val imageContent = ContentImage().also {
                    it.typeBg = 3
                    // Reads the slider directly rather than a stored field: progress 40 gives
                    // opacity 0.4.
                    it.opacity = sbOpacity.progress / 100f
                }
                setResult(Activity.RESULT_OK, intent.putExtra("image-content", imageContent))
                finish()
            } else {
                val intent = Intent()
                val imageContent = ContentImage().also {
                    it.typeBg = 2
                    it.textColor = textColor
                    it.bgColor = bgColor
                }
                setResult(Activity.RESULT_OK, intent.putExtra("image-content", imageContent))
                finish()
            }
        }
    }

    private fun showColor() {
        // Both adapters get the same colour list but separate listeners, so background and text
        // picks are independent.
        bgColorAdapter = ColorPickAdapter(LayoutInflater.from(this))
        textColorAdapter = ColorPickAdapter(LayoutInflater.from(this))
        rvColorBg.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvColorBg.addItemDecoration(SpacingDecoration(resources.getDimension(R.dimen._10dp).toInt(), LinearLayoutManager.HORIZONTAL))
        rvColorBg.adapter = bgColorAdapter
        rvColorText.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvColorText.addItemDecoration(SpacingDecoration(resources.getDimension(R.dimen._10dp).toInt(), LinearLayoutManager.HORIZONTAL))
        rvColorText.adapter = textColorAdapter
        bgColorAdapter.setDataSource(DataFactory.getColorWidget())
        textColorAdapter.setDataSource(DataFactory.getColorWidget())
        bgColorAdapter.setListener(object : ColorPickAdapter.Listener {
            override fun onColorPicked(colorString: String) {
                clImage.setBackgroundColor(colorString.toColor())
                bgColor = colorString
            }

            override fun onNoneColor() {

            }
        })
        textColorAdapter.setListener(object : ColorPickAdapter.Listener {
            override fun onColorPicked(colorString: String) {
                // This local shadows the field, which is why the assignment below must qualify it
                // with this@EditLayoutActivity.
                val textColor = colorString.toColor()
                tvTitle.setTextColor(textColor)
                tvContent.setTextColor(textColor)
                this@EditLayoutActivity.textColor = colorString
            }

            override fun onNoneColor() {

            }
        })
    }

    /**
     * Mode 3: the picked image also fills clImage's background, and viewOpacity sits over it as an
     * alpha overlay driven by the slider.
     */
    private fun setupBg(data: ResourceData) {
        tvName.text = R.string.post_news_personal_78.getStringFromAPI()
        clOpacity.visible()
        // Loads asynchronously. The background appears only when onResourceReady fires, and
        // nothing is reset when the load is cleared.
        Glide.with(this).asBitmap().load(data.filePath).into(object : CustomTarget<Bitmap?>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                clImage.background = BitmapDrawable(resources, resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })
        sbOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tvPercent.text = "$progress%"
                // Only the preview changes here; for example, 25 shows "25%" and alpha 0.25, and
                // Done rereads the same progress.
                viewOpacity.alpha = (progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
    }

    private fun setupBgColor() {
        tvName.text = R.string.post_news_personal_77.getStringFromAPI()
        clColor.visible()
        // The opacity overlay is hidden so the picked background colour shows without dimming.
        viewOpacity.gone()
        showColor()
        // The preview starts on R.color.black, while the bgColor field keeps its own default
        // string until a colour is picked.
        var color: Int = ContextCompat.getColor(this, R.color.black)
        clImage.setBackgroundColor(color)
        tvTitle.setTextColor(textColor.toColor())
        tvContent.setTextColor(textColor.toColor())
        // color is reused as the highlight tint for the selected tab. The click lambdas below read
        // it when they run, so they get this tint.
        color = ContextCompat.getColor(this, R.color.noctilucent)
        imgBgColor.setImageDrawable(SelectedStateListDrawable(imgBgColor.drawable, color))
        imgTextColor.setImageDrawable(
            SelectedStateListDrawable(
                imgTextColor.drawable, color
            )
        )
        tvBgColor.setTextColor(color)
        // The background tab starts out selected, with its colour list showing.
        imgBgColor.isSelected = true
        rvColorBg.visible()
        // The two tab handlers mirror each other: exactly one tab is highlighted and one colour
        // list is visible at a time.
        llBgColor.setOnClickListener {
            tvBgColor.setTextColor(color)
            imgBgColor.isSelected = true
            rvColorBg.visible()
            tvTextColor.setTextColor(ContextCompat.getColor(this, R.color.white))
            imgTextColor.isSelected = false
            rvColorText.gone()
        }
        llTextColor.setOnClickListener {
            tvTextColor.setTextColor(color)
            imgTextColor.isSelected = true
            rvColorText.visible()
            tvBgColor.setTextColor(ContextCompat.getColor(this, R.color.white))
            imgBgColor.isSelected = false
            rvColorBg.gone()
        }
    }
}
