/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The media
 * upload service (upload-image-content, upload-video-content): a signed-in user sends a file in the
 * multipart field "image" or "video"; it is kept and its address comes back in the fields of the
 * app's ResourceResponse, and a GET of that address (media/{n}/{name}) returns the same bytes. No
 * picture is rendered, so a video's thumbnail is the video's own address.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse
import okio.Buffer

/** A file of a multipart body: its name, its content type and its bytes. */
internal class Upload(val name: String, val type: String?, val bytes: ByteArray)

internal class Uploads {
    val files = mutableListOf<Upload>()

    fun answer(call: Call, route: String): MockResponse? {
        if (route.startsWith("media/")) {
            val file = route.split('/').getOrNull(1)?.toIntOrNull()?.let { files.getOrNull(it - 1) }
                ?: return MockResponse().setResponseCode(404)
            return MockResponse().setHeader("Content-Type", file.type ?: "application/octet-stream").setBody(Buffer().write(file.bytes))
        }
        val field = when (route) {
            "upload-image-content" -> "image"
            "upload-video-content" -> "video"
            else -> return null
        }
        BackendStandIn.accounts.signedIn(call) ?: return unauthorized()
        val file = call.files[field] ?: return fail("No $field was sent")
        if (file.bytes.isEmpty()) return fail("The $field is empty")
        files.add(file)
        val url = call.url.newBuilder().encodedPath("/media/${files.size}/${file.name}").query(null).build().toString()
        return ok(
            if (field == "image") mapOf("original" to url, "thumbnail" to url, "image" to url, "crop" to url, "name" to file.name, "type" to "image")
            else mapOf("video" to url, "original" to url, "thumbnail" to url, "name" to file.name, "type" to "video")
        )
    }
}
