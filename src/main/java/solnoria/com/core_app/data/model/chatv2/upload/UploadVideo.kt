/*
 * Pairs an uploaded video with its thumbnail image; either may be unset.
 */
package solnoria.com.core_app.data.model.chatv2.upload

import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatVideo

class UploadVideo {
    var thumbnail: ChatImage? = null
    var video: ChatVideo? = null
}
