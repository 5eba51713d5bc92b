/*
 * Accumulates channel sums for ColorAverage. Each recorded pixel adds to the luminosity total, and
 * only non-greyscale pixels add to the channel sums. The averages are computed on each read from
 * these sums and counts.
 */
package solnoria.com.core_app.utils.color

class PixelTally {
    private var totalPixelCount: Int = 0
    private var red: Float = 0.toFloat()
    private var green: Float = 0.toFloat()
    private var blue: Float = 0.toFloat()

    private var colorPixelCount: Int = 0
    private var luminosity: Float = 0.toFloat()

    val config = Configuration()

    fun record(red: Int, green: Int, blue: Int) {
        // Integer mean of the channels, truncated: (200,100,50) adds 116.
        luminosity += calculateLuminosity(red, green, blue).toFloat()
        totalPixelCount += 1

        // greyscale pixels only count towards luminosity
        if (isGreyscale(red, green, blue)) {
            return
        }
        this.red += red.toFloat()
        this.green += green.toFloat()
        this.blue += blue.toFloat()
        colorPixelCount += 1
    }

    val averageRed: Float
        get() = red / colorPixelCount
    val averageGreen: Float
        get() = green / colorPixelCount
    val averageBlue: Float
        get() = blue / colorPixelCount
    val luminosityAverage: Float
        get() = luminosity / totalPixelCount
    val normalizingDenominator: Float
        get() = Math.max(Math.max(red, green), blue) / colorPixelCount

    private fun calculateLuminosity(red: Int, green: Int, blue: Int): Int {
        return (red + green + blue) / 3
    }

    private fun isGreyscale(red: Int, green: Int, blue: Int): Boolean {
        // Only the red-green and red-blue gaps are checked. With distance 18, (100,110,115) is
        // greyscale, but (100,110,130) is not.
        return Math.abs(red - green) < config.greyscaleDistance
                && Math.abs(red - blue) < config.greyscaleDistance
    }


}
