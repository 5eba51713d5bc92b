/*
 * Keeps per-video state: autoplay, playing flag and Toro PlaybackInfo.
 */
package com.solnoria.android.ui.detail_product_new.model

import im.ene.toro.media.PlaybackInfo

class ModelVideo {
    var autoPlay = true
    var isPlaying: Boolean ?= false
    var playbackInfo: PlaybackInfo ?= null
}
