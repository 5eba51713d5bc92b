/*
 * Maps each video type to its API string. from returns the exact match or null, while fromTypeLink
 * maps "content" and "content-image" and sends every other value to LIB_LINK.
 */
package com.solnoria.android.ui.timeline_video

enum class TypeVideo(val value: String) {
	NEWS_VIDEO("tbtt_videos"),
	IMAGE_LINK("image-link"),
	CONTENT_LINK("content-link"),
	LIB_LINK("library-link"),
	LINK_OF_VIDEO("video-link"),
	ICON("icon-video");

	companion object {
		infix fun from(findValue: String): TypeVideo? = values().find { it.value == findValue }

		fun fromTypeLink(findValue: String): TypeVideo = when (findValue) {
			"content" -> CONTENT_LINK
			"content-image" -> IMAGE_LINK
			else -> LIB_LINK
		}
	}
}
