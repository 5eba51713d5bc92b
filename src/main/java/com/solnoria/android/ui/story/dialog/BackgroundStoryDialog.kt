/*
 * A bottom sheet for choosing a story background: a blur level, a background color, an overlay
 * color, a background effect, a gallery image, or a border. It applies nothing itself and only
 * forwards each choice to a Listener. init builds four horizontal lists, attaches their click
 * handlers, then fills them with DataFactory data. That order matters because event() and
 * setData() use adapters that only setupAdapter() creates. blur, imagePath and hasVideo are read
 * during init or on click, so callers should set them before the dialog shows.
 */
package com.solnoria.android.ui.story.dialog

import android.content.DialogInterface
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.data.model.export_video.BlurBackground
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.export_video.adapter.BlurAdapter
import com.solnoria.android.ui.main.user_post.adapter.ColorPickAdapter
import com.solnoria.android.ui.story.adapter.BackgroundEffectAdapter
import com.solnoria.android.utils.DataFactory

class BackgroundStoryDialog : BaseBottomDialog() {
    private lateinit var bgEffectAdapter: BackgroundEffectAdapter
    private lateinit var blurAdapter: BlurAdapter
    private lateinit var colorOverlayAdapter: ColorPickAdapter
    private lateinit var colorPickAdapter: ColorPickAdapter

    /**
     * Preselected blur level, 5 unless setBlur is called first; setData checks the list entry
     * whose blur equals this value, and if no entry matches, nothing is checked.
     */
    private var blur = 5
    var imagePath: String? = null
    /**
     * When true, the gallery picker is opened with only_image so it offers images only.
     */
    var hasVideo = false

    companion object {
        fun newInstance(): BackgroundStoryDialog {
            return BackgroundStoryDialog()
        }
    }

    override fun getLayoutId() = R.layout.dialog_background_story

    /**
     * setData only fills lists that setupAdapter has already created, so setupAdapter must run
     * first.
     */
    override fun init() {
        requireView().findViewById<ViewGroup>(R.id.clRoot).setTextForViews()

        setupAdapter()
        event()
        setData()
    }

    /**
     * Reads imagePath and blur once, so later changes to them do not reach the lists already
     * shown.
     */
    private fun setData() {
        blurAdapter.imagePath = imagePath
        val blurs = DataFactory.getBlurExportVideo()
        // With blur 5 and the third entry's blur at 5, that entry is checked and lastPosition
        // becomes 2; if several entries match, all are checked and lastPosition ends at the last
        // one.
        blurs.forEachIndexed { index, background ->
            if (background.blur == blur) {
                background.isCheck = true
                blurAdapter.lastPosition = index
            }
        }
        blurAdapter.setDataSource(blurs)
        colorPickAdapter.setDataSource(DataFactory.getColorWidget())
        bgEffectAdapter.setDataSource(DataFactory.getBackgroundEffect())
        colorOverlayAdapter.setDataSource(DataFactory.getColorWidget())
    }

    /**
     * Every callback goes through a null-safe call, so events that happen before setListener are
     * dropped silently.
     */
    private var mListener: Listener? = null

    fun setListener(listener: Listener) {
        mListener = listener
    }

    /**
     * Only stores the value; calling it after init does not re-check the blur list.
     */
    fun setBlur(blur: Int) {
        this.blur = blur
    }

    private fun event() {
        blurAdapter.setListener(object : BaseListener.ItemClick<BlurBackground> {
            override fun onItemClick(data: BlurBackground, pos: Int) {
                // A blur choice clears the background color selection, so the two never look
                // selected together.
                colorPickAdapter.resetColorWidget()
                mListener?.blur(data)
            }
        })

        colorPickAdapter.setListener(object : ColorPickAdapter.Listener {
            override fun onColorPicked(color: String) {
                // Background color and overlay color clear each other's selection, so only one
                // color list shows a pick at a time.
                colorOverlayAdapter.resetColorWidget()
                mListener?.color(color)
            }

            override fun onNoneColor() {
                mListener?.deleteColor()
            }
        })

        colorOverlayAdapter.setListener(object : ColorPickAdapter.Listener {
            override fun onColorPicked(color: String) {
                mListener?.overlayColor(color)
                // The listener is notified before the background color list is cleared, which is
                // the reverse of the order used for the background color list.
                colorPickAdapter.resetColorWidget()
            }

            override fun onNoneColor() {
                mListener?.deleteOverlayColor()
            }

        })

        bgEffectAdapter.setListener(object : BaseListener.ItemClick<CheckItem> {
            override fun onItemClick(data: CheckItem, pos: Int) {
                mListener?.bgEffect(data.id.value())
            }
        })

        requireView().findViewById<ImageView>(R.id.imgGallery).setOnClickListener {
            val intent = Intent(requireContext(), ChoosePhotoActivity::class.java)
                .putExtra("single-choose", true)
                .apply {
                    if (hasVideo) {
                        putExtra("only_image", true)
                    }
                }
            // Request code 116 is the one onActivityResult checks to recognise the picker's
            // result.
            startActivityForResult(intent, 116)
        }

        requireView().findViewById<View>(R.id.viewBorder).setOnClickListener {
            mListener?.border()
        }

        requireView().findViewById<AppCompatImageView>(R.id.imgClearBorder).setOnClickListener {
            mListener?.removeBorder()
        }
    }

    private fun setupAdapter() {
        colorPickAdapter = ColorPickAdapter(LayoutInflater.from(requireContext()))
        requireView().findViewById<RecyclerView>(R.id.rvColor).layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
        requireView().findViewById<RecyclerView>(R.id.rvColor).adapter = colorPickAdapter

        blurAdapter = BlurAdapter(LayoutInflater.from(requireContext()))
        requireView().findViewById<RecyclerView>(R.id.rvBlur).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Only the blur list gets extra spacing between items.
        requireView().findViewById<RecyclerView>(R.id.rvBlur).addItemDecoration(
            SpacingDecoration(
                getDimen(R.dimen._10dp).toInt(),
                0
            )
        )
        requireView().findViewById<RecyclerView>(R.id.rvBlur).adapter = blurAdapter

        bgEffectAdapter = BackgroundEffectAdapter(LayoutInflater.from(requireContext()))
        requireView().findViewById<RecyclerView>(R.id.rvBgEffect).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvBgEffect).adapter = bgEffectAdapter

        colorOverlayAdapter = ColorPickAdapter(LayoutInflater.from(requireContext()))
        requireView().findViewById<RecyclerView>(R.id.rvOverlayColor).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvOverlayColor).adapter =
            colorOverlayAdapter
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener hears about the dismissal after the base class has handled it.
        mListener?.onDismiss()
    }

    override fun setWindow() {
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.transparent
                )
            )
            // The transparent background and zero dim leave the story behind the sheet fully
            // visible while options are tried.
            setDimAmount(0f)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked, so any result that carries a "resource" extra is applied, and
        // a result without one changes nothing.
        if (requestCode == 116) {
            data?.getParcelableExtra<ResourceData>("resource")?.let {
                // clear the picked color before applying the chosen background
                colorPickAdapter.resetColorWidget()
                mListener?.changeBg(it)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

    /**
     * Callbacks for each option the sheet offers; the delete and remove methods fire when a color
     * list's none entry or the clear-border icon is tapped.
     */
    interface Listener {
        fun onDismiss()
        fun blur(data: BlurBackground)
        fun color(color: String)
        fun deleteColor()
        fun bgEffect(id: Int)
        fun changeBg(data: ResourceData)
        fun border()
        fun removeBorder()
        fun overlayColor(color: String)
        fun deleteOverlayColor()
    }
}
