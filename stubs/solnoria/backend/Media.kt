/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The upload
 * services (the optimize hosts): an image, its crop, a video, an audio or a share thumbnail is kept
 * as sent and given an address on this server (media/{n}), which then serves the same bytes back.
 * An upload without a file is refused.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse
import okio.Buffer

internal class Media {
    private val stored = mutableListOf<ByteArray>()

    fun handles(route: String) = route in UPLOADS || route.startsWith("media/")

    fun answer(call: Call, route: String): MockResponse? {
        if (route.startsWith("media/")) {
            val bytes = route.removePrefix("media/").toIntOrNull()?.let { stored.getOrNull(it - 1) } ?: return null
            return MockResponse().setBody(Buffer().write(bytes))
        }
        BackendStandIn.accounts.signedIn(call) ?: return unauthorized()
        val file = call.files.values.firstOrNull() ?: return fail("No file was sent")
        val url = keep(call, file)
        val crop = (call.files["image_crop"] ?: call.files["crop"])?.let { keep(call, it) } ?: url
        return when (route) {
            "upload-video-content" -> ok(mapOf("video" to url, "original" to url, "thumbnail" to url, "name" to url))
            "upload-audio-content" -> ok(mapOf("original" to url, "name" to url))
            "update-image-crop" -> ok(mapOf("crop" to crop, "name" to call["name"]))
            "upload-and-move-image-to-cdn/avatar_share" -> ok(mapOf("shareImage" to url))
            else -> ok(mapOf("original" to url, "image" to url, "crop" to crop, "name" to url))
        }
    }

    private fun keep(call: Call, bytes: ByteArray): String {
        stored.add(bytes)
        return call.url.newBuilder().encodedPath("/media/${stored.size}").query(null).build().toString()
    }

    private companion object {
        val UPLOADS = listOf(
            "upload-image-content", "upload-video-content", "upload-audio-content", "update-image-crop",
            "upload-and-move-image-to-cdn/avatar_share"
        )
    }
}
