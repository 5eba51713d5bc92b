/*
 * Lets a shop-editing screen pick, crop and preview one image, and leaves the shop's data, fields
 * and saving to subclasses. On setup it reads the model and shop id, wires the image-picker
 * buttons, then calls bindDataToView and registerObserve. The picked file goes to cropImage. The
 * cropped result returns through onActivityResult, which stores its path on the view model and
 * passes it to showImage. The fragment and the view model share state only through that stored
 * path and shopModel.
 */
package com.solnoria.android.ui.detai_business.tab_about.update_shop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.cropImage
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.yalantis.ucrop.UCrop

import java.io.File

@LayoutHeaderID(layoutId = R.layout.toolbar_normal)
abstract class BaseUpdateShopFragment<M> : BaseFragmentViewModel<UpdateShopViewModel<M>>() {
    /**
     * Comes from the "shop_id" argument and falls back to 0 when the argument is absent.
     */
    var shopId: Int = 0
    /**
     * Filled from getModelFromIntent at setup, then replaced by getModelFromView on each update
     * call.
     */
    var shopModel: M? = null

    override fun getClassViewModel(): Class<UpdateShopViewModel<M>> {
        // The cast is unchecked because a class literal cannot carry the generic argument M.
        return UpdateShopViewModel::class.java as Class<UpdateShopViewModel<M>>
    }

    override fun setUpToolbar() {
        super.setUpToolbar()
        // Each ?. step skips the listener or title when the activity, toolbar or view is missing.
        activityMe?.getToolbar()?.findViewById<ImageView>(solnoria.com.splitapp.ktshanoi.R.id.img_back)?.setOnClickListener {
            activity?.onBackPressed()
        }
        activityMe?.getToolbar()?.findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)?.text = getTitlePage()
    }

    override fun initEventAndData(view: View) {
        // Both values are set before bindDataToView, so subclasses can read them while binding.
        shopModel = getModelFromIntent()
        shopId = arguments?.getInt("shop_id", 0).value()
        // All three views open the same picker, and any view missing from the layout is skipped.
        this.view?.findViewById<View?>(R.id.viewPickImage)?.setOnClickListener {
            openPickImageScreen()
        }
        this.view?.findViewById<ImageView?>(R.id.ivEditAvatar)?.setOnClickListener {
            openPickImageScreen()
        }
        this.view?.findViewById<ImageView?>(R.id.ivEditCover)?.setOnClickListener {
            openPickImageScreen()
        }
        bindDataToView()
        registerObserve()
    }

    open fun registerObserve() {}

    abstract fun getTitlePage(): String
    open fun getModelFromIntent(): M? = null
    open fun getModelFromView(): M? = null
    open fun bindDataToView() {}

    public open fun update() {
        // Overrides that call super get the current form values in shopModel.
        shopModel = getModelFromView()
    }

    public open fun delete() {}

    public abstract fun saveDataPage()

    private fun openPickImageScreen() {
        // The first lambda runs once access is granted, and the second receives a pair used for
        // the forever-denied check.
        checkPermissionOpenPhotos(HelperImage(), this,
            {
                val i = Intent(requireContext(), ChoosePhotoActivity::class.java)
                    .putExtra("single-choose", true)
                    .putExtra("only_image", true)
                startActivityForResult(i) {
                    if (it.resultCode == Activity.RESULT_OK) {
                        val data = it.data?.getParcelableExtra<ResourceData>("resource")
                        if (data != null) {
                            // The picked file path is wrapped as a file Uri for cropping, and the
                            // crop result is handled in onActivityResult under UCrop.REQUEST_CROP.
                            val uri = Uri.fromFile(File(data.filePath))
                            cropImage(this@BaseUpdateShopFragment, uri, 1f, 1f)
                        } else {
                            // Shown only for an OK result with no resource, while a cancelled pick
                            // does nothing.
                            Toast.makeText(requireContext(), getString(R.string.error_emty_photo), Toast.LENGTH_LONG).show()
                        }
                    }
                }
            },
            {
                it.first.checkPermissionsForeverDenied(requireContext(), it.second)
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only successful crop results are handled here, and every other result goes to super so
        // other requests still complete.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                data?.let {
                    val uri = UCrop.getOutput(data)
                    // A null Uri or an empty path shows the same error toast as the picker, while
                    // null data is ignored.
                    if (uri != null && uri.path.value().isNotEmpty()) {
                        // Stored for a later upload before the preview is shown.
                        viewModel.imagePickUpPath = uri.path.value()
                        showImage(uri.path.value())
                    } else {
                        Toast.makeText(requireContext(), getString(R.string.error_emty_photo), Toast.LENGTH_LONG).show()
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * A no-op by default, so subclasses override it to display the cropped image.
     */
    open fun showImage(path: String) {
    }

}
