/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The upload
 * services a post and a share need besides the photo and video uploads (see Uploads): a post's
 * audio, a new crop of an image already sent, and a share's thumbnail. The file is kept with the
 * uploads, so its address (media/{n}/{name}) serves the same bytes back. An upload without a file
 * is refused.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Media {

    fun handles(route: String) = route in ROUTES

    fun answer(call: Call, route: String): MockResponse {
        BackendStandIn.accounts.signedIn(call) ?: return unauthorized()
        val file = call.files.values.firstOrNull() ?: return fail("No file was sent")
        val url = keep(call, file)
        return when (route) {
            "upload-audio-content" -> ok(mapOf("original" to url, "name" to file.name))
            "update-image-crop" -> ok(mapOf("crop" to url, "name" to call["name"]))
            else -> ok(mapOf("shareImage" to url))
        }
    }

    private fun keep(call: Call, file: Upload): String {
        val files = BackendStandIn.uploads.files
        files.add(file)
        return call.url.newBuilder().encodedPath("/media/${files.size}/${file.name}").query(null).build().toString()
    }

    private companion object {
        val ROUTES = listOf("upload-audio-content", "update-image-crop", "upload-and-move-image-to-cdn/avatar_share")
    }
}
