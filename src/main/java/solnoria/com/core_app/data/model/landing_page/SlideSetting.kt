/*
 * Slide playback settings; autoplay and repeat default to 0, and play time defaults to 2.
 */
package solnoria.com.core_app.data.model.landing_page

class SlideSetting {
    public var autoPlay = 0
    public var repeatPlay = 0
    public var timePlay = 2
}
