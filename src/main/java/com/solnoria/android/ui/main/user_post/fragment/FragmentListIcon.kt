/*
 * Shows icon URLs from PostNewsViewModel in a grid and turns the user's choice, either a grid icon
 * or a resource returned from the device dialog, into an Icon that is pushed to FragmentAddIcon on
 * ChooseIconActivity's fragment stack. Both paths share mIcon and isEdit: in edit mode the held
 * Icon is overwritten in place, otherwise a new Icon is built, and isEdit is cleared after each
 * push.
 */
package com.solnoria.android.ui.main.user_post.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.dialog.DialogAddResourceFromDevice
import com.solnoria.android.ui.main.user_post.PostNewsViewModel
import com.solnoria.android.ui.main.user_post.activity.ChooseIconActivity
import com.solnoria.android.ui.main.user_post.adapter.IconAdapter
import com.solnoria.android.utils.bundleOf
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.fragment_list_icon.*

class FragmentListIcon : BaseFragmentViewModel<PostNewsViewModel>() {
    companion object {
        fun newInstance(bundle: Bundle? = null): FragmentListIcon {
            val fragment = FragmentListIcon()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mIcon: Icon
    private lateinit var iconAdapter: IconAdapter
    private var isEdit: Boolean = false
    // Given to each FragmentAddIcon; storing the returned Icon and setting isEdit before popping
    // back makes the next pick or device resource update that same Icon instead of creating a new
    // one.
    private var onEditIcon: (Icon) -> Unit = {
        isEdit = true
        mIcon = it
        (activity as ChooseIconActivity).popFm()
    }

    override fun getClassViewModel(): Class<PostNewsViewModel> = PostNewsViewModel::class.java
    override fun getLayoutId(): Int = R.layout.fragment_list_icon

    override fun initEventAndData(view: View) {
        // Arguments seed the edit state: with no "icon" a blank Icon is used, and with no
        // "is-edit" the flag is false.
        isEdit = arguments?.getBoolean("is-edit", false).value()
        mIcon = arguments?.getParcelable("icon") ?: Icon()

        setupAdapter()

        event()
        // The listIcon observer is already registered in event() before this deferred request
        // runs, so the result reaches the adapter.
        delay(200) {
            viewModel.getListIcon()
        }
    }

    private fun event() {
        viewModel.listIcon().observe(this, Observer {
            // Each URL string becomes an Icon with only iconUrl set.
            iconAdapter.setData(it.map { Icon().apply { iconUrl = it } })
        })


        tvPick.setOnClickListener {
            // A lastPosition() of -1 counts as no selection and shows a toast instead of opening
            // FragmentAddIcon.
            if (iconAdapter.lastPosition() > -1) {
                val icon = iconAdapter.getItem(iconAdapter.lastPosition())
                if (!isEdit)
                    mIcon = Icon()
                mIcon.type = "icon"
                mIcon.iconUrl = icon.iconUrl.value()

                (activity as ChooseIconActivity).pushFm(FragmentAddIcon.newInstance(onEditIcon).apply {
                    arguments = bundleOf("icon" to mIcon)
                })
                // Cleared after the push so a later pick starts a fresh Icon unless onEditIcon
                // switches edit mode back on.
                isEdit = false
            } else
                toast(getString(R.string.ms_not_input_icon))
        }

        tvAddFromDevice.setOnClickListener {
            DialogAddResourceFromDevice.newsInstance(this).showDialog(childFragmentManager)
        }
    }

    private fun setupAdapter() {
        iconAdapter = IconAdapter()
        // Five columns, scrolling vertically.
        rvIcon.layoutManager = GridLayoutManager(context, 5, RecyclerView.VERTICAL, false)
        rvIcon.adapter = iconAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // a resource picked from the device
            116 -> if (resultCode == Activity.RESULT_OK) {
                if (!isEdit)
                    mIcon = Icon()
                data?.getParcelableExtra<ResourceData>("resource")?.let {
                    val fm = FragmentAddIcon.newInstance(onEditIcon)
                    // Videos use the original file as localPath, while images keep the original
                    // file as imagePath and use the cropped link as both thumbnail and localPath.
                    if (it.isVideo) {
                        mIcon.type = "video"
                        mIcon.videoPath = it.filePath
                        mIcon.localPath = it.filePath
                        mIcon.videoWidth = it.width
                        mIcon.videoHeight = it.height

                    } else {
                        mIcon.type = "image"
                        mIcon.imagePath = it.filePath
                        mIcon.imageThumb = it.linkCrop

                        mIcon.localPath = it.linkCrop
                        mIcon.imageWidth = it.width
                        mIcon.imageHeight = it.height
                    }

                    fm.arguments = bundleOf("icon" to mIcon)
                    (activity as ChooseIconActivity).pushFm(fm)
                }
                // Edit mode ends here even when the result has no "resource" extra and nothing was
                // pushed.
                isEdit = false
            }
            128 -> {

            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
