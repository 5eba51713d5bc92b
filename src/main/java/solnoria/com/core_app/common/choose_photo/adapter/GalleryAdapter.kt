/*
 * Shows media rows from a cursor as a picker grid and tracks which files the user has chosen.
 * parseData turns each row into a ResourceData, then GalleryHolder.bind draws the thumbnail,
 * restores the check mark and tints an overlay to match the current selection. A click checks
 * dimensions, file existence and size before it adds or removes the item. The chosen items and the
 * image and video flags live in the companion object, so every adapter and holder shares one
 * selection, and each change is reported through ItemSelect.
 */
package solnoria.com.core_app.common.choose_photo.adapter

import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.R
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.adapter.BaseCursorAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.choose_photo.Size2
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.checkMB
import solnoria.com.core_app.utils.exists
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import kotlinx.android.synthetic.main.item_gallery.*

import java.io.File

/**
 * isSingleChoose is passed to every holder; when true, a click replaces the previous pick instead
 * of adding to it.
 */
class GalleryAdapter(var inflater: LayoutInflater, val itemSelect: ItemSelect?, val context: Context, cursor: Cursor?, private var isSingleChoose : Boolean = false) :
    BaseCursorAdapter<GalleryAdapter.GalleryHolder>(cursor) {
    var glideRequest : GlideRequests? = ImageUtils.glideRequestBuilder(context)
    /**
     * When null, the click handler skips the size check; holders read it through their parent
     * reference.
     */
    var maxSizeVideoMb : Int ?= null
    override fun onBindViewHolder(viewHolder: GalleryHolder, cursor: Cursor?, position: Int) {
        viewHolder.bind(parseData(cursor), position, glideRequest)
    }

    /**
     * A null cursor yields an empty ResourceData. Width and height are read here only for videos;
     * images keep their defaults until bind fills them in from a Glide decode.
     */
    fun parseData(cursor: Cursor?) : ResourceData {
        if (cursor == null) {
            return ResourceData()
        }
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so the query
        // must project DATA, SIZE, BUCKET_DISPLAY_NAME and MEDIA_TYPE.
        val pathColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
        val picturePath = cursor.getString(pathColumnIndex)?.toString().value()
        val sizeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
        var widthColIndex = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)
        var heightColIndex = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)
        return ResourceData().apply {
            this.filePath = picturePath
            this.albumName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)).value()
            this.isVideo = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)).value() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            this.fileSize = cursor.getLong(sizeColumnIndex).value()
            if (isVideo){
                this.width = cursor.getInt(widthColIndex).value()
                this.height = cursor.getInt(heightColIndex).value()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryHolder {
        return GalleryHolder(inflater.inflate(R.layout.item_gallery, parent, false), itemSelect, context, isSingleChoose,this)
    }

    class GalleryHolder(itemView: View, val itemSelect: ItemSelect?, val context: Context, var isSingleChoose : Boolean = false, parent : GalleryAdapter? = null) : BaseHolder<ResourceData>(itemView) {
        /**
         * Assigned in bind, which must run before any click because the listener reads it.
         */
        lateinit var data : ResourceData
        var mFullRequest : RequestBuilder<*>? = null

        init {
            cardView.setOnClickListener {
                // For images, width and height arrive asynchronously from the Size2 load in bind,
                // so a tap before that load finishes is refused with this toast.
                if (data.width == 0 || data.height == 0){
                    toast(R.string.image_picker_17.getStringFromAPI())
                    return@setOnClickListener
                }
                if (!data.filePath.exists()){
                    toast(R.string.image_picker_14.getStringFromAPI(R.string.file_not_exist))
                    return@setOnClickListener
                }
                // The limit applies to any tapped item, image or video, whenever maxSizeVideoMb
                // passes isNotNullAndZero; a failing checkMB shows the limit substituted under the
                // solnoria_key_0 key.
                if (parent?.maxSizeVideoMb.isNotNullAndZero()){
                    if (!data.fileSize.checkMB(parent!!.maxSizeVideoMb!!)) {
                        toast(replaceKeyContent(R.string.image_picker_4.getStringFromAPI(R.string.ms_limit_size_video), getString(R.string.solnoria_key_0) to parent.maxSizeVideoMb.value()))
                        return@setOnClickListener
                    }
                }
                // Selection is keyed by filePath, so two rows with the same path count as one
                // item.
                val isSelected = listSelected.containsKey(data.filePath)
                ivCheck.visibility = if (isSelected) View.GONE else View.VISIBLE
                viewOverlay.visibility = ivCheck.visibility

                if (!isSelected) {
                    if (isSingleChoose){
                        listSelected.clear()
                    }
                    // At most 9 items, and images and a video can't be mixed
                    if (isSingleChoose || (listSelected.size < 9 && ((!isSelectedVideo && !isSelectedImage) || (isSelectedImage && !data.isVideo)))) {
                        ivCheck.setMinProgress(0.1f)
                        ivCheck.playAnimation()
                        isSelectedVideo = data.isVideo
                        isSelectedImage = !data.isVideo

                        // A chosen video becomes the only entry in the map.
                        if (isSelectedVideo) {
                            listSelected.clear()
                        }

                        listSelected[data.filePath.value()] = data
                        itemSelect?.onItemSelect(adapterPosition, data)
                    } else {
                        ivCheck.gone()
                    }

                } else {
                    val filePath = data.filePath
                    listSelected.remove(filePath)
                    // The map holds at most one video, so any deselection leaves none; the image
                    // flag is cleared only once the map is empty.
                    isSelectedVideo = false
                    if (listSelected.size == 0) {
                        isSelectedImage = false
                    }
                    // Select and deselect make the same call, so the listener must consult
                    // listSelected to tell them apart.
                    itemSelect?.onItemSelect(adapterPosition, data)
                }
            }
        }

        fun bind(data: ResourceData, position: Int, glideRequest : GlideRequests?) {
            super.bind(data, position)
            this.data = data
            // Holders are recycled, so the check state is rebuilt from the shared map on every
            // bind.
            val isSelected = listSelected.containsKey(data.filePath)
            ivCheck.visibility = if (!isSelected) View.GONE else View.VISIBLE
            viewOverlay.visibility = ivCheck.visibility
            if (isSelected){
                ivCheck.setMinProgress(1f)
                ivCheck.playAnimation()
                // Replaces the stored entry with this freshly parsed object, so the dimensions
                // written by the Size2 target below land on the entry the map holds.
                listSelected[data.filePath.value()] = data
            }

            ivPlay.visibility = if (!data.isVideo) View.GONE else View.VISIBLE

            if (!data.isVideo && glideRequest != null){
                // Images only: the decoded Size2 writes width and height into data, and the click
                // check requires both to be non-zero.
                glideRequest.`as`(Size2::class.java)
                    .load(File(data.filePath.value()))
                    .into(object : CustomTarget<Size2>() {
                        override fun onResourceReady(resource: Size2, transition: Transition<in Size2>?) {
                            data.width = resource.width
                            data.height = resource.height
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            }

            // Glide first shows a half-size thumbnail, then crops to 300 by 300 with no disk
            // caching, and falls back to no_image on error.
            glideRequest?.load(data.filePath)
                ?.thumbnail(0.5f)
                ?.override(300,300)
                ?.centerCrop()
                ?.error(R.drawable.no_image)
                ?.diskCacheStrategy(DiskCacheStrategy.NONE)
                ?.into(ivGallery)

            // Once nine items or one video are chosen, every tile shows the overlay: one tint on
            // unselected tiles and the other on selected ones.
            if (!isSingleChoose && (listSelected.size > 8 || isSelectedVideo)) {
                viewOverlay.visible()
                if (!isSelected){
                    viewOverlay.setBackgroundColor(Color.parseColor("#70ffffff"))
                }else{
                    viewOverlay.setBackgroundColor(Color.parseColor("#62000000"))
                }
            }
            else if (!isSingleChoose && isSelectedImage && data.isVideo){
                viewOverlay.visible()
                viewOverlay.setBackgroundColor(Color.parseColor("#70ffffff"))
            }else if (!isSingleChoose){
                viewOverlay.setBackgroundColor(Color.parseColor("#62000000"))
            }
        }

    }
    companion object{
        /**
         * Shared by every adapter and holder for the life of the process; in this code, only
         * clicks and single-choose or video picks clear it.
         */
        val listSelected = HashMap<String, ResourceData?>()
        var isSelectedImage = false
        var isSelectedVideo = false
    }
    interface ItemSelect {
        fun onItemSelect(position: Int, data: ResourceData)
    }
}
