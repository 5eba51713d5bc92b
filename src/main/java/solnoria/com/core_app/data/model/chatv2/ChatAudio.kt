/*
 * Voice-clip model: Gson reads duration and the audio URL from url_audio or main_url, and
 * @Transient fields hold client-only upload and playback state.
 */
package solnoria.com.core_app.data.model.chatv2

import com.google.gson.annotations.SerializedName

class ChatAudio {
    var duration: Long? = null
    @SerializedName(value = "url_audio", alternate = ["main_url"])
    var audioPath: String? = null

    @Transient
    var uploadDone = false

    @Transient
    var progress: Int? = null

    @Transient
    var localPath: String? = null

    @Transient
    var isPlaying = false
}
