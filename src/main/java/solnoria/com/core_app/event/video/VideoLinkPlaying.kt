/*
 * Declares an empty marker class with no fields and no behaviour of its own.
 */
package solnoria.com.core_app.event.video

class VideoLinkPlaying
