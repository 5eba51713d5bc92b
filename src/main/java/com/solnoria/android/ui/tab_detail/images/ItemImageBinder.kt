/*
 * Turns each StaggedImageData item into an image cell for a multi-view adapter. Binding sizes the
 * card to the item's width:height ratio, loads the picture through a Glide request built once per
 * binder, and shows or hides the owner's avatar depending on the tab type and on who owns the
 * image. Clicking a cell opens the photo/video detail screen, and clicking the avatar opens the
 * owner's page. The click handlers read mType, userId and isStaggeredList when the click happens,
 * so a later call to setIsStaggeredList changes what the next click sends. Unbinding cancels the
 * Glide load on the recycled view.
 */
package com.solnoria.android.ui.tab_detail.images

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.LinkNew
import solnoria.com.core_app.data.model.business_detail.model.StaggedImageData
import solnoria.com.core_app.data.model.detail_video_photo.PassNewsItem
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detail_video_photo.DetailVideoPhotoType
import com.solnoria.android.ui.tab_detail.TabType
import com.bumptech.glide.RequestBuilder
import kotlinx.android.synthetic.main.item_image.*

class ItemImageBinder(
    var context: Context,
    var mType: TabType,
    var userId: Long
) : ItemBinder<StaggedImageData, ItemImageBinder.ImageViewHolder>() {

    // isStaggeredList or linearList
    var isStaggeredList = true

    // Built once from the constructor context and shared by every holder; unbind uses the same
    // instance to clear a recycled holder's image.
    var glideRequest: GlideRequests? = ImageUtils.glideRequestBuilder(context)

    // Derived once from glideRequest; if glideRequest is null, this is null too and no image is
    // ever loaded into ivPhoto.
    var mFullRequest: RequestBuilder<*>? = glideRequest?.configGlideLink(true)

    /**
     * function to change the type of layout that list image is using
     */
    fun setIsStaggeredList(isStagged: Boolean) {
        // Only stored here; visible cells are not redrawn, but the next click reads the new value.
        isStaggeredList = isStagged
    }

    override fun create(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ImageViewHolder {
        val view = inflater.inflate(R.layout.item_image, parent, false)
        return ImageViewHolder(view)
    }

    override fun bind(holder: ImageViewHolder?, item: StaggedImageData?) {
        if (holder == null || item == null) return
        // The ratio is built as text, and the center-crop check below compares that text: an 800
        // by 800 image gives "800:800", not "1:1", so it gets FIT_XY.
        val ratio = "${item.imgWidth.value(1)}:${item.imgHeight.value(1)}"
        holder.cvPhoto.changeRatioHeightView(holder.clPhoto, ratio)
        //set image scale
        holder.ivPhoto.scaleType =
            if (ratio == "1:1") ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_XY
        mFullRequest?.load(item.pathImage.value())
            ?.into(holder.ivPhoto)
        //load ivAvatar if mType == SHOP (if is owner or not)/ GROUP
        if ((mType == TabType.SHOP && item.owner?.id != userId.toInt()) || (mType == TabType.GROUP)) {
            holder.ivAvatar.visible()
            ImageUtils.glideApp(holder.itemView.context, item.owner?.avatar.value())?.into(holder.ivAvatar)
        } else
            holder.ivAvatar.gone()
    }

    override fun canBindData(item: Any?): Boolean {
        return item is StaggedImageData
    }

    override fun unbind(holder: ImageViewHolder?) {
        // Runs before the null check, so the base class sees a null holder too.
        super.unbind(holder)
        if (holder == null)
            return
        glideRequest?.clear(holder.ivPhoto)
    }

    // An inner class so the click listeners can read the binder's current mType, isStaggeredList
    // and userId.
    inner class ImageViewHolder(view: View) :
        ItemViewHolder<StaggedImageData>(view) {
        init {
            itemView.setOnClickListener {
                val type = when (mType) {
                    TabType.GROUP -> DetailVideoPhotoType.IMAGE_GROUP_LIB
                    else -> DetailVideoPhotoType.IMAGE_LIB
                }
                // The fourth argument is 1 for a staggered list and 0 for a linear one; the image
                // list passed holds only this item.
                Navigator.openDetailPhotoAndVideo(
                    it.context,
                    item.id.value().toInt(),
                    //depend on the style of the entire list
                    if (isStaggeredList) 1 else 0,
                    type,
                    null,
                    userId.toInt().value(),
                    PassNewsItem(owner = item.owner, images = arrayListOf(LinkNew(item.id, pathFull = item.imageUrl, imgWidth = item.imgWidth.value(1).toInt(), imgHeight = item.imgHeight.value(1).toInt()))),
                    "library"
                )
            }

            ivAvatar.setOnClickListener {
                Navigator.openPage(it.context, item.owner)
            }
        }
    }
}
