/*
 * Mutable holder for a download status, a media index and a nullable progress.
 */
package com.solnoria.chatv2.ui.historychat.base.payload

class PayloadDownload(var statusDownload: Int) {
    var indexMedia = 0
    var progress: Int? = 0
}
