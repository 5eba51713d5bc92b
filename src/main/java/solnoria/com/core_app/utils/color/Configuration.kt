/*
 * Tuning values read by PixelTally's greyscale check and ColorAverage's lightness cap.
 */
package solnoria.com.core_app.utils.color

data class Configuration(var lightness: Float = 64f, var interval: Int = 60, var greyscaleDistance: Int = 18)
