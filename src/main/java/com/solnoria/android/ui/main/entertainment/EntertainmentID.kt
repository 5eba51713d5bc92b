/*
 * Holds integer identifiers for entertainment categories as compile-time constants. The values are
 * not in numeric order, so refer to each one by its name.
 */
package com.solnoria.android.ui.main.entertainment

object EntertainmentID {
    const val YOUTUBE_VIDEO = 1
    const val HOT_FACE = 85
    const val INFORMATION_MARKET = 16
    const val ONLINE_NEWSPAPER = 21
    const val WHETHER = 22
    const val ONLINE_BOOKING = 23
    const val ONLINE_BANKING = 24
    const val SPORT = 25
    const val ONLINE_TV = 26
    const val LOTTERY_RESULT = 27
    const val SHOPPING = 89
    const val SUGGESTION = 37


}
