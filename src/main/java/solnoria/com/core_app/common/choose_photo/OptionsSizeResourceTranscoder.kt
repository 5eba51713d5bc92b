/*
 * Glide transcoder that turns decoded BitmapFactory.Options into a Size2 built from outWidth and
 * outHeight. The size is wrapped in a SimpleResource, so a Glide request can return an image's
 * dimensions as its result.
 */
package solnoria.com.core_app.common.choose_photo

import android.graphics.BitmapFactory

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

class OptionsSizeResourceTranscoder : ResourceTranscoder<BitmapFactory.Options, Size2> {
    override fun transcode(toTranscode: Resource<BitmapFactory.Options>, options: Options): Resource<Size2> {
        val o = toTranscode.get()
        val size = Size2(o.outWidth, o.outHeight)
        return SimpleResource(size)
    }
}
