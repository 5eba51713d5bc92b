/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The app's
 * music library (content-music): the tracks a run seeds, each a name, a length and the bytes of
 * its file, listed with the address where the upload service (see Uploads) hands the file back.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Music(private val uploads: Uploads) {
    private class Track(val id: Int, val name: String, val duration: Long, val file: Int)

    private val tracks = mutableListOf<Track>()

    fun add(name: String, durationMs: Long, bytes: ByteArray): Int {
        uploads.files.add(Upload("track${tracks.size + 1}.mp3", "audio/mpeg", bytes))
        tracks.add(Track(tracks.size + 1, name, durationMs, uploads.files.size))
        return tracks.size
    }

    fun answer(call: Call, route: String): MockResponse? {
        if (route != "content-music") return null
        return ok(tracks.map { t ->
            val file = uploads.files[t.file - 1]
            mapOf(
                "id" to t.id, "name" to t.name, "duration" to t.duration, "size" to file.bytes.size,
                "url" to call.url.newBuilder().encodedPath("/media/${t.file}/${file.name}").query(null).build().toString()
            )
        })
    }
}
