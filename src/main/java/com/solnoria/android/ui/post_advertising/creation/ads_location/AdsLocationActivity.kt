/*
 * Shows the ad positions from the server as a single-choice list and returns the chosen one to the
 * caller. The position passed in under bundle_ads_location is preselected once the list arrives.
 * Tapping a row's eye icon opens that row's preview image full screen, and the continue button
 * sends the selection back under the same key. The sectionLocations object is shared: the adapter
 * displays it, the observer fills it and the button reads its selection.
 */
package com.solnoria.android.ui.post_advertising.creation.ads_location

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.ul.FontTextView
import com.solnoria.android.R
import com.solnoria.android.data.model.AdsLocation
import com.solnoria.android.ui.common.DetailSinglePhotoWithToolbarActivity
import com.solnoria.android.ui.post_advertising.creation.PostAdsViewModel
import com.solnoria.android.utils.searchAllIndex
import kotlin.math.max

class AdsLocationActivity : BaseActivityViewModel<PostAdsViewModel>() {
    override fun getClassViewModel(): Class<PostAdsViewModel> {
        return PostAdsViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ads_location
    }

    override fun getToolbar(): ViewGroup? {
        return findViewById<Toolbar>(R.id.toolbar_normal)
    }

    /**
     * This is the position passed in by the caller, and it stays null when the intent carries no
     * such extra.
     */
    var adsLocation: AdsLocation? = null
    private var sectionLocations = ListSection<AdsLocation>()

    /**
     * The views and the adapter are set up and the observer is registered before loadAdsLocations
     * starts the request, so the section is already attached when data is put into it.
     */
    override fun init() {
        adsLocation = intent.getParcelableExtra("bundle_ads_location")
        setToolbar()
        event()
        setRecyclerView()
        observe()
        viewModel.loadAdsLocations()
    }

    private fun setToolbar() {
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<FontTextView>(R.id.tv_title_menu).text = getString(R.string.ads_position)
    }

    private fun event() {
        findViewById<FontTextView>(R.id.btnContinue).setOnClickListener {
            val selectedLocations = sectionLocations.selectedItems
            // When no item is selected, the tap does nothing and the screen stays open.
            selectedLocations.firstOrNull()?.let {
                setResult(Activity.RESULT_OK, Intent().putExtra("bundle_ads_location", it))
                finish()
            }
        }
    }

    private fun observe() {
        viewModel.adsLocations.observe(this) {
            it.data?.let { locations ->
                sectionLocations.set(locations)
                // Finds the list index whose id matches the passed-in position. If no position was
                // passed, the test only matches items whose id is null.
                viewModel.searchAllIndex(locations) { data ->
                    adsLocation?.id == data.id
                }.subscribe({ index ->
                    run {
                        // A negative index is clamped to 0, so the first position gets selected;
                        // for example, index -1 selects item 0.
                        sectionLocations.toggleItemSelection(max(0, index))
                    }
                }) { throwable ->
                    run {
                        throwable.printStackTrace()
                    }
                }
            }
        }
    }

    private fun setRecyclerView() {
        findViewById<RecyclerView>(R.id.rvAdsLocation).run {
            layoutManager = LinearLayoutManager(this.context)
            adapter = MultiViewAdapter().apply {
                selectionMode = Mode.SINGLE
                registerItemBinders(AdsLocationBinder {
                    startActivity(
                        Intent(
                            this@run.context,
                            DetailSinglePhotoWithToolbarActivity::class.java
                        )
                            .putExtra("url", it.previewImage)
                            .putExtra("title", getString(R.string.back))
                    )
                })
                addSection(sectionLocations)
            }
        }
    }
}
