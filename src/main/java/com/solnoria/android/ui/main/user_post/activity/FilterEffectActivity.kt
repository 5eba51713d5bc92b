/*
 * Lets the user preview a list of cropped images and pick a filter effect for one image or for all
 * of them, then renders the chosen effects to local files and returns the updated list. init
 * builds two horizontal lists, waits 300 ms, reads the images from the intent, and on an IO thread
 * loads a 400x400 bitmap of the first image. That bitmap feeds the effect list, which starts with
 * an "original" entry of id 0. Picking an effect only records its id on the image items; rendering
 * happens in saveImageToLocal when Done is tapped. currentPosition, set by the snap listener,
 * picks which image a single apply targets.
 */
package com.solnoria.android.ui.main.user_post.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.data.model.user_post.CropImage
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.addSnapSelected
import solnoria.com.core_app.utils.getDimen
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.main.user_post.adapter.FilterEffectAdapter
import com.solnoria.android.ui.main.user_post.adapter.ImageFilterEffectAdapter
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.saveToLocal
import com.bumptech.glide.Glide
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_filter_effect.*

@SuppressLint("CheckResult", "HandlerLeak")
class FilterEffectActivity : BaseActivity() {
    lateinit var imageAdapter: ImageFilterEffectAdapter
    private lateinit var filterEffectAdapter: FilterEffectAdapter
    private val compositeDisposable = CompositeDisposable()
    // Index of the image snapped into view; it stays 0 until the user swipes.
    private var currentPosition = 0
    companion object {
        init {
            // Runs once, when the class is first initialized, before any activity instance exists.
            System.loadLibrary("NativeImageProcessor")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_filter_effect
    }

    override fun init() {
        setupAdapter()
        event()
        delay(300) {
            imageAdapter.ratio = intent.getStringExtra("ratio")
            imageAdapter.dataSource = ArrayList(intent.getParcelableArrayExtra("list-image")?.map { it as CropImage }.value())
            // Glide's submit().get() blocks, so this runs on the IO scheduler. Only the first
            // image is loaded, as the source bitmap for the effect list.
            Flowable.create<Bitmap>({
                it.onNext(
                    Glide.with(this)
                        .asBitmap()
                        .load(imageAdapter.getItem(0).path.value())
                        .centerCrop()
                        .submit(400, 400).get()
                )
            }, BackpressureStrategy.MISSING)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The error handler is empty, so if loading fails the effect list stays empty.
                    filterEffectAdapter.originalBitmap = it
                    val list = ArrayList<CheckItem>()
                    // Id 0 marks the "original" entry, which applyEffect stores as a null effect.
                    val originalItem = CheckItem()
                    originalItem.check = true
                    originalItem.id = 0
                    originalItem.value =
                        getStringFromAPI(R.string.video_creator_4, R.string.original_editor)
                    list.add(originalItem)
                    list.addAll(DataFactory.getDataEffectFilter())
                    filterEffectAdapter.dataSource = list
                }, {})

        }
    }

    private fun setupAdapter() {
        imageAdapter = ImageFilterEffectAdapter(LayoutInflater.from(this))
        rvImage.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvImage.adapter = imageAdapter
        rvImage.addItemDecoration(SpacingDecoration(getDimen(R.dimen._10dp).toInt(), 0))

        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(rvImage)
        // Each snap updates currentPosition, so a later single apply hits the image the user is
        // looking at.
        rvImage.addSnapSelected(snapHelper) {
            currentPosition = it
        }
        filterEffectAdapter = FilterEffectAdapter(LayoutInflater.from(this))
        rvEffect.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvEffect.addItemDecoration(SpacingDecoration(getDimen(R.dimen._2dp).toInt(), 0))
        rvEffect.adapter = filterEffectAdapter
    }

    private fun event() {
        ivBack.setOnClickListener { finish() }
        tvDone.setOnClickListener {
            // The result is set only after every file is written. On error the loading view is
            // hidden and the activity stays open.
            saveImageToLocal {
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("list-image", imageAdapter.dataSource.toTypedArray())
                )
                finish()
            }
        }
        filterEffectAdapter.setListener(object : BaseListener.ItemCheckedChange<CheckItem> {
            override fun onCheckedChange(data: CheckItem, position: Int, isCheck: Boolean) {
                // Selecting a filter applies it at once to the current image, or to all images
                // when apply-all is checked.
                applyEffect(data.id.value())
            }
        })
        tvApply.setOnClickListener {
            applyEffect(filterEffectAdapter.lastItem().id.value())
        }
        // Checking apply-all hides the Apply button and pushes the adapter's lastItem() effect to
        // every image. Unchecking leaves the effects already set.
        cbApplyAll.setOnCheckedChangeListener { _, b ->
            tvApply.setVisibility(!b)
            if (b) {
                applyEffect(filterEffectAdapter.lastItem().id.value())
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
        // Taking the adapters off recycles the filter rows and the filtered images, which drops
        // their pending jobs.
        rvEffect.adapter = null
        rvImage.adapter = null
    }

    private fun saveImageToLocal(action: () -> Unit) {
        showLoading()
        compositeDisposable.add(Flowable.create<Int>({ f ->
            imageAdapter.dataSource.forEach {
                // Only items with a non-null, non-zero effect are re-rendered; the others keep
                // their original path.
                if (it.effect.isNotNullAndZero()) {
                    val result = Glide.with(this@FilterEffectActivity)
                        .asBitmap()
                        .load(it.path)
                        .submit().get()
                    // If saveToLocal yields null, the item's path becomes null.
                    it.path = DataFactory.getFilterEffect(
                        this@FilterEffectActivity,
                        result,
                        it.effect!!
                    ).saveToLocal(this@FilterEffectActivity)?.path
                    // The full-size source bitmap is recycled once the filtered copy has been
                    // produced and saved.
                    result.recycle()
                }
            }
            // A single value signals that all items are done, and the subscriber reacts to it.
            f.onNext(1)

        }, BackpressureStrategy.MISSING
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                action()
            }, {
                hideLoading()
            }))
    }

    // An effect id of 0 means the original image, stored as no effect
    private fun applyEffect(effect: Int) {
        // For example, effect 0 with apply-all checked sets every item's effect to null and
        // redraws the whole list. Effect 3 with apply-all unchecked and currentPosition 2 sets
        // only item 2 and rebinds only that row.
        if (cbApplyAll.isChecked) {
            imageAdapter.dataSource.forEach {
                it.effect = if(effect == 0) null else effect
            }
            imageAdapter.notifyDataSetChanged()
        } else {
            imageAdapter.getItem(currentPosition).effect = if(effect == 0) null else effect
            imageAdapter.notifyItemChanged(currentPosition)
        }
    }

}
