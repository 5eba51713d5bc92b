/*
 * Shows a grid of gallery albums, each with a preview image, an item count and a title, and
 * reports taps by position. The adapter inflates one row layout and hands each row to
 * GalleryDataVH, while BaseAdapter supplies the data and calls bind. A row is treated as video or
 * image by the file name: videos get a thumbnail built right away, and images are loaded by Glide
 * into the same view.
 */
package solnoria.com.core_app.common.choose_photo.adapter

import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.R
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.user_post.GalleryData
import solnoria.com.core_app.utils.asyncText
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.android.synthetic.main.item_pick_gallery.*
import java.net.URLConnection

class GalleryDialogAdapter(
    inflater: LayoutInflater,
    onClickAlbum: OnClickAlbum
) : BaseAdapter<GalleryData, BaseHolder<GalleryData>>(inflater) {

    var onClickAlbum: OnClickAlbum? = onClickAlbum

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<GalleryData> {
        val view = inflater.inflate(R.layout.item_pick_gallery, parent, false)
        view.requestLayout()
        return GalleryDataVH(view)
    }

    /**
     * The click listener is set again on every bind, so a recycled row always reports the position
     * it was last bound to.
     */
    override fun onBindViewHolder(holder: BaseHolder<GalleryData>, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnClickListener {
            onClickAlbum?.onClickAlbum(position)
        }
    }

    class GalleryDataVH(itemView: View) : BaseHolder<GalleryData>(itemView) {

        override fun bind(data: GalleryData, position: Int) {
            val path = data.filePath

            // The choice rests only on the file name, so a video whose name has no known video
            // extension falls through to the Glide branch.
            val isVideo = isVideoFile(path)
            if (isVideo) {
                // The thumbnail is built on the calling thread before the image is set; if it
                // cannot be made, the image view gets a null bitmap.
                val thumb =
                    ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
                imvGallery.setImageBitmap(thumb)
            } else {
                Glide.with(BaseApplication.instance.applicationContext)
                    .asBitmap()
                    .load(path)
                    .error(R.drawable.no_image)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imvGallery)
            }

            tvCount.asyncText(data.count.toString())
            tvTitle.asyncText(data.title)
        }


        /**
         * True only when a MIME type can be guessed from the name and it starts with "video". An
         * unknown or missing extension gives null, which yields false.
         */
        fun isVideoFile(path: String): Boolean {
            val mimeType = URLConnection.guessContentTypeFromName(path)
            return mimeType != null && mimeType.startsWith("video")
        }
    }

    interface OnClickAlbum {
        fun onClickAlbum(position: Int)
    }
}
