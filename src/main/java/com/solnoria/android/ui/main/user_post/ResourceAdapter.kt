/*
 * Shows MediaStore images and videos in a square grid where the user picks items in order,
 * numbered from 1. parseData turns the cursor row being bound into a ResourceData, and bind loads
 * its thumbnail and shows its pick number. Tapping the check icon validates limits and adds or
 * removes the item in mapChecked, which is keyed by file path and stores each pick's order index
 * and adapter position. Picks and unpicks are reported through OnClickPick, and affected rows are
 * redrawn with a "payload" update that refreshes only the number badge.
 */
package com.solnoria.android.ui.main.user_post

import android.content.Context
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.adapter.BaseCursorAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.choose_photo.Size2
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.utils.checkMB
import com.solnoria.android.utils.exists
import com.solnoria.android.utils.isGifFile
import com.solnoria.android.utils.mimeTypeVideoAvailable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

class ResourceAdapter(
    val context: Context,
    onClickPick: OnClickPick,
    cursor: Cursor?
) : BaseCursorAdapter<BaseHolder<ResourceData>>(cursor) {
    /**
     * countImage and countVideo change only through the check-icon toggle; preImage and preVideo
     * are added to them in every limit check.
     */
    private var countImage = 0
    var preImage = 0
    private var countVideo = 0
    var preVideo = 0
    /**
     * When null, the combined image-plus-video limit is skipped.
     */
    var maxMedia: Int? = null


    /**
     * A maxImage of -1 disables the image limit in the pick check; maxVideo has no such value.
     */
    var maxImage = 1
    var maxVideo = 1

    var glideRequest: GlideRequests? = ImageUtils.glideRequestBuilder(context)
    var type: String? = null
    /**
     * When null, the total video size check is skipped.
     */
    var maxSizeVideoMb: Int? = null
    /**
     * Values carry the index and position set when the item was picked through the check icon.
     */
    private val mapChecked = mutableMapOf<String, ResourceData>()
    fun listChecked(): MutableCollection<ResourceData> = mapChecked.values
    /**
     * Stores the item without setting its index or position and without changing countImage or
     * countVideo.
     */
    fun addToChecked(data: ResourceData){
        mapChecked[data.filePath.value()] = data
    }
    fun removeChecked(key: String){
        mapChecked.remove(key)
    }
    fun containResource(key: String): Boolean = mapChecked.containsKey(key)

    /**
     * One third of the screen width, e.g. 1080 px gives 360 px; onCreateViewHolder uses it for
     * both width and height of each thumbnail.
     */
    var widthItem: Int = UIUtils.getScreenWidth(Solnoria.getInstance()) / 3

    var onClickPick: OnClickPick? = onClickPick

    override fun onBindViewHolder(viewHolder: BaseHolder<ResourceData>, cursor: Cursor?, position: Int) {
        // If the holder is not a ResourceAdapterVH, nothing is bound.
        val vh = viewHolder as? ResourceAdapterVH
        vh?.run {
            bind(parseData(cursor), position, glideRequest)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<ResourceData> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pick_resource_image_video, parent, false)
        val vh = ResourceAdapterVH(view)
        val layoutParams = vh.image.layoutParams
        layoutParams.width = widthItem
        layoutParams.height = layoutParams.width
        return vh
    }

    /**
     * With no payload the row is fully rebound; with a payload only the pick badge is refreshed,
     * so renumbering does not reload thumbnails.
     */
    override fun onBindViewHolder(holder: BaseHolder<ResourceData>, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position)
        } else {
            val vh = holder as? ResourceAdapterVH
            vh?.run {
                baseBind()
            }
        }
    }

    /**
     * A null cursor gives an empty ResourceData. DATA, SIZE, BUCKET_DISPLAY_NAME and MEDIA_TYPE
     * are required and getColumnIndexOrThrow throws if one is missing; duration, MIME type, width
     * and height are looked up with getColumnIndex.
     */
    fun parseData(cursor: Cursor?): ResourceData {
        if (cursor == null) return ResourceData()
        val mediaColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA).value()
        val sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE).value()
        val path = cursor.getString(mediaColumn).value()
        val durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
        val typeIndex = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)
        val widthIndex = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)
        val heightIndex = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)
        return ResourceData().apply {
            filePath = path
            albumName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME).value())
            isVideo = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)).value() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            // Without braces this if covers only the isGif line, so isGif is set only for
            // non-videos.
            if (!isVideo)
            isGif = filePath?.isGifFile().value()
            fileSize = cursor.getLong(sizeIndex).value()
            // Width and height are read from the cursor only for videos; image dimensions are
            // filled later by the Size2 load in bind.
            if (isVideo) {
                width = cursor.getInt(widthIndex).value()
                height = cursor.getInt(heightIndex).value()
            }
            videoDuration = cursor.getLong(durationIndex)
            mimeType = cursor.getString(typeIndex)
        }
    }

    inner class ResourceAdapterVH(itemView: View) : BaseHolder<ResourceData>(itemView) {
        lateinit var data: ResourceData
        val image: ImageView = itemView.findViewById<ImageView>(R.id.ivResource)

        init {
            // A row tap only reports the item; data is lateinit and assigned in bind, so it must
            // be bound before a click.
            itemView.setOnClickListener {
                onClickPick?.onItemClick(adapterPosition, data)
            }
            // The check icon toggles the pick; a missing file or a zero-length video is rejected
            // before any state changes.
            containerView!!.findViewById<ImageView>(R.id.imvIsCheck).setOnClickListener {
                if (!data.filePath.exists()) {
                    toast(getStringFromAPI(R.string.image_picker_14, R.string.file_not_exist))
                    return@setOnClickListener
                }
                if (data.isVideo && data.videoDuration == 0L) {
                    toast(getStringFromAPI(R.string.image_picker_15, R.string.ms_video_duration_zero))
                    return@setOnClickListener
                }
                val pos = adapterPosition
                // Already picked, so this tap unpicks.
                if (mapChecked.containsKey(data.filePath)) {
                    // Unpicking shifts the order numbers of the items picked after this one
                    val resourceData = mapChecked[data.filePath]
                    // E.g. with A=1, B=2, C=3 picked, unpicking B makes C 2 and redraws C at the
                    // position stored when it was picked.
                    mapChecked.forEach { e ->
                        if (e.value.index!! > resourceData!!.index!!) {
                            e.value.index = e.value.index!! - 1
                            notifyItemChanged(e.value.position!!, "payload")
                        }
                    }
                    mapChecked.remove(data.filePath)
                    onClickPick?.onUnPicked(data)
                    // The counter matching the media type is decremented.
                    if (data.isVideo) countVideo--
                    else countImage--
                    notifyItemChanged(pos, "payload")
                } else {
                    // Combined limit first, then the per-type limit. E.g. preImage 2, countImage
                    // 1, preVideo 0, countVideo 1 and maxMedia 4 give a total of 4, so the pick is
                    // refused.
                    val totalFile = preVideo + preImage + countVideo + countImage
                    if (maxMedia != null) {
                        if (totalFile >= maxMedia!!) {
                            val mess = getStringFromAPI(R.string.image_picker_7, R.string.ms_limit_image_video)
                                .replaceKeyContent(
                                    getString(R.string.solnoria_key_0) to maxImage,
                                    getString(R.string.solnoria_key_1) to maxVideo
                                )
                            toast(mess)
                            return@setOnClickListener
                        }
                    }
                    if (data.isVideo) {
                        // Both limit messages fill key 0 with maxImage and key 1 with maxVideo.
                        if (preVideo + countVideo >= maxVideo) {
                            val mess = getStringFromAPI(R.string.image_picker_7, R.string.ms_limit_image_video)
                                .replaceKeyContent(
                                    getString(R.string.solnoria_key_0) to maxImage,
                                    getString(R.string.solnoria_key_1) to maxVideo
                                )
                            toast(mess)
                            return@setOnClickListener
                        }
                        // The size check counts the candidate video together with the videos
                        // already picked.
                        if (maxSizeVideoMb != null) {
                            if (!checkTotalVideoSize()) {
                                val mess = getStringFromAPI(R.string.image_picker_4, R.string.ms_limit_size_video)
                                    .replaceKeyContent(
                                        getString(R.string.solnoria_key_0) to maxSizeVideoMb.toString()
                                    )
                                toast(mess)
                                return@setOnClickListener
                            }
                        }
                        // A null MIME type is accepted; countVideo grows only after every video
                        // check has passed.
                        if (data.mimeType != null && !data.mimeType!!.mimeTypeVideoAvailable()) {
                            toast(getStringFromAPI(R.string.image_picker_16, R.string.ms_video_not_available))
                            return@setOnClickListener
                        } else countVideo++
                    } else {
                        // When type is "image" the message names only the image limit; otherwise
                        // it names both limits.
                        if (preImage + countImage >= maxImage && maxImage !=-1 ) {
                            toast(if (type == "image") getStringFromAPI(R.string.image_picker_8, R.string.ms_limit_image).replaceKeyContent(
                                getString(R.string.solnoria_key_0) to maxImage.toString()
                            )
                            else getStringFromAPI(R.string.image_picker_7, R.string.ms_limit_image_video).replaceKeyContent(
                                getString(R.string.solnoria_key_0) to maxImage,
                                getString(R.string.solnoria_key_1) to maxVideo
                            ))
                            return@setOnClickListener
                        }
                        countImage++
                    }
                    // Because unpicking renumbers later picks, indexes stay 1..n, so a new pick
                    // gets n+1, e.g. 3 when two items are picked.
                    data.index = mapChecked.size + 1
                    data.position = pos
                    mapChecked[data.filePath.value()] = data
                    onClickPick?.onPicked(data)
                    notifyItemChanged(pos, "payload")
                }
            }
        }

        // Size of the already picked videos plus this one, checked against maxSizeVideoMb
        private fun checkTotalVideoSize(): Boolean {
            // Collects the picked videos, adds the current item, and passes the byte total to
            // checkMB with maxSizeVideoMb.
            val list = listChecked().filter{it.isVideo!!}.toMutableList()
            list.add(data)
            // Sizes are summed as Double and truncated to Long, e.g. 3,000,000 + 2,500,000 bytes
            // give 5,500,000.
            val total = list.map { it.fileSize!!.toDouble() }.sum()
            return total.toLong().checkMB(maxSizeVideoMb!!)
        }

        /**
         * Used for payload updates: shows the stored index for picked items and hides the badge
         * otherwise.
         */
        internal fun baseBind() {
            if (mapChecked.containsKey(data.filePath)) {
                containerView!!.findViewById<View>(R.id.tvCountPickedResource).visible()
                containerView!!.findViewById<TextView>(R.id.tvCountPickedResource).also {
                    it.asyncText(mapChecked[data.filePath]!!.index.toString())
                }
            } else {
                containerView!!.findViewById<View>(R.id.tvCountPickedResource).gone()
            }
        }

        /**
         * Stores data for the click handlers, loads the thumbnail and toggles the video icon;
         * images are scaled to 300x300 and center-cropped, with a half-size thumbnail shown first.
         */
        fun bind(data: ResourceData, pos: Int, glideRequest: GlideRequests?) {
            this.data = data

            if (data.isVideo) {
                Glide.with(itemView.context)
                    .load(data.filePath)
                    .error(R.drawable.no_image)
                    .into(image)
                containerView!!.findViewById<View>(R.id.imvVideo).visible()
            } else {
                Glide.with(itemView.context)
                    .load(data.filePath)
                    .thumbnail(0.5f)
                    .override(300, 300)
                    .centerCrop()
                    .error(R.drawable.no_image)
                    .into(image)
                containerView!!.findViewById<View>(R.id.imvVideo).gone()
            }
            // For images, the decoded Size2 is written into this ResourceData's width and height
            // when the load finishes; it is skipped when glideRequest is null.
            if (!data.isVideo && glideRequest != null)
                glideRequest.`as`(Size2::class.java)
                    .load(File(data.filePath.value()))
                    .into(object : CustomTarget<Size2>() {
                        override fun onLoadCleared(placeholder: Drawable?) {}
                        override fun onResourceReady(resource: Size2, transition: Transition<in Size2>?) {
                            data.width = resource.width
                            data.height = resource.height
                        }
                    })
            // Same badge logic as baseBind, applied on a full bind.
            if (mapChecked.containsKey(data.filePath)) {
                containerView!!.findViewById<View>(R.id.tvCountPickedResource).visible()
                containerView!!.findViewById<TextView>(R.id.tvCountPickedResource).also {

                    it.asyncText(mapChecked[data.filePath]!!.index.toString())
                }
            } else {
                containerView!!.findViewById<View>(R.id.tvCountPickedResource).gone()
            }
        }
    }

    /**
     * onPicked is called after the item is stored in mapChecked, onUnPicked after it is removed,
     * and onItemClick on a row tap.
     */
    interface OnClickPick {
        fun onPicked(data:ResourceData)
        fun onUnPicked(data:ResourceData)
        fun onItemClick(position: Int, data: ResourceData)
    }
}
