/*
 * Pairs each constant with a fixed integer code and finds a constant by its code.
 */
package com.solnoria.android.ui.detail_video_photo

enum class DetailVideoPhotoType (val value: Int) {
    IMAGE_HOME(0),
    VIDEO_HOME(1),
    IMAGE_LIB(2),
    VIDEO_LIB(3),
    VIDEO_GROUP(4),
    IMAGE_GROUP_NEWS(5),
    IMAGE_GROUP_LIB(6),
    IMAGE_CHAT(7),
    VIDEO_CHAT(8);

    companion object {
        /**
         * Searches values() in order and returns null for any code outside 0 to 8 instead of
         * throwing.
         */
        fun from(findValue: Int): DetailVideoPhotoType? = DetailVideoPhotoType.values().firstOrNull { it.value == findValue }
    }
}
