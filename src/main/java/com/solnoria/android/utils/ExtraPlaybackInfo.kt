package com.solnoria.android.utils

import android.util.SparseArray

import im.ene.toro.media.PlaybackInfo

/**
 * The playback info of an item that holds a list of players itself: besides its own window (the
 * order of the child that was playing), it carries the children's infos by player order, so they
 * resume where they were when the item comes back.
 */
class ExtraPlaybackInfo(val actualInfo: SparseArray<PlaybackInfo>?) : PlaybackInfo()
