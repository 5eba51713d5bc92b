/*
 * An Android screen for editing one export-video image's backdrop: the user picks a blur level or
 * a solid color, can swap the background picture from the gallery, toggles a border, and drags or
 * pinches the foreground image. All edits are written into the mutable backgroundImage taken from
 * the launching intent. Adapter listeners, the border checkbox and the gallery result all update
 * it. saveBackground turns the image view's on-screen transform into fractions of the background
 * frame before the object is returned through setResult. onCreate must build the adapters before
 * event() wires their listeners, and layout-dependent sizing and loading are staggered through
 * nested delay(200) callbacks.
 */
package com.solnoria.android.ui.export_video

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.export_video.BackgroundImage
import solnoria.com.core_app.data.model.export_video.BlurBackground
import solnoria.com.core_app.data.model.export_video.ExportVideoImage
import solnoria.com.core_app.data.model.export_video.ImagePosition
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.common.ul.sticker_view.MultiTouchListener
import com.solnoria.android.ui.export_video.adapter.BlurAdapter
import com.solnoria.android.ui.export_video.dialog.DialogApplyAll
import com.solnoria.android.ui.main.user_post.adapter.ColorPickAdapter
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.toColor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.abs

class BackgroundImageActivity : AppCompatActivity() {
    /**
     * Assigned in setupAdapter; event() and onActivityResult use it, so setupAdapter has to run
     * first.
     */
    private lateinit var blurAdapter: BlurAdapter
    private lateinit var colorPickAdapter: ColorPickAdapter

    /**
     * Read from the "image" extra and dereferenced with !! in onCreate, so the launching intent
     * must supply it.
     */
    private var imageData: ExportVideoImage? = null

