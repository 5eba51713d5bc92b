/*
 * Shows one exported-video image with a horizontal list of effects, previews the picked effect as
 * scale and translate animations on that image, and hands the chosen effect id back to the caller.
 * init builds the adapter and listeners first, then reads the "image" extra and fills the list;
 * framing and loading the image run after a 200 ms delay because they read view sizes such as
 * root.height. The running animations are kept in two fields so that a new pick or onStop can
 * cancel them and put the image scale back to its stored imagePosition. Apply returns RESULT_OK
 * with "effect-name"; Apply All adds "apply_all" after the dialog confirms.
 */
package com.solnoria.android.ui.export_video

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.data.model.export_video.ExportVideoImage
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.export_video.adapter.EffectAdapter
import com.solnoria.android.ui.export_video.dialog.DialogApplyAll
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.delay

import kotlinx.android.synthetic.main.activity_image_effect.*

class ImageEffectActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_image_effect
    }

    private lateinit var effectAdapter: EffectAdapter

    // setupAdapter must come before setData and event, since both use the lateinit effectAdapter.
    override fun init() {
        setupAdapter()
        event()
        // imageData can stay null; every later read goes through ?. and value() with a default.
        imageData = intent.getParcelableExtra("image")
        setData()
        delay(200) {
            setFrameImage()
            setImage()
        }
    }


    private var imageData: ExportVideoImage? = null

    private var scaleAnimate: ScaleAnimation? = null

    private var translateAnimate: TranslateAnimation? = null

    // The video ratio falls back to "1:1" when the extra is absent, while the image ratio is
    // passed through and may be null; _120dp is handed in as the height of the bottom area.
    private fun setFrameImage() {
        ExportVideoHelper.setSizeFrameImage(
            image,
            imageData?.imageWidth.value(),
            imageData?.imageHeight.value(),
            parent = flBg,
            rootHeight = root.height,
            heightBottom = getDimen(R.dimen._120dp).toInt(),
            videoRatio = intent.getStringExtra("ratio-video").value("1:1"),
            imageRatio = intent.getStringExtra("ratio-image")
        )
    }

    // isImageRatio depends only on whether the "ratio-image" extra exists, not on its value.
    private fun setImage() {
        val url = imageData?.path.value()
        ExportVideoHelper.setImageAndBackground(
            url, image, imgBlur,
            backgroundImage = imageData?.background,
            isImageRatio = intent.hasExtra("ratio-image")
        )
    }


    // For example, with "effect-name" 5 and list ids 0, 3, 5 the second effect, index 2, is
    // checked; with 7 indexOfFirst gives -1 and index 0 is used.
    private fun setData() {
        effectAdapter.setImageUrl(imageData?.path.value())
        val list = DataFactory.getEffectImageVideo()
        val effectImage = intent.hasExtra("effect-name")
        // Falls back to the first effect when none was passed or it is not in the list
        val passedIndex = if (effectImage) {
            list.indexOfFirst { image ->
                val key = intent.getIntExtra ("effect-name", 0)
                key == image.id
            }
        } else -1
        val index = if (passedIndex >= 0) passedIndex else 0
        // lastPosition is set to the same index, so the checked item and the adapter's selection
        // agree before the data is shown.
        list[index].isCheck = true
        effectAdapter.apply {
            lastPosition = index
            setDataSource(list)
        }
        // Scrolls only after a 300 ms delay, once the list has its data.
        delay(300) {
            rvEffect.smoothScrollToPosition(effectAdapter.lastPosition)
        }
    }


    private fun setupAdapter() {
        effectAdapter = EffectAdapter(LayoutInflater.from((this)))
        rvEffect.layoutManager = LinearLayoutManager(
            this,
            RecyclerView.HORIZONTAL,
            false
        )
        rvEffect.adapter = effectAdapter
    }

    private fun event() {
        imgApply.setTouchableOpacity()
        imgApplyAll.setTouchableOpacity()
        ivBack.setOnClickListener {
            finish()
        }
        // The caller reads the chosen effect from the "effect-name" extra.
        imgApply.setOnClickListener {
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra("effect-name", effectAdapter.lastItem().id)
            )
            finish()
        }
        imgApplyAll.setOnClickListener {
            // The dialog sits at the bottom-start corner with y taken from the height of clBottom;
            // its callback returns the same id plus the "apply_all" marker.
            DialogApplyAll.newsInstance(
                gravity = Gravity.START or Gravity.BOTTOM,
                x = 0,
                y = clBottom.height,
            ) {
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("effect-name", effectAdapter.lastItem().id)
                        .putExtra("apply_all", "apply_all")
                )
                finish()
            }.showDialog(supportFragmentManager)
        }


        effectAdapter.setListener(object : BaseListener.ItemClick<CheckItem> {
            override fun onItemClick(data: CheckItem, position: Int) {
                // The last preview is always stopped first, so picking an item whose id is null or
                // zero only resets the image.
                cancelAnimationImage()
                if (data.id.isNotNullAndZero()) {
                    val animationPair = ExportVideoHelper.getImageEffect(
                        id = data.id,
                        viewWidth = image.width,
                        viewHeight = image.height,
                        parentWidth = flBg.width,
                        parentHeight = flBg.height,
                        pivotX = image.pivotX,
                        pivotY = image.pivotY,
                        scale = imageData?.background?.imagePosition?.scaleX.value(
                            1.0F
                        )
                    )
                    // A null pair means no animation for this id, and the fields stay null from
                    // cancelAnimationImage.
                    if (animationPair != null) {
                        scaleAnimate = animationPair.first
                        translateAnimate = animationPair.second
                        // The fields are read when the delay ends, so a click or onStop in between
                        // leaves this start with whatever they hold by then.
                        delay(300) {
                            ExportVideoHelper.startImageEffect(
                                scaleAnimate = scaleAnimate,
                                translateAnimate = translateAnimate,
                                view = image,
                                viewWidth = image.width,
                                viewHeight = image.height,
                                scale = imageData?.background?.imagePosition?.scaleX.value(
                                    1.0F
                                )
                            )
                        }
                    }

                }


            }
        })
    }

    // Each animation is cancelled before its listener is removed and the field cleared; the image
    // scale then goes back to the stored imagePosition, or 1.0 when there is none.
    private fun cancelAnimationImage() {
        scaleAnimate?.cancel()
        scaleAnimate?.setAnimationListener(null)
        scaleAnimate = null
        translateAnimate?.cancel()
        translateAnimate?.setAnimationListener(null)
        translateAnimate = null
        image.clearAnimation()
        image.scaleX = imageData?.background?.imagePosition?.scaleX.value(1.0f)
        image.scaleY = imageData?.background?.imagePosition?.scaleY.value(1.0f)
    }

    // Ends any running preview when the screen is no longer visible.
    override fun onStop() {
        super.onStop()
        cancelAnimationImage()
    }
}
