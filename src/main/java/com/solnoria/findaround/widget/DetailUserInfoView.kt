/*
 * Shows a nearby user's detail card with full name, distance and a horizontal strip of photos that
 * loads behind a shimmer placeholder. setData is the entry point. It fills the name and distance
 * at once, builds the photo list, then asks the shared NearbyMainViewModel for the user's detail
 * and pushes the returned pictures into the list. The photo ListSection only exists after
 * setUpRecyclerViewPhotos, so setDataPhotos called before that updates nothing.
 */
package com.solnoria.findaround.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.viewmodel.ViewModelAccessor
import solnoria.com.core_app.common.viewmodel.ViewModelInjector
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.value
import com.solnoria.findaround.NearbyMainViewModel
import com.solnoria.findaround.R
import com.solnoria.findaround.binders.PhotosUserInfoBinder
import com.solnoria.findaround.mode.NearbySearch
import com.solnoria.findaround.mode.PhotosUserInfo
import com.solnoria.findaround.ul.SpacingDecorationCategoryNearby
import com.solnoria.findaround.utils.toKm
import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import kotlinx.android.extensions.LayoutContainer

/**
 * ViewModelAccessor is delegated to a ViewModelInjector built from this view's context and the
 * NearbyMainViewModel class, and getViewModel in setData comes from that delegate.
 */
class DetailUserInfoView @JvmOverloads constructor(context: Context,attrs: AttributeSet) : ConstraintLayout(context,attrs),
    LayoutContainer, ViewModelAccessor<NearbyMainViewModel> by ViewModelInjector<NearbyMainViewModel>(context,NearbyMainViewModel::class.java){
    override val containerView: View = this
    /**
     * Null until setUpRecyclerViewPhotos runs; the safe call in setDataPhotos drops any list
     * passed before then.
     */
    private var photoDataManager : ListSection<PhotosUserInfo>? = null
    private val photosAdapter: MultiViewAdapter = MultiViewAdapter()

    fun setUserName(name: String) {
        findViewById<FontTextView>(R.id.tvFullName).asyncText(name)
    }

    fun setDistant(dist: Double?){
        // Puts the distance, passed through value() and converted by toKm, into the key
        // placeholder of the distance template.
        findViewById<FontTextView>(R.id.tvDistance).asyncText(replaceKeyContent(getStringFromAPI(R.string.fnb_user_2, R.string.distance_for_me), getString(R.string.solnoria_key_0) to dist.value().toKm()))
    }

    fun setDataPhotos(list: List<PhotosUserInfo>?){
        // Hides the placeholder before the list is filled, so an empty or null result still ends
        // the loading state.
        findViewById<ShimmerRecyclerView>(R.id.rvPhotos)?.hideShimmerAdapter()
        photoDataManager?.set(list)
    }

    fun setUpRecyclerViewPhotos(){
        photoDataManager = ListSection()
        photosAdapter.registerItemBinders(PhotosUserInfoBinder(context))
        photoDataManager?.let { photosAdapter.addSection(it) }

        findViewById<ShimmerRecyclerView>(R.id.rvPhotos)?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            val spacing = getDimen(R.dimen._10dp).toInt()
            addItemDecoration(SpacingDecorationCategoryNearby(spacing, RecyclerView.HORIZONTAL))
            adapter = photosAdapter
        }

        // Stays visible until the detail request answers and setDataPhotos hides it.
        findViewById<ShimmerRecyclerView>(R.id.rvPhotos)?.showShimmerAdapter()
    }

    fun setData(data: NearbySearch?){
        data?.let {
            setUserName(data.userInfo?.userFullname.value())
            setDistant(data.dist)
            setUpRecyclerViewPhotos()
            // Photos arrive later through this callback; name and distance are already shown and
            // do not wait for it.
            getViewModel().getDetailUser(data.userId.value()) { dataUser ->
                setDataPhotos(dataUser?.pictures)
            }
        }
    }
}