    /**
     * Every edit on this screen goes through ?. on this object, so when it is null the edits are
     * dropped and saveBackground saves nothing.
     */
    var backgroundImage: BackgroundImage? = null

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_background_image)

        (findViewById<CoordinatorLayout>(R.id.root)).apply {
            setTextForViews(this)
        }

        // Only the apply-all handler reads this, to place its dialog above the sheet.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.clBottom))

        intent.getParcelableExtra<BackgroundImage>("background_image")?.apply {
            this@BackgroundImageActivity.backgroundImage = this
        }

        imageData = intent.getParcelableExtra("image")

        // setupAdapter reads backgroundImage for the initial blur selection and preview path, so
        // the extras must be read before it. event() needs both adapters to exist.
        setupAdapter()

        event()

        // Frame sizing reads the root's measured height. The image is loaded into the sized frame
        // only after that, and the border checkbox is restored last.
        delay(200) {
            setFrameImage()

            delay(200) {
                setImage()

                delay(200) {
                    // Setting isChecked runs the listener from event() when the value changes,
                    // which applies the border padding and drawable and writes isBorder back.
                    findViewById<CheckBox>(R.id.cbBorder).apply {
                        isChecked = backgroundImage?.isBorder.value()
                    }
                }
            }
        }

        // For video items the border option's label is replaced with the text from
        // getStringFromAPI.
        if (imageData!!.isVideo) {
            findViewById<FontTextView>(R.id.tvBorder).apply {
                asyncText(
                    this,
                    getStringFromAPI(
                        R.string.video_creator_52,
                        R.string.border_video
                    )
                )
            }
        }

        (findViewById<ImageView>(R.id.image)).apply {
            // Drag and pinch on the foreground image, with rotation off and scale kept between 0.6
            // and 1. saveBackground later reads the resulting translation and scale from the view.
            val multiTouchListener = MultiTouchListener()
            multiTouchListener.setRotateEnabled(false)
            multiTouchListener.setMinX(0)
            multiTouchListener.setMaximumScale(1f)
            multiTouchListener.setMinimumScale(0.6f)
            setOnTouchListener(multiTouchListener)
        }
    }

    private fun event() {
        findViewById<ImageView>(R.id.imgApply).setTouchableOpacity()
        findViewById<ImageView>(R.id.imgApplyAll).setTouchableOpacity()
        findViewById<AppCompatImageView>(R.id.imgGallery).setTouchableOpacity()

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        findViewById<AppCompatImageView>(R.id.imgGallery).setOnClickListener {
            // Request code 116 is the one matched in onActivityResult; the picker is asked for a
            // single image only.
            HelperImage().checkPermissionOpenPhotos(this, {
                startActivityForResult(
                    Intent(this, ChoosePhotoActivity::class.java).putExtra("single-choose", true)
                        .putExtra(
                            "only_image",
                            true
                        ), 116
                )
            })
        }

        blurAdapter.setListener(object : BaseListener.ItemClick<BlurBackground> {
            override fun onItemClick(data: BlurBackground, position: Int) {
                // Choosing a blur cancels any solid color: the color row is reset and bgColor is
                // nulled, so the blur is what gets saved.
                colorPickAdapter.resetColorWidget()

                backgroundImage?.bgColor = null
                backgroundImage?.blur = data.blur
                backgroundImage?.radius = data.radius

                setBlur(data.radius, data.blur)
            }
        })

        colorPickAdapter.setListener(object : ColorPickAdapter.Listener {
            override fun onColorPicked(color: String) {
                // The color is stored as its converted value, and the blur/image drawable is
                // cleared so only the flat color shows.
                backgroundImage?.bgColor = color.toColor()

                findViewById<ImageView>(R.id.imgBlur).apply {
                    setImageDrawable(null)
                    setBackgroundColor(color.toColor())
                }
            }

            override fun onNoneColor() {
                backgroundImage?.bgColor = null

                // Falling back from a color re-applies the blur item the blur adapter last
                // selected.
                setBlur(blurAdapter.lastItem().radius, blurAdapter.lastItem().blur)
            }
        })

        findViewById<ImageView>(R.id.imgApply).setOnClickListener {
            // The transform is captured before the result is built, so the returned object carries
            // the current position.
            saveBackground()

            setResult(RESULT_OK, Intent().putExtra("background_image", backgroundImage))
            finish()
        }

        findViewById<ImageView>(R.id.imgApplyAll).setOnClickListener {
            // When the sheet is expanded the full panel height is used, otherwise its peek height,
            // so the dialog sits just above the visible part of the sheet.
            val height = if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED)
                findViewById<ConstraintLayout>(R.id.clBottom).height
            else
                bottomSheetBehavior.peekHeight

            DialogApplyAll.newsInstance(
                Gravity.START.or(Gravity.BOTTOM),
                0,
                height,
                {
                    saveBackground()

                    // Same payload as the plain apply, plus the apply_all flag for the caller.
                    setResult(
                        RESULT_OK,
                        Intent().putExtra("apply_all", true).putExtra("background_image", backgroundImage)
                    )
                    finish()
                }).showDialog(supportFragmentManager)
        }

        findViewById<CheckBox>(R.id.cbBorder).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                (findViewById<ImageView>(R.id.image)).apply {
                    // The border is drawn by a 2dp padding plus a border background; unchecking
                    // removes both.
                    val padding = getDimen(R.dimen._2dp).toInt()

                    setPadding(padding, padding, padding, padding)
                }

                findViewById<ImageView>(R.id.image).background = getDrawable(R.drawable.bg_border_export_video)
            }else {
                (findViewById<ImageView>(R.id.image)).apply  {
                    setPadding(0,0,0,0)
                }

                findViewById<ImageView>(R.id.image).background = null
            }

            backgroundImage?.isBorder = isChecked
        }
    }

    /**
     * Public so it can run from either apply path; it only mutates backgroundImage and the view
     * state is left untouched.
     */
    fun saveBackground() {
        // With no background object there is nothing to record, and the result sent afterwards
        // carries null.
        val bg = backgroundImage ?: return

        val image = findViewById<ImageView>(R.id.image)
        val flBg = findViewById<FrameLayout>(R.id.flBg)

        val xCurrent = image.translationX
        val yCurrent = image.translationY

        // The position is created on first save and reused afterwards.
        if (bg.imagePosition == null) {
            bg.imagePosition = ImagePosition()
        }

        // Record the image transform relative to the background frame
        bg.imagePosition?.apply {
            scaleX = image.scaleX
            scaleY = image.scaleY
            pivotX = image.pivotX
            pivotY = image.pivotY

            // Example: flBg 1000 wide, image 800 wide, scaleX 0.75, pivotX 400. The scaled width
            // is 600 and image.width/pivotX is 2, so px = (1000-600)/2 = 200.
            val px = (flBg.width - (image.width * scaleX)) / (image.width / pivotX)
            val py = (flBg.height - (image.height * scaleY)) / (image.height / pivotY)

            // Raw translation as a fraction of the frame. For example, a translationX of 50 in a
            // 1000-wide frame gives 0.05.
            perX = xCurrent / flBg.width
            perY = yCurrent / flBg.height

            // With px 200 and translationX 50 this gives (50+200)/1000 = 0.25. With translationX
            // -50 it gives abs(200-50)/1000 = 0.15.
            perExportX =
                (if (xCurrent < 0) abs(px - kotlin.math.abs(xCurrent)) else xCurrent + px) / flBg.width
            perExportY =
                (if (yCurrent < 0) abs(py - kotlin.math.abs(yCurrent)) else yCurrent + py) / flBg.height

            // The scaled size as a fraction of the frame. In the example above, 600/1000 = 0.6.
            perWidth = image.width * scaleX / flBg.width
            perHeight = image.height * scaleY / flBg.height
        }
    }

    private fun setupAdapter() {
        colorPickAdapter = ColorPickAdapter(LayoutInflater.from(this))

        findViewById<RecyclerView>(R.id.rvColor).apply {
            layoutManager = LinearLayoutManager(this@BackgroundImageActivity, RecyclerView.HORIZONTAL, false)
            adapter = colorPickAdapter
            colorPickAdapter.setDataSource(DataFactory.getColorWidget())
        }

        blurAdapter = BlurAdapter(LayoutInflater.from(this))
        // The blur thumbnails are rendered from the current background picture.
        blurAdapter.imagePath = backgroundImage?.bgImage

        findViewById<RecyclerView>(R.id.rvBlur).apply {
            layoutManager =
                LinearLayoutManager(this@BackgroundImageActivity, RecyclerView.HORIZONTAL, false)
            addItemDecoration(SpacingDecoration(getDimen(R.dimen._10dp).toInt(), 0))
            adapter = blurAdapter

            val data = DataFactory.getBlurExportVideo()

            // Every entry whose blur equals the saved one is marked checked, and lastPosition ends
            // at the last match. With no match, lastPosition keeps the adapter's own value.
            data.forEachIndexed { index, backgroundBlurData ->
                if (backgroundImage?.blur == backgroundBlurData.blur) {
                    backgroundBlurData.isCheck = true
                    blurAdapter.lastPosition = index
                }
            }

            blurAdapter.setDataSource(data)
        }
    }

    private fun setFrameImage() {
        // The video ratio defaults to "1:1" when the extra is missing, while the image ratio is
        // passed as-is and may be null.
        ExportVideoHelper.setSizeFrameImage(
            findViewById<ImageView>(R.id.image)!!,
            imageData?.imageWidth.value(),
            imageData?.imageHeight.value(),
            findViewById<FrameLayout>(R.id.flBg)!!,
            findViewById<CoordinatorLayout?>(R.id.root)!!.height,
            getDimen(R.dimen._80dp).toInt(),
            intent.getStringExtra("ratio-video").value("1:1"),
            intent.getStringExtra("ratio-image")
        )
    }

    fun setImage() {
        // Whether a "ratio-image" extra exists is passed as a flag, separate from its value, which
        // setFrameImage uses.
        ExportVideoHelper.setImageAndBackground(
            imageData?.path.value(),
            findViewById<ImageView>(R.id.image),
            findViewById<ImageView>(R.id.imgBlur),
            backgroundImage,
            intent.hasExtra("ratio-image")
        )
    }

    private fun setBlur(radius: Int, blur: Int) {
        // A blur of 0 means an unblurred background, so the picture is just loaded; otherwise it
        // is blurred with the given radius and strength.
        if (blur != 0)
            ImageUtils.blurBackground(
                backgroundImage?.bgImage.value(),
                findViewById(R.id.imgBlur),
                radius,
                blur
            )
        else
            ImageUtils.loadImage(this, backgroundImage?.bgImage.value(), findViewById(R.id.imgBlur))
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 116 is handled here. resultCode is not consulted; a null data simply ends
        // the handling.
        when (requestCode) {
            116 -> {
                if (data == null) return

                data.getParcelableExtra<ResourceData>("resource")?.apply {
                    // The newly picked file becomes the background picture even when a solid color
                    // is active.
                    if (backgroundImage != null) backgroundImage!!.bgImage = filePath.value()

                    // The preview and the blur thumbnails are refreshed only when no color is
                    // chosen, so an active color stays on screen while the new picture waits in
                    // bgImage.
                    if (backgroundImage?.bgColor == null) {
                        setBlur(blurAdapter.lastItem().radius, blurAdapter.lastItem().blur)
                        blurAdapter.imagePath = backgroundImage?.bgImage
                        blurAdapter.notifyDataSetChanged()
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
