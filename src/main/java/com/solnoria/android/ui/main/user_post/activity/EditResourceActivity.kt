/*
 * Lets the user review and edit the media resources picked for a post, shown in a vertical
 * RecyclerView through EditResourceAdapter. The starting list comes from a sticky
 * DataPostNewsEvent, which is read once and removed, and the edited list goes back the same way:
 * Done posts a new sticky DataPostNewsEvent and finishes with RESULT_OK. Results from other
 * screens either update the item at the adapter's lastPositionEdition or append newly picked
 * resources. The sticky event therefore acts as shared state, so the caller must post it before
 * starting this screen and read it after this one finishes.
 */
package com.solnoria.android.ui.main.user_post.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.data.model.TextStyle
import solnoria.com.core_app.data.model.news_post.ContentImage
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.event.DataPostNewsEvent
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.main.user_post.PickResourceActivity
import com.solnoria.android.ui.main.user_post.adapter.EditResourceAdapter
import com.solnoria.android.utils.delay
import com.yalantis.ucrop.UCrop

import kotlinx.android.synthetic.main.activity_edit_resource.*

import org.greenrobot.eventbus.EventBus

class EditResourceActivity : BaseActivityViewModel<EmptyViewModel>() {

    /**
     * Assigned in setupAdapter. Any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var editResourceAdapter: EditResourceAdapter

    override fun getLayoutId(): Int = R.layout.activity_edit_resource

    override fun getToolbar(): ViewGroup? = findViewById<Toolbar>(R.id.header)

    override fun init() {
        // setupAdapter runs first because event() and the data load below both use
        // editResourceAdapter.
        setupAdapter()
        bindToolbar()
        event()
        val dataPostNewsEvent = EventBus.getDefault().getStickyEvent(DataPostNewsEvent::class.java)
        editResourceAdapter.setDataSource(dataPostNewsEvent?.listResource.value())
        // Removing the sticky event consumes it, so later getStickyEvent calls see nothing until
        // Done posts a fresh one.
        EventBus.getDefault().removeStickyEvent(DataPostNewsEvent::class.java)
        if (editResourceAdapter.dataSource.isNotEmpty()) {
            // The scroll only happens when the list has items; without a "position" extra it
            // targets item 0.
            val extra = intent.getIntExtra("position", 0)
            delay(500) {
                rvResource.smoothScrollToPosition(extra)
            }
        }
    }

    private fun event() {
        llAddResource.setOnClickListener {
            // The picker gets the current counts and limits, assuming at most one video; for
            // example, 5 items including a video send sum-image 4 and sum-video 1, against limits
            // of 30 images and 1 video.
            val isVideo = editResourceAdapter.dataSource.any { it.isVideo }
            var value: Int = editResourceAdapter.dataSource.size
            if (isVideo) value -= 1
            // Request code 112 is handled in the matching branch of onActivityResult.
            startActivityForResult(
                Intent(this, PickResourceActivity::class.java)
                    .putExtra("post-news", "post-news")
                    .putExtra("sum-image", value)
                    .putExtra("sum-video", if (isVideo) 1 else 0)
                    .putExtra("max-image", 30)
                    .putExtra("max-video", 1), 112
            )

        }
    }

    private fun setupAdapter() {
        editResourceAdapter = EditResourceAdapter(LayoutInflater.from(this))
        rvResource.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvResource.addItemDecoration(SpacingDecoration(getDimen(R.dimen._15dp).toInt(), 1))
        rvResource.adapter = editResourceAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Custom result codes 121 and 114 sit beside RESULT_OK, and each request code returns
        // early when no Intent came back.
        when (requestCode) {
            // Both results store the returned ContentImage on the item at lastPositionEdition.
            // RESULT_OK only refreshes that row, while 121 then calls editResource(this) after
            // delay(200).
            124 -> {
                if (data == null) return
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val content = data.getParcelableExtra<ContentImage>("image-content")
                        content?.also {
                            editResourceAdapter.getItem(editResourceAdapter.lastPositionEdition).textShow = content
                            editResourceAdapter.notifyItemChanged(editResourceAdapter.lastPositionEdition)
                        }
                    }
                    121 -> {
                        val content = data.getParcelableExtra<ContentImage>("image-content")
                        content?.also { item ->
                            editResourceAdapter.getItem(editResourceAdapter.lastPositionEdition).textShow = item
                            delay(200) {
                                editResourceAdapter.editResource(this)
                            }
                        }
                    }
                }
            }
            // The crop result replaces the item's file and size only when the output path is
            // non-empty; otherwise nothing changes.
            113 -> {
                if (data == null) return
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val output = UCrop.getOutput(data)
                        val width = UCrop.getOutputImageWidth(data)
                        val height = UCrop.getOutputImageHeight(data)
                        val textStyle = data.getParcelableExtra<TextStyle>("text-effect")
                        if (!output?.path.isNullOrEmpty()) {
                            val item = editResourceAdapter.getItem(editResourceAdapter.lastPositionEdition)
                            item.filePath = output!!.path!!
                            item.width = width
                            item.height = height
                            // An existing text effect is kept unless the returned TextStyle has
                            // texts.
                            if (textStyle?.texts.isNotNullAndEmpty()) {
                                item.textEffect = textStyle
                            }
                            editResourceAdapter.notifyItemChanged(editResourceAdapter.lastPositionEdition)
                        }
                    }
                    114 -> {
                        val output = UCrop.getOutput(data)
                        val width = UCrop.getOutputImageWidth(data)
                        val height = UCrop.getOutputImageHeight(data)
                        // The sticky event is removed before the path check, so it is consumed
                        // even when no cropped file came back.
                        val listTag = EventBus.getDefault().getStickyEvent(DataPostNewsEvent::class.java).listTag?.toList()
                        EventBus.getDefault().removeStickyEvent(DataPostNewsEvent::class.java)
                        if (!output?.path.isNullOrEmpty()) {
                            val item = editResourceAdapter.getItem(editResourceAdapter.lastPositionEdition)
                            item.filePath = output!!.path!!
                            item.width = width
                            item.height = height
                            item.listTag = listTag?.toMutableList()
                            editResourceAdapter.notifyItemChanged(editResourceAdapter.lastPositionEdition)
                        }
                    }
                }
            }
            // Each Parcelable is cast to ResourceData before the batch is appended after the
            // existing items.
            112 -> {
                if (data == null) return
                if (resultCode == Activity.RESULT_OK) {
                    val listResource = data.getParcelableArrayExtra("list-resource")
                    if (!listResource.isNullOrEmpty()) {
                        editResourceAdapter.appendItems(listResource.map {
                            it as ResourceData
                        }.apply {
                            this.forEach {
                                // Each new item gets the current System.nanoTime() value as its
                                // imageId, so ids within one batch do not decrease in list order.
                                it.imageId = System.nanoTime()
                            }
                        })
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun bindToolbar() {
        // Back neither posts the list nor sets a result, so edits made here are not handed back.
        ivBack.setOnClickListener { onBackPressed() }
        tvDone.setOnClickListener {
            EventBus.getDefault()
                .also {
                    // The caller reads this sticky event after it receives RESULT_OK.
                    it.postSticky(DataPostNewsEvent().apply {
                        listResource = editResourceAdapter.dataSource
                    })
                }

            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * EmptyViewModel is used, so this screen keeps all its state in the adapter.
     */
    override fun getClassViewModel(): Class<EmptyViewModel> = EmptyViewModel::class.java
}
