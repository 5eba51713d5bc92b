package solnoria.com.core_app.utils.color

import android.graphics.Color

/**
 * Average colour of the recorded pixels, scaled to the configured lightness
 * (or the average luminosity if that is lower).
 */
class ColorAverage(tally: PixelTally, config: Configuration) {
    private var lightness: Float = 0.toFloat()
    private var normal: Float = 0.toFloat()
    private var luminosityAverage: Float = 0.toFloat()

    private var red: Int = 0
    private var green: Int = 0
    private var blue: Int = 0

    init {
        lightness = config.lightness
        normal = tally.normalizingDenominator
        luminosityAverage = tally.luminosityAverage

        // Lightness is capped at the average luminosity.
        if (luminosityAverage < lightness) {
            lightness = luminosityAverage
        }
        // The strongest channel ends at lightness. E.g. averages (200,100,50) with normal 200 and
        // lightness 64 give (64,32,16).
        red = ((tally.averageRed / normal) * lightness).toInt()
        green = ((tally.averageGreen / normal) * lightness).toInt()
        blue = ((tally.averageBlue / normal) * lightness).toInt()
    }

    /**
     * Returns a packed colour int with full alpha.
     */
    fun toRGBStyleString(): Int {
        return Color.rgb(red, green, blue)
    }
}
